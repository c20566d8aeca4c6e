/*
 * Helpers for Robolectric screen tests. They find a visible TextView by its exact text, find the
 * action button in a row, run the main looper until a condition holds, and click with looper time
 * in between. Every lookup is meant to be passed to waitFor. A lookup returns null or false until
 * the server's answer has been drawn, and waitFor keeps going until it gives something else.
 * Answer catches an HTTP callback's message, so a test can wait for that message in the same way.
 */
package com.pelbelia.main;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelbelia.common.http.HttpCallback;

import java.time.Duration;
import java.util.function.Supplier;

import static org.robolectric.Shadows.shadowOf;

/** What a screen shows, and waiting for it while the server's answers arrive. */
public class Screens {

    /** The first shown TextView under root with exactly this text, or null. */
    public static TextView text(View root, String text) {
        // A view that is not VISIBLE (GONE or INVISIBLE) hides its whole subtree, so a match
        // inside it is never returned.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // A view is checked before its children, so the search is depth-first in layout order and
        // the first match wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        // The ViewGroup test sits in the loop condition, so a plain View runs no iterations and
        // falls through to null.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = text(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The action button in the row that shows this text. */
    public static TextView action(View root, String rowText) {
        TextView row = text(root, rowText);
        // The button is looked up under the text's direct parent, so the text and tv_action must
        // share that parent; null if no row shows the text.
        return row == null ? null : ((View) row.getParent()).findViewById(R.id.tv_action);
    }

    /** Runs the main looper, frames included, until the supplier gives something; fails after 10 s. */
    public static <T> T waitFor(Supplier<T> supplier) {
        // The deadline is wall-clock time, while each pass advances the looper's own clock by 20
        // ms, so posted delays run much faster than real time.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            T value = supplier.get();
            // Null and Boolean.FALSE both mean not yet, so a supplier may return a view or a
            // condition; waitFor(activity::isFinishing) returns TRUE.
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            try {
                // The real sleep gives threads other than the main one time to deliver server
                // answers between passes.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting");
    }

    /** A click long enough after the last one for canClick. */
    public static void click(View view) {
        // The idle afterwards runs what the click posted, so the caller sees its effects at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Keeps a server answer. */
    public static class Answer extends HttpCallback {
        /**
         * volatile because onSuccess may run on another thread while await polls; info is written
         * before msg, so a reader that sees msg also sees info.
         */
        public volatile String msg;
        public String[] info;

        @Override
        public void onSuccess(int code, String msg, String[] info) {
            this.info = info;
            this.msg = msg;
        }

        public String await() {
            // The wait ends on the first non-null message; a null message times out.
            return waitFor(() -> msg);
        }
    }
}
