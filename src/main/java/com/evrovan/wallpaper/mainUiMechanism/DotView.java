/*
 * Draws dotCount circles in a row centred in the view, the one at index sel fully white and the
 * rest semi-transparent white.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under the banner, one for each banner; the current one is drawn filled white.
 */
public class DotView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int dotCount;
    private int sel;
    private float radius;
    private float gap;

    public DotView(Context context) {
        super(context);
    }

    public DotView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sizes the dots for the screen density.
     */
    public void init() {
        // init must run before the first draw: until then radius and gap are 0 and every dot has
        // zero size.
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        gap = 8 * density;
    }

    public void setDotCount(int count) {
        dotCount = count;
        // A new count moves the highlight back to the first dot; neither setter calls invalidate,
        // so the dots change only on the next draw.
        sel = 0;
    }

    public void setSel(int index) {
        sel = index;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Row width, e.g. 3 dots at density 2: radius 6, gap 16, width 3·12 + 2·16 = 68; in a
        // 200-pixel view the centres fall at 72, 100 and 128.
        float width = dotCount * 2 * radius + (dotCount - 1) * gap;
        float x = (getWidth() - width) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < dotCount; i++) {
            paint.setColor(i == sel ? Color.WHITE : 0x80FFFFFF);
            canvas.drawCircle(x, y, radius, paint);
            x += 2 * radius + gap;
        }
    }
}
