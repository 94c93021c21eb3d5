/*
 * Draws and animates a two-state switch. setChecked changes the checked state at once and, after
 * layout, schedules a SwitchButtonRecheckTask through MainThreadHandler; each run moves
 * knobPosition one step toward 0 or 1. The animating flag prevents a second task from being
 * scheduled while one slide is under way. stepAnimation reads isChecked on every step, so a toggle
 * in mid-slide turns the knob around. onDraw maps knobPosition onto the track, and touches only
 * post a SwitchButtonClickTask on release.
 */
package com.evrovan.wallpaper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.CompoundButton;

/**
 * On/off switch drawn as a rounded track with a round white knob: green track, knob at the right
 * when on; grey track, knob at the left when off. A tap toggles it (CompoundButton calls its
 * OnCheckedChangeListener), then the knob slides over, one step per SwitchButtonRecheckTask run.
 */
public class SwitchButton extends CompoundButton
{
    private static final int TRACK_ON = 0xFF4CD964;
    private static final int TRACK_OFF = 0xFFCCCCCC;
    /** Share of the track the knob moves per animation step. */
    private static final float STEP = 0.2f;

    /** True while the knob has not yet reached the side of the checked state. */
    boolean animating;
    /** Knob place from 0 (left, off) to 1 (right, on). */
    private float knobPosition;
    /**
     * Reused by every onDraw for both the track and the knob; its colour is set before each shape
     * is drawn.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on each draw so that onDraw allocates nothing.
     */
    private final RectF track = new RectF();

    public SwitchButton(Context context)
    {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Before the first layout (also while CompoundButton's constructor runs) the knob jumps to
     * its side; afterwards it slides there.
     */
    @Override
    public void setChecked(boolean checked)
    {
        super.setChecked(checked);
        // For example, SettingShakeActivity calls setChecked in onCreate before layout, so the
        // switch opens with the knob already at the stored side.
        if (getWidth() == 0)
        {
            knobPosition = checked ? 1f : 0f;
        }
        else if (!animating)
        {
            // Set before scheduling, so another setChecked while a step is pending schedules
            // nothing more.
            animating = true;
            MainThreadHandler.schedule(new SwitchButtonRecheckTask(this));
        }
        invalidate();
    }

    void stepAnimation()
    {
        // The target is read on every step, so a toggle during the slide reverses direction
        // without a new task.
        float target = isChecked() ? 1f : 0f;
        if (target > knobPosition)
        {
            // min and max clamp the final step: from 0.8, 0.8 + 0.2 lands on 1, and float error
            // cannot push it past the end.
            knobPosition = Math.min(target, knobPosition + STEP);
        }
        else
        {
            knobPosition = Math.max(target, knobPosition - STEP);
        }
        // animating stays true until the clamps put the knob exactly on the target, at most five
        // steps from any position.
        animating = knobPosition != target;
        invalidate();
    }

    /**
     * The click runs after the touch event has been handled, as a posted SwitchButtonClickTask.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Only the release is acted on. Every event is consumed while the switch is enabled, so
        // the gesture stays with this view and the UP arrives.
        if (isEnabled() && event.getAction() == MotionEvent.ACTION_UP)
        {
            post(new SwitchButtonClickTask(this));
        }
        // Returning false while disabled lets touches pass to the parent.
        return isEnabled();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        float density = getResources().getDisplayMetrics().density;
        // The default size is 52 by 30 dp, which is 104 by 60 px at a density of 2. resolveSize
        // keeps it within an AT_MOST limit and gives way to an EXACTLY spec.
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        float width = getWidth();
        // The track's ends are semicircles whose radius is half the height.
        float radius = getHeight() / 2f;
        track.set(0, 0, width, getHeight());
        // The track colour follows the checked state at once, while the knob catches up over the
        // animation.
        paint.setColor(isChecked() ? TRACK_ON : TRACK_OFF);
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(Color.WHITE);
        // The knob's centre runs from radius to width - radius. On a 104 by 60 px view, position 0
        // puts it at x 30, position 1 at x 74, and 0.5 at 52. Its radius is 85% of the track's,
        // which leaves a rim.
        canvas.drawCircle(radius + knobPosition * (width - 2 * radius), radius, radius * 0.85f, paint);
    }
}
