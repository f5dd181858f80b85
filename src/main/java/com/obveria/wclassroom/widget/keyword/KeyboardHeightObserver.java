package com.obveria.wclassroom.widget.keyword;

/**
 * Told the soft keyboard's height whenever it changes.
 */
public interface KeyboardHeightObserver {

    /**
     * @param height      keyboard height in pixels; 0 when the keyboard is closed
     * @param orientation Configuration.ORIENTATION_* of the screen
     */
    void onKeyboardHeightChanged(int height, int orientation);
}
