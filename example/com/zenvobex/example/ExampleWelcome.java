/*
 * Fills in WelcomeBase's preParam. It reads the "isfirst" flag, true by default, into
 * CommonBaseApplication.isFirst. It gives each of the four guide arrays the same single guide_bg
 * image, sets the start and experience drawables, and aims the main intent at ExampleLogin.
 */
package com.zenvobex.example;

import android.content.Intent;

import com.zenvobex.mobile.common.R;
import com.zenvobex.mobile.common.app.CommonBaseApplication;
import com.zenvobex.mobile.common.page.WelcomeBase;

/**
 * 示例(调用方的欢迎页): 首次启动显示引导页("isfirst"由WelcomeBase保存), 之后显示启动图, 然后打开登录页
 */
public class ExampleWelcome extends WelcomeBase {

	@Override
	protected void preParam() {
		CommonBaseApplication.isFirst = CommonBaseApplication.getApplication().getCurrentConfig().getBoolean("isfirst", true);
		IMAGE_RESOURCES_0 = new int[] { R.drawable.guide_bg };
		IMAGE_RESOURCES_1 = new int[] { R.drawable.guide_bg };
		IMAGE_RESOURCES_2 = new int[] { R.drawable.guide_bg };
		IMAGE_RESOURCES_3 = new int[] { R.drawable.guide_bg };
		resStartID = R.drawable.com_start_bg;
		resExperienceID = R.drawable.next_normal;
		intentMain = new Intent(this, ExampleLogin.class);
	}
}
