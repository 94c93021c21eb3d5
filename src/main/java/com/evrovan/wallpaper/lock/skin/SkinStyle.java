/*
 * Display settings copied from a SkinAttr when a skin is built: image and background paths, icon
 * count, start position, scale and alpha. Fields are set only through the full constructor; the
 * no-argument constructor leaves zeros and nulls.
 */
package com.evrovan.wallpaper.lock.skin;

public class SkinStyle {
	private float size;
	private String imagePath;// 图片所在路径
	private String bgPath;
	private int iconCount; // 图标数量
	private int startX; // 起始x坐标
	private int startY; // 起始y坐标
	private float scaleX; // x方向的缩放比例
	private float scaleY; // y方向的缩放比例
	private float alpha; // 透明度
	private float width;

	
	public SkinStyle() {
		
	}
	/**
	 * Width comes before size here, the reverse of their declaration order in SkinAttr. Both
	 * callers pass attr.getWidth() first.
	 */
	public SkinStyle(float width, float size, String path, String bg,int iconCount, int startX, int startY, float scaleX, float scaleY, float alpha) {
		this.width = width;
		this.size = size;
		this.imagePath = path;
		this.bgPath = bg;
		this.iconCount = iconCount;
		this.startX = startX;
		this.startY = startY;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.alpha = alpha;
	}
	
	public int getIconCount() {
		return this.iconCount;
	}

	public int getStartY() {
		return this.startY;
	}
	
	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public float getAlpha() {
		return alpha;
	}
	
	public String getImagePath() {
		return imagePath;
	}

	public String getBgPath() {
		return bgPath;
	}

	public float getWidth() {
		return width;
	}
}
