/*
 * Activity shell around ImagePreviewFragment. It adds the fragment into the content view and
 * registers itself with its own ListLoader for batch, category and list results. After any such
 * result it asks the fragment to recount its pages. The three loadMore methods choose which list
 * gets its next page.
 */
package com.evrovan.wallpaper;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.evrovan.wallpaper.data.AppConfig;
import com.evrovan.wallpaper.data.CategoryInfo;
import com.evrovan.wallpaper.data.WallpaperBatch;
import com.evrovan.wallpaper.mainUiMechanism.LoadResult;
import com.evrovan.wallpaper.mainUiMechanism.ImagePreviewFragment;
import com.evrovan.wallpaper.mainUiMechanism.ListLoader;
import com.evrovan.wallpaper.mainUiMechanism.callback.BatchCallback;
import com.evrovan.wallpaper.mainUiMechanism.callback.CategoryCallback;
import com.evrovan.wallpaper.mainUiMechanism.callback.TabCallback;

/**
 * Hosts the big-image preview. Extras, handed to the fragment as its arguments: "type" (a
 * PreviewSource), "index", "position" and "search". The back key closes the detail panel first.
 * When the user nears the end of a thumbnail list, the daily picks or a category tab that has more
 * pages, the next page is loaded and the preview's page count follows.
 */
public class ImagePreviewActivity extends FragmentActivity implements TabCallback, BatchCallback, CategoryCallback {
    /**
     * Each activity has its own loader, registered in onCreate and unregistered in onDestroy.
     */
    private final ListLoader listLoader = new ListLoader();
    private ImagePreviewFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = new ImagePreviewFragment();
        // The intent's extras become the fragment's arguments.
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        listLoader.register(this);
    }

    @Override
    protected void onDestroy() {
        listLoader.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super is never called, so the fragment alone decides whether the screen closes.
        fragment.onBackPressed();
    }

    /**
     * Loads the next page of the image list (type 0) that the thumbnail screen started.
     */
    public void loadMoreNormalImages() {
        listLoader.loadNextBatch(this);
    }

    @Override
    public void onBatch(WallpaperBatch batch, LoadResult result) {
        // The count is refreshed whatever the result, so a failed load also triggers a recount.
        fragment.refreshPagerCount();
    }

    /**
     * Loads the next page of the daily picks (type 1).
     */
    public void loadMoreBoutiqueImages() {
        listLoader.loadMoreDaily();
    }

    @Override
    public void onCategoryLoaded(CategoryInfo cate, LoadResult result) {
        fragment.refreshPagerCount();
    }

    /**
     * Loads the next page of the category tab on screen.
     */
    public void loadMoreExtraImages() {
        AppConfig config = AppConfig.getInstance();
        // The key is looked up for the tab index AppConfig holds at the moment of the call, so it
        // follows the tab on screen.
        listLoader.loadMore(config.getCategoryTabKey(config.getCurrentIndex()));
    }

    @Override
    public void onList(String cateId, LoadResult result) {
        fragment.refreshPagerCount();
    }

    /**
     * Tab lists, timeouts, empty results and failures leave the page count as it is.
     */
    @Override
    public void onTabs(String nestParentID, LoadResult result) {
    }

    @Override
    public void onTimeout(String cateId, LoadResult result) {
    }

    @Override
    public void onEmpty(String cateId, LoadResult result) {
    }

    @Override
    public void onFailure(String cateId, LoadResult result) {
    }
}
