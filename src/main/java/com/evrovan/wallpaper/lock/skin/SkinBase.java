/*
 * Common state for a skin: the Context, the source directory and the parsed attributes. These
 * fields are public so loaders can assign them directly. A skin counts as valid only if it passes
 * the file check here and the subclass's isValid.
 */
package com.evrovan.wallpaper.lock.skin;

import android.content.Context;

import java.io.File;

public abstract class SkinBase {
	public Context context;
	public File file;
	
    /** 皮肤属性 **/
    public SkinAttr attr;

	public SkinBase(Context context, File file) {
	    this.context = context;
	    this.file = file;
	}

    public SkinBase() {

    }

	/**
	 * Null and existence are checked first, so isValid is reached only with an existing path.
	 */
	protected boolean isFileValid() {
		if (file != null && file.exists() && isValid(file)) {
			return true;
		}
		return false;
	}
	
	/** 判断皮肤文件夹是否有效 **/
	abstract boolean isValid(File file);

    /** 获取皮肤属性 **/
    public SkinAttr getAttr() {
        return attr;
    }
}
