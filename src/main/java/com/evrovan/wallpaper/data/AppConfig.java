/*
 * Process-wide singleton that screens fill and read to share content state. Home content comes
 * from one CategoryInfo, and of the category menus piled up in cates only the last one counts. Tab
 * positions map to category ids, and each id maps to its own ImageListInfo; currentIndex picks the
 * tab that the has-more and featured-image getters use. clear resets this tab state and bumps
 * keySeq, whose text is the current key. The preview reads separate lists by type: imageList with
 * its start or preview image, the sectioned daily picks, and manageList, whose listener hears
 * every set.
 */
package com.evrovan.wallpaper.data;

import android.util.SparseBooleanArray;

import com.evrovan.wallpaper.model.DataItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 进程内的内容状态：首页内容、分类菜单的选择、二级分类的标签页及各页列表、大图预览所用的列表
 */
public class AppConfig {
    /**
     * volatile so that the double-checked lookup in getInstance never sees a partly built object.
     */
    private static volatile AppConfig instance;

    private CategoryInfo categoryInfo;
    private String statLabel;

    private String keywordTitle;
    private String keywordInfo;
    private String keywordDesc;
    private String keywordData;

    /**
     * "-1" means no category is selected.
     */
    private String selectedCateId = "-1";
    /**
     * Grows by one for each addCate and is never trimmed; getCate uses only its last element.
     */
    private ArrayList<CateData> cates = new ArrayList<CateData>();

    private List<CategoryTab> categoryTabs;
    /**
     * Keyed by category id, not by tab position; tab positions reach it through categoryTabs.
     */
    private HashMap<String, ImageListInfo> listInfos = new HashMap<String, ImageListInfo>();
    private int currentIndex;
    /**
     * Maps a page index to its loading flag; setLoading writes it and clear empties it.
     */
    private SparseBooleanArray loadingPages = new SparseBooleanArray();
    /**
     * Changed by clear(), so loads started before it can tell their results are stale.
     */
    private int keySeq;

    private boolean resetting;
    /**
     * Search, category and recommended lists (preview types 0, 2 and 3).
     */
    private ArrayList<WallpaperItem> imageList;
    private String imageRootPath;
    private int listHasMore;
    private String startImageId;
    private String startImageUrl;
    private String previewImageId;
    private String previewImageUrl;
    private float previewImageRatio;
    /**
     * The daily picks (preview type 1), one list per section.
     */
    private List<List<RecommendImage>> dailyImages;
    private int dailyHasMore;
    /**
     * Local wallpapers (preview types 5 to 9).
     */
    private List<DataItem> manageList;
    private WallpaperListListener wallpaperListListener;

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        if (instance == null) {
            synchronized (AppConfig.class) {
                // Checked again under the lock because two threads can both pass the first check.
                if (instance == null) {
                    instance = new AppConfig();
                }
            }
        }
        return instance;
    }

    public void setCategoryInfo(CategoryInfo categoryInfo) {
        this.categoryInfo = categoryInfo;
    }

    /**
     * @return null until home content is loaded
     */
    public List<BannerItem> getBanners() {
        // banners can still be null inside a loaded CategoryInfo.
        return categoryInfo == null ? null : categoryInfo.banners;
    }

    /**
     * @return the home screen's hot list, or null until it is loaded
     */
    public ImageListInfo getHotList() {
        return categoryInfo == null ? null : categoryInfo.hotList;
    }

    public int getBannerCount() {
        List<BannerItem> banners = getBanners();
        // Returns 0 both before loading and when the list is empty.
        return banners == null ? 0 : banners.size();
    }

    public String getStatLabel() {
        return statLabel;
    }

    public void setKeywordTitle(String keywordTitle) {
        this.keywordTitle = keywordTitle;
    }

    public void setKeywordInfo(String keywordInfo) {
        this.keywordInfo = keywordInfo;
    }

    public void setKeywordDesc(String keywordDesc) {
        this.keywordDesc = keywordDesc;
    }

    public void setKeywordData(String keywordData) {
        this.keywordData = keywordData;
    }

    public void setSelectedCateId(String cateId) {
        selectedCateId = cateId;
    }

    public String getSelectedCateId() {
        return selectedCateId;
    }

    /**
     * Keeps a category menu in the search history.
     */
    public void addCate(CateData cate) {
        cates.add(cate);
    }

    /**
     * @return the category menu kept last, or null before one is loaded
     */
    public CateData getCate() {
        // A menu added later replaces the earlier one here, though both stay in the list.
        return cates.isEmpty() ? null : cates.get(cates.size() - 1);
    }

    /**
     * Forgets the tabs and their lists and changes the current key.
     */
    public void clear() {
        // selectedCateId, cates, home content and the preview lists are left as they are.
        categoryTabs = null;
        listInfos.clear();
        currentIndex = 0;
        loadingPages.clear();
        // A load that saved getCurrentKey before this call now holds a different key; after two
        // clears the key is "2".
        keySeq++;
    }

    public String getCurrentKey() {
        // Decimal text of keySeq, which starts at "0".
        return String.valueOf(keySeq);
    }

    /**
     * @return null until the tabs are loaded
     */
    public List<CategoryTab> getCategoryTabs() {
        return categoryTabs;
    }

    public void setCategoryTabs(List<CategoryTab> tabs) {
        categoryTabs = tabs;
    }

    /**
     * @return null when there is no tab at position
     */
    public CategoryTab getCategoryTab(int position) {
        // Out-of-range and negative positions give null instead of throwing, and so does a missing
        // tab list.
        if (categoryTabs == null || position < 0 || position >= categoryTabs.size()) {
            return null;
        }
        return categoryTabs.get(position);
    }

    /**
     * @return the tab's category id, or null when there is no tab at position
     */
    public String getCategoryTabKey(int position) {
        CategoryTab tab = getCategoryTab(position);
        return tab == null ? null : tab.cateId;
    }

    /**
     * @return the tab's name, or null when there is no tab at position
     */
    public String getCategoryName(int position) {
        CategoryTab tab = getCategoryTab(position);
        return tab == null ? null : tab.cateName;
    }

    public ImageListInfo getImageListInfo(String cateId) {
        return listInfos.get(cateId);
    }

    public void setImageListInfo(String cateId, ImageListInfo info) {
        // Replaces any list already stored for that category.
        listInfos.put(cateId, info);
    }

    /**
     * @return the list of the tab at position, or null
     */
    public ImageListInfo getListInfoAt(int position) {
        CategoryTab tab = getCategoryTab(position);
        // Two lookups: position to cateId, then cateId to list. The result is null if either step
        // finds nothing, e.g. when the tabs are loaded but that page's list is not yet set.
        return tab == null ? null : listInfos.get(tab.cateId);
    }

    /**
     * Same as getListInfoAt.
     */
    public ImageListInfo getImageListInfo(int position) {
        return getListInfoAt(position);
    }

    /**
     * Same as getListInfoAt.
     */
    public ImageListInfo getCategoryImages(int position) {
        return getListInfoAt(position);
    }

    /**
     * @return the total the server last reported for the category, or 0
     */
    public int getCount(String cateId) {
        ImageListInfo info = listInfos.get(cateId);
        // Returns 0 for a category whose list was never set.
        return info == null ? 0 : info.count;
    }

    public void setCurrentIndex(int index) {
        currentIndex = index;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Same as getCurrentIndex.
     */
    public int getCurrentCategoryIndex() {
        return currentIndex;
    }

    /**
     * Same as getCurrentIndex.
     */
    public int getCurrentTabIndex() {
        return currentIndex;
    }

    public void setLoading(int pageIndex, boolean loading) {
        // put overwrites the flag of a page that is already present.
        loadingPages.put(pageIndex, loading);
    }

    /**
     * @return 1 when the current tab's list has more pages
     */
    public int getCategoryHasMore() {
        // Follows currentIndex, so the answer changes as soon as setCurrentIndex is called.
        ImageListInfo info = getListInfoAt(currentIndex);
        return info == null ? 0 : info.hasMore;
    }

    /**
     * @return the lead picture of the current tab's list (preview type 4), or null
     */
    public FeaturedImage getFeaturedImage() {
        ImageListInfo info = getListInfoAt(currentIndex);
        return info == null ? null : info.featuredImage;
    }

    /**
     * While true the preview shows no pages.
     */
    public boolean isResetting() {
        return resetting;
    }

    public ArrayList<WallpaperItem> getImageList() {
        return imageList;
    }

    /**
     * @param hasMore 1 when the list has more pages
     */
    public void setImageList(ArrayList<WallpaperItem> list, String rootPath, int hasMore) {
        // The three values are replaced together. The list reference is stored as given, so later
        // changes to that list show through.
        imageList = list;
        imageRootPath = rootPath;
        listHasMore = hasMore;
    }

    /**
     * Same as getImageList.
     */
    public ArrayList<WallpaperItem> getWallpaperList() {
        return imageList;
    }

    /**
     * URL prefix of the image list's thumbnail file names.
     */
    public String getImageRootPath() {
        return imageRootPath;
    }

    /**
     * @return 1 when the image list has more pages
     */
    public int getListHasMore() {
        return listHasMore;
    }

    /**
     * Sets the lead picture of the image list (preview type 0); null for none.
     */
    public void setStartImage(FeaturedImage image) {
        // A null image clears both id and url.
        startImageId = image == null ? null : image.id;
        startImageUrl = image == null ? null : image.url;
    }

    public String getStartImageId() {
        return startImageId;
    }

    public String getStartImageUrl() {
        return startImageUrl;
    }

    /**
     * Sets the lead picture of a recommended list (preview type 3); a null id for none.
     */
    public void setPreviewImage(String id, String url, float ratio) {
        previewImageId = id;
        previewImageUrl = url;
        previewImageRatio = ratio;
    }

    public String getPreviewImageId() {
        return previewImageId;
    }

    public String getPreviewImageUrl() {
        return previewImageUrl;
    }

    public float getPreviewImageRatio() {
        return previewImageRatio;
    }

    /**
     * @param hasMore 1 when the daily picks have more pages
     */
    public void setDailyImages(List<List<RecommendImage>> sections, int hasMore) {
        dailyImages = sections;
        dailyHasMore = hasMore;
    }

    /**
     * Adds a page of daily picks as a section of its own.
     *
     * @param hasMore 1 when the daily picks have more pages
     */
    public void addDailyImages(List<RecommendImage> section, int hasMore) {
        // Needs setDailyImages to have stored a list that accepts add.
        dailyImages.add(section);
        dailyHasMore = hasMore;
    }

    public int getDailyImageCount() {
        // Sums the section sizes: sections of 6 and 4 give 10. The count is 0 before any daily
        // picks are set.
        int count = 0;
        if (dailyImages != null) {
            for (List<RecommendImage> section : dailyImages) {
                count += section.size();
            }
        }
        return count;
    }

    /**
     * Same as getDailyImageCount.
     */
    public int getRecommendCount() {
        return getDailyImageCount();
    }

    /**
     * @return 1 when the daily picks have more pages
     */
    public int getDailyHasMore() {
        return dailyHasMore;
    }

    /**
     * Turns a section and an index in it into a position among all daily picks. For example,
     * with sections of 6 and 4 images, section 1 index 2 gives 8.
     */
    public int getDailyImagePosition(int section, int indexInSection) {
        int position = indexInSection;
        // section must not exceed the number of sections; indexInSection is added without a bounds
        // check.
        for (int i = 0; i < section; i++) {
            position += dailyImages.get(i).size();
        }
        return position;
    }

    /**
     * @param position a position among all daily picks
     */
    public RecommendImage getRecommendImage(int position) {
        // Walks the sections, subtracting each size. With sections of 6 and 4, position 8 skips
        // the first section (8-6=2) and returns index 2 of the second.
        for (List<RecommendImage> section : dailyImages) {
            if (position < section.size()) {
                return section.get(position);
            }
            position -= section.size();
        }
        // Positions past the last section end here.
        return null;
    }

    public List<DataItem> getManageList() {
        return manageList;
    }

    /**
     * Sets the local list that the preview shows; the listener hears of the change.
     */
    public void setManageList(List<DataItem> list) {
        manageList = list;
        // The listener is called on the caller's thread right after the list is stored, so it
        // reads the new list.
        if (wallpaperListListener != null) {
            wallpaperListListener.onWallpaperListChanged();
        }
    }

    /**
     * Same as getManageList.
     */
    public List<DataItem> getLocalImageList() {
        return manageList;
    }

    /**
     * The listener hears when the local list changes; null removes it.
     */
    public void setWallpaperListListener(WallpaperListListener listener) {
        // Only one listener is kept; setting another replaces it.
        wallpaperListListener = listener;
    }
}
