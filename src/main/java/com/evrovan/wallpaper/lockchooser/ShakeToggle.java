/*
 * Switches the shake wallpaper mode on or off. Turning it on starts DeskController with the
 * running WallpaperService's engine, if one exists, and always shows a toast. Turning it off stops
 * the controller and refreshes it now and again two seconds later.
 */
package com.evrovan.wallpaper.lockchooser;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.DeskManager.DeskController;
import com.evrovan.wallpaper.WallpaperService;

public class ShakeToggle {
	
	public static void toggleShakeWallpaper(Context context, boolean bOpen){
		if(bOpen){
			WallpaperService wpService = WallpaperService.getInstance();
			if(null!=wpService){
				DeskController.getInstance().start(wpService.getEngine());
			}
			
			Toast.makeText(context,context.getString(R.string.text_shake_toast_switch),Toast.LENGTH_SHORT).show();
		}else{
			DeskController desk = DeskController.getInstance();
			desk.stop();
			desk.refresh();
			new Handler().postDelayed(new DeskRefreshRunnable(desk), 2000);	//两秒后，再刷新一次
		}
	}
	

}
