/*
 * Full-screen lock view that stacks a background, a clock and date panel, wallpaper-switch and
 * camera buttons, a ring view, a pattern panel and a cover, and moves them between two horizontal
 * pages. init() must run first, because it creates every child. onMeasure computes each child's
 * frame rectangle, and onLayout places the children with an x offset of 0 for the main page or
 * screenWidth for the pattern page. Touch handling intercepts horizontal swipes and drags the
 * children and background with the finger. On release it settles back, opens or keeps the pattern
 * page, or in slide mode posts finishRunnable. showPattern, hidePattern and the release logic keep
 * patternShown and LockFlags.animationEnabled in step.
 */
package com.evrovan.wallpaper.lock.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v4.view.ViewConfigurationCompat;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.lock.cache.LockWallpaperFiles;
import com.evrovan.wallpaper.lock.password.PwdType;
import com.evrovan.wallpaper.lock.services.LockService;
import com.evrovan.wallpaper.lock.skin.SkinJsonParser;
import com.evrovan.wallpaper.lock.utils.LockUtils;
import com.evrovan.wallpaper.util.SilentLog;
import com.evrovan.wallpaper.util.StatisticsManager;
import com.evrovan.wallpaper.util.UiUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class LockViewGroup extends ViewGroup {

	LockCallback actionListener;
    /**
     * Null until setLockLayerOnSlidingListener is called; while it is null, releases in pattern
     * mode post no open or close runnable.
     */
    SlidingListener slidingListener = null;
    LockWallpaperFiles wallpaperFiles;

    CameraImageView cameraView = null;
    WpSwitchImageView switchView = null;
    private CircleViewGroup circleView = null;
    LinearLayout infoLayout;
    TextView patternMsgView = null;
    private View patternContainer = null;
    LockPatternView patternView = null;
    LockBkgView bkgView = null;
    CoverView coverView = null;

    /**
     * Margins for the bottom buttons; both stay 0, since nothing in this class assigns them after
     * declaration.
     */
    private int marginX = 0;
    private int marginBottom = 0;

    /**
     * Frame rectangles are computed in onMeasure at main-page positions; layout code adds a
     * horizontal offset to them instead of changing them.
     */
    private Rect infoBounds = new Rect();
    private Rect switchBounds = new Rect();
    private Rect cameraBounds = new Rect();
    private Rect circleBounds = new Rect();
    private Rect patternBounds = new Rect();

    private Scroller scroller;

	/**
	 * Raw screen coordinates of the last ACTION_DOWN, used as the origin for swipe distance; both
	 * are reset to -1 after each release.
	 */
	private float downX;
	private float downY;
	private int touchSlop;
	private int screenWidth;
    private int screenHeight;
    private int sideOffset = 0;
    private int verticalPadding = 0;

    /**
     * -1 while no swipe is under way, 0 once isSwipeStart has accepted the current gesture as a
     * horizontal swipe.
     */
    private int gestureState = -1;
	/**
	 * A quarter of the display width in pixels, set in init; the release logic compares swipe
	 * distance against it.
	 */
	private int swipeThreshold = 0;
	private int swipeOffset;
	/**
	 * 0 while the main page is shown, 1 while the pattern page is shown; it picks the layout x
	 * offset and which touch rules apply.
	 */
	private int patternShown;
	
	/**
	 * Length in milliseconds of the slide animations started by slideIntoPlace.
	 */
	private final int animDuration = 300;

    private PwdType pwdType = PwdType.SLID;

	public LockViewGroup(Context context) {
		super(context);
        patternShown = 0;
    }

	public LockViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
        patternShown = 0;
    }

	public LockViewGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        patternShown = 0;
    }

    /**
     * Places the children for one page. Info, camera, switch and pattern panel move right by
     * deltaX; the background fills the screen and the ring view keeps its own frame. Callers pass
     * 0 for the main page and screenWidth for the pattern page. Because patternBounds starts at
     * -screenWidth, a deltaX of screenWidth brings the pattern panel to 0 and pushes the others
     * past the right edge.
     */
    private void layoutChildren(int deltaX) {
		infoLayout.layout(infoBounds.left + deltaX, infoBounds.top, infoBounds.right + deltaX, infoBounds.bottom);
		cameraView.layout(cameraBounds.left + deltaX, cameraBounds.top, cameraBounds.right + deltaX, cameraBounds.bottom);
		switchView.layout(switchBounds.left + deltaX, switchBounds.top, switchBounds.right + deltaX, switchBounds.bottom);
        bkgView.layout(0, 0, screenWidth, screenHeight);
        circleView.layout(circleBounds.left, circleBounds.top, circleBounds.right, circleBounds.bottom);
        patternContainer.layout(patternBounds.left + deltaX, patternBounds.top, patternBounds.right + deltaX, patternBounds.bottom);
        coverView.setOffset(0);
    }

    /**
     * Animates the view's alpha property from start to end over duration milliseconds using a
     * property animator.
     */
    void fadeIn(View view, float start, float end, long duration) {
        android.animation.ObjectAnimator animator = android.animation.ObjectAnimator.ofFloat(view, "alpha", new float[] { start, end });
        animator.setDuration(duration);
        animator.start();
    }

	/**
	 * Moves the view straight to its frame plus offsetX, then plays a translate from the old
	 * position back to zero, so it appears to glide there. For a view dragged to left 120 with a
	 * frame left of 0 and offset 0, distance is 120 and the animation runs from +120 to 0 over
	 * animDuration.
	 */
	private void slideIntoPlace(View target, Rect frame, int offsetX) {
		int startLeft = target.getLeft();
		target.layout(frame.left + offsetX, frame.top, frame.right + offsetX, frame.bottom);
		int distance = startLeft - target.getLeft();
		TranslateAnimation slideOut = new TranslateAnimation(distance, 0, 0, 0);
		slideOut.setDuration(animDuration);
		target.startAnimation(slideOut);
	}

	/**
	 * Lays the view out at its frame moved right by the sum of both offsets; moveWithFinger passes
	 * the page offset and the finger's dx, so the second value is horizontal too.
	 */
	private void layoutAt(View target, Rect frame, int offsetX, int offsetY) {
		target.layout(frame.left + offsetX + offsetY, frame.top, frame.right + offsetX + offsetY, frame.bottom);
	}

	/**
	 * Accepts a swipe only after the finger has moved more than touchSlop horizontally from downX.
	 * On the main page the active button must be neither 1 nor 2 and the transition state not 1,
	 * so drags on the switch or camera buttons are left alone. On the pattern page the pattern
	 * view must not be tracking a pattern.
	 */
	private boolean isSwipeStart(float currentX) {
		boolean isSwipeStart = false;
		if (Math.abs(currentX - downX) > touchSlop) {
			int activeButton = LockTouchState.getActiveButton();
			int transitionState = LockTouchState.getTransitionState();
			if (activeButton != 1 && activeButton != 2
                    && transitionState != 1 && patternShown == 0) {
				isSwipeStart = true;
			} else if (!patternView.isPatternInProgress() && patternShown == 1) {
				isSwipeStart = true;
			}
		}

		return isSwipeStart;
	}

    /**
     * Measures the info panel at the given width with free height, anchors it 80 dp from the top
     * and spans the full screen width.
     */
    private void measureInfo(int widthMeasureSpec) {
    	infoLayout.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        infoBounds.top = UiUtils.dipToPx(getContext(), 80);
        infoBounds.bottom = infoBounds.top + infoLayout.getMeasuredHeight();
        infoBounds.left = 0;
        infoBounds.right = screenWidth;
	}

    /**
     * Gives the pattern panel an exact height of the screen minus verticalPadding above and below,
     * and parks its frame one screen width to the left. With a 1920-pixel screen, verticalPadding
     * is 240 and the panel is 1440 pixels tall, from y 240 to 1680.
     */
    private void measurePattern(int widthMeasureSpec) {
        patternContainer.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(screenHeight - verticalPadding * 2, MeasureSpec.EXACTLY));
        patternBounds.left = -screenWidth;
        patternBounds.right = 0;
        patternBounds.top = verticalPadding;
        patternBounds.bottom = screenHeight - verticalPadding;
    }

    /**
     * Drags the movable children with the finger, at the page offset (0 or screenWidth) plus dx.
     * In slide mode the pattern panel stays where it is, matching moveToPatternPositions.
     */
    private void moveWithFinger(int moveX) {
        int offsetX = 0;
        if (patternShown == 1) {
            offsetX = screenWidth;
        }

        layoutAt(infoLayout, infoBounds, offsetX, moveX);
        layoutAt(switchView, switchBounds, offsetX, moveX);
        layoutAt(cameraView, cameraBounds, offsetX, moveX);
        if (pwdType != PwdType.SLID) {
            layoutAt(patternContainer, patternBounds, offsetX, moveX);
        }
    }

	/**
	 * Same property animation as fadeIn; whether it fades in or out depends only on start and end.
	 */
	final void fadeOut(View view, float start, float end, long duration) {
		android.animation.ObjectAnimator fadeOut = android.animation.ObjectAnimator.ofFloat(view, "alpha", new float[] { start, end });
		fadeOut.setDuration(duration);
		fadeOut.start();
	}


	/**
	 * Measures the switch button at its natural size and pins it to the bottom-left corner,
	 * marginX from the left and marginBottom above the bottom edge.
	 */
	private void measureSwitch() {
		switchView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int measureW = switchView.getMeasuredWidth();
		int measureH = switchView.getMeasuredHeight();
		SilentLog.logInfo("TAG", "[measureWpSwitchIv][measureW:" + measureW + " measureH:" + measureH + "]");
		switchBounds.left = marginX;
		switchBounds.right = measureW + marginX;
		switchBounds.top = screenHeight - measureH - marginBottom;
		switchBounds.bottom = screenHeight - marginBottom;
	}

	/**
	 * Same as measureSwitch, but pinned to the bottom-right corner.
	 */
	private void measureCamera() {
		cameraView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int measureW = cameraView.getMeasuredWidth();
		int measureH = cameraView.getMeasuredHeight();
		cameraBounds.left = screenWidth - measureW - marginX;
		cameraBounds.right = screenWidth - marginX;
		cameraBounds.top = screenHeight - measureH - marginBottom;
		cameraBounds.bottom = screenHeight - marginBottom;
	}

	/**
	 * Fades the whole group to transparent over 300 ms and keeps it there through fill-after, then
	 * posts hideRunnable to run as the fade ends. reset() clears this animation, which makes the
	 * group visible again.
	 */
	final void unlock() {
		AlphaAnimation patternFadeOut = new AlphaAnimation(1.0f, 0.0f);
        patternFadeOut.setDuration(300L);
        patternFadeOut.setFillAfter(true);
        startAnimation(patternFadeOut);
		this.animHandler.postDelayed(this.hideRunnable, 300L);
	}

    /**
     * Centres the ring view horizontally. The shift binds after the subtraction, so left is
     * (screenWidth - measureW) / 2; for example, 1080 and 400 give 340 to 740. Its bottom sits two
     * switch-button heights above the screen bottom, so measureSwitch must run first, as it does
     * in onMeasure.
     */
    private void measureCircle() {
    	circleView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
    			, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    	int measureW = circleView.getMeasuredWidth();
    	int measureH = circleView.getMeasuredHeight();
    	circleBounds.left = screenWidth - measureW >> 1;
    	circleBounds.right = screenWidth + measureW >> 1;
    	circleBounds.bottom = screenHeight - (switchBounds.height() * 2);
    	circleBounds.top = circleBounds.bottom - measureH;
    }

    /**
     * Animates info, switch, camera and pattern panel back to their main-page frames.
     */
    private void resetPositions() {
        placeInfoAtOrigin();
        placeSwitchAtOrigin();
        placeCameraAtOrigin();
        placePatternAtOrigin();
    }

    /**
     * Animates the movable views one screen width to the right into the pattern-page layout; the
     * pattern panel moves only when the password type is not SLID.
     */
    private void moveToPatternPositions() {
        placeInfoShifted();
        placeSwitchShifted();
        placeCameraShifted();
        if (pwdType != PwdType.SLID) {
            placePatternShifted();
        }
    }

    private void placeInfoAtOrigin() {
        slideIntoPlace(infoLayout, infoBounds, 0);
    }

    private void placeInfoShifted() {
        slideIntoPlace(infoLayout, infoBounds, screenWidth);
    }

    private void placeSwitchAtOrigin() {
        slideIntoPlace(switchView, switchBounds, 0);
    }

    private void placeSwitchShifted() {
        slideIntoPlace(switchView, switchBounds, screenWidth);
    }

    private void placeCameraAtOrigin() {
        slideIntoPlace(cameraView, cameraBounds, 0);
    }

    private void placeCameraShifted() {
        slideIntoPlace(cameraView, cameraBounds, screenWidth);
    }

    private void placePatternAtOrigin() {
        slideIntoPlace(patternContainer, patternBounds, 0);
    }

    private void placePatternShifted() {
        slideIntoPlace(patternContainer, patternBounds, screenWidth);
    }

	/**
	 * Creates and adds every child, so it must run before the view is measured, laid out or
	 * touched, because those paths use the fields set here. Children are added bottom to top: the
	 * background first and the cover last, so the cover draws over everything else. Screen size,
	 * verticalPadding (an eighth of the height), the paging touch slop and swipeThreshold are also
	 * fixed here.
	 */
	@SuppressWarnings("deprecation")
	public void init() {
		setBackgroundColor(Color.BLACK);

        wallpaperFiles = new LockWallpaperFiles(getContext());

        int[] screenDimensions = LockUtils.getScreenSize(getContext());
		screenWidth = screenDimensions[0];
		screenHeight = screenDimensions[1];
		verticalPadding = screenHeight >> 3;

		touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(getContext()));
        swipeThreshold = getContext().getResources().getDisplayMetrics().widthPixels >> 2;

        bkgView = new LockBkgView(getContext());
        addView(bkgView);
        bkgView.init();

        infoLayout = (LinearLayout) View.inflate(getContext(), R.layout.lock_info_layout, null);
        ClockViewGroup clockView = (ClockViewGroup) infoLayout.findViewById(R.id.clock);
        clockView.init();


        // The thin font is loaded from the app's assets and applied to both the date and the
        // weekday text.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(),
                "fonts/Roboto-Thin.ttf");

        TextView dateTv = (TextView) infoLayout.findViewById(R.id.tv_date);
        dateTv.setTypeface(tf);
        TextPaint tp = dateTv.getPaint();
        tp.setFakeBoldText(true); // 设置加粗
        TextView weekTv = (TextView) infoLayout.findViewById(R.id.tv_week);
        weekTv.setTypeface(tf);
        addView(infoLayout);

        cameraView = new CameraImageView(getContext());
        cameraView.setBackgroundResource(R.drawable.lock_camera);
        cameraView.setActionListener(cameraActionListener);
        cameraView.setMarginRight(marginX);
        cameraView.setMarginBottom(marginBottom);
        addView(cameraView);

        switchView = new WpSwitchImageView(getContext());
        switchView.setBackgroundResource(R.drawable.lock_change_wp);
        switchView.setActionListener(switchListener);
        switchView.setMarginLeft(marginX);
        switchView.setMarginBottom(marginBottom);
        addView(switchView);

        circleView = new CircleViewGroupBuilder().setContext(getContext()).build();
        addView(circleView);

        scroller = new Scroller(getContext());

        patternContainer = View.inflate(getContext(), R.layout.lock_pattern, null);
        patternView = (LockPatternView) patternContainer.findViewById(R.id.lockPatternView);
        patternMsgView = (TextView) patternContainer.findViewById(R.id.tv_pattern_msg);
        addView(patternContainer);
        patternView.setOnPatternListener(patternListener);

        coverView = new CoverView(getContext());
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        coverView.setDrawingCacheEnabled(true);
        addView(coverView);
    }

    /**
     * A null frames object restores the pattern view's default skin; otherwise the given frames
     * are applied.
     */
    public void setSkinInfo(WallpaperFrames frames) {
		if(frames == null) {
			patternView.resetSkin();
		} else {
			patternView.setSkinInfo(frames);
		}
	}

	/**
	 * Looks up the clock and text views again from infoLayout and sets the clock to the current
	 * time. It then writes the weekday from Calendar.DAY_OF_WEEK (1 for Sunday through 7 for
	 * Saturday) and the date as year/month/day separated by slashes.
	 */
	public void updateTime() {
        ClockViewGroup clockView = (ClockViewGroup) infoLayout.findViewById(R.id.clock);
        TextView weekTv = (TextView) infoLayout.findViewById(R.id.tv_week);
        TextView dateTv = (TextView) infoLayout.findViewById(R.id.tv_date);

        long curTime = System.currentTimeMillis();
        clockView.setTime(curTime);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(curTime);
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        String weekStr = LockUtils.getWeekString(week, LockService.getAppContext());
        weekTv.setText(weekStr);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        String date = sdf.format(calendar.getTime());
        dateTv.setText(date);
	}

	public void refreshCircle() {
		circleView.refresh();
	}

	/**
	 * Brings the clock up to date and starts the rings' ripple again.
	 */
	public void refresh() {
		updateTime();
		refreshCircle();
	}

	/**
	 * Runs clearPatternRunnable at once on the calling thread instead of posting it.
	 */
	public void resetPattern() {
		clearPatternRunnable.run();
	}

	/**
	 * Back to the first page with every view in place; the unlock fade is undone.
	 */
	public void reset() {
		clearAnimation();
		hidePattern();
		resetPattern();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
	        invalidate();
		} else {
			super.computeScroll();
		}
	}

	public void showPatternHint() {
		patternMsgView.setText(R.string.please_input_pattern_pwd);
	}
	
	/**
	 * Switches to the pattern page at once, with no slide animation for the children, and scrolls
	 * the background half a screen left over 300 ms; with scrollX 0 and width 1080 the scroll
	 * delta is -540. The statistics event fires only on an actual page change, but animations are
	 * disabled either way.
	 */
	public void showPattern() {
		if (patternShown != 1) {
			patternShown = 1;
            layoutChildren(screenWidth);
            bkgView.getScroller().startScroll(bkgView.getScrollX(), 0,
                    (-screenWidth >> 1) - bkgView.getScrollX(), 0, 300);
            bkgView.invalidate();

            StatisticsManager.getInstance().onEvent(140, SkinJsonParser.getCurrentSkinId(LockService.getAppContext()));
		}
		LockFlags.animationEnabled = false;
	}
	
	/**
	 * Returns to the main page without checking the current page, scrolls the background back to x
	 * 0 and re-enables animations.
	 */
	public void hidePattern() {
		patternShown = 0;
        layoutChildren(0);
        bkgView.getScroller().startScroll(bkgView.getScrollX(), 0, -bkgView.getScrollX(), 0, 300);
        bkgView.invalidate();
        LockFlags.animationEnabled = true;
	}

	public CameraImageView getCameraImageView() {
		return cameraView;
	}
	
	public CircleViewGroup getCircleViewGroup() {
		return circleView;
	}

    public LockBkgView getCurBkgView() {
        return bkgView;
    }

	/**
	 * Decides whether this group takes the gesture from its children. On DOWN it records the start
	 * point and takes the gesture unless it lands on the switch or camera button (main page) or on
	 * the pattern grid (pattern page), so those children keep their own touches. On MOVE it takes
	 * the gesture once isSwipeStart accepts it and sets gestureState to 0, so onTouchEvent treats
	 * it as a swipe. Other cases use ViewGroup's default.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercept = true;
		int action = ev.getAction();
		switch(action) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getRawX();
			downY = ev.getRawY();
			gestureState = -1;

            if (patternShown == 0) {
				// Global rectangles are read on each touch because drags and page changes move the
				// buttons.
				Rect wpSwitchRect = new Rect();
				switchView.getGlobalVisibleRect(wpSwitchRect);
				Rect cameraRect = new Rect();
				cameraView.getGlobalVisibleRect(cameraRect);
				
				if (!wpSwitchRect.contains((int) downX, (int) downY)
						&& !cameraRect.contains((int) downX, (int) downY)) {
					return intercept;
				}
            } else if (patternShown == 1) {
                Rect patternRect = new Rect();
                patternView.getGlobalVisibleRect(patternRect);
                if (!patternRect.contains((int) downX, (int) downY)) {
                    return intercept;
                }
            }
			break;
		case MotionEvent.ACTION_MOVE:
			if (isSwipeStart(ev.getRawX())) {
                gestureState = 0;
                return intercept;
            }
			break;
		}
		intercept = super.onInterceptTouchEvent(ev);
		return intercept;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Positions set during a drag are applied with layout() directly. Returning early keeps
		// them from snapping back on a relayout where the bounds did not change; each child is
		// still laid out where it stands, so one whose content changed places its own views again.
		if (!changed) {
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				child.layout(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
			}
			return;
		}
        // A real size change re-applies the frames at the current page's offset.
        layoutChildren(patternShown == 1 ? screenWidth : 0);
	}

	/**
	 * The base class sets this group's own size, then each child's frame is computed.
	 * measureCircle reads switchBounds, so measureSwitch must come before it.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		coverView.setSize(screenWidth, screenHeight);
		measureInfo(widthMeasureSpec);
		measureSwitch();
		measureCamera();
		measureCircle();
        measurePattern(widthMeasureSpec);
	}

	/**
	 * These runnables and listeners receive this group in their constructors and are created with
	 * the instance, before init runs.
	 */
	final Runnable clearPatternRunnable = new ClearPatternRunnable(this);

	/**
	 * handler carries the delayed open and close notices for slidingListener; animHandler carries
	 * the unlock steps.
	 */
	private Handler handler = new Handler();
	private Runnable resetRunnable = new PatternClosedRunnable(this);
	private Runnable showRunnable = new PatternOpenedRunnable(this);
	private Handler animHandler = new Handler();
	private Runnable hideRunnable = new UnlockNotifyRunnable(this);
	private Runnable finishRunnable = new UnlockRunnable(this);
	private CoverStateCallback switchListener = new CoverStateListener(this);
	CoverTransformListener coverTransformListener = new SwitchCoverTransformListener(this);

	private CameraListener cameraActionListener = new OpenCoverListener(this);
	CoverTransformListener cameraTransformListener = new CameraCoverTransformListener(this);
	PatternListener patternListener = new PatternVerifyListener(this);

	/**
	 * Handles gestures this group intercepted or that no child consumed. DOWN is consumed so that
	 * later events arrive here. MOVE drags the children and, outside slide mode, the background.
	 * UP and CANCEL decide between page change and unlock, then clear the gesture state.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean consumed = true;
        int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			return consumed;
		case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
			// Only a gesture accepted as a swipe changes the page or unlocks; a plain tap just
			// clears the state below.
			if (gestureState == 0) {
                int dx = (int) (event.getRawX() - downX);
                int dy = (int) (event.getRawY() - downY);

                // Slide mode unlocks on a rightward swipe whose straight-line length exceeds
                // swipeThreshold, compared as squares to avoid a square root. With width 1080 the
                // threshold is 270; dx 300 and dy 0 give 90000 > 72900, so the views slide out and
                // finishRunnable runs 300 ms later.
                if (pwdType == PwdType.SLID) {
					if (dx * dx + dy * dy > swipeThreshold * swipeThreshold && dx > 0) {
                        moveToPatternPositions();
						animHandler.postDelayed(finishRunnable, 300L);
					} else {
                        resetPositions();
					}
                } else if (pwdType == PwdType.PATTERN) {
                    boolean openFromHidden = patternShown == 0 && dx > (swipeThreshold >> 1);
                    boolean keepOpen = patternShown == 1 && dx > -(swipeThreshold >> 1);
                    boolean shouldResetPosition = !openFromHidden && !keepOpen;

                    if (shouldResetPosition) {
                        resetPositions();
						bkgView.getScroller().startScroll(bkgView.getScrollX(), 0, -bkgView.getScrollX(), 0, 300);
						bkgView.invalidate();
						this.patternShown = 0;
						LockFlags.animationEnabled = true;
						if (slidingListener != null) {
							// 先移除以前发布的请求
							handler.removeCallbacks(showRunnable);
							handler.removeCallbacks(resetRunnable);
							// 复位延时发布请求
							handler.postDelayed(resetRunnable, 300L);
						}
                    } else {
                        moveToPatternPositions();
						bkgView.getScroller().startScroll(bkgView.getScrollX(), 0,
                                -(screenWidth >> 1) - bkgView.getScrollX(), 0, 300);
						bkgView.invalidate();
						this.patternShown = 1;
						LockFlags.animationEnabled = false;
						if (slidingListener != null) {
							// 先移除以前发布的请求
							handler.removeCallbacks(showRunnable);
							handler.removeCallbacks(resetRunnable);
							// 延时发送请求
							handler.postDelayed(showRunnable, 300L);
						}
					}
				}
			}

			// Clears the shared transition flag and the gesture origin whether or not a swipe
			// happened.
			LockFlags.transitioning = false;
			downX = -1;
			downY = -1;
			gestureState = -1;
			swipeOffset = 0;

            break;
        case MotionEvent.ACTION_MOVE:
			// Once no child holds the gesture, ViewGroup delivers later events here without
			// calling onInterceptTouchEvent, so the swipe test is repeated.
			if (isSwipeStart(event.getRawX())) {
                gestureState = 0;
            }
			if (gestureState != 0) {
				break;
			}
			LockFlags.transitioning = true;
			int dx = (int) (event.getRawX() - downX);
            moveWithFinger(dx);
            // Background parallax: the background moves half as far as the finger, in the opposite
            // direction, starting from 0 (main page) or -screenWidth/2 (pattern page), and is
            // clamped to that range. With width 1080 on the pattern page, dx -300 gives -540 + 150
            // = -390; on the main page, dx 400 gives -200.
            if (pwdType != PwdType.SLID) {
                int offset = patternShown == 1 ? -screenWidth / 2 : 0;
                int offsetX = (offset - (dx >> 1));
                if (offsetX > 0) {
                    offsetX = 0;
                }
                if (offsetX < -(screenWidth >> 1)) {
                    offsetX = -(screenWidth >> 1);
                }

                bkgView.scrollTo(offsetX, 0);
                bkgView.invalidate();
            }
            return true;
        default:
            break;
        }
		consumed = super.onTouchEvent(event);
		return consumed;
	}

    public void setActionListener(LockCallback lockActionListener) {
        this.actionListener = lockActionListener;
    }

    protected void setLockLayerOnSlidingListener(SlidingListener slidingListener) {
        this.slidingListener = slidingListener;
    }

	/**
	 * Needs init first, as it touches the pattern views. In slide mode the pattern panel and its
	 * message are hidden but still laid out.
	 */
	public void setPwdType(PwdType pwdType) {
        this.pwdType = pwdType;
        if (this.pwdType == PwdType.SLID) {
            patternMsgView.setVisibility(View.INVISIBLE);
            patternContainer.setVisibility(View.INVISIBLE);
        } else {
            patternMsgView.setVisibility(View.VISIBLE);
            patternContainer.setVisibility(View.VISIBLE);
        }
    }

}
