/*
 * Plain data holder for a bucket name, its image items and a count starting at zero.
 */
package com.zenvobex.mobile.common.page.view.image_viewer;

import java.util.List;

public class ImageBucket {
	public int count = 0;
	public String bucketName;
    public List<ImageItem> imageList;
}
