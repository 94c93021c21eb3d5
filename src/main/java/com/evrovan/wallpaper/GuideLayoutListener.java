/*
 * On each global layout of the guide screen, sets the note text's top margin from the screen
 * height and the enter button's height.
 */
package com.evrovan.wallpaper;

import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdgg.gsdgasdgergrg.R;

class GuideLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final LockStartGuide guide;

	GuideLayoutListener(LockStartGuide guide) {
		super();

		// Assignments
		this.guide = guide;

	}

	@Override
	public void onGlobalLayout() {
		// 初始化显示一些元素的位置
		ImageButton ib = (ImageButton) guide.findViewById(R.id.ib_enter);
		TextView note = (TextView) guide.findViewById(R.id.note_tv);
		int screenHeight = guide.guideMetrics.getScreenHeight();
		int btnHeight = ib.getHeight();

		// notePos is half of the screen height minus the button height, and the note is centred
		// within that span. Example: a 1920 px screen and a 160 px button give notePos 880, so a
		// 100 px note gets a top margin of (880 - 100) / 2 = 390.
		int notePos = (screenHeight - btnHeight) / 2;
		RelativeLayout.LayoutParams lp_note = (RelativeLayout.LayoutParams) note
				.getLayoutParams();
		int topMargin = (notePos - note.getHeight()) / 2;
		// Set again only on a change, since setLayoutParams lays out anew and calls this again.
		if (lp_note.topMargin != topMargin) {
			lp_note.topMargin = topMargin;
			note.setLayoutParams(lp_note);
		}

		return;
	}

}
