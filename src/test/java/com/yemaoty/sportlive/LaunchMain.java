/*
 * Walks the app screen by screen as a device would. It takes the launch activity from the
 * manifest, or the one named by the activity property, builds it, and lets the looper and the stub
 * server run. It then dumps the screen. The click property lists view id names used in order
 * across screens; as soon as a screen starts another activity it gives up its remaining clicks,
 * and that activity becomes the next screen, up to eight. show prints the visible view tree with
 * positions, texts and WebView page text, and renders each screen and any showing dialog to a PNG.
 */
package com.yemaoty.sportlive;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program as its host would: the launcher from the manifest, then every activity that
 * gets started, against the stub server; prints what each screen shows and saves a PNG of it under
 * target/screens.
 * mvn -q test -Dtest=LaunchMain [-Dclick=id1,id2] [-Dactivity=.activity.LauncherActivity]
 * Not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchMain {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void launch() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Robolectric's media player plays only what it is told of: every source lasts 15 s here.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(15000, 0));
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        String activity = System.getProperty("activity", "");
        if (!activity.isEmpty()) {
            // A leading dot is relative to the package: .activity.LauncherActivity becomes the
            // package name followed by that suffix.
            intent = new Intent().setClassName(pkg, activity.startsWith(".") ? pkg + activity : activity);
        }
        // An empty property means no clicks; otherwise the comma-separated names are used up
        // across screens through the one clickIndex.
        String[] clicks = System.getProperty("click", "").isEmpty() ? new String[0] : System.getProperty("click").split(",");
        int clickIndex = 0;
        // The cap of eight screens ends a chain of activities that keep starting one another; the
        // loop also ends when a screen starts nothing.
        for (int screens = 0; intent != null && screens < 8; screens++) {
            // The started intent names its class explicitly; asSubclass throws if that class is
            // not an Activity.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity a = Robolectric.buildActivity(cls, intent).setup().get();
            idle();
            show(a);
            while (clickIndex < clicks.length) {
                if (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null) {
                    break; // the screen went on by itself (a sign-in): the next one takes the clicks
                }
                // A name that matches no view is reported and skipped, but it still uses up its
                // place in the list.
                View target = find(a, clicks[clickIndex++]);
                if (target == null) {
                    System.out.println("=== no view #" + clicks[clickIndex - 1]);
                    continue;
                }
                System.out.println("=== click #" + clicks[clickIndex - 1]);
                target.performClick();
                idle();
                // A click that started an activity ends this screen, so the screen is dumped again
                // only if it stayed.
                if (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null) {
                    break;
                }
                show(a);
            }
            // getNextStartedActivity takes the intent off the queue, so the peeks above see only
            // activities started after this point.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
    }

    /** Runs the main looper for half a second, the clock too, so that the server's answers arrive. */
    private static void idle() throws InterruptedException {
        // Twenty rounds of 25 ms each: the looper clock advances so delayed messages run, and the
        // real sleep gives the server's threads time to answer.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
    }

    private static View find(Activity a, String name) {
        // getIdentifier returns 0 for an unknown name; looking up id 0 then finds nothing, and the
        // caller reports the view as missing.
        int id = a.getResources().getIdentifier(name, "id", a.getPackageName());
        Dialog d = ShadowDialog.getLatestDialog();
        // A showing dialog is searched first because it covers the activity; the activity's window
        // is the fallback.
        View v = d != null && d.isShowing() ? d.getWindow().getDecorView().findViewById(id) : null;
        return v != null ? v : a.getWindow().getDecorView().findViewById(id);
    }

    private static void show(Activity a) throws Exception {
        String name = a.getClass().getSimpleName();
        View root = a.getWindow().getDecorView();
        print(name, root);
        save(name, root);
        // A dialog that was dismissed stays ShadowDialog's latest, so isShowing keeps it out of
        // the dump.
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            View dialogRoot = d.getWindow().getDecorView();
            print(name + " / " + d.getClass().getSimpleName(), dialogRoot);
            save(name + "-" + d.getClass().getSimpleName(), dialogRoot);
        }
    }

    private static void print(String title, View root) {
        System.out.println("=== " + title + " (" + root.getWidth() + "x" + root.getHeight() + ") ===");
        tree(root, 0);
    }

    private static void tree(View v, int depth) {
        // Views that are invisible or gone are left out, along with all of their children.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        line.append(v.getClass().getSimpleName());
        // Only positive ids are looked up; an id with no resource name throws, and that is caught
        // below.
        if (v.getId() != View.NO_ID && v.getId() > 0) {
            try {
                line.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
                // an id without a name
            }
        }
        int[] at = new int[2];
        // Positions are relative to the window, so the boxes printed for different levels of the
        // tree can be compared.
        v.getLocationInWindow(at);
        line.append(" [").append(at[0]).append(',').append(at[1]).append(' ').append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            line.append(" \"").append(((TextView) v).getText()).append('"');
        }
        if (v instanceof android.webkit.WebView) {
            // Robolectric's WebView only records the last URL it was asked to load, so the page is
            // fetched from the server directly for its text.
            String url = shadowOf((android.webkit.WebView) v).getLastLoadedUrl();
            line.append(" <").append(url).append("> ").append(fetch(url));
        }
        System.out.println(line);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                tree(g.getChildAt(i), depth + 1);
            }
        }
    }

    /** The page's text for a WebView's address, or why the server didn't answer it (Robolectric's WebView loads nothing). */
    private static String fetch(String url) {
        try {
            // Tags become spaces and runs of whitespace collapse to one, leaving the page's text
            // on a single line.
            return ServerRule.page(url).replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
        } catch (AssertionError | RuntimeException e) {
            // A failed fetch is printed as its exception instead of stopping the walk: page throws
            // AssertionError for an answer other than 200 and UncheckedIOException for an I/O
            // failure.
            return String.valueOf(e);
        }
    }

    private static void save(String name, View root) throws Exception {
        // A view that was never laid out has no size, and createBitmap throws on a width or height
        // of zero.
        if (root.getWidth() <= 0 || root.getHeight() <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Painting white first gives a white background to areas that the views leave undrawn.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        File dir = new File("target/screens");
        dir.mkdirs();
        // Spaces become underscores and slashes are dropped, so a title containing " / " can't
        // turn into a subdirectory path.
        File file = new File(dir, name.replace(' ', '_').replace("/", "") + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("=== screenshot: " + file.getPath());
    }
}
