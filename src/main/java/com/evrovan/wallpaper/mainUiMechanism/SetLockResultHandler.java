/*
 * Handler for the outcome of setting a lock wallpaper, which updates a result dialog and records
 * sets. Message 0 shows a failure result. Message 1 either dismisses the dialog or shows a success
 * result. Then, if msg.obj carries a WallpaperResult and the image source type is below 5, it
 * submits a SET task with that result's id and file.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.manager.ImageCountManager;
import com.evrovan.wallpaper.data.WallpaperResult;
import com.evrovan.wallpaper.imagemanager.ImageAction;
import com.evrovan.wallpaper.util.UiUtils;

class SetLockResultHandler extends Handler
{

	/**
	 * May be null; every dialog update is then skipped, but message 1 still records the task.
	 */
	private AlertDialog dialog;
		
	final ImagePreviewFragment controller;
	
	public SetLockResultHandler(ImagePreviewFragment fragment,AlertDialog dialog)
	{
	    this.controller = fragment;
		this.dialog = dialog;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 0:
			if(dialog != null){
				UiUtils.showDialogResult(dialog,controller.getString(R.string.set_lock_wp_failure), 0, new Handler());
			}
			break;
		case 1://arg1为4时直接关闭对话框，否则显示设置成功的提示
			if(4  == msg.arg1){
               
				if(dialog != null){				    
					dialog.dismiss();			
				}
			}else{
				if(dialog != null){
					UiUtils.showDialogResult(dialog, controller.getString(R.string.set_lock_wp_success), R.drawable.set_wp_success, new Handler());
				}
			}

		    Object obj =  msg.obj;
			if (obj != null)
			{
			     //记录本次设置操作
				if (ImageCountManager.getInstance().getSourceType() < 5)
				{
				    WallpaperResult rst = (WallpaperResult) obj;
				    ImageTask task = controller.previewResourceManager.obtainTask();
				    task.imageId = rst.imageId;
				    task.file = rst.file;
				    task.action = ImageAction.SET;
				    controller.previewResourceManager.submitTask(task);
				}
			}

				
			break;	
		
		default:
			break;
		}
	}
		
}
