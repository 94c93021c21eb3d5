/*
 * A drag calls setAnchor once and then moveAnchor on each step, and onDraw clips the drawing to
 * the open part: left of anchor plus offset, or right of it for the camera. hide(false) reports
 * the cancel at once, while onTransformEnd comes only from hideRunnable.
 */
package com.evrovan.wallpaper.lock.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;

/**
 * Full-screen layer over the lock that a dragged button pulls open: from the left edge to the
 * wallpaper switch (TYPE_FULL, showing the next wallpaper or a tip) or from the camera button to
 * the right edge (TYPE_CAMERA). Released far enough, it opens fully and the transformation
 * listener hears onTransformEnd; otherwise it closes with onTransformCancel.
 */
public class CoverView extends ImageView {
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_FULL = 1;
    public static final int TYPE_CAMERA = 2;
    /**
     * Size, relative to the screen, that the opening animation starts from.
     */
    public static final float START_SCALE = 0.8f;
    /**
     * The type is static, so setType on any instance changes it for every CoverView, and onDraw
     * and hide read this shared value.
     */
    public static int currentType = TYPE_NORMAL;

    CoverStateCallback stateCallback;
    /**
     * Set by hide: true after a full opening, false after closing.
     */
    boolean visible;
    /**
     * Set through setSize, which must come before setAnchor, since both the layout and the
     * clipping use these values.
     */
    int width;
    int height;
    /**
     * The picture the cover shows; null while it shows only the tip.
     */
    Bitmap mask;
    private String msgTips;
    private int anchor;
    private int offset;
    private CoverTransformListener transformListener;
    private Paint tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            setVisibility(View.INVISIBLE);
            clearAnimation();
            // The listener is read once into a local, so the null check and the call use the same
            // object.
            CoverTransformListener listener = transformListener;
            if (listener != null) {
                listener.onTransformEnd();
            }
        }
    };

    public CoverView(Context context) {
        super(context);
        tipPaint.setColor(Color.WHITE);
        tipPaint.setTextAlign(Paint.Align.CENTER);
        // Multiplying by scaledDensity turns 16 into the pixel size of 16 sp text.
        tipPaint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
        setVisibility(View.INVISIBLE);
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setType(int type) {
        currentType = type;
    }

    public void setBitmap(Bitmap bitmap) {
        mask = bitmap;
        setImageBitmap(bitmap);
    }

    public void setMsgTips(String tips) {
        msgTips = tips;
    }

    public Bitmap getBitmap() {
        return mask;
    }

    public boolean hasBitmap() {
        return mask != null;
    }

    public void clearBitmap() {
        setBitmap(null);
    }

    public void setUITransformationListener(CoverTransformListener listener) {
        transformListener = listener;
    }

    /**
     * Shows the cover open up to x, the edge of the button being dragged.
     */
    public void setAnchor(int x) {
        layout(0, 0, width, height);
        setVisibility(View.VISIBLE);
        moveAnchor(x);
    }

    public void moveAnchor(int x) {
        anchor = x;
        invalidate();
    }

    /**
     * Opens the cover fully (open) or closes it at once.
     */
    public void hide(boolean open) {
        visible = open;
        if (open) {
            // For the camera the open part runs from the anchor to the right edge, so anchor 0
            // opens it fully; for the other types it runs from the left edge, so anchor width
            // opens it fully.
            moveAnchor(currentType == TYPE_CAMERA ? 0 : width);
        } else {
            // Closing hides the view and reports the cancel before CoverAnimRunnable is posted.
            setVisibility(View.INVISIBLE);
            if (transformListener != null) {
                transformListener.onTransformCancel();
            }
        }
        post(new CoverAnimRunnable(this));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        if (currentType == TYPE_CAMERA) {
            // Example: width 1080, anchor 300 and offset 20 show x from 320 to 1080 for the
            // camera, or from 0 to 320 for the other types.
            canvas.clipRect(anchor + offset, 0, width, height);
        } else {
            canvas.clipRect(0, 0, anchor + offset, height);
        }
        if (mask != null) {
            super.onDraw(canvas);
        } else {
            // Without a picture, the open part is filled with a flat colour, and only TYPE_FULL
            // writes the tip on it, centred, with height / 2 as the text baseline.
            canvas.drawColor(0xE0000000);
            if (msgTips != null && currentType == TYPE_FULL) {
                canvas.drawText(msgTips, width / 2, height / 2, tipPaint);
            }
        }
        canvas.restore();
    }
}
