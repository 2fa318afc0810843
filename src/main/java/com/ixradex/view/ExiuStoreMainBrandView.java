/*
 * Shows a store's selected car brands as a grid of names and logos. initView inflates the layout
 * and looks up the brand codes for the model's selected brands through DBHelper. It then binds
 * them to the grid through an adapter whose holder builds and fills each cell.
 */
package com.ixradex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.component.exiulistview.MyBaseAdapter;
import com.ixradex.component.exiulistview.MyViewHolder;
import com.ixradex.database.DBHelper;
import com.ixradex.database.table.CarCode;
import com.ixradex.model.store.StoreViewModel;
import com.ixradex.util.ImageViewHelper;

import java.util.List;

public class ExiuStoreMainBrandView extends LinearLayout {

	public ExiuStoreMainBrandView(Context context) {
		super(context);

	}

	public ExiuStoreMainBrandView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initView(StoreViewModel object) {
		// Each call inflates the layout into this view again.
		inflate(getContext(), R.layout.exiu_storemainbrand_layout, this);
		// Without selected brands the grid gets no adapter and stays empty.
		if(object.getSltSpecialBrands()!=null){
			List<CarCode> codes=DBHelper.queryCarCodesBySltSpecialBrands(object.getSltSpecialBrands());
			GridView gridView = (GridView)findViewById(R.id.mainbrand);
			MyAdapter adapter = new MyAdapter(codes);
			gridView.setAdapter(adapter);
		}
	}

	public class MyAdapter extends MyBaseAdapter<CarCode>{

		public MyAdapter(List<CarCode> data) {
			super(data);
		}

		@Override
		public MyViewHolder<CarCode> getMyViewHolder() {
			return new MyHolder();
		}
		
	}
	/**
	 * getView finds and keeps the cell's text and image views; setData writes into the views from
	 * this holder's last getView call.
	 */
	public class MyHolder implements MyViewHolder<CarCode>{
		private TextView textView;
		private ImageView picView;


		@Override
		public View getView() {
			View inflate = View.inflate(getContext(),R.layout.exiu_storemainbrand_item, null);
			textView = (TextView)inflate.findViewById(R.id.mainbrand);
			picView = (ImageView)inflate.findViewById(R.id.imageViewpic);
			return inflate;
		}

		@Override
		public void setData(CarCode carCode, int position, View convertView, ViewGroup parent) {
			textView.setText(carCode.getName());
			// Loads the brand logo from its URL, with a placeholder image.
			ImageViewHelper.displayImage(picView,carCode.getBrandPicUrl(),R.drawable.qc_unupload);
		}
	}
}
