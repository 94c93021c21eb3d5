package com.evrovan.wallpaper;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/** Waits for the app's background threads (StandIn.waitFor); writes test pictures. */
public final class Await {

    public static void until(BooleanSupplier condition) throws InterruptedException {
        StandIn.waitFor(condition);
    }

    public static File picture(File dir, String name) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
