/*
 * Stand-in for Matisse (com.zhihu.matisse), which no registry serves: a small working replacement
 * holding only what this app calls. Matisse.from(activity).choose(types)... .forResult(code)
 * opens MatisseActivity, which lists the device's images and returns the chosen paths;
 * obtainPathResult reads them from the result Intent.
 */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {

    final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes);
    }

    /** The chosen image paths, in the order they were picked. */
    public static List<String> obtainPathResult(Intent data) {
        List<String> paths = data.getStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH);
        return paths != null ? paths : new ArrayList<String>();
    }
}
