/*
 * Builds a vertical product description from a mixed list, kept in list order. String items become
 * padded TextViews. PicStorage items become inflated image rows whose loading is left to that
 * item's listener. Items of any other type are silently skipped. The block is inflated without a
 * parent and appended to this view, so each initView call adds another block.
 */
package com.ixradex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.model.base.PicStorage;

import java.util.List;

public class ExiuProductDescView extends LinearLayout{

	public ExiuProductDescView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ExiuProductDescView(Context context) {
		super(context);
	}
	public void initView(List<Object> list){
		View view = LayoutInflater.from(getContext()).inflate(R.layout.view_mer_goods_listview, null) ;
		LinearLayout goodslin = (LinearLayout) view.findViewById(R.id.goodslin) ;
		for (int i = 0; i < list.size(); i++) {
			// A fresh LayoutParams is created per item; only text items use it, while image rows
			// keep the params from their own layout.
			LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT) ;
			if(list.get(i) instanceof String){
				TextView descViewKey = new TextView(getContext()) ;
				descViewKey.setLayoutParams(params) ;
				descViewKey.setPadding(10, 5, 10, 10);
				descViewKey.setText((String)list.get(i));
				goodslin.addView(descViewKey);
			}else if(list.get(i) instanceof PicStorage){
				View description = LayoutInflater.from(getContext()).inflate(R.layout.exiu_activity_mer_imageview, null) ;
				description.setPadding(10, 0, 10, 0);
				ImageView imageView = (ImageView) description.findViewById(R.id.imageViewgoods) ;
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				PicStorage ps = (PicStorage) list.get(i);
				// Loading is delegated to the PicStorage's own listener, with null as the second
				// argument.
				ps.listener.display(imageView,null);
				goodslin.addView(description);
			}
		}
		this.addView(view);
	}
}
