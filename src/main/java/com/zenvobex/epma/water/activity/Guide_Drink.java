/*
 * Full-screen two-step guide: the first tap anywhere on the layout swaps the first image for the
 * second, and the second tap closes the screen.
 */
package com.zenvobex.epma.water.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenvobex.epma.water.R;

/**
 * 使用指导
 */
public class Guide_Drink extends Activity {
	FrameLayout layout;
	ImageView iv_1;
	ImageView iv_2;
	/**
	 * Counts taps. At 0 iv_1 shows and a tap moves to 1 and shows iv_2; a tap at 1 finishes the
	 * activity.
	 */
	int flag = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_drink);
		preWidget();
		setListener();

	}

	private void setListener() {
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (flag) {
				case 0:
					flag++;
					iv_1.setVisibility(View.INVISIBLE);
					iv_2.setVisibility(View.VISIBLE);
					break;
				case 1:
					finish();
					break;
				default:
					break;
				}
			}
		});

	}

	/**
	 * 控件预处理
	 */
	private void preWidget() {
		// Makes the window fill the screen in both directions, so the whole layout catches taps.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		layout = (FrameLayout) findViewById(R.id.layout_guide_drink);
		iv_1 = (ImageView) findViewById(R.id.iv_1_guide_drink);
		iv_2 = (ImageView) findViewById(R.id.iv_2_guide_drink);

	}

}
