/*
 * Records the touch-down point and, on each click, grows a white circle from it to the view's
 * diagonal over 400 ms while its alpha falls from 90 to 0; onDraw runs before the children draw,
 * so the circle lies behind them.
 */
package com.evrovan.wallpaper.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A touch area that answers a click with a ripple: a white circle that grows from the touch point
 * until it covers the view, then fades.
 */
public class RippleView extends RelativeLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float touchX;
    private float touchY;
    private float radius;

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips onDraw by default, so without this call the ripple would never appear.
        setWillNotDraw(false);
        paint.setColor(0xFFFFFFFF);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            touchY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        // The diagonal covers the view from any touch point: a 300 by 400 view gives a final
        // radius of 500.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, (float) Math.hypot(getWidth(), getHeight()));
        animator.setDuration(400);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // On the last frame the radius becomes 0, so onDraw stops drawing and no faint
                // circle is left behind.
                radius = animation.getAnimatedFraction() < 1f ? (Float) animation.getAnimatedValue() : 0f;
                paint.setAlpha((int) (90 * (1f - animation.getAnimatedFraction())));
                invalidate();
            }
        });
        animator.start();
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (radius > 0) {
            canvas.drawCircle(touchX, touchY, radius, paint);
        }
    }
}
