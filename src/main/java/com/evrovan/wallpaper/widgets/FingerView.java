/*
 * Dims the full-width bands above and below the rectangle set by setItemViewRect, then draws a
 * filled circle near the rectangle's right end; an empty rectangle draws nothing at all.
 */
package com.evrovan.wallpaper.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Guide over a settings screen: dims everything but the row to tap next and puts a finger (a
 * round mark) on that row's right side.
 */
public class FingerView extends View {
    private final Rect itemRect = new Rect();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FingerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItemViewRect(Rect rect) {
        itemRect.set(rect);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (itemRect.isEmpty()) {
            return;
        }
        paint.setColor(0x99000000);
        canvas.drawRect(0, 0, getWidth(), itemRect.top, paint);
        canvas.drawRect(0, itemRect.bottom, getWidth(), getHeight(), paint);
        paint.setColor(0xFFFFB300);
        // The radius is a third of the row height: a 90 px row gives radius 30, with the centre 90
        // px left of the row's right edge and 30 px below its middle.
        float radius = itemRect.height() / 3f;
        canvas.drawCircle(itemRect.right - 3 * radius, itemRect.exactCenterY() + radius, radius, paint);
    }
}
