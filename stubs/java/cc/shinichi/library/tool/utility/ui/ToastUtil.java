/*
 * Stand-in for BigImageViewPager's ToastUtil (cc.shinichi.library.tool.utility.ui), which no
 * registry serves: shows a short toast.
 */
package cc.shinichi.library.tool.utility.ui;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    private static final ToastUtil INSTANCE = new ToastUtil();

    public static ToastUtil getInstance() {
        return INSTANCE;
    }

    public void _short(Context context, String text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
