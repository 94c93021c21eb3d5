/*
 * Checks sharing from the image preview: the buttons in the info popup, the share-text editor
 * reached from the detail panel, and the new-feature guide screen. Setup reuses
 * ImagePreviewFragmentTest.open() and waits for the first picture, because sharing needs a loaded
 * image. share() opens the popup and presses one button. started() then waits for the outgoing
 * intent, since that intent may be started only after some background work.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import static com.evrovan.wallpaper.mainUiMechanism.ImagePreviewFragmentTest.current;
import static com.evrovan.wallpaper.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.evrovan.wallpaper.EditShareActivity;
import com.evrovan.wallpaper.ImagePreviewActivity;
import com.evrovan.wallpaper.LeShareGuide;
import com.evrovan.wallpaper.MainActivity;
import com.sdgg.gsdgasdgergrg.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * Sharing from the preview, the share text editor and the new-feature guide.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private ImagePreviewActivity activity;
    private ImagePreviewFragment fragment;

    @Before
    public void setUp() throws Exception {
        activity = ImagePreviewFragmentTest.open();
        fragment = (ImagePreviewFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        waitFor(() -> current(fragment).getStatus() == 2);
    }

    /**
     * Reopens the info popup on each call, because pressing a share button closes or replaces it.
     */
    private Intent share(int button) throws Exception {
        activity.findViewById(R.id.tv_image_info).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(button).performClick();
        return started();
    }

    private Intent started() throws Exception {
        // Waits first and then takes the intent, so an intent started late is still caught and
        // removed from the queue.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachShareButtonSendsThePicture() throws Exception {
        Intent friend = share(R.id.iv_wechat_recommend);
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", friend.getComponent().getClassName());
        // The direct share carries the share text along with the picture.
        assertNotNull(friend.getStringExtra(Intent.EXTRA_TEXT));
        Intent moments = share(R.id.iv_wechat_share);
        assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", moments.getComponent().getClassName());
        Intent more = share(R.id.iv_more);
        // The "more" button wraps an ACTION_SEND intent in a system chooser.
        assertEquals(Intent.ACTION_CHOOSER, more.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) more.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        activity.findViewById(R.id.tv_image_info).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.iv_sina_weibo).performClick();
        // With no login in the test, this share ends in a failure toast.
        String fail = activity.getString(R.string.sina_weibo_login_fail);
        waitFor(() -> fail.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The detail panel's WeChat button opens the editor on the share text; the edited text goes
     * out with the picture, an empty one leaves the text as it was.
     */
    @Test
    public void editedTextGoesOutAndAnEmptyOneKeepsTheText() throws Exception {
        View page = fragment.imagePager.findViewWithTag(fragment.currentIndex);
        long now = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // A tap at the same point 50 ms after the press, then idling past the double-tap timeout,
        // so the gesture counts as a single tap that opens the detail panel.
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        ShadowLooper.idleMainLooper(ViewConfiguration.getDoubleTapTimeout(), TimeUnit.MILLISECONDS);
        assertTrue(fragment.imageActions.isDetailShowing());
        activity.findViewById(R.id.iv_weixin_recommend).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        // The editor is told to keep at most 18 characters.
        assertEquals(18, edit.getIntExtra("max", 0));

        EditShareActivity editor = Robolectric.buildActivity(EditShareActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.et_share)).setText("一二三四五六七八九十一二三四五六七八九十");
        editor.findViewById(R.id.tv_sure).performClick();
        Intent typed = shadowOf(editor).getResultIntent();
        assertEquals(1, shadowOf(editor).getResultCode());
        // The editor returns result code 1 with the text cut to 18 characters.
        assertEquals(18, typed.getStringExtra("str").length());
        shadowOf(activity).receiveResult(edit, 1, typed);
        // The edited text becomes the text sent with the picture.
        assertEquals(typed.getStringExtra("str"), started().getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.iv_weixin_recommend).performClick();
        edit = shadowOf(activity).getNextStartedActivity();
        // An empty result does not replace the text, so the previous edited text is sent again.
        shadowOf(activity).receiveResult(edit, 1, new Intent().putExtra("str", ""));
        assertEquals(typed.getStringExtra("str"), started().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void guideShowsAndLeavesForTheMainScreenAfterTenSeconds() {
        LeShareGuide guide = Robolectric.buildActivity(LeShareGuide.class).setup().get();
        assertNotNull(guide.findViewById(R.id.ib_enter));
        // Advancing the main looper by ten seconds sets off the guide's timed exit to the main
        // screen.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertTrue(guide.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }
}
