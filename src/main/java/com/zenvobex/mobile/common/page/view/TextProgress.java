/*
 * Horizontal progress bar that paints its integer percentage centred on top after the normal bar
 * drawing.
 */
package com.zenvobex.mobile.common.page.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 横向进度条, 在进度条中间显示百分比
 */
public class TextProgress extends ProgressBar {
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public TextProgress(Context context, AttributeSet attrs) {
		// Passing the horizontal style attribute makes this a bar instead of the default spinner.
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
		mPaint.setColor(Color.BLACK);
		mPaint.setTextAlign(Paint.Align.CENTER);
		// 14 scaled pixels, so the text follows the user's font size setting.
		mPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Integer percent: progress 37 of max 200 gives 18%. max must not be 0.
		String text = getProgress() * 100 / getMax() + "%";
		// ascent is negative, so (height - ascent - descent) / 2 puts the baseline where the
		// glyphs centre vertically.
		canvas.drawText(text, getWidth() / 2f, (getHeight() - mPaint.ascent() - mPaint.descent()) / 2f, mPaint);
	}
}
