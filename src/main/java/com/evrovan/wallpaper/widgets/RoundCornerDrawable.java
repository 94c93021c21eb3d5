/*
 * Paints the bitmap through a clamped BitmapShader whose matrix, rebuilt on each bounds change,
 * maps the whole bitmap onto an inset rectangle that draw fills as a rounded rect; before any
 * bounds are set, that rectangle is empty.
 */
package com.evrovan.wallpaper.widgets;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Draws a bitmap stretched over the bounds, less margin on each side, with rounded corners.
 */
public class RoundCornerDrawable extends Drawable {
    private final Bitmap bitmap;
    private final float cornerRadius;
    private final int margin;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public RoundCornerDrawable(Bitmap bitmap, int cornerRadius, int margin) {
        this.bitmap = bitmap;
        this.cornerRadius = cornerRadius;
        this.margin = margin;
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // For example, bounds of 200 by 100 with margin 10 give the rect (10, 10, 190, 90).
        rect.set(margin, margin, bounds.width() - margin, bounds.height() - margin);
        Matrix matrix = new Matrix();
        // FILL scales each axis on its own, so the aspect ratio can change: a 400 by 200 bitmap
        // drawn into 180 by 80 is scaled by 0.45 and 0.4.
        matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), rect, Matrix.ScaleToFit.FILL);
        paint.getShader().setLocalMatrix(matrix);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        // The intrinsic size is the bitmap's own, though the drawn image is smaller by twice the
        // margin in each direction.
        return bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
