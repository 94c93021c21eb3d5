/*
 * Dialog callback that keeps the row view and list position captured when the delete prompt
 * opened. Confirming starts the removal animation for that row, and cancelling leaves the skin in
 * place.
 */
package com.evrovan.wallpaper.lock;

import android.view.View;

import com.evrovan.wallpaper.widgets.OnDialogButtonListener;

class DeleteConfirmCallback implements OnDialogButtonListener {
	final SkinItemClickListener owner;
	final View view;
	final int position;

	DeleteConfirmCallback(SkinItemClickListener skinitemclicklistener,
			View view1, int i) {
		owner = skinitemclicklistener;
		view = view1;
		position = i;
	}

	@Override
	public void onCancel(View view1) {
	}

	@Override
	public void onConfirm(View view1) {
		owner.animateRemove(view, position);
	}
}
