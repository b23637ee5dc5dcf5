/*
 * Serializable record of one image's id, thumbnail and full paths, with a selection flag.
 */
package com.zenvobex.mobile.common.page.view.image_viewer;

import java.io.Serializable;

public class ImageItem implements Serializable{
	public String imageId;
	public String thumbnailPath;
	public String imagePath;
	public boolean isSelected = false;
}
