/*
 * Adds to the inherited preference settings the string keys this app uses: flags for whether some
 * screens or detail views are being opened for the first time, whether a comment notice is shown,
 * and the user's icon, name, phone, email, login type, password and push-time entries. The class
 * holds only constants.
 */
package com.zenvobex.epma.water.config;

import com.zenvobex.mobile.common.config.CommonFpiPreferenceConfig;

public class FpiPreferenceConfig extends CommonFpiPreferenceConfig {
	/**是否第一次进入喝水提醒界面**/
	public static final String ITEM_FIRST_DRINK = "is_first_drink";
	/**是否第一次查看站点详情地表水和底泥详情**/
	public static final String ITEM_FIRST_SURFACE = "is_first_surface";
	/**地表水评论通知显示**/
	public static final String ITEM_PUBLISHHINT = "publish_hint";
	/**用户头像id**/
	public static final String ITEM_ICONID = "iconId";
	/**用户名**/
	public static final String ITEM_NAME = "name";
	/**用户手机**/
	public static final String ITEM_PHONE = "phone";
	/**用户邮箱**/
	public static final String ITEM_EMAIL = "email";
	/**用户登陆类型**/
	public static final String ITEM_USERLOGINTYPE = "userlogintype";
	/**用户密码**/
	public static final String ITEM_USERPASSWORD = "userpassword";
	/**用户推送时间**/
	public static final String ITEM_USERTUISONGSHIJIAN = "usertuisongshijian";

}
