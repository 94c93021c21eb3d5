/*
 * Builds its tabs from the pager's adapter and paints the selection beneath them, so setViewPager
 * must come first. That call hooks the strip to the pager and builds the tabs that scrollToChild
 * and onDraw then measure by child index. Only notifyDataSetChanged sets currentPosition here. The
 * indicator follows a drag only as far as other classes in the package write the package-visible
 * position fields and call scrollToChild and invalidate.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrovan.wallpaper.Styleable;

import java.util.Locale;

/**
 * Horizontal tab strip bound to a ViewPager: one TextView per page title in tabsContainer, an
 * indicator under the current tab that follows the pager's scrolling (TabPageChangeListener), an
 * underline along the bottom and dividers between the tabs. A tab click (TabClickListener) selects
 * its page. Colours and sizes come from the pstsXxx attributes.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView
{
    final LinearLayout tabsContainer;
    ViewPager pager;
    ViewPager.OnPageChangeListener delegatePageListener;
    int tabCount;
    int currentPosition;
    float currentPositionOffset;
    int tabTextColor = 0xFF666666;
    int selectedTabTextColor;

    private int indicatorColor;
    private final int underlineColor;
    private final int dividerColor;
    private final int indicatorHeight;
    private final int underlineHeight;
    private final int dividerPadding;
    private final int tabPadding;
    private final int scrollOffset;
    private final int tabBackground;
    private boolean shouldExpand;
    private final boolean textAllCaps;
    private int lastScrollX;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PagerSlidingTabStrip(Context context)
    {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // fillViewport stretches the container to the strip's width when the tabs are narrower,
        // which is what lets shouldExpand share that width.
        setFillViewport(true);
        // A ViewGroup skips onDraw unless told otherwise, and the underline, indicator and
        // dividers are all drawn there.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.PagerSlidingTabStrip);
        indicatorColor = a.getColor(Styleable.PagerSlidingTabStrip_pstsIndicatorColor, 0xFFFF9900);
        underlineColor = a.getColor(Styleable.PagerSlidingTabStrip_pstsUnderlineColor, 0x1A000000);
        dividerColor = a.getColor(Styleable.PagerSlidingTabStrip_pstsDividerColor, 0x1A000000);
        // The defaults are in dp: with a density of 2 the indicator is 6 px high, the underline 2
        // px, the divider inset 24 px, the tab padding 32 px and the scroll offset 104 px.
        indicatorHeight = a.getDimensionPixelSize(Styleable.PagerSlidingTabStrip_pstsIndicatorHeight, (int) (3 * density));
        underlineHeight = a.getDimensionPixelSize(Styleable.PagerSlidingTabStrip_pstsUnderlineHeight, (int) density);
        dividerPadding = a.getDimensionPixelSize(Styleable.PagerSlidingTabStrip_pstsDividerPadding, (int) (12 * density));
        tabPadding = a.getDimensionPixelSize(Styleable.PagerSlidingTabStrip_pstsTabPaddingLeftRight, (int) (16 * density));
        scrollOffset = a.getDimensionPixelSize(Styleable.PagerSlidingTabStrip_pstsScrollOffset, (int) (52 * density));
        tabBackground = a.getResourceId(Styleable.PagerSlidingTabStrip_pstsTabBackground, 0);
        shouldExpand = a.getBoolean(Styleable.PagerSlidingTabStrip_pstsShouldExpand, false);
        textAllCaps = a.getBoolean(Styleable.PagerSlidingTabStrip_pstsTextAllCaps, false);
        a.recycle();
        // Copied once here, so a later setIndicatorColor changes the bar but not the selected
        // tab's text.
        selectedTabTextColor = indicatorColor;
        paint.setStrokeWidth(density);
    }

    /**
     * Binds the strip to the pager, whose adapter must be set, and builds the tabs.
     */
    public void setViewPager(ViewPager pager)
    {
        this.pager = pager;
        // ViewPager keeps a single such listener, so one set on the pager after this displaces the
        // strip's; other listeners belong on the strip's setOnPageChangeListener.
        pager.setOnPageChangeListener(new TabPageChangeListener(this));
        notifyDataSetChanged();
    }

    /**
     * The pager's page changes reach this listener through the strip.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener)
    {
        delegatePageListener = listener;
    }

    /**
     * Rebuilds the tabs from the adapter's page count and titles.
     */
    public void notifyDataSetChanged()
    {
        // All tabs are built anew, so click listeners, colours and the shouldExpand and
        // setTextColor settings take effect only here.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        tabCount = adapter.getCount();
        // The selected tab is taken from the pager, so the pager must already be turned to its
        // page for the right tab to be coloured.
        currentPosition = pager.getCurrentItem();
        for (int i = 0; i < tabCount; i++)
        {
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            tab.setText(textAllCaps && title != null ? title.toString().toUpperCase(Locale.getDefault()) : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setTextColor(i == currentPosition ? selectedTabTextColor : tabTextColor);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            if (tabBackground != 0)
            {
                tab.setBackgroundResource(tabBackground);
            }
            tab.setOnClickListener(new TabClickListener(this, i));
            // Expanded tabs have zero width and weight 1, so they split the container evenly;
            // otherwise each is as wide as its text plus padding.
            tabsContainer.addView(tab, shouldExpand
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        invalidate();
    }

    /**
     * Scrolls so that the tab at position, moved on by offset pixels, stands scrollOffset from the
     * left edge (the first tab at rest stays at the edge).
     */
    void scrollToChild(int position, int offset)
    {
        if (tabCount == 0)
        {
            return;
        }
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        // Only the first tab at rest stays at the edge. Tab 2 with left 300 and offset 40 scrolls
        // to 340 - 104 = 236 with the default offset at density 2, while tab 0 with offset 0
        // scrolls to 0.
        if (position > 0 || offset > 0)
        {
            newScrollX -= scrollOffset;
        }
        if (newScrollX != lastScrollX)
        {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    /** Takes effect for tabs built by the next notifyDataSetChanged. */
    public void setShouldExpand(boolean shouldExpand)
    {
        this.shouldExpand = shouldExpand;
    }

    /** Text colour of the unselected tabs; takes effect with the next notifyDataSetChanged. */
    public void setTextColor(int textColor)
    {
        tabTextColor = textColor;
    }

    public void setIndicatorColor(int indicatorColor)
    {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (tabCount == 0)
        {
            return;
        }
        int height = getHeight();
        paint.setColor(underlineColor);
        // The underline spans the container's full width, not only the visible part, since the
        // canvas scrolls with the tabs.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);

        // Between two tabs the indicator's edges move in proportion to the scroll offset.
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float left = currentTab.getLeft();
        float right = currentTab.getRight();
        // For example, a tab at 100 to 200 and the next at 200 to 340 with an offset of 0.5 give
        // an indicator from 150 to 270; the last tab has no next tab to move toward.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1)
        {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            left += currentPositionOffset * (nextTab.getLeft() - left);
            right += currentPositionOffset * (nextTab.getRight() - right);
        }
        paint.setColor(indicatorColor);
        canvas.drawRect(left, height - indicatorHeight, right, height, paint);

        paint.setColor(dividerColor);
        // tabCount - 1 dividers sit at each tab's right edge, inset dividerPadding from top and
        // bottom: a height of 96 with padding 24 draws from 24 to 72.
        for (int i = 0; i < tabCount - 1; i++)
        {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, paint);
        }
    }
}
