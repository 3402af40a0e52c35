/*
 * Launches the main screen, draws its decor view into an ARGB_8888 bitmap of the laid-out size and
 * saves that as a PNG. NATIVE graphics mode is what makes the drawing produce real pixels;
 * Robolectric's legacy canvas records calls and leaves bitmaps blank.
 */
package com.elneren.g1.fourdluck;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start: launches the app as the launcher does, in Robolectric, and writes a screenshot of its
 * main screen to target/main-screen.png. Run by `mvn test -Dtest=StartApp`, not by the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The host's media decoder: it knows the app's sound.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
        Context context = RuntimeEnvironment.getApplication();
        // setup() lays the window out, which gives the decor view the nonzero size that
        // createBitmap requires.
        SearchableDictionary activity = Robolectric.buildActivity(SearchableDictionary.class,
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).setup().get();

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws when the
        // target folder is missing.
        File file = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Main screen written to " + file.getAbsolutePath());
    }
}
