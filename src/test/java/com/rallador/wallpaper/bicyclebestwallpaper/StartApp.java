/*
 * Chains through the activities by taking each one's next started intent and keeps the last one
 * that did not finish itself as the visible screen. Nothing is asserted: the only output is the
 * console text and the image.
 */
package com.rallador.wallpaper.bicyclebestwallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Runs the app as Android would (the README's start command): starts the manifest's launcher,
 * follows each activity it starts, prints the texts of the screen that shows and writes it to
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity shown = null;
        // Stops when there is no intent, or an implicit one such as a store link, which has no
        // class to build.
        while (intent != null && intent.getComponent() != null) {
            Activity started = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // The launcher finishes itself, so only a screen that stays open counts as shown.
            if (!started.isFinishing()) {
                shown = started;
            }
            intent = shadowOf(started).getNextStartedActivity();
        }
        // At least one activity must stay open, or shown is still null here.
        System.out.println("Screen: " + shown.getLocalClassName());
        // The size comes from the layout done in setup(); a zero width or height would make
        // createBitmap throw.
        View screen = shown.getWindow().getDecorView();
        print(screen);
        // NATIVE graphics mode lets draw() paint real pixels into the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target folder must already exist; FileOutputStream does not create it.
        try (FileOutputStream png = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("Written: target/screen.png");
    }

    private static void print(View view) {
        // GONE and INVISIBLE views are skipped along with all their children, so only what shows
        // is printed; Buttons print too, since they are TextViews.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
