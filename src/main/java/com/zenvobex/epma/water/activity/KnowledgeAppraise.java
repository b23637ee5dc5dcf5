/*
 * Static page showing the knowledge_appraise layout under the title 水质类别; the right bar button is
 * hidden but still takes its space.
 */
package com.zenvobex.epma.water.activity;

import android.os.Bundle;
import android.view.View;

import com.zenvobex.epma.water.R;

/**
 * 水质类别评价: Ⅰ类到劣Ⅴ类的图标和适用范围
 */
public class KnowledgeAppraise extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.knowledge_appraise);
		tvTitle.setText("水质类别");
		btnRight.setVisibility(View.INVISIBLE);
	}
}
