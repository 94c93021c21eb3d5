/*
 * Serializable description of one skin as parsed from its attr text. It covers identity and
 * listing fields, where the skin's images live, and the layout values that FileSkin and SkinLoader
 * copy into a SkinStyle. It is a plain holder; no setter validates or converts its input, so
 * ranges are whatever the parser supplied.
 */
package com.evrovan.wallpaper.lock.skin;

import java.io.Serializable;

public class SkinAttr implements Serializable {
    private String id;
    private String fileName;
    private String name;
    private String checksum;
    /**
     * Passed to SkinStyle together with width, but in the opposite position: SkinStyle's
     * constructor takes width first, then size.
     */
    private float size;
    private String previewPath;
    private String thumbPath;
    private String imagePath;//图片所在路径
    private String bgPath;
    private int iconCount; //图标数量
    private int startX; //起始x坐标
    private int startY; //起始y坐标
	private float scaleX; //x方向的缩放比例
	private float scaleY; //y方向的缩放比例
	private float alpha; //透明度
	/**
	 * Takes one of the SkinState values. It is not derived from the other fields and is not copied
	 * into SkinStyle, so it lives only on the attribute object.
	 */
	private SkinState state;
	private float width;


	public SkinState getState() {
        return state;
    }

    public void setState(SkinState state) {
        this.state = state;
    }
    
    /**
     * The id is a string here, while SkinLoader's bundled ids are ints. listDefaultSkins filters
     * on name rather than id.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public void setPreviewPath(String previewPath) {
        this.previewPath = previewPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    /** 设置图片所在目录 **/
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /** 设置图标数量 **/
    public void setIconCount(int count) {
        this.iconCount = count;
    }

    /** 设置起始x坐标 **/
    public void setStartX(int x) {
        this.startX = x;
    }

    /** 设置起始y坐标 **/
    public void setStartY(int y) {
        this.startY = y;
    }

    /** 获取图标数量 **/
    public int getIconCount() {
        return this.iconCount;
    }

    /** 获取起始y坐标 **/
    public int getStartY() {
        return this.startY;
    }

    /**
     * Read together with getSize when a SkinStyle is built; the two are separate values and
     * neither is computed from the other.
     */
    public float getWidth() {
		return width;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	/** 获取起始x坐标 **/
    public int getStartX() {
        return this.startX;
    }

    public String getName() {
        return name;
    }
    
    public float getSize() {
        return size;
    }
    
    /** 获取皮肤图片所在目录 **/
    public String getImagePath() {
        return imagePath;
    }

    public String getPreviewPath() {
        return previewPath;
    }
    
    public String getThumbPath() {
        return thumbPath;
    }

	public String getBgPath() {
		return bgPath;
	}
	
	public void setBgPath(String bgPath) {
	    this.bgPath = bgPath;
	}

	public float getScaleX() {
		return scaleX;
	}
	
	public void setScaleX(float scaleX) {
		this.scaleX = scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}
	
	public void setScaleY(float scaleY) {
		this.scaleY = scaleY;
	}
	
	public float getAlpha() {
	    return alpha;
	}
	
	public void setAlpha(float alpha) {
	    this.alpha = alpha;
	}

}
