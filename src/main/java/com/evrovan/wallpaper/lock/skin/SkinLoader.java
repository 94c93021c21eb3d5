/*
 * Builds FileSkin objects for the three skins bundled in the app's assets under
 * lockskins/pattern/<id>/. For each one it reads attr.txt through the AssetManager and parses it
 * with SkinJsonParser. It then points a SingleImageSet at that folder's normal, active, warning
 * and icon images, and copies the parsed attributes into a SkinStyle. Skins whose attributes fail
 * to load are dropped.
 */
package com.evrovan.wallpaper.lock.skin;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.evrovan.wallpaper.util.SilentLog;
import com.evrovan.wallpaper.util.WallpaperConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class SkinLoader {

    public static final String TAG = SkinLoader.class.getSimpleName();
    
    /**
     * Adding an id here extends both the asset paths below and the list listDefaultSkins walks.
     * Each folder's attr.txt must parse, or that skin is dropped.
     */
    public static int[] DEFAULT_SKIN_IDS = new int[] {
        100000,
        100001,
        100002
    };
    
    /**
     * Sized from DEFAULT_SKIN_IDS and filled in the static block below, so index i always matches
     * DEFAULT_SKIN_IDS[i]. Each path ends in a slash, so file names can be appended directly.
     */
    private static String[] skinPaths = new String[DEFAULT_SKIN_IDS.length];

    static {
    	for (int i =0; i < skinPaths.length; i++) {
    		skinPaths[i] = "lockskins/pattern/" + DEFAULT_SKIN_IDS[i] + "/";
    	}
    }

    public static FileSkin getDefaultSkin(Context context, String dir) {
        FileSkin defaultSkin = null;
        try {
            int matchIndex = -1;
            for (int i = 0; i < skinPaths.length; i++) {
                // This is a substring match with no break, so the last matching path wins. For
                // example, dir "100002" matches only index 2, while "pattern" matches every path
                // and picks index 2. A null dir throws here before any skin is created.
                if (skinPaths[i].contains(dir)) {
                    matchIndex = i;
                }
            }
            if (matchIndex != -1) {
                defaultSkin = new FileSkin();
                defaultSkin.attr = loadSkinAttr(context, skinPaths[matchIndex]);         
                String imageBaseDir = ImageSource.ASSETS.wrap(skinPaths[matchIndex]);
                defaultSkin.setImages(new SingleImageSet(imageBaseDir + "normal.png", imageBaseDir + "active.png", imageBaseDir + "warning.png", imageBaseDir + "icon.png"));
                // A skin whose attributes did not parse is returned as null rather than
                // half-built.
                if(defaultSkin.attr != null) {
                	defaultSkin.setStyle(new SkinStyle(defaultSkin.attr.getWidth(), defaultSkin.attr.getSize(), defaultSkin.attr.getImagePath(), defaultSkin.attr.getBgPath(),defaultSkin.attr.getIconCount(),
                        defaultSkin.attr.getStartX(), defaultSkin.attr.getStartY(), defaultSkin.attr.getScaleX(), defaultSkin.attr.getScaleY(), defaultSkin.attr.getAlpha()));
                } else {
                	defaultSkin = null;
                }
            } 
        } catch (Exception e) {
            // Exceptions are only logged. A null dir fails before the FileSkin exists, so that
            // case returns null.
            SilentLog.logDebug(TAG, "Get default skin error:" + e.getMessage());
        }
        return defaultSkin;
    }

    private static String readAssetText(AssetManager am, String filePath) {
        String attrText = null;
        BufferedReader reader = null;
        InputStreamReader streamReader = null;
        try {
            if (am != null) {
                streamReader = new InputStreamReader(am.open(filePath));
                reader = new BufferedReader(streamReader);
                StringBuilder builder = new StringBuilder();
                String line = "";
                // Lines are joined with no separators, so the text handed to the parser has no
                // line breaks.
                while (null != (line = reader.readLine())) {
                    builder.append(line);
                }
                attrText = builder.toString();
            }
        } catch (IOException e) {
            SilentLog.logDebug(TAG, "Get attr from assets error:" + e.getMessage());
        } finally {
            try {
                // Errors while closing are ignored, and the text already read is still returned.
                if (streamReader != null) {
                    streamReader.close();
                }
                if (null != reader) {
                    reader.close();
                }
            } catch (Exception e) {
            }
        }
        return attrText;
    }
    
    public static List listDefaultSkins(Context context) {
    	// Filter entries are compared with each skin's name from attr.txt, not with its numeric
    	// id.
    	String[] filterIDs = WallpaperConfig.getInstance().getDefaultSkinFilter();
        List skins = new ArrayList();
        for (String path : skinPaths) {
        	FileSkin fs = new FileSkin();
        	fs.attr = loadSkinAttr(context, path);
        	// A skin with no attributes gets a null name, which never matches a filter; the attr
        	// check below then skips it.
        	String name = fs.attr != null ? fs.attr.getName() : null;
        	boolean filtered=false;
        	for (String fid : filterIDs) {
        		if (fid.equals(name)) {
        			filtered = true;
        			break;
        		}
        	}
        	if (filtered) {
        		continue;
        	}
			String imageBaseDir = ImageSource.ASSETS.wrap(path);
            fs.setImages(new SingleImageSet(imageBaseDir + "normal.png", imageBaseDir + "active.png", imageBaseDir + "warning.png", imageBaseDir + "icon.png"));
        	// Only skins with parsed attributes are added, so the list can hold fewer than three
        	// entries.
        	if(fs.attr != null) {
        		fs.setStyle(new SkinStyle(fs.attr.getWidth(), fs.attr.getSize(), fs.attr.getImagePath(), fs.attr.getBgPath(),fs.attr.getIconCount(),
                        fs.attr.getStartX(), fs.attr.getStartY(), fs.attr.getScaleX(), fs.attr.getScaleY(), fs.attr.getAlpha()));
                skins.add(fs);
        	}
        }
        return skins;
    }

    private static SkinAttr loadSkinAttr(Context context, String dir) {
        AssetManager am = context.getAssets();
        String attrText = null;
        String filePath = dir + "attr.txt";
        if (!TextUtils.isEmpty(filePath)) {
            if (filePath.startsWith("assets://")) {
                attrText = readAssetText(am, filePath.substring("assets://".length()));
            } else {
            	attrText = readAssetText(am, filePath);
            }
        }
        return SkinJsonParser.parseAttr(attrText);
    }
}
