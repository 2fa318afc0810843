/*
 * Form for an order's shipping details: the carrier, picked from a grid of six logos or typed as
 * another carrier's name, plus a tracking number, a contact, a phone and an address. The
 * constructors bind model fields to views. doAfterViewReady wires the grid and the other-carrier
 * field so that entering one clears the other, and then fills the form from the model. mTempPos
 * links the selected grid item to the company field, and saveModel writes the form back.
 */
package com.ixradex.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.ixradex.R;
import com.ixradex.component.ExiuEditView;
import com.ixradex.component.ExiuStringControl;
import com.ixradex.component.common.ScrollGridView;
import com.ixradex.model.acrorder.AcrOrderViewModel;
import com.ixradex.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class AcrOrderDeliveryPageView extends ExiuEditView {
	
	/**
	 * Created in doAfterViewReady; the other-carrier watcher dereferences it, so it must exist
	 * before that field receives text.
	 */
	private MyGridAdapter mAdapter;
	
	/**
	 * Index of the one grid item whose flag is set, or -1 when none is; each click path and the
	 * other-carrier watcher update it together with the flags.
	 */
	private int mTempPos = -1;
	
	

	public AcrOrderDeliveryPageView(Context context) {
		super(context);
		init();
	}
	

	public AcrOrderDeliveryPageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// Bindings are made in the constructors, so they are in place before doAfterViewReady
		// restores the form.
		m_ViewMap.put("expressName", R.id.order_express_company);
		m_ViewMap.put("expressNo", R.id.order_express_no);
		m_ViewMap.put("expressOtherName", R.id.order_express_other_company);
		m_ViewMap.put("contact", R.id.order_express_me_contact);
		m_ViewMap.put("phone", R.id.order_express_me_phone);
		m_ViewMap.put("address", R.id.order_express_me_address);
	}
	
	@Override
	protected void doAfterViewReady() {
		super.doAfterViewReady();
		AcrOrderViewModel viewModel = (AcrOrderViewModel) m_ViewModel;
		LogUtil.e(this, "--- 快递名字 = " + viewModel.getExpressName());
		LogUtil.e(this, "--- 快递单号 = " + viewModel.getExpressNo());
		LogUtil.e(this, "--- 其他快递 = " + viewModel.getExpressOtherName());
		LogUtil.e(this, "--- 联系人 = " + viewModel.getContact());
		LogUtil.e(this, "--- 联系电话 = " + viewModel.getPhone());
		LogUtil.e(this, "--- 联系地址 = " + viewModel.getAddress());
		
		final ExiuStringControl mExpressNameTv = (ExiuStringControl) findViewById(R.id.order_express_company);
		
		final ExiuStringControl mExpressOtherNameTv = (ExiuStringControl) findViewById(R.id.order_express_other_company);
		// 其他快递
		mExpressOtherNameTv.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Typing another carrier clears any grid choice and empties the company field. A
				// change to empty text is ignored, which is why the grid's cleanInput call below
				// does not undo the choice just made.
				if (s.length()>0) {
					if (mTempPos!=-1) {
						mAdapter.getItem(mTempPos).setSelected(false);
						mTempPos = -1;
					}
					mExpressNameTv.cleanInput();
					mAdapter.notifyDataSetChanged();
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
			
		});
		
		ScrollGridView gridView = (ScrollGridView) findViewById(R.id.order_express_company_grid);
		mAdapter = new MyGridAdapter(getContext());
		gridView.setAdapter(mAdapter);
		// The visible highlight comes from each item's isSelected flag, which the click handler
		// keeps up to date, and not from the list's checked state.
		gridView.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CommonExpress express = mAdapter.getItem(position);
				// A second tap on the marked logo clears it and the company field. Tapping another
				// logo moves the mark, copies its name into the company field and empties the
				// other-carrier field: with item 1 marked, tapping item 5 unmarks 1 and sets
				// mTempPos to 5.
				if (express.isSelected) {
					express.setSelected(false);
					mExpressNameTv.cleanInput();
					mTempPos = -1;
				} else {
					express.setSelected(true);
					if (mTempPos != -1) {
						MyGridAdapter adapter = mAdapter;
						adapter.getItem(mTempPos).setSelected(false);
					}
					mTempPos = position;
					mExpressNameTv.setInputValue(express.getExpressName());
					mExpressOtherNameTv.cleanInput();
				}
				// Redraws the grid so getView shows the changed flags.
				mAdapter.notifyDataSetChanged();
			}
		});
		
		// Runs after every listener is attached, so any text restored into the other-carrier field
		// also passes through its watcher.
		restoreFromModel();
	}
	
	public void saveModel() {
		saveToModel();
	}
	
	private class MyGridAdapter extends BaseAdapter {
		
		private Context context;
		
		private List<CommonExpress> mList;
		
		public MyGridAdapter(Context context) {
			this.context = context;
			initAdapter();
		}

		/**
		 * Six carriers in a fixed order; their list positions are the grid indexes stored in
		 * mTempPos.
		 */
		private void initAdapter() {
			mList = new ArrayList<CommonExpress>();
			
			mList.add(new CommonExpress(R.drawable.order_express_ic_yt, "圆通", false));
			mList.add(new CommonExpress(R.drawable.order_express_ic_sf, "顺丰", false));
			mList.add(new CommonExpress(R.drawable.order_express_ic_yd, "韵达", false));
			mList.add(new CommonExpress(R.drawable.order_express_ic_st, "申通", false));
			mList.add(new CommonExpress(R.drawable.order_express_ic_ems, "ems", false));
			mList.add(new CommonExpress(R.drawable.order_express_ic_zt, "中通", false));
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public CommonExpress getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.order_delivery_express_grid_item, null);
				holder = new ViewHolder();
				holder.imgBg = (ImageView) convertView.findViewById(R.id.order_delivery_grid_bg);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			CommonExpress express = mList.get(position);
			int id = express.getDrawableId();
			// The logo is drawn as the background and the selected marker as the image on top. The
			// image is set to null for unmarked items so that a recycled view does not keep a
			// stale mark.
			holder.imgBg.setBackgroundDrawable(getResources().getDrawable(id));
			if (express.isSelected()) {
				holder.imgBg.setImageDrawable(getResources().getDrawable(R.drawable.order_delivery_express_grid_selected));
			} else {
				holder.imgBg.setImageDrawable(null);
			}
			
			return convertView;
		}
		
		private class ViewHolder {
			ImageView imgBg;
		}
	}
	
	/**
	 * One grid entry: its logo resource, the name copied into the company field, and the flag the
	 * adapter draws.
	 */
	private class CommonExpress {
		
		private int drawableId;
		
		private String expressName;
		
		private boolean isSelected;
		
		public CommonExpress(int drawableId, String expressName, boolean isSelected) {
			this.drawableId = drawableId;
			this.expressName = expressName;
			this.isSelected = isSelected;
		}

		public int getDrawableId() {
			return drawableId;
		}

		public void setDrawableId(int drawableId) {
			this.drawableId = drawableId;
		}

		public String getExpressName() {
			return expressName;
		}

		public void setExpressName(String expressName) {
			this.expressName = expressName;
		}

		public boolean isSelected() {
			return isSelected;
		}

		public void setSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}
	}

}
