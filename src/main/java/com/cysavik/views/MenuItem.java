/*
 * A navigation list row that inflates menu_list_item into itself and drives four child views: an
 * icon, a label, a message dot and a message-count badge. Only the two-argument constructor
 * inflates the layout and looks up the children, so the setters depend on the row being built that
 * way.
 */
package com.cysavik.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dailyshisk.activity.R;

public class MenuItem extends RelativeLayout {
	//定义列表组件内部的四个组件
	private ImageView list_imageView;
	private TextView textView;
	private ImageView iv_msg;
	private TextView tv_msg;

	public MenuItem(Context context) {
		super(context);
	}
	//导入menu_list_item.xml,初始化组件对象
	public MenuItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.menu_list_item, this);
		list_imageView = (ImageView) findViewById(R.id.navication_list_image);
		textView = (TextView) findViewById(R.id.navication_list_text);
		iv_msg=(ImageView) findViewById(R.id.iv_msg);
		tv_msg=(TextView) findViewById(R.id.tv_msg);
	}
	
	public ImageView getlist_imageView() {
		return list_imageView;
	}
	//设置图片
	public void setBitmap(Bitmap bitmap) {
		list_imageView.setImageBitmap(bitmap);
	}
	//设置图片
	public void setImageListResource(int id) {
		list_imageView.setImageResource(id);
	}
	//设置消息提示可见或隐藏
	public void setNotiVisible(int Visible){
		// This overload toggles only the dot image, while the two-argument overload toggles the
		// count text.
		iv_msg.setVisibility(Visible);
	}
	//设置消息提示可见或隐藏,并设置新消息的数量
	public void setNotiVisible(int Visible,int number){
		tv_msg.setVisibility(Visible);
		// Appending an empty string turns the count into text, so 3 shows "3" rather than being
		// read as a resource id.
		tv_msg.setText(number+"");
	}
	
	//设置图片背景；为0时隐藏图片
	public void setPhotoVisible(int value) {
		if(value==0){
			// Nothing here makes the icon visible again, so a later non-zero call leaves it
			// hidden.
			list_imageView.setVisibility(View.GONE);
		}else{
			list_imageView.setBackgroundResource(value);
		}
	}
	
	//设置文字颜色
	public void setTextViewColor(int color) {
		textView.setTextColor(color);
	}
	//设置组件内的Text文字
	public void setTextViewText(String text) {
		textView.setText(text);
	}
	

}
