/*
 * Shows a store's packages or products in a read-only expandable list. initView inflates the
 * layout, hands the items to ExiuExpandListView and supplies a row builder. Each row gets the
 * name, description, struck-through market price and current price, taken from either a package
 * item or a product depending on type.
 */
package com.ixradex.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.component.ExiuExpandListView;
import com.ixradex.model.enums.EnumProductType;
import com.ixradex.model.product.PackageItemViewModel;
import com.ixradex.model.product.ProductViewModel;

import java.util.List;

public class ExiuStorePackageView extends LinearLayout {

	public ExiuStorePackageView(Context context) {
		super(context);
	}
	public ExiuStorePackageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	/**
	 * result is untyped, and its items must match type: 2 expects PackageItemViewModel and 1
	 * expects ProductViewModel. name and childList are passed unchanged to the expandable list.
	 */
	public void initView(List result,final int type,String name,String childList){
		inflate(getContext(), R.layout.exiu_storeservice, this);
		if(result!=null){
			ExiuExpandListView exiuExpandListView = (ExiuExpandListView)findViewById(R.id.expendlistview);
			exiuExpandListView.initView(result, name, childList, new ExiuExpandListView.IExiuExpendListViewListener() {
				@Override
				public View getItemView(Object parentObj, Object object) {
					View view=View.inflate(getContext(), R.layout.storeserviceitem, null);
					TextView title = (TextView)view.findViewById(R.id.title);
					TextView desc = (TextView)view.findViewById(R.id.desc);
					TextView price = (TextView)view.findViewById(R.id.price);
					// The market price is struck through; newprice shows the current price.
					price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					TextView newprice = (TextView)view.findViewById(R.id.newprice);
					// Any other type value leaves all four text views as the layout has them.
					if(type==2){
						PackageItemViewModel item=(PackageItemViewModel)object;
						title.setText(item.getName());
						desc.setText(item.getDesc());
						price.setText("市场价￥"+item.getMarketPrice());
						newprice.setText(item.getPrice()+"");
					}else if(type==1){
						ProductViewModel item=(ProductViewModel)object;
						title.setText(item.getName());
						desc.setText(item.getDesc());
						price.setText("市场价￥"+item.getMarketPrice());
						newprice.setText(""+item.getPrice());
						// Custom service products hide the whole price block.
						if(EnumProductType.CustomizeService.equals(item.getProductType())){
							view.findViewById(R.id.showPrice).setVisibility(View.GONE);
						}
					}
					return view;
				}
				@Override
				public void onClick(Object result) {
				}
			});
			// The list is locked read-only, and the onClick callback above does nothing.
			exiuExpandListView.setEditable(false);
		}
	}
}
