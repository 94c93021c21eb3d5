/*
 * Main-thread handler that drives PushWebViewActivity's progress bar. Message 0 shows the bar at
 * 5. Message 1 applies arg1 as the progress and hides the bar at 100.
 */
package com.evrovan.wallpaper;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ProgressHandler extends Handler
{
	final PushWebViewActivity activity;

	ProgressHandler(PushWebViewActivity parent)
	{
		activity = parent;
	}

	@Override
	public void handleMessage(Message msg)
	{
		if (!Thread.currentThread().isInterrupted())
		{
			switch (msg.what)
			{
			case 0:
				activity.progressBar.setVisibility(View.VISIBLE);
				activity.progressBar.setProgress(5);
				break;
			case 1:
			{
				if (msg.arg1 == 100)
				{
					activity.progressBar.setVisibility(View.GONE);
				}
				else if (msg.arg1 <= 5)
				{
					activity.progressBar.setProgress(5);
				}
				else
				{
					activity.progressBar.setProgress(msg.arg1);
				}
				break;
			}
			default:
				break;
			}
		}
		super.handleMessage(msg);
	}
}
