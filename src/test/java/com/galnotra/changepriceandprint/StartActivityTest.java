/*
 * Checks that the package's launch intent resolves to StartActivity and that every card on its
 * home list opens a screen that stays open and shows content. A whole-number server is started
 * first so that screens which request data on start get replies, and it is stopped in a finally
 * block so a failed assertion does not leave it running. Each card's click is read back from the
 * shadow's queue of started activities, and that intent is built into the screen through
 * ShopTestSupport.open, which also waits for the screen's HTTP calls.
 */
package com.galnotra.changepriceandprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backoffice.BackOfficeServer;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void launcherOpensTheHomeScreenWhoseCardsOpenTheirScreens() throws Exception {
        // Whole-number kind, the one the price-query mode expects; it is started before any screen
        // is built so their start-up requests reach it.
        BackOfficeServer server = ShopTestSupport.startServer(BackOfficeServer.Kind.WHOLE_NUMBER);
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            assertNotNull(launch);
            assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());

            StartActivity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
            RecyclerView cards = start.findViewById(R.id.recycler_view);
            // A RecyclerView binds no children until it is measured and laid out; an exact 720 by
            // 4000 px is what lets the child count be compared with cards().size().
            cards.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            cards.layout(0, 0, 720, 4000);
            assertEquals(start.cards().size(), cards.getChildCount());
            for (int i = 0; i < cards.getChildCount(); i++) {
                cards.getChildAt(i).performClick();
                // getNextStartedActivity removes the intent from the queue, so each pass of the
                // loop sees only the screen that its own click started.
                Intent opened = shadowOf(start).getNextStartedActivity();
                Activity screen = ShopTestSupport.open(
                        Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened);
                String name = screen.getClass().getSimpleName();
                assertFalse(name + " closed", screen.isFinishing());
                assertTrue(name + " shows nothing", ((ViewGroup) screen.findViewById(android.R.id.content)).getChildCount() > 0);
            }
        } finally {
            server.stop();
        }
    }
}
