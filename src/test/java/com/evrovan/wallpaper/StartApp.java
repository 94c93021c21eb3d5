/*
 * Builds each activity in the chain with Robolectric, starting from the launch intent. The main
 * looper's clock runs in 100 ms steps until the activity finishes or SETTLE passes, and then the
 * decor view is drawn and dumped. The oldest activity start that the application recorded supplies
 * the next intent. The screen counter is passed into follow and returned, so numbering runs on
 * across both starts and MAX_SCREENS caps the total.
 */
package com.evrovan.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.time.Duration;

/**
 * The start: runs the app as a user starts it. The stand-in server answers the app's servers; the
 * manifest's launcher activity is started, and each activity it starts in turn is followed; then
 * the app is started from the launcher once more, as a user does the next time. Every
 * screen is written to target/screenshots as a PNG and a dump of its views. It drives nothing
 * else. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class StartApp {
    /** How long each screen is given to load its content, in ms. */
    private static final long SETTLE = 8000;
    /**
     * Caps the screens over both starts together, since the counter carries over. If the first
     * start shoots screens 1 to 3, the second start can shoot only 4 and 5.
     */
    private static final int MAX_SCREENS = 5;

    /**
     * The screenshots.dir system property overrides the output folder. A relative path resolves
     * against the working directory.
     */
    private final File dir = new File(System.getProperty("screenshots.dir", "target/screenshots"));

    @Test
    public void start() throws Exception {
        StandIn.start();
        dir.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        // The same launcher intent is reused unchanged for the second start.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        int screen = 1;
        // The first start after the install, then the next one.
        for (int start = 1; start <= 2; start++) {
            System.out.println("START " + launch.getComponent().getClassName());
            // follow returns one past the last number it used. The second start's files therefore
            // go on from there and do not overwrite names such as 01-<activity>.
            screen = follow(app, launch, screen);
        }
    }

    /** Follows the activities started from the given intent, numbering the screens on from the given number. */
    private int follow(Application app, Intent intent, int screen) throws Exception {
        // Ends when the last activity started nothing or the cap is reached. screen is incremented
        // after each shot, so its final value is one past the last file number.
        for (; intent != null && screen <= MAX_SCREENS; screen++) {
            // asSubclass throws ClassCastException if the component's class is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup runs create, start, postCreate, resume and visible, so the decor view is
            // attached and laid out before it is drawn.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // A screen that hands over (the splash) is shot then; every other once it had time to load.
            long end = System.currentTimeMillis() + SETTLE;
            // The real sleep gives background fetches time to finish. idleFor then moves the
            // looper's clock by the same 100 ms, so delayed posts such as a hand-over timer come
            // due within SETTLE.
            while (System.currentTimeMillis() < end && !activity.isFinishing()) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            shoot(activity, String.format("%02d-%s", screen, type.getSimpleName()));
            // Takes the oldest recorded start off the application's queue. null means nothing else
            // was started, which ends the loop.
            intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                System.out.println("HOP " + type.getSimpleName() + " -> " + intent.getComponent().getClassName());
            }
        }
        return screen;
    }

    private void shoot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Sized to the laid-out decor view, whose size the w360dp-h720dp qualifier fixes.
        // createBitmap throws on a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing yields real pixels because the class runs in native graphics mode.
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The .txt file shares the PNG's base name, so each image pairs with its view ids, texts
        // and bounds.
        try (PrintWriter out = new PrintWriter(new File(dir, name + ".txt"), "UTF-8")) {
            dump(root, "", out);
        }
        System.out.println("screenshot " + new File(dir, name + ".png"));
    }

    /**
     * Writes one line per visible view, depth first, indenting two spaces per level. Each line
     * holds the class name, the #id, quoted text for TextViews, and [left,top widthxheight]
     * relative to the parent. For example, a TextView with id title at 16,40 sized 200x48 that
     * shows Hi prints as TextView #title "Hi" [16,40 200x48].
     */
    private static void dump(View view, String indent, PrintWriter out) {
        // INVISIBLE and GONE views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                // Ids with no resource entry, such as generated ones, make getResourceEntryName
                // throw, so the raw number is written instead.
                id = " #" + view.getId();
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        out.println(indent + view.getClass().getSimpleName() + id + text + " [" + view.getLeft() + "," + view.getTop()
                + " " + view.getWidth() + "x" + view.getHeight() + "]");
        if (view instanceof ViewGroup) {
            // Children are visited in index order, which is their drawing order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), indent + "  ", out);
            }
        }
    }
}
