/*
 * Draws a legend of the coordinate bands given to the constructor: one coloured bar per band,
 * stacked from the top, each labelled with its upper bound. Bands are drawn in reverse list order,
 * so the last band sits at the top, matching the bottom-up stacking of the history chart. Each
 * bar's colour comes from BaseApplication.getColorByLevel for the band's level. When the list is
 * null or empty nothing is drawn.
 */
package com.zenvobex.epma.water.view.line;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.zenvobex.epma.water.R;
import com.zenvobex.epma.water.app.BaseApplication;
import com.zenvobex.epma.water.bean.Coordinate;
import com.zenvobex.mobile.common.tools.CommonTool;
import com.zenvobex.mobile.common.tools.DensityUtil;
import com.zenvobex.mobile.common.tools.StringTool;

import java.util.ArrayList;

/**
 * AQILevelColorView
 */
public class AQILevelColorView extends  View{
	// 必需字段
	private Context mContext;
	/**背景描述词的画笔**/
	private Paint textPaint;
	// 可选字段
	private int itemNum;
	/**
	 * Pixel height of one bar, recomputed on every draw from the content height and the band
	 * count.
	 */
	int itemHeight;
	private Rect contentRect;
	private ArrayList<Coordinate> coordinates;
	private Rect yRect=null;
	private Rect lineRect=null;
	int yRoundWidth=0;
	private int marginTop=10;
	private int marginRight=0;
	private int marginLeft=0;
	private int marginBottom=30;
	/**
	 * The list is kept as given and read again on each draw.
	 */
	public AQILevelColorView(Context context, AttributeSet attrs,ArrayList<Coordinate> coordinates) {
		super(context, attrs);
		this.coordinates=coordinates;
		initSurfaceView(context);
	}
	public AQILevelColorView(Context context, ArrayList<Coordinate> coordinates) {
		super(context);
		this.coordinates=coordinates;
		initSurfaceView(context);
	}

	/**
	 * 对象初始化
	 * @param context
	 */
	private void initSurfaceView(Context context) {
		mContext=context;
		Typeface face = Typeface.createFromAsset(mContext.getAssets(),
				"fonts/helveticaneueltprothcn.ttf");
		textPaint=new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(this.getResources().getColor(R.color.chart_text_color));
		textPaint.setTextSize(DensityUtil.dip2px(12));
		textPaint.setTypeface(face);
	}



	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 这个方法里是真正的绘图程序
		drawLine(canvas);
	}
	/***
	 * 绘制
	 * @param canvas
	 */
	public void drawLine(Canvas canvas) {
		if(!CommonTool.isEmptyList(coordinates)) {
			itemNum=coordinates.size();
			// Shifts each label's baseline 5 px below its bar's top edge.
			int panDistance=5;
			contentRect=new Rect();
			contentRect.top=(DensityUtil.dip2px(marginTop));
			contentRect.left=DensityUtil.dip2px(marginLeft);
			contentRect.right=this.getWidth()-DensityUtil.dip2px(marginRight);
			// Same 10dp top and 20dp bottom insets as the history chart, so at equal view heights
			// the bars line up with its bands.
			contentRect.bottom=this.getHeight()-DensityUtil.dip2px(20);
			Rect XRect=contentRect;
			itemHeight=contentRect.height()/itemNum;
		    yRoundWidth=DensityUtil.dip2px(6);
		    // Equals right minus 6dp, so each bar is a 6dp strip on the right edge while the
		    // labels start at the left edge.
		    int left=XRect.left+(XRect.width()-yRoundWidth);
			int textLeft=XRect.left;
			Paint tempPaint = new Paint();
			tempPaint.setAntiAlias(true);
			for(int i=0;i<itemNum;i++)
			{
				// Reverse index: with 3 bands, i=0 draws coordinates[2] at the top and i=2 draws
				// coordinates[0] at the bottom.
				Coordinate temp=coordinates.get(itemNum-(i+1));
				String max=temp.getMax();
				tempPaint.setColor(this.getResources().getColor(BaseApplication.getColorByLevel(temp.getLevel())));
				if(!StringTool.isEmpty(max))
				{
					canvas.drawText(max, textLeft, XRect.top+itemHeight*(i)+panDistance, textPaint);
				}else
				{
					canvas.drawText("", textLeft, XRect.top+itemHeight*(i)+panDistance, textPaint);
				}
				Rect itemRect=new Rect(left,XRect.top+itemHeight*(i), XRect.right, XRect.top+itemHeight*(i+1));
				canvas.drawRect(itemRect, tempPaint);
			}
			// Closing line under the bars, drawn with the label paint.
			canvas.drawLine(left, XRect.top+itemHeight*itemNum, XRect.right, XRect.top+itemHeight*itemNum, textPaint);
		}
	}
}
