/*
 * Boots StartActivity from the package's launch intent in Robolectric against a WHOLE_NUMBER
 * BackOfficeServer, then lays the window out at 720 by 1280 pixels and draws it into a bitmap. It
 * writes the bitmap to target/start-screen.png and prints every visible non-empty text in the view
 * tree.
 */
package com.galnotra.changepriceandprint;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

import backoffice.BackOfficeServer;

/**
 * The README's start command (not a test of the suite): starts the app in Robolectric on its launcher
 * screen against the stand-in server, saves target/start-screen.png and prints the visible texts.
 * mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // Started before the try so that the finally block always has a server to stop, even if
        // launching or drawing fails.
        BackOfficeServer server = ShopTestSupport.startServer(BackOfficeServer.Kind.WHOLE_NUMBER);
        try {
            Context context = RuntimeEnvironment.getApplication();
            System.out.println("Stand-in server: " + server.baseUrl());
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            View root = Robolectric.buildActivity(StartActivity.class, launch).setup().get()
                    .getWindow().getDecorView();
            // Runs the work the activity posted to the main looper while starting, so the drawing
            // shows the settled screen.
            ShadowLooper.idleMainLooper();
            // 720 by 1280 pixels is the configured w360dp-h640dp at xhdpi, which is 2 pixels per
            // dp: 360 × 2 and 640 × 2.
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
            Bitmap shot = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(shot));
            // The path is relative to the working directory, so FileOutputStream throws if no
            // target/ directory exists there.
            try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/start-screen.png");
            printTexts(root);
        } finally {
            server.stop();
        }
    }

    /**
     * Walks depth first and in child order, so texts print from top of the tree down. An invisible
     * or gone view is skipped together with all of its children.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Matches any TextView subclass, such as buttons and edit fields. Empty texts are left
        // out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
