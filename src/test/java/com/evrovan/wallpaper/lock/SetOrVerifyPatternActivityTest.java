/*
 * Drives SetOrVerifyPatternActivity by dispatching touch drags straight to its LockPatternView. In
 * set mode (TYPE_FUNCTION 1), a pattern must span at least two dots and be drawn twice alike
 * before the activity finishes and returns it. In verify mode (0), a pattern whose hash differs
 * from KEY_PWD shows an error and the matching one finishes the activity. open and draw are public
 * static so other tests can drive the same screen.
 */
package com.evrovan.wallpaper.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.evrovan.wallpaper.lock.utils.LockUtils;
import com.evrovan.wallpaper.lock.views.LockPatternView;
import com.sdgg.gsdgasdgergrg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SetOrVerifyPatternActivityTest {

    /**
     * type goes in TYPE_FUNCTION and savedPassword in KEY_PWD, which is null when a new pattern is
     * being set. Idling afterwards runs posted work, so the fragment and its prompt are in place
     * before draw looks them up.
     */
    public static SetOrVerifyPatternActivity open(int type, String savedPassword) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetOrVerifyPatternActivity.class)
                .putExtra("TYPE_FUNCTION", type).putExtra("KEY_PWD", savedPassword);
        SetOrVerifyPatternActivity activity = Robolectric.buildActivity(SetOrVerifyPatternActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Drags over the cells, numbered 1 to 9 row by row, and lifts.
     */
    public static void draw(SetOrVerifyPatternActivity activity, int... cells) {
        // The view is reached through the fragment in R.id.fl_pattern and its patternView field.
        LockPatternView view = ((LockPatternFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_pattern)).patternView;
        // Every event gets the same timestamp. The view is fed directly, so no real time has to
        // pass.
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            // Cell n lies in column (n-1)%3 and row (n-1)/3, and the touch hits the cell's centre
            // at 1/6, 3/6 or 5/6 of the view. For cell 6 on a 300x300 view, column 2 gives x =
            // 300*5/6 = 250 and row 1 gives y = 300*3/6 = 150.
            float x = view.getWidth() * ((cells[i] - 1) % 3 * 2 + 1) / 6f;
            float y = view.getHeight() * ((cells[i] - 1) / 3 * 2 + 1) / 6f;
            // The first cell starts the gesture with DOWN and each later cell extends it with
            // MOVE.
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            // UP at the last cell ends the pattern, so a single cell sends DOWN then UP.
            if (i == cells.length - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    static String message(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_msg)).getText().toString();
    }

    @Test
    public void drawingAPatternTwiceReturnsIt() {
        // Set mode with no saved pattern; the first prompt asks for the pattern.
        SetOrVerifyPatternActivity activity = open(1, null);
        assertEquals(activity.getString(R.string.please_input_lock_screen_pwd), message(activity));
        // Cells 1, 2, 3, 6: the top row, then down to the middle of the right column.
        draw(activity, 1, 2, 3, 6);
        assertEquals(activity.getString(R.string.lock_pwd_confirm), message(activity));
        draw(activity, 1, 2, 3, 6);
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        // After a confirmed pattern the activity finishes with result code 3. KEY_PWD carries the
        // cell numbers as digits, here 1236.
        assertEquals(3, shadow.getResultCode());
        assertEquals("1236", shadow.getResultIntent().getStringExtra("KEY_PWD"));
    }

    @Test
    public void aDifferentSecondPatternOrAShortOneIsRefused() {
        SetOrVerifyPatternActivity activity = open(1, null);
        // A single dot is refused. It is not kept as a first entry, since otherwise the 123 below
        // would be compared against it and fail.
        draw(activity, 5);
        assertEquals(activity.getString(R.string.connect_2_dots), message(activity));
        draw(activity, 1, 2, 3);
        draw(activity, 7, 8, 9);
        // 789 differs from the first entry 123, so the confirm error is shown.
        assertEquals(activity.getString(R.string.confirm_error), message(activity));
        // The first pattern was dropped: the next one is a new first entry.
        draw(activity, 7, 8, 9);
        assertEquals(activity.getString(R.string.lock_pwd_confirm), message(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theSavedPatternPassesAndAWrongOneShowsTheError() {
        // Verify mode receives LockUtils.hash of the digits, not the digits themselves.
        SetOrVerifyPatternActivity activity = open(0, LockUtils.hash("1478"));
        assertEquals(activity.getString(R.string.please_draw_saved_pattern), message(activity));
        // 123 does not match the saved pattern, so the error shows and the activity stays open for
        // another try.
        draw(activity, 1, 2, 3);
        assertEquals(activity.getString(R.string.lock_pwd_error), message(activity));
        assertFalse(activity.isFinishing());
        draw(activity, 1, 4, 7, 8);
        assertTrue(activity.isFinishing());
        // Result code 1 marks a passed check, unlike the 3 returned in set mode.
        assertEquals(1, shadowOf(activity).getResultCode());
    }
}
