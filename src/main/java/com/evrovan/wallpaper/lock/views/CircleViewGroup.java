/*
 * The builder supplies the context, and initLayout must run before initChildren, because the ring
 * size stays zero until it is set. Each ring pairs with the animation at the same index, and
 * refresh hands both arrays to a new FrameAnimationTimer.
 */
package com.evrovan.wallpaper.lock.views;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.evrovan.wallpaper.util.UiUtils;

/**
 * Five stacked rings over the lock's buttons; FrameAnimationTimer grows and fades them one after
 * another as a ripple. Built by CircleViewGroupBuilder.
 */
public class CircleViewGroup extends FrameLayout {

    private View[] circles = new View[5];
    private Animation[] animations = new Animation[5];
    private FrameAnimationTimer timer;
    private int size;

    CircleViewGroup(CircleViewGroupBuilder builder) {
        super(builder.context);
    }

    void initLayout() {
        // All five rings share this 160 dp size and, with default FrameLayout params, the same
        // top-left corner, so they lie exactly on top of each other until they are animated.
        size = UiUtils.dipToPx(getContext(), 160);
    }

    void initChildren() {
        for (int i = 0; i < circles.length; i++) {
            ShapeDrawable ring = new ShapeDrawable(new OvalShape());
            ring.getPaint().setColor(Color.WHITE);
            ring.getPaint().setStyle(Paint.Style.STROKE);
            // The paint strokes without filling, so each ring is a 2 dp outline.
            ring.getPaint().setStrokeWidth(UiUtils.dipToPx(getContext(), 2));
            circles[i] = new View(getContext());
            circles[i].setBackgroundDrawable(ring);
            addView(circles[i], new LayoutParams(size, size));
        }
    }

    /**
     * The animation each ring plays when the timer reaches it.
     */
    void initListeners() {
        for (int i = 0; i < animations.length; i++) {
            animations[i] = new FadeScaleAnimationSet();
        }
    }

    /**
     * Starts the ripple again; a timer stops for good once the screen is off or the lock hidden.
     */
    public void refresh() {
        // Stopping the old timer first keeps two timers from driving the same ring views.
        if (timer != null) {
            timer.stop();
        }
        timer = new FrameAnimationTimer(getContext(), circles, animations);
        timer.start();
    }
}
