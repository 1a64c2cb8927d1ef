/*
 * Builds the screen through SuperSuDetectTest's install and text helpers, so the faked packages
 * are in place before setupActivity creates the screen. It then draws the laid-out decor view into
 * a bitmap.
 */
package com.lannenex.antispyskyclear;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as its host does, with the package names of -Dapps as the phone's installed apps,
 * prints the title and the installed count and writes target/start.png. Not a test: surefire's
 * default run leaves it out; run it with -Dtest=Launch (see README.md).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch
{
    @Test
    public void start() throws Exception
    {
        // With no -Dapps, the default "" splits to one empty name, which install skips, so only
        // the app's own package is counted.
        SuperSuDetectTest.install(System.getProperty("apps", "").split(","));
        SuperSuDetect activity = Robolectric.setupActivity(SuperSuDetect.class);
        System.out.println(activity.getTitle());
        System.out.println(SuperSuDetectTest.text(activity, R.id.txt1));

        View screen = activity.getWindow().getDecorView();
        // NATIVE graphics mode makes this draw produce real pixels, and the bitmap takes the decor
        // view's laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream throws if target/ does not exist under the working folder.
        try (FileOutputStream out = new FileOutputStream("target/start.png"))
        {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
