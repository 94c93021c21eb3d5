/*
 * Reacts to the reply to a feedback submission on its Looper's thread. Message 1 carries the
 * server's JSON reply. The id is parsed from that reply, and the feedback text given at
 * construction is stored once under that id. After the store, the input is cleared, the list is
 * refreshed and a success toast is shown. Message 2 shows a submitting toast, message 0 is ignored
 * and any other code goes to the base Handler.
 */
package com.evrovan.wallpaper;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.db.FeedbackDao;
import com.evrovan.wallpaper.util.SilentLog;
import com.evrovan.wallpaper.util.UiUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackHandler
        extends Handler
{
    private static final String TAG;
    private Activity activity;
    private String content;
    
    static {
        TAG = FeedbackHandler.class.getSimpleName();
    }
    
    /**
     * When message 1 leads to a save, handleMessage casts activity to FeedbackActivity, so it must
     * be one; content is the text stored with the server id.
     */
    public FeedbackHandler(final Activity activity, final String content) {
        this.activity = activity;
        this.content = content;
    }
    
    // Stores the feedback under its server id unless it is already stored; returns whether it was stored.
    private boolean saveIfAbsent(final Context context, final String serverId) {
        boolean saved = false;
        // This returns false, and nothing is inserted, for a null or empty id (for example after a
        // failed parse) or for an id that is already stored. A repeated reply for the same id
        // therefore changes nothing.
        if (serverId != null && !serverId.equals("") && !FeedbackDao.hasServerId(context, serverId)) {
            final ContentValues contentValues = new ContentValues();
            contentValues.put("content", this.content);
            // The time is in milliseconds since the epoch, and rebacked starts at 0 for every new
            // row.
            contentValues.put("content_time", System.currentTimeMillis());
            contentValues.put("rebacked", 0);
            contentValues.put("server_id", serverId);
            FeedbackDao.insert(context, contentValues);
            saved = true;
        }
        return saved;
    }
    
    /**
     * Returns the reply's id field, or null when the reply isn't valid JSON or lacks an id; the
     * exception is only printed and logged, not rethrown.
     */
    public String parseId(final String reply) {
        String id=null;
        try {
            // getString throws JSONException for a missing key as well as for bad JSON, and both
            // cases leave id null.
            id = new JSONObject(reply).getString("id");
        }
        catch (JSONException ex) {
            ex.printStackTrace();
            SilentLog.logDebug(FeedbackHandler.TAG, "error to parse json:" + ex.getMessage());
        }
        return id;
    }
    
    @Override
    public void handleMessage(final Message message) {
        switch (message.what) {
            case 0: {
                break;
            }
            case 1: {
                final String reply = (String)message.obj;
                // A null reply is dropped silently, with no toast or list refresh.
                if (reply != null) {
                    final String id = this.parseId(reply);
                    // The activity doubles as the Context for the database. The UI steps below run
                    // only when a new row was actually inserted.
                    if (this.saveIfAbsent(this.activity, id)) {
                        SilentLog.logDebug(FeedbackHandler.TAG, "reback_id:" + id);
                        ((FeedbackActivity)this.activity).clearInput();
                        ((FeedbackActivity)this.activity).refreshList();
                        UiUtils.showToast(this.activity, this.activity.getString(R.string.feedback_success));
                    }
                }
                break;
            }
            case 2: {
                UiUtils.showToast(this.activity, this.activity.getString(R.string.feedback_submitting));
                break;
            }
            default: {
                super.handleMessage(message);
                break;
            }
        }
    }
}
