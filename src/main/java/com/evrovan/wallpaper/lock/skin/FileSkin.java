/*
 * Builds a pattern-lock skin from an unpacked skin directory. The constructor fills the attributes
 * first, then the image paths, then a style built from those attributes. The no-argument
 * constructor leaves everything null, so SkinLoader can assign attr, images and style directly for
 * bundled skins. Images and style are produced only when the directory passes isValid, which
 * accepts exactly 5 or 29 entries.
 */
package com.evrovan.wallpaper.lock.skin;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

public class FileSkin extends SkinBase {
	private SkinStyle style;
	private ImageSet images;

	/**
	 * loadStyle reads attr, so loadAttr must run before it. loadImages depends only on the
	 * directory.
	 */
	public FileSkin(Context context, File file) {
		super(context, file);
		loadAttr();
		loadImages();
		loadStyle();
	}
	
	public FileSkin() {
	}

	private void loadAttr() {
		if (file != null) {
			String fileName = file.getName();
			// Attributes are looked up by the directory's name through SkinJsonParser, not read
			// here from a file inside it.
			attr = SkinJsonParser.loadAttr(context, fileName);
		}		
	}
	
	private void loadImages() {
		ImageSet images = null;
		// isFileValid guarantees 5 or 29 entries, so images is non-null inside this branch. A
		// count of 5 selects the single-path set and 29 selects the nine-slot set.
		if (this.isFileValid()) {
			int imgCount = file.listFiles().length;
			if(imgCount == 5){
				images = new SingleImageSet();
			} else if (imgCount ==29) {
				images = new MultiImageSet();
			}
			File[] files = file.listFiles();
			for (int i = 0; i < files.length; i++) {
				File imgFile = files[i];
				String fileName = imgFile.getName();
				String filePath = imgFile.getAbsolutePath();
				// Every path goes through ImageSource.FILE.wrap before it is stored, so the
				// ImageSet holds wrapped paths rather than raw file paths.
				filePath = ImageSource.FILE.wrap(filePath);
				// Any name containing "icon" becomes the icon; this test comes before the state
				// images, and files matching nothing are ignored. Suffix N maps to slot N-1, so
				// warning3.png lands in slot 2. On a SingleImageSet the slot is ignored, so a
				// later file of the same state, in listFiles order, overwrites an earlier one.
				if (!TextUtils.isEmpty(fileName) && fileName.contains("icon")) {
					images.setIconPath(filePath);
				} else if ("normal.png".equals(fileName)) {
					images.setNormalPath(0, filePath);

				} else if ("active.png".equals(fileName)) {
					images.setActivePath(0, filePath);

				} else if ("warning.png".equals(fileName)) {
					images.setWarningPath(0, filePath);

				} else if ("normal2.png".equals(fileName)) {
					images.setNormalPath(1, filePath);

				} else if ("active2.png".equals(fileName)) {
					images.setActivePath(1, filePath);

				} else if ("warning2.png".equals(fileName)) {
					images.setWarningPath(1, filePath);

				} else if ("normal3.png".equals(fileName)) {
					images.setNormalPath(2, filePath);

				} else if ("active3.png".equals(fileName)) {
					images.setActivePath(2, filePath);

				} else if ("warning3.png".equals(fileName)) {
					images.setWarningPath(2, filePath);

				} else if ("normal4.png".equals(fileName)) {
					images.setNormalPath(3, filePath);

				} else if ("active4.png".equals(fileName)) {
					images.setActivePath(3, filePath);

				} else if ("warning4.png".equals(fileName)) {
					images.setWarningPath(3, filePath);
				} else if ("normal5.png".equals(fileName)) {
					images.setNormalPath(4, filePath);

				} else if ("active5.png".equals(fileName)) {
					images.setActivePath(4, filePath);

				} else if ("warning5.png".equals(fileName)) {
					images.setWarningPath(4, filePath);
				} else if ("normal6.png".equals(fileName)) {
					images.setNormalPath(5, filePath);

				} else if ("active6.png".equals(fileName)) {
					images.setActivePath(5, filePath);

				} else if ("warning6.png".equals(fileName)) {
					images.setWarningPath(5, filePath);
				} else if ("normal7.png".equals(fileName)) {
					images.setNormalPath(6, filePath);

				} else if ("active7.png".equals(fileName)) {
					images.setActivePath(6, filePath);

				} else if ("warning7.png".equals(fileName)) {
					images.setWarningPath(6, filePath);
				} else if ("normal8.png".equals(fileName)) {
					images.setNormalPath(7, filePath);

				} else if ("active8.png".equals(fileName)) {
					images.setActivePath(7, filePath);

				} else if ("warning8.png".equals(fileName)) {
					images.setWarningPath(7, filePath);
				} else if ("normal9.png".equals(fileName)) {
					images.setNormalPath(8, filePath);

				} else if ("active9.png".equals(fileName)) {
					images.setActivePath(8, filePath);

				} else if ("warning9.png".equals(fileName)) {
					images.setWarningPath(8, filePath);
				}

			}
		}
		// An invalid directory leaves images null.
		this.images = images;
	}

	private void loadStyle() {
		// Arguments follow SkinStyle's constructor order, width first and then size. A missing
		// attr or an invalid directory clears the style to null.
		if (this.isFileValid() && this.attr != null) {
			this.style = new SkinStyle(this.attr.getWidth(),this.attr.getSize(),
					this.attr.getImagePath(), this.attr.getBgPath(), this.attr.getIconCount(),
					this.attr.getStartX(), this.attr.getStartY(), this.attr.getScaleX(), this.attr.getScaleY(), this.attr.getAlpha());
		} else {
			this.style = null;
		}
	}

	public ImageSet getImages() {
		return images;
	}

	public void setImages(ImageSet imgs) {
		this.images = imgs;
	}

	public void setStyle(SkinStyle st) {
		this.style = st;
	}

    @Override
    boolean isValid(File file) {
        // Counts every entry in the directory, subdirectories included, so one extra file makes
        // the skin invalid.
        if (file != null && file.exists()) {
            String[] files = file.list();
            if (files != null && (files.length == 5 || files.length == 29)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
    
    public SkinStyle getStyle() {
        return style;
    }

}
