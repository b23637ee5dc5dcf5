/*
 * Draws the text itself, character by character, so that every line but a paragraph's last reaches
 * the full inner width.
 */
package com.zenvobex.mobile.common.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 两端对齐的TextView: 除段落的末行外, 每行把余下的宽度平分到字与字之间
 */
public class JustifyTextView extends TextView {
	public JustifyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Layout layout = getLayout();
		// Before a layout exists, fall back to TextView's normal drawing.
		if (layout == null) {
			super.onDraw(canvas);
			return;
		}
		TextPaint paint = getPaint();
		// Color and drawable state are set by hand because this drawing bypasses TextView's own
		// text drawing.
		paint.setColor(getCurrentTextColor());
		paint.drawableState = getDrawableState();
		CharSequence text = getText();
		float width = getWidth() - getPaddingLeft() - getPaddingRight();
		for (int i = 0; i < layout.getLineCount(); i++) {
			String line = text.subSequence(layout.getLineStart(i), layout.getLineEnd(i)).toString();
			// The last line, or a line ending in a newline, ends a paragraph; such lines and lines
			// under two characters keep natural spacing.
			boolean paragraphEnd = i == layout.getLineCount() - 1 || line.endsWith("\n");
			line = line.replace("\n", "");
			float x = getPaddingLeft();
			float y = getPaddingTop() + layout.getLineBaseline(i);
			// Example: an inner width of 300 and a 10-character line measuring 255 give a gap of
			// (300 - 255) / 9 = 5 px.
			float gap = paragraphEnd || line.length() < 2 ? 0 : (width - paint.measureText(line)) / (line.length() - 1);
			for (int c = 0; c < line.length(); c++) {
				String ch = line.substring(c, c + 1);
				canvas.drawText(ch, x, y, paint);
				// Each character advances by its own width plus the shared gap, so the last one
				// ends at the right padding.
				x += paint.measureText(ch) + gap;
			}
		}
	}
}
