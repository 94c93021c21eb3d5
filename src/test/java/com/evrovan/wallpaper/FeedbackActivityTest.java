/*
 * Submits feedback through FeedbackActivity's form, then checks the toast, the cleared input, the
 * sent list and the FeedbackDao rows.
 */
package com.evrovan.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.evrovan.wallpaper.db.FeedbackDao;
import com.sdgg.gsdgasdgergrg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    /**
     * StandIn.start() runs before Robolectric sets up the activity; the typed text is then
     * submitted by clicking btn_submit.
     */
    private static FeedbackActivity send(String content) {
        StandIn.start();
        FeedbackActivity activity = Robolectric.setupActivity(FeedbackActivity.class);
        ((EditText) activity.findViewById(R.id.et_feedback)).setText(content);
        activity.findViewById(R.id.btn_submit).performClick();
        return activity;
    }

    @Test
    public void aFeedbackIsStoredListedAndAcknowledged() throws Exception {
        FeedbackActivity activity = send("壁纸很好看");
        // Polls through StandIn.waitFor until the latest toast is the thanks message, which comes
        // only after the server's reply.
        StandIn.waitFor(() -> "反馈提交成功，谢谢".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((EditText) activity.findViewById(R.id.et_feedback)).getText().toString());
        ListView sent = (ListView) activity.findViewById(R.id.lv);
        // Item 0 of the list adapter is the text just sent.
        assertEquals("壁纸很好看", sent.getAdapter().getItem(0));
        assertEquals(1, FeedbackDao.getContents(activity).size());
    }

    @Test
    public void anEmptyFeedbackIsSentButTheServerTakesNothing() throws Exception {
        FeedbackActivity activity = send("  ");
        StandIn.waitFor(() -> "正在提交反馈…".equals(ShadowToast.getTextOfLatestToast()));
        // the reply {"id":""} comes and is dropped: no row, no thanks, the input stays
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        // Only the toast shown while submitting was ever displayed.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(0, FeedbackDao.getContents(activity).size());
        assertEquals("  ", ((EditText) activity.findViewById(R.id.et_feedback)).getText().toString());
    }
}
