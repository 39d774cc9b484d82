/*
 * Test helpers over Robolectric shadows: tapStarts clicks and then calls started, which takes the
 * next recorded start off the shadow's queue and asserts its class, so each start is checked only
 * once.
 */
package elvevik.giftcard.freegiftcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests do with screens: read a text, follow a start, wait for the main looper's work.
 */
final class Screens {

    static String text(Activity activity, int id) {
        // A missing id, or a view that is not a TextView, throws instead of returning.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps id and checks that from started screen; returns the intent. */
    static Intent tapStarts(Activity from, int id, Class<?> screen) {
        from.findViewById(id).performClick();
        return started(from, screen);
    }

    static Intent started(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // With no recorded start, intent is null and this line throws NullPointerException rather
        // than an assertion error.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Runs the main looper, in real time, until done holds; fails after 30 s. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // Runs the queued main-looper tasks; the sleep then gives background threads time to
            // post more.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
