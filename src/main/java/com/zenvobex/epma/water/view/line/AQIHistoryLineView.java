/*
 * Draws a line chart of named values against a vertical scale split into bands, which come from a
 * list of coordinate ranges. setmDatas loads both the values and the bands and asks for a redraw.
 * Each onDraw then rebuilds the layout rectangles, draws one divider per band, draws a baseline
 * and places the points. A point's x comes from its list index. Its y comes from getNum, which
 * finds the band holding the scaled value and leaves that band's bounds and index in fields that
 * getDataPoint reads straight after. Neighbouring points are joined only when both hold a usable
 * value, and date labels are cut from each item's name text.
 */
package com.zenvobex.epma.water.view.line;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.zenvobex.epma.water.R;
import com.zenvobex.epma.water.bean.CommonValue;
import com.zenvobex.epma.water.bean.Coordinate;
import com.zenvobex.epma.water.bean.MonitorFactorDatas;
import com.zenvobex.epma.water.fragment.FragmentMonitorChart;
import com.zenvobex.mobile.common.tools.CommonTool;
import com.zenvobex.mobile.common.tools.DensityUtil;
import com.zenvobex.mobile.common.tools.StringTool;

import java.util.ArrayList;
import java.util.List;

/**
 * AQIHistoryLineView
 * 
 */
public class AQIHistoryLineView extends   View{
	// 必需字段
	private Context mContext;
	/**数据名Name和数据值Value**/
	private java.util.ArrayList<CommonValue> mDatas = null;
	/**背景描述词的画笔**/
	private Paint textPaint;
	// 可选字段
	/**背景横线（区间）个数**/
	private int itemNum=6;
	/**
	 * Multiplier applied to data values and band bounds alike before they are compared;
	 * getDataPoint sets it to 1000 before each band lookup.
	 */
	private int coefficient;
	/**
	 * Scaled value of the point being placed; getNum may clamp it down to the top band's upper
	 * bound.
	 */
	float mValue;
	private int marginTop=10;
	private int marginRight=0;
	private int marginLeft=0;
	private int marginBottom=30;
	int width=0;
	Rect contentRect;
	private ArrayList<Coordinate> coordinates;
	Rect yRect=null;
	Rect lineRect=null;
	int yRoundWidth=0;
	/**
	 * Pixel height of one band, set by drawBackground as lineRect height divided by itemNum, so
	 * drawXY and getDataPoint depend on drawBackground running first.
	 */
	int itemHeight;
	/**
	 * Bounds and index of the band that getNum last matched; when no band matches they keep the
	 * previous point's values.
	 */
	private float max;
	private float min;
	private int itemIndex;
	private MonitorFactorDatas monitorFactorDatas;

	public AQIHistoryLineView(Context context) {
		super(context);
		initSurfaceView(context);
	}

	 
	public AQIHistoryLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSurfaceView(context);
	}

	
	public List<CommonValue> getmDatas() {
		return mDatas;
	}
	/**
	 * A null argument keeps the old data but still redraws; itemNum follows the band count only
	 * when bands exist, otherwise the earlier count (6 at start) stays.
	 */
	public void setmDatas(MonitorFactorDatas monitorFactorDatas) {
		if (monitorFactorDatas != null) {
			this.mDatas = monitorFactorDatas.getDatas();
			coordinates=monitorFactorDatas.getCoordinates();
			if(!CommonTool.isEmptyList(coordinates))
			{
				itemNum=coordinates.size();
			}
		}
		invalidate();
	}

	/**
	 * 对象初始化
	 * @param context
	 */
	private void initSurfaceView(Context context) {
		mContext=context;
		Typeface face = Typeface.createFromAsset(mContext.getAssets(),
				"fonts/helveticaneueltprothcn.ttf");
		// Shared text paint, 12dp with the asset font, used for the date labels and the baseline.
		textPaint=new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(this.getResources().getColor(R.color.chart_text_color));
		textPaint.setTextSize(DensityUtil.dip2px(12));
		textPaint.setTypeface(face);
	}
	
	

	@Override
	public boolean onTouchEvent(final MotionEvent event)
	{
		// Returning true claims every touch sequence, so touches on the chart are consumed here
		// with no action.
		return true;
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
	private void drawLine(Canvas canvas) {
			// Order matters: the rectangles built here are used by every later step, and
			// drawBackground sets itemHeight before drawXY and the point placement read it.
			initGraphiceValue();
			drawBackground(canvas);
			drawXY(canvas);
			drawPoint(canvas);
	}
    
	/*** 初始坐标起点数据**/
	private void initGraphiceValue() {
		width=DensityUtil.dip2px(30);
		contentRect=new Rect();
		// Leaves 10dp at the top and 20dp at the bottom for date labels; lineRect spans from x 0
		// to contentRect.right.
		contentRect.top=(DensityUtil.dip2px(marginTop));
		contentRect.left=DensityUtil.dip2px(marginLeft);
		contentRect.right=this.getWidth()-DensityUtil.dip2px(marginRight);
		contentRect.bottom=this.getHeight()-DensityUtil.dip2px(20);
		yRect=new Rect(0,contentRect.top,contentRect.left+width,contentRect.bottom);
		lineRect=new Rect(0,contentRect.top,contentRect.right,contentRect.bottom);
	    yRoundWidth=DensityUtil.dip2px(6);
	}

	/**曲线节点及节点描述绘制**/
	private void drawPoint(final Canvas canvas) {
        Paint tempPaint=new Paint();
		tempPaint.setAntiAlias(true);
		tempPaint.setColor(this.getResources().getColor(R.color.com_white_color));
		tempPaint.setStrokeWidth(DensityUtil.dip2px(1));
        Paint circlePaint=new Paint();
		circlePaint.setAntiAlias(true);
		circlePaint.setColor(this.getResources().getColor(R.color.com_white_color));
		circlePaint.setStrokeWidth(DensityUtil.dip2px(1));
		// 背景的linePaint
        Paint linePaint=new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setColor(this.getResources().getColor(R.color.historyline_divder_color));
        Paint pathPaint=new Paint();
		pathPaint.setColor(this.getResources().getColor(R.color.nav_home_weather_color));
		pathPaint.setAlpha(20);
        Point currentPoint=null;
        // Holds the previous item's point so each segment runs from it to the current one.
        Point prePoint=null;
        
        if(!CommonTool.isEmptyList(mDatas)&&!CommonTool.isEmptyList(coordinates))
        { 
        	CommonValue itemData=null;
            List<String> names=new ArrayList<String>();
            for(int index=0;index<mDatas.size();index++)
            {
            	 itemData=mDatas.get(index);
            	 currentPoint=getDataPoint(itemData);
            	 if(index!=0)
            	 {
            		 // A segment needs both ends to pass isDataEmpty, so gaps appear around
            		 // missing, zero or negative readings.
            		 if(!isDataEmpty(itemData.getValue())&&!isDataEmpty(mDatas.get(index-1).getValue()))
            		 {
            			canvas.drawLine(prePoint.x, prePoint.y-1, currentPoint.x, currentPoint.y-1, tempPaint);
            		 }
					if (!isDataEmpty(mDatas.get(index - 1).getValue())) {
						canvas.drawCircle(prePoint.x, prePoint.y - 1, DensityUtil.dip2px(0), circlePaint);
					}
            	 }
				 // For selectDate "7", only items whose name has "00:00:00" at characters 11 to 19
				 // get a label (characters 5 to 10); otherwise items 0, 18, 36 and so on are
				 // labelled. Names shorter than 19 or 10 characters make substring throw.
				 if("7".equals(FragmentMonitorChart.selectDate)){
	            	 Log.i("改了之后的时间为",itemData.getName().substring(11, 19));
	            	 if(itemData.getName().substring(11, 19).equals("00:00:00")){
	            		 canvas.drawText(itemData.getName().substring(5, 10), currentPoint.x,lineRect.bottom+DensityUtil.dip2px(14), textPaint); 
	            	 }
	            	 
            	 } else{

					 if(index % 18 == 0){
						 canvas.drawText(itemData.getName().substring(5, 10), currentPoint.x,lineRect.bottom+DensityUtil.dip2px(14), textPaint);
					 }
				}
            	 prePoint=currentPoint;
            }
            // currentPoint is non-null whenever data exists; with fewer than 26 items the last
            // item's label is drawn once more.
            if(currentPoint!=null)
            {	
            	canvas.drawCircle(prePoint.x, prePoint.y-1, DensityUtil.dip2px(0), circlePaint);
                if(mDatas.size()<26){
                	canvas.drawText(itemData.getName().substring(5, 10), currentPoint.x,lineRect.bottom+DensityUtil.dip2px(14), textPaint); 
                }
            }
        }
    }
	/**获得节点**/
	private Point getDataPoint(CommonValue itemData) {
		coefficient=1000;
		Point posPoint = new Point();
		// Integer division, so a 1000 px wide line area with 24 items gives 41 px steps and x
		// values 0, 41, 82 and so on, leaving a few pixels unused at the right.
		int itemWidth = lineRect.width() / mDatas.size();
		posPoint.x = lineRect.left +  mDatas.indexOf(itemData)* itemWidth;
		String str=itemData.getValue();
		// An empty value is placed as 0, and negatives are clamped to 0, so both fall in the band
		// holding 0.
		if(StringTool.isEmpty(str))
		{
			str="0";
		}
		mValue=Float.parseFloat(str)*coefficient;
		if(mValue<0)
		{
			mValue=0;
		}
		getNum(mValue);
		// Each band's base is added first, then the value's share of that band. Example:
		// itemHeight 50, itemIndex 1, band 50000..100000, mValue 75000 gives 50*25000/50000 = 25,
		// so y = bottom-75. The multiplication happens before the int division. A band without
		// width (or no band yet) puts the point at its band's base.
		posPoint.y = lineRect.bottom-itemIndex*itemHeight-((int) (max-min)==0?0:itemHeight * (int) (mValue-min)
				/ (int) (max-min));
		return posPoint;
	}

	/***
	 * 查找数值所在的坐标区间，并记录区间的最小值、最大值和序号
	 * @param mValue0 原始数据
     */
	private void getNum(float mValue0) {
		// The loop never breaks, so with overlapping ranges the last matching band wins. An empty
		// min counts as 0, an empty max becomes twice min (min "0.05" gives the band 50..100), and
		// reversed bounds are swapped.
		for(int i=0;i<coordinates.size();i++)
		{
			Coordinate coordinate=coordinates.get(i);
			float min=Float.parseFloat(StringTool.isEmpty(coordinate.getMin())?"0":coordinate.getMin())*coefficient;
			float max;
			if(StringTool.isEmpty(coordinate.getMax()))
			{
				max=min*2;
			}else
			{
				max=Float.parseFloat(StringTool.isEmpty(coordinate.getMax())?"0":coordinate.getMax())*coefficient;
			}
			float value1=min;
			float value2=max;
			if(value2<value1)
			{
				value1=value2;
				value2=min;
			}
			if(mValue0>=value1&&mValue0<=value2)
			{
				this.min=value1;
				this.max=value2;
				this.itemIndex=i;
			}else if(i==coordinates.size()-1&&mValue0>value2)
			{
				this.mValue=value2;
				this.min=value1;
				this.max=value2;
				this.itemIndex=i;
			}
		}
	}

	/**绘制X,Y坐标轴**/
	private void drawXY(Canvas canvas) {
		Rect XRect=yRect;
	    Paint tingLinePaint=new Paint();
        tingLinePaint.setAntiAlias(true);
		// The baseline sits at top + itemHeight*itemNum, which can lie above lineRect.bottom: a
		// height of 301 with 6 bands gives itemHeight 50 and a line at top+300.
		canvas.drawLine(0, XRect.top+itemHeight*itemNum, contentRect.right, XRect.top+itemHeight*itemNum, textPaint);
	}
	/**绘制横线背景**/
	private void drawBackground(Canvas canvas)
	{
		// 背景的linePaint
        Paint paint=new Paint();
        paint.setAntiAlias(true);
		paint.setColor(this.getResources().getColor(R.color.chart_text_color));
		Rect bgRect=lineRect;
		itemHeight=bgRect.height()/itemNum;
		for(int i=0;i<itemNum;i++)
		{
			 // Each divider is a 1 px tall rectangle at the top edge of its band.
			 Rect itemRect=new Rect(0,bgRect.top+itemHeight*(i), bgRect.right, bgRect.top+itemHeight*(i)+1);
			 canvas.drawRect(itemRect, paint);
		}
	}

	/**判断数据是否为空或通讯故障**/
	public boolean isDataEmpty(String value)
	{
		// An empty string, the literal "0" or a negative number counts as no data; "0.0" still
		// counts as data, and non-numeric text makes parseFloat throw NumberFormatException.
		return StringTool.isEmpty(value) || value.equals("0") || Float.parseFloat(value)<0;
	}

}
