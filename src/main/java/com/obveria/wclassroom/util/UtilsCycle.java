package com.obveria.wclassroom.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obveria.wclassroom.R;

/**
 * Fills the pages of the card theme picker.
 */
public class UtilsCycle {

    /**
     * Puts the theme's image and title into an item_card_choice view.
     */
    public static void setupItem(View view, LibraryObject libraryObject) {
        ImageView imageView = view.findViewById(R.id.item_card_choice_iv);
        TextView textView = view.findViewById(R.id.item_card_choice_tv);
        imageView.setImageResource(libraryObject.res);
        textView.setText(libraryObject.title);
    }

    /**
     * One card theme: an image resource and its display name.
     */
    public static class LibraryObject {
        private final int res;
        private final String title;

        public LibraryObject(int res, String title) {
            this.res = res;
            this.title = title;
        }
    }
}
