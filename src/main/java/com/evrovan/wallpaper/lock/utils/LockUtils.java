/*
 * Static helpers for the lock screen. buildSkinParams turns a FileSkin's image paths and style
 * values into a WallpaperFrames, loading each bitmap from assets or a file through loadSkinBitmap.
 * getSystemProperty starts one getprop process per key, so isLineMatched and isLineNameBlank each
 * start two processes per call. Other helpers look up a camera activity, a column of a content
 * row, running tasks and the real screen size, and digestHex and hash turn text into a hex digest.
 */
package com.evrovan.wallpaper.lock.utils;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.lock.skin.FileSkin;
import com.evrovan.wallpaper.lock.skin.ImageSet;
import com.evrovan.wallpaper.lock.skin.ImageSource;
import com.evrovan.wallpaper.lock.views.WallpaperFrames;
import com.evrovan.wallpaper.util.SilentLog;
import com.evrovan.wallpaper.util.UiUtils;
import com.evrovan.wallpaper.util.WallpaperConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.List;

public class LockUtils  {
    private static final String LOG_TAG = LockUtils.class.getSimpleName();

    private static final char[] EMPTY_CHARS = new char[0];

    private static final int[] INDEX_TABLE = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15};

	
	
    /**
     * Scales by display density and adds 0.5 carrying the sign of dp; the float is not truncated
     * here, so at density 2.0, 10 dp gives 20.5 and -10 dp gives -20.5.
     */
    private static float dpToPx(Context context, float dp)
    {
        float f = 0.5F;
        if (dp < 0.0F)
            f = -f;
        return f + dp * context.getResources().getDisplayMetrics().density;
    }

	
    /**
     * A skin with no states gets one frame from the paths at index -1; any other skin gets nine
     * frames per kind from indexes 0 to 8. An image file that cannot be decoded leaves a null
     * entry.
     */
    public static WallpaperFrames buildSkinParams(Context context, FileSkin skin) {
        ImageSet images = skin.getImages();
        WallpaperFrames stateFrame;
        if (images.getStateCount() == 0) {
            stateFrame = new WallpaperFrames(1);
            String normal = images.getNormalPath(-1);
            String warning = images.getWarningPath(-1);
            String active = images.getActivePath(-1);
            stateFrame.normalBitmaps[0] = loadSkinBitmap(context, normal);
            stateFrame.errorBitmaps[0] = loadSkinBitmap(context, warning);
            stateFrame.activeBitmaps[0] = loadSkinBitmap(context, active);
        } else {
            stateFrame = new WallpaperFrames(9);
            for (int i = 0; i < 9; i++) {
                stateFrame.normalBitmaps[i] = loadSkinBitmap(context, images.getNormalPath(i));
            }
            for (int i = 0; i < 9; i++) {
                stateFrame.errorBitmaps[i] = loadSkinBitmap(context, images.getWarningPath(i));
            }
            for (int i = 0; i < 9; i++) {
                stateFrame.activeBitmaps[i] = loadSkinBitmap(context, images.getActivePath(i));
            }
        }

        // Each field takes the style value on its own line, e.g. endAlpha takes the style width
        // and label takes the background path, so check these pairings before renaming either
        // side.
        stateFrame.startScale = skin.getStyle().getScaleX();
        stateFrame.name = skin.getStyle().getImagePath();
        stateFrame.label = skin.getStyle().getBgPath();
        stateFrame.startScale = skin.getStyle().getScaleX();
        stateFrame.count = skin.getStyle().getIconCount();
        stateFrame.endScale = skin.getStyle().getScaleY();
        stateFrame.startAlpha = skin.getStyle().getAlpha();
        stateFrame.endAlpha = skin.getStyle().getWidth();
        // Multiplies by 255 before dividing by 100, so 40 gives 10200/100 = 102 and 100 gives 255.
        stateFrame.type = skin.getStyle().getStartY() * 255 / 100;

        // Only these four fields are converted from dp to pixels; count and type keep their raw
        // values.
        stateFrame.startScale = dpToPx(context, stateFrame.startScale);
        stateFrame.endScale = dpToPx(context, stateFrame.endScale);
        stateFrame.startAlpha = dpToPx(context, stateFrame.startAlpha);
        stateFrame.endAlpha = dpToPx(context, stateFrame.endAlpha);

        return stateFrame;
    }

    /**
     * 根据星期序号（1 为周日）获取星期名称
     */
    public static String getWeekString(int weekday,Context context) {
        // Any number outside 1 to 7 falls through the switch and returns this initial value.
        String day = "";
        switch (weekday) {
            case 1:
                day = context.getString(R.string.sunday);
                break;
            case 2:
                day = context.getString(R.string.monday);
                break;
            case 3:
                day = context.getString(R.string.tuesday);
                break;
            case 4:
                day = context.getString(R.string.wednesday);
                break;
            case 5:
                day = context.getString(R.string.thursday);
                break;
            case 6:
                day = context.getString(R.string.friday);
                break;
            case 7:
                day = context.getString(R.string.saturday);
                break;
        }
        return day;
    }

    /**
     * Returns only the activity class name of the first match for the image-capture intent, or
     * null when no activity handles it; PackageManager decides which match comes first.
     */
    public static String getCameraActivity(Context context) {
        String action = MediaStore.ACTION_IMAGE_CAPTURE;

        Intent intent = new Intent(action);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        String name = null;

        final PackageManager pm = context.getPackageManager();

        final List installedApps = pm.queryIntentActivities(intent, 0);
        if (installedApps != null && installedApps.size() > 0) {
            final ResolveInfo info = (ResolveInfo) installedApps.get(0);
            final ActivityInfo activityInfo = info.activityInfo;
            final String pkg = activityInfo.packageName;
            name = activityInfo.name;

        }

        return name;
    }

    /**
     * Returns column index 1 of the first row the URI yields. A missing cursor, an empty result or
     * any other exception gives an empty string instead, and the cursor is closed whenever one was
     * returned.
     */
    public static String queryColumnFromUri(Context ctx, String contentUri) {
        if (ctx == null) {
            throw new IllegalArgumentException("Context is null.");
        }

        ContentResolver cr = ctx.getContentResolver();
        Uri uri = Uri.parse(contentUri);
        Cursor cursor = null;
        String path = null;
        try {
            cursor = cr.query(uri, null, null, null, null);
            cursor.moveToFirst();
            path = cursor.getString(1);
        } catch (Exception e) {
            SilentLog.logDebug(LOG_TAG, "Parse cursor errror:" + e.getMessage());
            path = "";
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return path;
    }

    /**
     * Runs the shell command getprop with the key and returns the first line of its output. It
     * returns null when the process cannot start or prints nothing, and the reader and process are
     * released in finally.
     */
    public static String getSystemProperty(String key) {
        String ret = null;
        BufferedReader in = null;
        Process process = null;
        try {
            process = Runtime.getRuntime()
                .exec("getprop " + key);
            in = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            ret = in.readLine();
        } catch (Exception e) {
            Log.e("LockUtil", "Exe getprop exception" + e.getMessage());
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != process) {
                process.destroy();
            }
        }

        return ret;
    }

    /**
     * Returns up to maxNum running tasks, or null when the platform refuses the call with a
     * SecurityException.
     */
    public static List getRunningTasks(Context context, int maxNum) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = null;
        try {
            tasks = am.getRunningTasks(maxNum);
        } catch (SecurityException e) {
            SilentLog.logDebug("LockUtil", "Get the running task exception." + e.getMessage());
            tasks = null;
        }

        return tasks;
    }

    /**
     * True when either of the two getprop reads returns non-empty text; both values are logged in
     * that case.
     */
    public static boolean isLineMatched() {
        String matchedCode = getSystemProperty("");
        String matchedName = getSystemProperty("");
        boolean matched;
        if (!TextUtils.isEmpty(matchedCode) && matchedCode.contains(matchedCode)
                || !TextUtils.isEmpty(matchedName) && matchedName.contains(matchedName)) {
            SilentLog.logDebug(LOG_TAG, "lineCode=" + matchedCode + ";lineName=" + matchedName);
            matched = true;
        } else {
            matched = false;
        }

        return matched;
    }

    /**
     * ImageSource.fromPath picks the source. Asset images are scaled to a 110 dp width, while file
     * images are decoded at full size and come back null if decoding fails.
     */
    static Bitmap loadSkinBitmap(Context context, String path) {
        if (ImageSource.fromPath(path) == ImageSource.ASSETS) {
            return loadAssetBitmap(context, ImageSource.fromPath(path).resolvePath(path));
        } else {
            return BitmapFactory.decodeFile(ImageSource.fromPath(path).resolvePath(path));
        }
    }

    private static Bitmap loadAssetBitmap(Context context, String name) {
        AssetManager assetManager = context.getAssets();
        InputStream is = null;
        Bitmap b;
        try {
            is = assetManager.open(name);
            b = BitmapFactory.decodeStream(is);
            // Scales so that the width becomes 110 dp in pixels: if that is 220 px and the asset
            // is 440 px wide, a ratio of 0.5 halves both sides and keeps the aspect ratio.
            float ratio = UiUtils.dpToPx(context, 110) / (float) b.getWidth();
            Matrix m = new Matrix();
            m.setScale(ratio, ratio);
            Bitmap b2 = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
            // createBitmap can return the source itself when nothing changes, so the original is
            // recycled only when a new bitmap was made.
            if (b2 != b) {
                b.recycle();
                b = b2;
            }
        } catch (IOException e) {
            // A missing or unreadable asset gives null instead of an exception.
            b = null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    // Ignore.
                    e.printStackTrace();
                }
            }
        }
        return b;
    }

     /**
     * 返回输入字符串摘要的十六进制表示，失败时返回 null
     */
     public static String digestHex(String input) {
         // Any exception in the block below leaves this null.
         String hex = null;
         try {
             MessageDigest digest = MessageDigest.getInstance("");
             digest.update(input.getBytes());
             byte[] bytes = digest.digest();
             StringBuffer sb = new StringBuffer("");
             for (int i = 0; i < bytes.length; i++) {
                 // Java bytes are signed, so adding 256 maps -1 to 255. Values below 16 get a
                 // leading zero so each byte takes two digits: 10 becomes 0a and -1 becomes ff.
                 int temp = bytes[i];
                 if (temp < 0) {
                     temp += 256;
                 }
                 if (temp < 16) {
                     sb.append("0");
                 }
                 sb.append(Integer.toHexString(temp));
             }
             hex = sb.toString();
         } catch (Exception e) {
         }
         return hex;
     }

    /**
     * A password as PwdManager stores it: its digest, or the text itself when digestHex gives
     * none.
     */
    public static String hash(String text) {
        String digest = digestHex(text);
        return TextUtils.isEmpty(digest) ? text : digest;
    }

    public static boolean isLineNameBlank() {
        String matchedCode = getSystemProperty("");
        String matchedName = getSystemProperty("");
        // Uses the same test as isLineMatched, and returns true only when the code read is
        // non-empty and the name read is empty text.
        if (!TextUtils.isEmpty(matchedCode) && matchedCode.contains(matchedCode)
                || !TextUtils.isEmpty(matchedName) && matchedName.contains(matchedName)) {
            SilentLog.logDebug(LOG_TAG, "lineCode=" + matchedCode + ";lineName=" + matchedName);
            if (matchedName.equals("")){        	
               return true;
            }
        }
        return false;
    }
    
   /**
    * 通过反射获取真实屏幕尺寸，返回的宽不大于高
    */
    public static int[] getScreenSize(Context context){
       // The array starts as zeros, so a skipped or failed reflective call is caught by the size
       // check below.
       int[] size = new int[2];
       if (Build.VERSION.SDK_INT >= 19) {
          try {
               Point realSize = new Point();
               WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
               Display display = windowManager.getDefaultDisplay();
               // getRealSize is reached through reflection, so any lookup or invocation error is
               // only printed.
               Method getRealSize = Display.class.getMethod("getRealSize", Point.class);
               getRealSize.invoke(display, realSize);
               size[0] = realSize.x;
               size[1] = realSize.y;
          } catch (Exception e) {
               e.printStackTrace();
          }
      }
      // Falls back to display metrics when either side is 10 px or less, which covers API levels
      // below 19 and a failed reflective call.
      if (size[0] <= 10 || size[1] <= 10) {
          size[0] = context.getResources().getDisplayMetrics().widthPixels;
          size[1] = context.getResources().getDisplayMetrics().heightPixels;
      }
      if (size[0]>size[1]) {
          // Swaps the two values without a temporary: for 1920 and 1080, the three XORs leave
          // size[0] = 1080 and size[1] = 1920.
          size[0] = size[0] ^ size[1];
          size[1] = size[0] ^ size[1];
          size[0] = size[0] ^ size[1];
      }
      return size;
      
  }
    
    public static boolean isMzOs3Or4() {
        MzOsType osType = getMzOsType();
        switch (osType) {
            case MZ_OS_3X:
            case MZ_OS_4X:
                return true;
            default:
                return false;
        }
    }

    public static MzOsType getMzOsType() {
        String brand = LockUtils.getSystemProperty("ro.product.brand");
        if (TextUtils.isEmpty(brand) || !"".equals(brand)) {
            return MzOsType.NOT_MZ;
        }

        String mzVersion = LockUtils.getSystemProperty("ro.build.version.incremental");
        if (TextUtils.isEmpty(mzVersion)) {
            return MzOsType.NOT_MZ;
        }

        try {
            // Takes the first character of the third underscore-separated field, e.g. "a_b_4.1"
            // gives 4 and MZ_OS_4X. Fewer than three fields or a non-digit throws, which gives
            // NOT_MZ.
            int version = Integer.valueOf(mzVersion.split("_")[2].substring(0, 1).trim());
            if (version >= 2 && version < 3) {
                return MzOsType.MZ_OS_2X;
            }

            if (version >= 3 && version < 4) {
                return MzOsType.MZ_OS_3X;
            }

            if (version >= 4 && version < 5) {
                return MzOsType.MZ_OS_4X;
            }
        } catch (Exception e) {
           return MzOsType.NOT_MZ;
        }

        // Versions outside 2 to 4 end here, and this method never returns MZ_OS_1X.
        return MzOsType.NOT_MZ;
    }

    /**
     * Whether the app's own lock is offered for lock wallpapers: while it is on, and while off
     * unless the user turned it off in the lock settings; otherwise the system lock wallpaper is
     * set.
     */
    public static boolean isLockEnabled() {
        return WallpaperConfig.getInstance().getLockState() || !WallpaperConfig.getInstance().getLockUserClose();
    }

    public static boolean supportsApi14() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH);
    }
}
