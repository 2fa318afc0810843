/*
 * Grid of selectable text items used as a form control. initView sets the spacing and binds the
 * item list, and tapping an item toggles it in a selection list supplied by the caller. That list
 * is shared by reference and changed in place, so getInputValue returns the same list and the
 * caller's list reflects every tap. Validation is passed to an optional IValiator.
 */
package com.ixradex.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.component.common.ScrollGridView;
import com.ixradex.component.validator.IValiator;
import com.ixradex.util.ScreenUtil;

import java.util.List;

public class CarAccessoryCtrl extends ScrollGridView implements IExiuControl<List<String>> {
	private IValiator validator;
	private List<String> selectedItems;

	public CarAccessoryCtrl(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}
	
	/**
	 * columnsNum sets the number of grid columns; selectedItems must be non-null, because getView
	 * and the click handler call contains on it.
	 */
	public void initView(int columnsNum, List<String> datas, List<String> selectedItems) {
		setNumColumns(columnsNum);
		this.selectedItems = selectedItems;
		// 20 dp becomes the side and bottom padding, and half of it, 10 dp, becomes the gap
		// between cells.
		int upAndSpacing = ScreenUtil.dp2px(getContext(), 20);
		setPadding(upAndSpacing, 0, upAndSpacing, upAndSpacing);
		setHorizontalSpacing(upAndSpacing / 2);
		setVerticalSpacing(upAndSpacing/ 2);
		bindData(datas);
	}

	private void bindData(final List<String> datas) {
		final BaseAdapter adapter = new BaseAdapter() {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A new view is inflated for every position; convertView is not reused.
				TextView textView = (TextView) View.inflate(getContext(), R.layout.component_car_ctrl_lv, null);
				textView.setText(datas.get(position));
				// Selection is matched by string equality, so duplicate labels in datas highlight
				// and toggle together.
				if(selectedItems.contains(datas.get(position))) {
					textView.setBackgroundResource(R.drawable.txt_bg_hover);
				} else {
					textView.setBackgroundResource(R.drawable.txt_bg);
				}
				return textView;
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

		setAdapter(adapter);
		
		// The enabled state is read only at bind time, so calling setEditable after initView
		// neither adds nor removes the click listener.
		if(isEnabled()) {
			setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					String data = datas.get(position);
					if(selectedItems.contains(data)) {
						// remove(Object) drops the first equal string; notifyDataSetChanged then
						// redraws every cell with its new highlight.
						selectedItems.remove(data);
					} else {
						selectedItems.add(data);
					}
					adapter.notifyDataSetChanged();
				}
			});
		}
	}


	public void initView(List<String> datas, List<String> selectedItems) {
		// Same as the other initView, with the column count fixed at three.
		setNumColumns(3);
		this.selectedItems = selectedItems;
		int upAndSpacing = ScreenUtil.dp2px(getContext(), 20);
		setPadding(upAndSpacing, 0, upAndSpacing, upAndSpacing);
		setHorizontalSpacing(upAndSpacing / 2);
		setVerticalSpacing(upAndSpacing/ 2);
		bindData(datas);


	}

	@Override
	public List<String> getInputValue() {
		return this.selectedItems;
	}

	@Override
	public void setOnEditFinishListener(ExiuEditView.OnEditFinishListener onEditFinishListener) {

	}


	@Override
	public void setInputValue(List<String> v) {
		// Replaces only the reference; the grid uses the new list the next time it redraws, and no
		// refresh is triggered here.
		this.selectedItems = v;
	}

	@Override
	public void cleanInput() {
		if (selectedItems != null) {
			// Clears the shared list in place, which also empties the caller's list; the grid is
			// not redrawn here.
			selectedItems.clear();
		}
	}

	@Override
	public void setEditable(boolean editable) {
		setEnabled(editable);
	}

	@Override
	public void setValiator(IValiator v) {
		this.validator = v;
	}

	@Override
	public String validateCtrlInput() {
		// Returns null when no validator has been set.
		return validator != null ? validator.validateInput() : null;
	}
	
}
