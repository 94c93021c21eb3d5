/*
 * Skins come from two places: bundled ones through SkinLoader, and unpacked ones as folders under
 * the pattern skin folder. Both carry the same SkinAttr fields. toAttr is the only JSON reader,
 * used by parseAttr, parseList and, through parseAttr, loadAttr, while saveAttr is the writer. An
 * unpacked skin counts only when FileSkin finds both its images and its attributes, and parse and
 * loadSkins apply that same test. The current skin id lives in WallpaperConfig and is read and
 * written only through the last two methods.
 */
package com.evrovan.wallpaper.lock.skin;

import android.content.Context;
import android.text.TextUtils;

import com.evrovan.wallpaper.backop.DownloadManage;
import com.evrovan.wallpaper.util.SilentLog;
import com.evrovan.wallpaper.util.WallpaperConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads and writes the skin JSON. A skin is one object, the same in the server's skin list
 * ({"skins": [...]}), in the attribute file of each unpacked skin and in the bundled attr.txt:
 * {"id", "name", "file_name", "checksum", "size", "preview", "thumb", "width", "image_path",
 * "bg_path", "icon_count", "start_x", "start_y", "scale_x", "scale_y", "alpha"}.
 * The id of the skin in use is kept in WallpaperConfig. An instance reads the skins themselves:
 * the bundled ones (SkinLoader) and the ones unpacked under skins/pattern.
 */
public class SkinJsonParser {

    private static final String TAG = SkinJsonParser.class.getSimpleName();

    private final Context context;

    public SkinJsonParser(Context context) {
        this.context = context;
    }

    /**
     * The skin in use: the unpacked one of the current id, else the bundled one; null when the id
     * names neither.
     */
    public FileSkin parse() {
        String id = getCurrentSkinId(context);
        File dir = SkinFileUtils.getOrCreateDir(context, "pattern", id, false);
        // A missing folder, or one holding an incomplete skin, falls through to the bundled
        // lookup, so a complete unpacked skin with the same id always takes precedence.
        if (dir.isDirectory()) {
            FileSkin skin = new FileSkin(context, dir);
            if (skin.getImages() != null && skin.getAttr() != null) {
                return skin;
            }
        }
        return SkinLoader.getDefaultSkin(context, id);
    }

    /**
     * The bundled skins not deleted, then the unpacked ones in folder-name order.
     */
    public List loadSkins() {
        // The list from SkinLoader is appended to below, so it must be a modifiable list.
        List skins = SkinLoader.listDefaultSkins(context);
        File[] dirs = SkinFileUtils.getPatternDir(context).listFiles();
        if (dirs != null) {
            // Files sort by path name, so folder "10" comes before folder "9"; folder names, not
            // skin ids, set the order.
            Arrays.sort(dirs);
            for (File dir : dirs) {
                // Plain files in the pattern folder are skipped.
                if (dir.isDirectory()) {
                    FileSkin skin = new FileSkin(context, dir);
                    if (skin.getImages() != null && skin.getAttr() != null) {
                        skins.add(skin);
                    }
                }
            }
        }
        return skins;
    }

    /**
     * Removes an unpacked skin's folder and zip; a bundled skin is filtered out of later lists.
     */
    public boolean deleteSkin(FileSkin skin) {
        // A bundled skin has no folder: nothing is deleted, its name is added to WallpaperConfig's
        // filter, and true is always returned.
        if (skin.file == null) {
            WallpaperConfig.getInstance().appendDefaultSkinFilter(skin.getAttr().getName());
            return true;
        }
        // The result of the zip delete is ignored; only the folder removal decides the return
        // value.
        SkinFileUtils.getZipFile(context, skin.file.getName()).delete();
        return DownloadManage.delete(skin.file);
    }

    /**
     * Returns null for empty or malformed text.
     */
    public static SkinAttr parseAttr(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            // A missing "id" or "name" makes toAttr throw, so such text gives null just like
            // malformed text.
            return toAttr(new JSONObject(text));
        } catch (JSONException e) {
            SilentLog.logDebug(TAG, "Parse skin attr error:" + e.getMessage());
            return null;
        }
    }

    /**
     * Returns null for empty or malformed text.
     */
    public static List<SkinAttr> parseList(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            // Text without a "skins" array also throws and gives null.
            JSONArray skins = new JSONObject(text).getJSONArray("skins");
            List<SkinAttr> list = new ArrayList<SkinAttr>();
            for (int i = 0; i < skins.length(); i++) {
                // One entry without an id or name fails the whole list: with three skins where the
                // second lacks "name", the result is null, not two skins.
                list.add(toAttr(skins.getJSONObject(i)));
            }
            return list;
        } catch (JSONException e) {
            SilentLog.logDebug(TAG, "Parse skin list error:" + e.getMessage());
            return null;
        }
    }

    /**
     * Only id and name are required, since getString throws when they are absent. Every other
     * field falls back: optString gives "", optInt 0, and optDouble the 0 passed here.
     */
    private static SkinAttr toAttr(JSONObject json) throws JSONException {
        SkinAttr attr = new SkinAttr();
        attr.setId(json.getString("id"));
        attr.setName(json.getString("name"));
        attr.setFileName(json.optString("file_name"));
        attr.setChecksum(json.optString("checksum"));
        // Numbers are read as double and narrowed to float, so 1.5 stays 1.5 while very precise
        // values lose digits.
        attr.setSize((float) json.optDouble("size", 0));
        attr.setPreviewPath(json.optString("preview"));
        attr.setThumbPath(json.optString("thumb"));
        attr.setWidth((float) json.optDouble("width", 0));
        attr.setImagePath(json.optString("image_path"));
        attr.setBgPath(json.optString("bg_path"));
        attr.setIconCount(json.optInt("icon_count"));
        attr.setStartX(json.optInt("start_x"));
        attr.setStartY(json.optInt("start_y"));
        attr.setScaleX((float) json.optDouble("scale_x", 0));
        attr.setScaleY((float) json.optDouble("scale_y", 0));
        attr.setAlpha((float) json.optDouble("alpha", 0));
        return attr;
    }

    /**
     * Reads the attribute file of the unpacked skin dirName; null when it is empty or unreadable.
     */
    public static SkinAttr loadAttr(Context context, String dirName) {
        File file = SkinFileUtils.getAttrFile(context, "pattern", dirName);
        // The buffer is sized from the file length cast to int. A missing file has length 0, and
        // opening it then throws FileNotFoundException, which gives null.
        byte[] data = new byte[(int) file.length()];
        try {
            FileInputStream in = new FileInputStream(file);
            try {
                int read = 0;
                // read can return fewer bytes than requested, so the loop continues from the
                // offset reached until the buffer is full.
                while (read < data.length) {
                    read += in.read(data, read, data.length - read);
                }
            } finally {
                in.close();
            }
            // An empty file gives "" here, which parseAttr turns into null.
            return parseAttr(new String(data, "UTF-8"));
        } catch (IOException e) {
            SilentLog.logDebug(TAG, "Load skin attr error:" + e.getMessage());
            return null;
        }
    }

    /**
     * Writes attr as the attribute file of the unpacked skin dirName.
     */
    public static void saveAttr(Context context, SkinAttr attr, String dirName) {
        try {
            // Key names must match the ones toAttr reads, or a saved skin loads with default
            // values.
            JSONObject json = new JSONObject();
            json.put("id", attr.getId());
            json.put("name", attr.getName());
            json.put("size", attr.getSize());
            json.put("preview", attr.getPreviewPath());
            json.put("thumb", attr.getThumbPath());
            json.put("width", attr.getWidth());
            json.put("image_path", attr.getImagePath());
            json.put("bg_path", attr.getBgPath());
            json.put("icon_count", attr.getIconCount());
            json.put("start_x", attr.getStartX());
            json.put("start_y", attr.getStartY());
            json.put("scale_x", attr.getScaleX());
            json.put("scale_y", attr.getScaleY());
            json.put("alpha", attr.getAlpha());
            // FileOutputStream replaces any existing attribute file instead of appending to it.
            FileOutputStream out = new FileOutputStream(SkinFileUtils.getAttrFile(context, "pattern", dirName));
            try {
                out.write(json.toString().getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (JSONException | IOException e) {
            // Failures are only logged, so the caller gets no sign that the file was not written.
            SilentLog.logDebug(TAG, "Save skin attr error:" + e.getMessage());
        }
    }

    /**
     * The id of the skin in use; the first bundled skin until one is chosen.
     */
    public static String getCurrentSkinId(Context context) {
        // Read fresh on every call, so parse sees an id stored by saveCurrentSkinId at once.
        return WallpaperConfig.getInstance().getLockCurrentSkinPattern();
    }

    /**
     * Only stores the id; nothing here checks that it names an existing skin, and parse picks it
     * up on its next call.
     */
    public static void saveCurrentSkinId(String skinId) {
        WallpaperConfig.getInstance().setLockCurrentSkinPattern(skinId);
    }
}
