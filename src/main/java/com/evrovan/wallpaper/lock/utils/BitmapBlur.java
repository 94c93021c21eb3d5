package com.evrovan.wallpaper.lock.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BitmapBlur {
    @SuppressLint("NewApi")
    public static Bitmap blur(Context context, Bitmap bitmap, int radius) {
        return blurBitmap(context, bitmap, radius);
    }

    /**
     *  Bitmap blur
     */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, int radius) {
        // Copy the bitmap into a mutable bitmap that receives the blurred result
        Bitmap outBitmap = bitmap.copy(bitmap.getConfig(), true);

        // Instantiate a new Renderscript
        RenderScript rs = RenderScript.create(context);

        // Create the Allocations (in/out) with the Renderscript and the in/out bitmaps
        Allocation allIn = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
        Allocation allOut = Allocation.createTyped(rs, allIn.getType());

        // Create an Intrinsic Blur Script using the Renderscript
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        // Set the radius of the blur
        blurScript.setRadius(radius);

        // Perform the Renderscript
        blurScript.setInput(allIn);
        blurScript.forEach(allOut);

        // Copy the final bitmap created by the out Allocation to the outBitmap
        allOut.copyTo(outBitmap);

        // Release the Renderscript's native resources
        allIn.destroy();
        allOut.destroy();
        blurScript.destroy();
        rs.destroy();

        return outBitmap;
    }
}
