/*
 * Shows car-type images in a three-column grid where tapping a cell toggles that item in a
 * selection list, and reports the selection as car-type strings. initView must run first: it
 * stores the item list and the caller's selection list, sets spacing, and builds the adapter
 * through bindData. Taps and setInputValue both change that shared selection list in place and
 * then refresh the adapter, so each cell redraws its check mark from the list's contents.
 */
package com.ixradex.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixradex.R;
import com.ixradex.component.common.ScrollGridView;
import com.ixradex.component.validator.IValiator;
import com.ixradex.model.base.CombinatorialScreeningModelData.CarTypeItem;
import com.ixradex.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class CarTypeCtrl extends ScrollGridView implements IExiuControl<List<String>> {
	private BaseAdapter adapter;
	/**
	 * Full item list that setInputValue matches strings against; it stays null until initView
	 * runs.
	 */
	private List<CarTypeItem> mDatas;
	/**
	 * The caller's own list object from initView, assigned directly, so selection changes made
	 * here are visible to the caller too.
	 */
	private List<CarTypeItem> selectedItems;
	private IValiator validator;

	public CarTypeCtrl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void bindData(final List<CarTypeItem> datas) {
		adapter = new BaseAdapter() {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				CarTypeItem item = datas.get(position);
				// A new cell is inflated on each call and convertView is not reused; the check
				// mark is shown only when the item is in selectedItems.
				View view = View.inflate(getContext(),
						R.layout.car_type_item, null);

				ImageView iv_img = (ImageView) view.findViewById(R.id.iv_img);
				ImageView iv_select = (ImageView) view
						.findViewById(R.id.iv_select);

				iv_img.setImageResource(item.getCarImgResource());

				if (selectedItems.contains(datas.get(position))) {
					iv_select.setVisibility(View.VISIBLE);
				} else {
					iv_select.setVisibility(View.GONE);
				}

				return view;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public Object getItem(int position) {
				return datas.get(position);
			}

			@Override
			public int getCount() {
				return datas.size();
			}
		};

		this.setAdapter(adapter);
		// The toggle listener is attached only if the view is enabled when bindData runs; later
		// setEditable calls change the enabled flag but neither add nor remove this listener.
		if (isEnabled()) {
			this.setOnItemClickListener(new OnItemClickListener() {
	
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					CarTypeItem data = datas.get(position);
	
					if (selectedItems.contains(data)) {
						selectedItems.remove(data);
					} else {
						selectedItems.add(data);
					}
	
					adapter.notifyDataSetChanged();
				}
			});
		}

	}

	public void initView(List<CarTypeItem> datas,
			List<CarTypeItem> selectedItems) {
		this.mDatas = datas;
		this.setNumColumns(3);
		this.selectedItems = selectedItems;
		// The margin is 20dp converted by ScreenUtil.dp2px; the spacing is half of it by integer
		// division, so 45px of margin gives 22px gaps.
		int margin=ScreenUtil.dp2px(getContext(), 20.0f);
		this.setPadding(margin, 0, margin, margin);
		this.setHorizontalSpacing(margin/2);
		this.setVerticalSpacing(margin/2);
		bindData(datas);
	}

	@Override
	public List<String> getInputValue() {
		List<String> selectedStrings = new ArrayList<String>();
		for (int i = 0; i < selectedItems.size(); i++) {
			selectedStrings.add(selectedItems.get(i).getCarType());
		}
		return selectedStrings;
	}

	@Override
	public void setInputValue(List<String> v) {
		if (v == null)
			return;

		// Each string adds every item whose car type equals it, so an unknown string adds nothing
		// and a string listed twice adds its item twice.
		this.selectedItems.clear();
		for (int i = 0; i < v.size(); i++) {
			for (CarTypeItem item : mDatas) {
				if (item.getCarType().equals(v.get(i))) {
					selectedItems.add(item);
				}
			}
		}
		
		if(adapter!=null){
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void cleanInput() {
		if(selectedItems!=null){
			selectedItems.clear();
		}
		if(adapter!=null){
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void setEditable(boolean editable) {
		this.setEnabled(editable);
	}

	@Override
	public void setValiator(IValiator v) {
		validator = v;
	}

	@Override
	public void setOnEditFinishListener(ExiuEditView.OnEditFinishListener listener) {

	}

	@Override
	public String validateCtrlInput() {
		return (validator != null && validator.validateInput() != null) ? validator
				.validateInput() : null;
	}
}
