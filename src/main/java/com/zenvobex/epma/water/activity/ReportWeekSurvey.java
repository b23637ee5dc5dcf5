/*
 * Shows the weekly report text passed as the "survey" intent extra in a justified text view, under
 * a fixed title with the right button hidden.
 */
package com.zenvobex.epma.water.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.zenvobex.epma.water.R;
import com.zenvobex.mobile.common.tools.StringTool;
import com.zenvobex.mobile.common.view.widget.JustifyTextView;

/**
 * 周报详情
 *
 */
public class ReportWeekSurvey extends BaseActivity {
	private Context mContext = this;
	private JustifyTextView tvSurvey;
	private String survey;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_week_survey);
		tvSurvey = (JustifyTextView) findViewById(R.id.tv_survey_report_week_survey);

		initBar();
		preParam();
	}

	private void preParam() {
		if (getIntent() != null) {
			survey = getIntent().getStringExtra("survey");
			// A missing or empty extra shows blank text instead of the layout's default.
			if (!StringTool.isEmpty(survey)) {
				tvSurvey.setText(survey);
			} else {
				tvSurvey.setText("");
			}
		}
	}

	private void initBar() {
		// tvTitle and btnRight are inherited, so this runs after setContentView has attached the
		// layout.
		tvTitle.setText("周报详情");
		btnRight.setVisibility(View.INVISIBLE);
	}
}
