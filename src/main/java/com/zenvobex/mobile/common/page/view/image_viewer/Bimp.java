package com.zenvobex.mobile.common.page.view.image_viewer;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择的共享状态
 */
public class Bimp {
	/** 本次选中的图片路径, 调用方在请求1返回时读取 */
	public static List<String> pathsTemp = new ArrayList<String>();
	/** 已处理的图片路径, 计入CommonConfiguration.IMAGE_NUM */
	public static List<String> pathsFormat = new ArrayList<String>();
}
