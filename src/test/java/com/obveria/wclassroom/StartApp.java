package com.obveria.wclassroom;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.obveria.wclassroom.view.activity.GuideActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (README): starts the stand-in server, then the app from its launcher,
 * GuideActivity, prints the screen shown and its visible texts, and saves a PNG screenshot.
 * Not a test: surefire's default includes leave it out of `mvn test`.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {
    @Test
    public void start() throws Exception {
        Activity a = start(GuideActivity.class);
        View root = a.getWindow().getDecorView();
        System.out.println("stand-in server: " + server.httpUrl() + ", IM port " + server.imPort());
        System.out.println("screen: " + a.getClass().getName());
        System.out.println("texts: " + texts(root));
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap b = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        String out = System.getProperty("screenshot", "target/screenshot.png");
        try (FileOutputStream f = new FileOutputStream(out)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, f);
        }
        System.out.println("screenshot: " + out);
    }
}
