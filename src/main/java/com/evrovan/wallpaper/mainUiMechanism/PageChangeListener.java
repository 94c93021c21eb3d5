/*
 * Follows paging in the owner's image pager. onPageScrollStateChanged stores the scroll state,
 * which onPageScrolled uses to spot a drag that leaves the page unmoved at an edge. It then shows
 * a first-image or last-image toast at most once every two seconds. onPageSelected writes the new
 * index to the owner and ImageCountManager, asks the host activity for more images on the
 * second-to-last page, and updates the current page's template and load state.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import android.os.Build;
import android.support.v4.view.ViewPager;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.DatuImageView;
import com.evrovan.wallpaper.ImageViewGroup;
import com.evrovan.wallpaper.manager.ImageCountManager;
import com.evrovan.wallpaper.util.UiUtils;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final ImagePreviewFragment owner;

    /**
     * This is the minimum gap between edge toasts. lastToastTime records when the last one was
     * shown, so holding a drag at an edge does not repeat the toast on every scroll callback.
     */
    private final long TOAST_INTERVAL_MS = 2000;
    private long lastToastTime = 0;
    private int scrollState;

    PageChangeListener(ImagePreviewFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
        // scroll state 1: the user is dragging
        if (scrollState == ViewPager.SCROLL_STATE_DRAGGING
                && positionOffset == 0.0f && positionOffsetPixels == 0) {
            // With one image the first and last pages are the same, so the pager's isAtLastPage
            // chooses between the last-image and first-image toasts.
            if (owner.totalCount == 1) {
                if (owner.imagePager.isAtLastPage()) {
                    // 是最后一张
                    if (System.currentTimeMillis() - lastToastTime > TOAST_INTERVAL_MS) {
                        UiUtils.showToast(owner.getActivity(), owner.getString(R.string.last_wp));
                        lastToastTime = System.currentTimeMillis();
                    }
                } else {
                    // 是第一张
                    if (System.currentTimeMillis() - lastToastTime > TOAST_INTERVAL_MS) {
                        // Image type 1 gets its own first-image text, both here and in the
                        // position-0 branch below.
                        if (ImageCountManager.getInstance().getImageType() == 1) {
                            UiUtils.showToast(owner.getActivity(),
                                    owner.getString(R.string.first_wp_boutique));
                        } else {
                            UiUtils.showToast(owner.getActivity(), owner.getString(R.string.first_wp));
                        }
                        lastToastTime = System.currentTimeMillis();
                    }
                }
            } else if (position == 0) {
                // 是第一张
                if (System.currentTimeMillis() - lastToastTime > TOAST_INTERVAL_MS) {
                    if (ImageCountManager.getInstance().getImageType() == 1) {
                        UiUtils.showToast(owner.getActivity(), owner.getString(R.string.first_wp_boutique));
                    } else {
                        UiUtils.showToast(owner.getActivity(), owner.getString(R.string.first_wp));
                    }
                    lastToastTime = System.currentTimeMillis();
                }
            } else if (position == owner.totalCount - 1) {
                // 是最后一张
                if (!owner.hasMoreImages) {
                    // At the last position the toast appears only when hasMoreImages is false. For
                    // example, with 10 images a drag held at position 9 shows it.
                    if (System.currentTimeMillis() - lastToastTime > TOAST_INTERVAL_MS) {
                        UiUtils.showToast(owner.getActivity(), owner.getString(R.string.last_wp));
                        lastToastTime = System.currentTimeMillis();
                    }
                }
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The index is stored before anything else, since the prefetch check and page lookup below
        // read owner.currentIndex.
        owner.currentIndex = position;
        owner.imagePager.setCurSel(position);
        ImageCountManager.getInstance().setCurrentIndex(owner.currentIndex);

        int imageMode = ImageCountManager.getInstance().getImageType();
        // Prefetch fires when the second-to-last page is selected, so with totalCount 20 that is
        // index 18. Type 2 never loads more, and types other than 0, 1 and 4 match no case, so
        // nothing is called.
        if (imageMode != 2 && owner.hasMoreImages &&
                owner.currentIndex == owner.totalCount - 2) { // 在倒数第二张滑动的时候，预读下一页的壁纸
            switch (imageMode) {
                case 0:
                    owner.hostActivity.loadMoreNormalImages();
                    break;
                case 1:
                    owner.hostActivity.loadMoreBoutiqueImages();
                    break;
                case 4:
                    owner.hostActivity.loadMoreExtraImages();
                    break;
            }
        }
        ImageViewGroup viewGroup = (ImageViewGroup) owner.imagePager.findViewWithTag(owner.currentIndex);
        // If no page view carries this tag, nothing more is updated.
        if (viewGroup != null) {
            // Before Ice Cream Sandwich, selecting the first or last page refreshes the whole
            // adapter instead of applying the template.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                if (owner.currentIndex == 0 || owner.currentIndex == owner.totalCount - 1) {
                    owner.pagerAdapter.notifyDataSetChanged();
                }
            } else {
                DatuImageView imageView = viewGroup.getIv();
                if (imageView.getPosition() == owner.currentIndex) {
                    owner.imageActions.applyTemplate(viewGroup.getTemplate());
                }
                // If the image already has status 2 and imageActions is active, onImageLoaded runs
                // here. VisibleImageListener makes the same call when a load finishes later for
                // the current page.
                if (imageView.getStatus() == 2
                        && owner.imageActions.isActive())
                    owner.imageActions.onImageLoaded();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Only the latest state is kept, and onPageScrolled compares it with
        // SCROLL_STATE_DRAGGING.
        scrollState = state;
    }
}
