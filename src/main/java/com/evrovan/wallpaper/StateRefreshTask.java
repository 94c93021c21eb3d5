/*
 * Reads three switches from WallpaperConfig off the main thread and packs them into one int as bit
 * flags. On the main thread it then sets the lock and shake state texts and the reback mark from
 * those bits. For example, lock on, shake off and reback on gives 0x01|0x04 = 5.
 */
package com.evrovan.wallpaper;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.util.WallpaperConfig;

class StateRefreshTask extends AsyncTask<Void, Integer, Integer> {
    final WallpaperToolsFragment fragment;

    StateRefreshTask(WallpaperToolsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        int result = 0;

        // Bit 0x01 holds the lock state, 0x02 shake and 0x04 reback; the else branches OR in 0 and
        // change nothing.
        if (WallpaperConfig.getInstance().getLockState()) {
            result |= 0x01;
        } else {
            result |= 0;
        }

        if (WallpaperConfig.getInstance().getShake()) {
            result |= 0x02;
        } else {
            result |= 0;
        }

        if (WallpaperConfig.getInstance().getRebackState()) {
            result |= 0x04;
        } else {
            result |= 0;
        }

        return result;
    }

    @Override
    protected void onPostExecute(Integer result) {
        // Each bit drives one view: 0x01 sets wp_state, 0x02 sets tv_status, and 0x04 shows
        // reback_marked or sets it GONE.
        TextView wpState = (TextView) fragment.getView().findViewById(R.id.wp_state);
        if ((result.intValue() & 0x01) == 0x01) {
            wpState.setText(R.string.switch_state_on);
        } else {
            wpState.setText(R.string.switch_state_off);
        }

        TextView tvState = (TextView) fragment.getView().findViewById(R.id.tv_status);
        if ((result.intValue() & 0x02) == 0x02) {
            tvState.setText(R.string.switch_state_on);
        } else {
            tvState.setText(R.string.switch_state_off);
        }

        ImageView imgMark = (ImageView) fragment.getView().findViewById(R.id.reback_marked);
        if ((result.intValue() & 0x04) == 0x04) {
            imgMark.setVisibility(View.VISIBLE);
        } else {
            imgMark.setVisibility(View.GONE);
        }
    }
}
