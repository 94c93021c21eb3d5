/*
 * Holds detail-mode state for the preview pager and connects the share buttons to the share flow.
 * The setters must provide the pager, the panels and the operation listener before taps or clicks
 * arrive. A tap switches detail mode through showDetail or hideDetail, which animate the
 * ImageViewGroup tagged with the page index. A share button hands editable text to the listener.
 * onTextResult stores the edited text in the template and starts a ShareTask for the page that
 * matches. ShareTask then reads the text back through getShareText.
 */
package com.evrovan.wallpaper.datumgr;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.ImageOperateLayout;
import com.evrovan.wallpaper.ImageViewGroup;
import com.evrovan.wallpaper.ImageViewPager;

/**
 * Runs the preview's panels around the picture. In detail mode the current picture is shown small
 * over a dim layer, with the share panel below it; the panel's buttons let the user edit the
 * share text, then share the picture. It also shows the launcher suggestion after a wallpaper is
 * set. The bars it is given stay as the preview lays them out.
 */
public class ImageOperator implements View.OnClickListener {
    final Activity activity;
    final ImageView backLayout;
    private ImageOperateLayout operateLayout;
    private FrameLayout bottomLayout;
    private LinearLayout detailLayout;
    private ImageView weiboView;
    private ImageView weixinRecommendView;
    private ImageView weixinShareView;
    private ImageViewPager viewPager;
    private RelativeLayout suggestLauncherLayout;
    private ImageOperationListener operationListener;
    /**
     * Set only in init, so it stays false until init is called.
     */
    private boolean active;
    /**
     * Set to true by showDetail and to false by hideDetail. It decides which branch onTap takes
     * and whether onImageLoaded shows the panel.
     */
    private boolean detailShowing;
    /**
     * The pager tag of the page that showDetail last opened. A tap that closes detail mode shrinks
     * this page back, not the pager's current item.
     */
    private int currentIndex;
    /**
     * Set by start and cleared by onEnlargeEnd. While it is set, taps and long presses on the
     * small picture go to it instead of closing detail mode.
     */
    private ImageActionListener actionListener;
    /**
     * The share template of the page on screen.
     */
    private ShareTemplate template;
    /**
     * Where the text being edited goes: ShareTask's 0 Weibo, 1 WeChat friend, 2 Moments.
     */
    private int shareTarget;

    public ImageOperator(Activity activity, ImageView backLayout) {
        this.activity = activity;
        this.backLayout = backLayout;
    }

    /**
     * The picture animates in and out of detail mode from Android 4.0 on; before that the
     * actions run without it.
     */
    public void init() {
        active = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
        detailShowing = false;
    }

    public boolean isActive() {
        return active;
    }

    public void setOperateLayout(ImageOperateLayout operateLayout) {
        this.operateLayout = operateLayout;
    }

    public void setBottomLayout(FrameLayout bottomLayout) {
        this.bottomLayout = bottomLayout;
    }

    public void setDetailLayout(LinearLayout detailLayout) {
        this.detailLayout = detailLayout;
    }

    public void setWeiboView(ImageView view) {
        weiboView = view;
        view.setOnClickListener(this);
    }

    public void setWeixinRecommendView(ImageView view) {
        weixinRecommendView = view;
        view.setOnClickListener(this);
    }

    public void setWeixinShareView(ImageView view) {
        weixinShareView = view;
        view.setOnClickListener(this);
    }

    public void setViewPager(ImageViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void setSuggestLauncherLayout(RelativeLayout layout) {
        suggestLauncherLayout = layout;
    }

    public void setOperationListener(ImageOperationListener listener) {
        operationListener = listener;
    }

    /**
     * A bar button was pressed (0 download, 1 set wallpaper, 2 lock wallpaper, 3 share or skin);
     * any other than "set wallpaper" closes the launcher suggestion.
     */
    public void setActionId(int actionId) {
        // isShown is true only when the suggestion and all its ancestors are visible. In that case
        // toggle hides it (GONE) and the dim layer goes with it.
        if (actionId != 1 && suggestLauncherLayout.isShown()) {
            backLayout.setVisibility(View.INVISIBLE);
            toggle();
        }
    }

    /**
     * Starts an action on the picture at index: it goes into detail mode and the listener hears
     * each step until the picture is big again.
     */
    public void start(int index, ImageActionListener listener) {
        actionListener = listener;
        showDetail(index, listener);
    }

    public void showDetail(int index, ImageActionListener listener) {
        // State is updated before the lookup, so detail mode counts as open even when the page
        // view is not laid out and no animation runs.
        currentIndex = index;
        detailShowing = true;
        // Pages are found by a tag equal to the boxed index. A page the pager has not created
        // yields null.
        ImageViewGroup group = (ImageViewGroup) viewPager.findViewWithTag(index);
        if (group != null) {
            group.animateSize(true, listener);
        }
    }

    public void hideDetail(int index, ImageActionListener listener) {
        detailShowing = false;
        // The panel and dim layer hide at once, before the enlarge animation starts. onShrinkEnd
        // brings the dim layer back only after a later shrink.
        setMessageShown(false);
        backLayout.setVisibility(View.INVISIBLE);
        ImageViewGroup group = (ImageViewGroup) viewPager.findViewWithTag(index);
        if (group != null) {
            group.animateSize(false, listener);
        }
    }

    public boolean isDetailShowing() {
        return detailShowing;
    }

    public LinearLayout getDetailView() {
        return detailLayout;
    }

    /**
     * Shows or hides the share panel of detail mode.
     */
    public void setMessageShown(boolean shown) {
        detailLayout.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
    }

    public void onShrinkEnd() {
        backLayout.setVisibility(View.VISIBLE);
    }

    public void onEnlargeEnd() {
        // Once the picture is big again, later taps in detail mode close it instead of reaching
        // the finished action.
        actionListener = null;
    }

    /**
     * The small picture is loaded: its share panel comes up.
     */
    public void onImageShown() {
        setMessageShown(true);
    }

    /**
     * The picture on screen has loaded.
     */
    public void onImageLoaded() {
        // A picture that loads while detail mode is closed leaves the panel hidden. onImageShown
        // brings it up later.
        if (detailShowing) {
            onImageShown();
        }
    }

    /**
     * A tap on the big picture opens detail mode; on the small one it hands on to the action
     * waiting for it, if any, or closes detail mode.
     */
    public void onTap(int x, int y) {
        // Closed leads to opening on the current pager item with no listener. Open with a pending
        // action forwards the tap. Open without one shrinks back the page at currentIndex.
        if (!detailShowing) {
            showDetail(viewPager.getCurrentItem(), null);
        } else if (actionListener != null) {
            actionListener.onPreviewClick();
        } else {
            hideDetail(currentIndex, null);
        }
    }

    /**
     * A long press on the small picture.
     */
    public void onLongPress(int x, int y) {
        if (actionListener != null) {
            actionListener.onMessageClick();
        }
    }

    public void applyTemplate(ShareTemplate template) {
        this.template = template;
    }

    public void onTemplateReady(ShareTemplate template) {
        applyTemplate(template);
    }

    /**
     * @param target ShareTask's target: 1 and 2 (WeChat) take the short text, the others the
     *               long one
     * @return the text to share the picture on screen with
     */
    public String getShareText(int target) {
        String text = null;
        if (template != null) {
            // For example, target 0 (Weibo) or 3 takes longText, and targets 1 and 2 take
            // shortText.
            text = target == 1 || target == 2 ? template.shortText : template.longText;
        }
        // Used when there is no template or the chosen text is still null. The formatted
        // share_short_text takes the app name as its argument.
        return text != null ? text : activity.getString(R.string.share_short_text,
                activity.getString(R.string.app_name));
    }

    /**
     * A share button of the panel: the user edits the text first.
     */
    @Override
    public void onClick(View v) {
        // Every registered view other than the Weibo one counts as WeChat. The recommend view
        // means a friend (1), and anything else means Moments (2). The operation listener must
        // already be set.
        if (v == weiboView) {
            shareTarget = 0;
            operationListener.onLongShare(getShareText(0));
        } else {
            shareTarget = v == weixinRecommendView ? 1 : 2;
            operationListener.onShortShare(getShareText(shareTarget));
        }
    }

    /**
     * The edited text (request 3 short, 4 long) replaces the template's and the picture is
     * shared with it; an empty text keeps the template's.
     */
    public void onTextResult(String text, int requestCode) {
        if (template != null && !TextUtils.isEmpty(text)) {
            // Request code 3 writes the short text. Any other code, 4 included, writes the long
            // text.
            if (requestCode == 3) {
                template.shortText = text;
            } else {
                template.longText = text;
            }
        }
        // Looks only at pages the pager currently holds and compares templates by identity. The
        // first page with a loaded bitmap is shared, and if none match nothing is shared.
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            ImageViewGroup group = (ImageViewGroup) viewPager.getChildAt(i);
            if (group.getTemplate() == template && group.getIv().getCurBitmap() != null) {
                // Each share gets a new helper and task. The target is the one saved by the last
                // onClick.
                new ShareTask(activity, group.getIv().getCurBitmap(), this,
                        new WallpaperInfoHelper(activity), group.getIv().getImageId())
                        .execute(shareTarget);
                return;
            }
        }
    }

    /**
     * @return the launcher suggestion
     */
    public View getView() {
        return suggestLauncherLayout;
    }

    /**
     * Shows the launcher suggestion, or hides it when shown.
     */
    public void toggle() {
        // isShown also depends on the ancestors, so a suggestion inside a hidden parent is set to
        // VISIBLE rather than GONE.
        suggestLauncherLayout.setVisibility(suggestLauncherLayout.isShown() ? View.GONE : View.VISIBLE);
    }

    /**
     * The suggested launcher is downloading: the suggestion goes.
     */
    public void onLauncherDownload() {
        suggestLauncherLayout.setVisibility(View.GONE);
    }
}
