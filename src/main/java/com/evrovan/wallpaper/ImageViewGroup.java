/*
 * Touch handling for one preview page. onTouchEvent sorts each gesture by touchMode and posts
 * TapRunnable after the double-tap timeout or LongPressRunnable after the long-press timeout. It
 * calls the exit listener for a long upward swipe. Size changes share one ScaleAnimation builder,
 * applied instantly by setGestureState or animated by animateSize, which also tells PagerCallback
 * so that the other pages follow. TapRunnable and LongPressRunnable get this view and read its
 * package fields.
 */
package com.evrovan.wallpaper;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import com.evrovan.wallpaper.datumgr.ImageActionListener;
import com.evrovan.wallpaper.datumgr.ImageOperator;
import com.evrovan.wallpaper.datumgr.ShareTemplate;

/**
 * One page of the preview: the big picture and its share template. A tap goes to the controller
 * once the double-tap time has passed, a long press pans the big picture (or goes to the
 * controller when the picture is small), and a swipe up on the big picture leaves the preview.
 * In detail mode the picture is shown small.
 */
public class ImageViewGroup extends FrameLayout {
    /**
     * Scale of the picture in detail mode.
     */
    private static final float SMALL_SCALE = 0.6f;

    final ImageOperator controller;
    DatuImageView imageView;
    /**
     * Set by setGestureState and animateSize; a swipe up leaves the preview only while this is
     * BIG_IMAGE.
     */
    ImageSize imageSize = ImageSize.BIG_IMAGE;
    /**
     * 0 pressed, 1 dragged, 2 panned by a long press on the big picture, 3 long press on the
     * small one.
     */
    int touchMode;
    float downX;
    float downY;
    float lastX;
    float lastY;
    /**
     * Set in init; before that it is 0, and any movement at all would count as a drag.
     */
    int touchSlop;
    int viewWidth;
    int viewHeight;
    /**
     * True from a tap's ACTION_UP until it is cleared; while it is set, a further tap posts
     * nothing.
     */
    boolean tapPending;
    private ShareTemplate template;
    private PagerCallback pagerCallback;
    private ExitListener exitListener;
    /**
     * There is one instance of each runnable, so removeCallbacks cancels exactly the run that was
     * posted.
     */
    private final TapRunnable tapRunnable = new TapRunnable(this);
    private final LongPressRunnable longPressRunnable = new LongPressRunnable(this);

    public ImageViewGroup(Context context, ImageOperator controller) {
        super(context);
        this.controller = controller;
    }

    public void init() {
        imageView = new DatuImageView(getContext());
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The system touch slop, in pixels, for this display.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public DatuImageView getIv() {
        return imageView;
    }

    public ShareTemplate getTemplate() {
        return template;
    }

    public void setTemplate(ShareTemplate template) {
        this.template = template;
    }

    void setPagerCallback(PagerCallback callback) {
        pagerCallback = callback;
    }

    void setOnExitListener(ExitListener listener) {
        exitListener = listener;
    }

    /**
     * Shows the picture small (true) or big at once, without animation.
     */
    void setGestureState(boolean small) {
        imageSize = small ? ImageSize.SMALL_IMAGE : ImageSize.BIG_IMAGE;
        // A duration of 0 with fill-after applies the final scale at once and keeps it.
        imageView.startAnimation(scale(small, 0));
    }

    /**
     * Drops a pending tap or long press and puts a panned picture back in place.
     */
    void resetState() {
        removeCallbacks(tapRunnable);
        removeCallbacks(longPressRunnable);
        tapPending = false;
        // Only a panned picture needs its scale set back to full size.
        if (touchMode == 2) {
            imageView.startAnimation(scale(false, 0));
            imageView.requestLayout();
        }
        touchMode = 0;
    }

    /**
     * Shrinks the picture to detail mode (small true) or grows it back, animated; the controller
     * and the listener, if any, hear the end. The other pages follow without animation.
     */
    public void animateSize(boolean small, ImageActionListener listener) {
        imageSize = small ? ImageSize.SMALL_IMAGE : ImageSize.BIG_IMAGE;
        // 300 ms here, against 0 for the instant variant.
        Animation animation = scale(small, 300);
        animation.setAnimationListener(new AnimationEndListener(this, listener));
        imageView.startAnimation(animation);
        // The other pages get only the target size; this page's listener is not passed on.
        if (pagerCallback != null) {
            pagerCallback.applyState(small);
        }
    }

    private Animation scale(boolean small, long duration) {
        // Example: small true animates from 1 to 0.6 on both axes, and small false from 0.6 back
        // to 1, always around the view's centre.
        float from = small ? 1f : SMALL_SCALE;
        float to = small ? SMALL_SCALE : 1f;
        ScaleAnimation animation = new ScaleAnimation(from, to, from, to,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(duration);
        // Fill-after keeps the end scale once the animation is over, because a ScaleAnimation does
        // not change the view's real size.
        animation.setFillAfter(true);
        return animation;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The height feeds the swipe-up threshold in onTouchEvent; it is 0 until the first layout.
        viewWidth = w;
        viewHeight = h;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event updates the last point, so ACTION_UP compares the lift point with the down
        // point.
        lastX = event.getX();
        lastY = event.getY();
        // Actions are compared unmasked, so second-finger down and up events fall to default and
        // are ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX;
                downY = lastY;
                touchMode = 0;
                // Cancelled by movement past the slop, by a lift or by a cancel; if none of these
                // comes first, the long press runs.
                postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the first movement past the slop on either axis counts; after that, the
                // gesture stays a drag.
                if (touchMode == 0 && (Math.abs(lastX - downX) > touchSlop
                        || Math.abs(lastY - downY) > touchSlop)) {
                    touchMode = 1;
                    removeCallbacks(longPressRunnable);
                }
                break;
            case MotionEvent.ACTION_UP:
                removeCallbacks(longPressRunnable);
                // Positive when the finger moved up, since screen y grows downward.
                float dy = downY - lastY;
                if (touchMode == 0 && !tapPending) {
                    // A second tap within the double-tap time counts as the same tap.
                    tapPending = true;
                    tapRunnable.setPoint(downX, downY);
                    postDelayed(tapRunnable, ViewConfiguration.getDoubleTapTimeout());
                } else if (touchMode == 1 && imageSize == ImageSize.BIG_IMAGE
                        && dy > viewHeight / 4 && dy > 2 * Math.abs(lastX - downX)
                        && exitListener != null) {
                    // Example: a height of 1600 needs dy above 400. A press at y 1200 lifted at y
                    // 700 with 100 px of sideways travel gives dy 500, which is more than 400 and
                    // more than 200, so the preview is left.
                    exitListener.onExit();
                } else if (touchMode == 2) {
                    // A long-press pan ends on lift, and the picture goes back to full scale.
                    resetState();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPressRunnable);
                // On cancel, only a pan needs undoing; a pending tap stays posted.
                if (touchMode == 2) {
                    resetState();
                }
                break;
            default:
                break;
        }
        // Always true, so this view keeps getting the rest of every gesture it sees.
        return true;
    }
}
