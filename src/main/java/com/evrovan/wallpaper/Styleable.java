/*
 * Holds attribute id arrays for custom views. Each array is paired with index constants whose
 * prefix names the array and whose value is a position within it. The static block fills the
 * arrays once, each in ascending order, and every constant set covers each position of its array
 * exactly once. Code that reads attributes takes an array, then picks one value with a constant.
 * Reordering an array without renumbering its constants would make each constant point at the
 * wrong attribute.
 */
package com.evrovan.wallpaper;

public final class Styleable
{
    /**
     * Single-entry array, so its only constant, CustomAbsSpinner_entries, is 0.
     */
    public static final int[] CustomAbsSpinner;
    
    public static final int CustomAbsSpinner_entries = 0;
    /**
     * Also single-entry, with gifViewStyle at 0.
     */
    public static final int[] CustomTheme;
    public static final int CustomTheme_gifViewStyle = 0;
    /**
     * Four entries; the constants are not declared in value order. gravity is 0, the first id, and
     * spacing is 3, the last.
     */
    public static final int[] EcoGallery;
    public static final int EcoGallery_animationDuration = 1;
    public static final int EcoGallery_gravity = 0;
    public static final int EcoGallery_spacing = 3;
    public static final int EcoGallery_unselectedAlpha = 2;
    /**
     * Two entries: gif at 0 and paused at 1.
     */
    public static final int[] GifView;
    public static final int GifView_gif = 0;
    public static final int GifView_paused = 1;
    /**
     * Four entries. The three android_ constants take positions 0 to 2 and dividerWidth takes 3;
     * for example, android_divider = 1 picks the second id.
     */
    public static final int[] HorizontalListView;
    public static final int HorizontalListView_android_divider = 1;
    public static final int HorizontalListView_android_fadingEdgeLength = 0;
    public static final int HorizontalListView_android_requiresFadingEdge = 2;
    public static final int HorizontalListView_dividerWidth = 3;
    /**
     * Three entries, indexed 0 to 2.
     */
    public static final int[] ImageViewEx;
    public static final int ImageViewEx_adjustViewBounds = 0;
    public static final int ImageViewEx_emptyDrawable = 1;
    public static final int ImageViewEx_fillDirection = 2;
    /**
     * Eleven entries, positions 0 to 10. For example, itemTitleText = 5 picks the sixth id, and
     * itemDescribTextColor = 10 the last.
     */
    public static final int[] ItemSettingRelativelayout;
    public static final int ItemSettingRelativelayout_itemDescribTextColor = 10;
    public static final int ItemSettingRelativelayout_itemDescripMarginLeft = 2;
    public static final int ItemSettingRelativelayout_itemDescripShow = 3;
    public static final int ItemSettingRelativelayout_itemDescripText = 6;
    public static final int ItemSettingRelativelayout_itemRootBackground = 9;
    public static final int ItemSettingRelativelayout_itemStateShow = 4;
    public static final int ItemSettingRelativelayout_itemStateText = 7;
    public static final int ItemSettingRelativelayout_itemStateTextColor = 8;
    public static final int ItemSettingRelativelayout_itemTitleMarginLeft = 1;
    public static final int ItemSettingRelativelayout_itemTitleText = 5;
    public static final int ItemSettingRelativelayout_switchBtnMarginRight = 0;
    /**
     * Eleven entries: pstsIndicatorColor at 0 is the first, and pstsTextAllCaps at 10 is the last.
     */
    public static final int[] PagerSlidingTabStrip;
    public static final int PagerSlidingTabStrip_pstsDividerColor = 2;
    public static final int PagerSlidingTabStrip_pstsDividerPadding = 5;
    public static final int PagerSlidingTabStrip_pstsIndicatorColor = 0;
    public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 3;
    public static final int PagerSlidingTabStrip_pstsScrollOffset = 7;
    public static final int PagerSlidingTabStrip_pstsShouldExpand = 9;
    public static final int PagerSlidingTabStrip_pstsTabBackground = 8;
    public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 6;
    public static final int PagerSlidingTabStrip_pstsTextAllCaps = 10;
    public static final int PagerSlidingTabStrip_pstsUnderlineColor = 1;
    public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 4;
    /**
     * Ten entries, 0 to 9: rv_alpha is the first and rv_zoomScale the last.
     */
    public static final int[] RippleView;
    public static final int RippleView_rv_alpha = 0;
    public static final int RippleView_rv_centered = 5;
    public static final int RippleView_rv_color = 4;
    public static final int RippleView_rv_framerate = 1;
    public static final int RippleView_rv_rippleDuration = 2;
    public static final int RippleView_rv_ripplePadding = 7;
    public static final int RippleView_rv_type = 6;
    public static final int RippleView_rv_zoom = 8;
    public static final int RippleView_rv_zoomDuration = 3;
    public static final int RippleView_rv_zoomScale = 9;
    /**
     * Twelve entries, the most of any array here, at positions 0 to 11: swipeOpenOnLongPress is
     * first and swipeDrawableUnchecked last.
     */
    public static final int[] SwipeListView;
    public static final int SwipeListView_swipeActionLeft = 8;
    public static final int SwipeListView_swipeActionRight = 9;
    public static final int SwipeListView_swipeAnimationTime = 1;
    public static final int SwipeListView_swipeBackView = 6;
    public static final int SwipeListView_swipeCloseAllItemsWhenMoveList = 4;
    public static final int SwipeListView_swipeDrawableChecked = 10;
    public static final int SwipeListView_swipeDrawableUnchecked = 11;
    public static final int SwipeListView_swipeFrontView = 5;
    public static final int SwipeListView_swipeMode = 7;
    public static final int SwipeListView_swipeOffsetLeft = 2;
    public static final int SwipeListView_swipeOffsetRight = 3;
    public static final int SwipeListView_swipeOpenOnLongPress = 0;
    /**
     * Eleven entries. Each num_ constant equals its digit, from num_0 = 0 through num_9 = 9, and
     * colon = 10 is the last.
     */
    public static final int[] clock_view;
    public static final int clock_view_colon = 10;
    public static final int clock_view_num_0 = 0;
    public static final int clock_view_num_1 = 1;
    public static final int clock_view_num_2 = 2;
    public static final int clock_view_num_3 = 3;
    public static final int clock_view_num_4 = 4;
    public static final int clock_view_num_5 = 5;
    public static final int clock_view_num_6 = 6;
    public static final int clock_view_num_7 = 7;
    public static final int clock_view_num_8 = 8;
    public static final int clock_view_num_9 = 9;
    
    static {
        // Each array's length must equal its constant count; for example, SwipeListView gets 12
        // ids for positions 0 to 11.
        CustomAbsSpinner = new int[] { 2130771973 };
        CustomTheme = new int[] { 2130772021 };
        EcoGallery = new int[] { 2130771968, 2130771969, 2130771970, 2130771971 };
        GifView = new int[] { 2130772019, 2130772020 };
        HorizontalListView = new int[] { 16842976, 16843049, 16843685, 2130772018 };
        ImageViewEx = new int[] { 2130772022, 2130772023, 2130772024 };
        ItemSettingRelativelayout = new int[] { 2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995, 2130771996 };
        PagerSlidingTabStrip = new int[] { 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985 };
        RippleView = new int[] { 2130772008, 2130772009, 2130772010, 2130772011, 2130772012, 2130772013, 2130772014, 2130772015, 2130772016, 2130772017 };
        SwipeListView = new int[] { 2130772025, 2130772026, 2130772027, 2130772028, 2130772029, 2130772030, 2130772031, 2130772032, 2130772033, 2130772034, 2130772035, 2130772036 };
        clock_view = new int[] { 2130771997, 2130771998, 2130771999, 2130772000, 2130772001, 2130772002, 2130772003, 2130772004, 2130772005, 2130772006, 2130772007 };
    }
}
