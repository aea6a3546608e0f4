/*
 * Starts MainActivity against the stub server as a signed-in counselor, on a 360x640 dp mdpi
 * screen with native graphics so drawing yields real pixels. It waits until the server's first
 * history entry shows, prints every visible text in screen order and saves the drawn screen as
 * target/start.png.
 */
package com.lordeza;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.lordeza.main.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/**
 * The app's start (README): the stub server, the signed-in counselor, MainActivity under
 * Robolectric; prints the texts the screen shows and writes target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartApp extends ServerTestBase {
    @Test
    public void start() throws Exception {
        final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        final View screen = activity.getWindow().getDecorView();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The first history entry's collertPrice appearing means that answer has been
                // bound into views; texts read earlier would be incomplete.
                return visibleTexts(screen).contains(server.history.get(0).collertPrice);
            }
        });
        for (String text : visibleTexts(screen)) {
            System.out.println(text);
        }
        // The bitmap takes the decor view's laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory; if target does not exist,
        // FileOutputStream throws FileNotFoundException.
        File png = new File("target/start.png");
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screen written to " + png.getAbsolutePath());
    }
}
