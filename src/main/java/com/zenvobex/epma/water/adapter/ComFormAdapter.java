/*
 * Binds a list of key/value maps to one-TextView rows, each showing a label value and an instance
 * value joined by two spaces, with spans colouring and enlarging the label. Both values pass
 * through stringFilter, which turns full-width characters into half-width ones. After
 * setIsPhoneNumberLinked(true), an instance value that fully matches the phone pattern is
 * linkified, and rows listed in the special positions get the listener at the same index.
 * setTextColor must be called before the first inflation for commonColor to reach the rows.
 */
package com.zenvobex.epma.water.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvobex.epma.water.R;
import com.zenvobex.mobile.common.log.FpiLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

//可以链接电话号码，并可为指定的item设置点击事件
public class ComFormAdapter extends BaseAdapter {
	private final String TAG = "ComFormAdapter";
	private boolean IsPhoneNumberLinked = false;
	/**
	 * Set only by setTextColor; only then is commonColor applied, and only to newly inflated rows.
	 */
	private boolean  IsDefinedCommonColor = false;
	/**
	 * Parallel to mOnClickListener: index k pairs a row position with its listener.
	 */
	private List<Integer> mSpecialItemPosition;//需要用于点击的item ID
	private List<View.OnClickListener> mOnClickListener;//需要用于点击的响应监听器

	/**
	 * The constructor replaces both colours from resources, and setTextColor can replace them
	 * again.
	 */
	private int specialColor = Color.parseColor("#258437");
	private int commonColor = Color.parseColor("#666666");
	private int specialFont = 16;
    private ArrayList<HashMap<String, Object>> mItems = null;
    // 视图构造器
    private LayoutInflater mInflater;
    private String ItemsKey;
    private String InstanceKey;
    
    public ComFormAdapter(Context context, ArrayList<HashMap<String, Object>> items,
            String ItemsKEY,String InstanceKey,List<Integer> SpecialItemPosition,List<View.OnClickListener> OnClickListener) {
        mItems = items;
        mInflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.ItemsKey = ItemsKEY;
        this.InstanceKey=InstanceKey;
        specialColor =  context.getResources().getColor(R.color.form_specialcolor);
        commonColor =  context.getResources().getColor(R.color.form_commoncolor);
        this.mOnClickListener = OnClickListener;
        this.mSpecialItemPosition = SpecialItemPosition;
    }
    
    public void setIsPhoneNumberLinked(Boolean p)
    {
    	this.IsPhoneNumberLinked=p;
    }
    
    /**
     * 设置特殊颜色和普通颜色
     * 
     * @param itemsTextColor
     *            特殊文字颜色
     * @param descriptionTextColor
     *            普通文字颜色
     */
    public void setTextColor(int itemsTextColor, int descriptionTextColor) {
    	this.specialColor = itemsTextColor;
    	this.commonColor = descriptionTextColor;
    	this.IsDefinedCommonColor=true;
    }
    
    public int getCount() {
        return mItems.size();
    }
    
    public Object getItem(int position) {
        return mItems.get(position);
    }
    
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
    	FpiLogger.i(TAG,"###getView:"+position+" "+convertView);
    	ViewHolder holder = null;
    	if (convertView == null) {
    		FpiLogger.i(TAG,"convertView-->Null");
    		convertView = mInflater.inflate(R.layout.com_form_item, null);
    		holder = new ViewHolder();
    		holder.txtView = (TextView) convertView.findViewById(R.id.txtView);
    		if(IsDefinedCommonColor){
    			holder.txtView.setTextColor(commonColor);
    		}
    		convertView.setTag(holder);    		
    	} else {
    		 FpiLogger.i(TAG,"convertView-->NotNull");
    		holder = (ViewHolder) convertView.getTag();
    		// Clear any listener bound for another position, so only the loop below can attach
    		// one.
    		holder.txtView.setOnClickListener(null);
    	}

        String mItemsValues="";
        String mInstanceValues="";    
        if(mItems.get(position).get(ItemsKey)==null){
        	mItemsValues="";
        }else{
        	mItemsValues=stringFilter(mItems.get(position).get(ItemsKey).toString());
        }
        
        // A stored string "null" also counts as empty here; the label has no such check.
        if(mItems.get(position).get(InstanceKey)==null||mItems.get(position).get(InstanceKey).equals("null")){
        	mInstanceValues="";
        }else{
        	mInstanceValues=stringFilter(mItems.get(position).get(InstanceKey).toString());
       }
        
        // Example: label "pH" and instance "7.2" give "pH  7.2"; the spans cover indexes 0 to 2,
        // styling only "pH".
        SpannableString sp = new SpannableString(mItemsValues+"  "+mInstanceValues);  
                
        sp.setSpan(new ForegroundColorSpan(specialColor), 0, mItemsValues.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //设置前景色为特殊颜色  
        sp.setSpan(new AbsoluteSizeSpan(specialFont,true), 0, mItemsValues.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置字体大小（绝对值,单位：dip）  
                
        FpiLogger.i(TAG,mItemsValues+mInstanceValues);
        holder.txtView.setText(sp);       
        holder.txtView.setLinkTextColor(Color.parseColor("#000000"));// 设置链接文字颜色
        
        // The whole instance value must be an 11-digit number starting with 1 (optional hyphens
        // after 3 and 7 digits), a 0-led 3- or 4-digit area code plus an optional hyphen and a 7-
        // or 8-digit local number starting 2-9, or that local number alone; "010-23456789" fits
        // the second form.
        matcher = pattern.matcher(mInstanceValues);
        if(matcher.matches()&&IsPhoneNumberLinked){
        	FpiLogger.i(TAG,"匹配字符" + matcher.group());
        	// Linkify scans the whole row text, label included.
        	Linkify.addLinks(holder.txtView, Linkify.PHONE_NUMBERS);
        }
        
        // If a position appears twice, the later listener wins, because each setOnClickListener
        // replaces the previous one.
        if(IsPhoneNumberLinked&&mSpecialItemPosition!=null){
       	 for (int k = 0; k < mSpecialItemPosition.size(); k++) {
       		 if(mSpecialItemPosition.get(k).equals(position)){
       			 final View.OnClickListener onClickListener = mOnClickListener.get(k);//需要点击事件的Item-View
       			 holder.txtView.setOnClickListener(new View.OnClickListener() {
       				 @Override
       				 public void onClick(View v) {
                   	// A null entry still makes the row clickable, with no action.
                   	if(onClickListener!=null){
                   		onClickListener.onClick(v);
                   	}
       				 }
       			 });
       		 }
       	 }
        }  
        return convertView;
    }
    

    // 优化 提高效率
    static class ViewHolder {
        TextView txtView;
    }
    
    /**
     * 字符过滤方法
     * @param str   
     * @return 
     */  
    public static String stringFilter(String str) {  
        // 把全角符号转换为半角符号  
        char[] c = str.toCharArray();  
        // The ideographic space 12288 becomes a plain space, and characters 65281 to 65374 drop by
        // 65248, so the full-width colon 65306 becomes 58, ':'.
        for (int i = 0; i < c.length; i++) {  
            if (c[i] == 12288) {// 空格  
                c[i] = (char) 32;  
            } else if (c[i] > 65280 && c[i] < 65375) {// 特殊符号  
                c[i] = (char) (c[i] - 65248);  
            }  
        }  
        String strResult = new String(c);  
      
        // Corner brackets have no fixed-offset half-width form, so they are replaced explicitly.
        strResult = strResult.replaceAll("【", "[");  
        strResult = strResult.replaceAll("】", "]");  
        strResult = strResult.replaceAll("！", "!");  
        strResult = strResult.replaceAll("：", ":");  
        String regEx = "";  
        Pattern p = Pattern.compile(regEx);  
        // Trimming drops leading and trailing spaces, including converted ideographic ones.
        strResult = p.matcher(strResult).replaceAll("").trim();  
        return strResult;          
              
    } 
    
    //定义正则表达式
    private Pattern pattern = Pattern.compile("(1[0-9]{2}\\-?[0-9]{4}\\-?[0-9]{4})|(0[0-9]{2,3}\\-?[2-9][0-9]{6,7})|([2-9][0-9]{6,7})");
    //Matcher(匹配类)
    private  Matcher matcher;
}
