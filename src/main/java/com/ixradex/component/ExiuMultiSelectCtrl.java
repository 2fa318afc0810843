/*
 * Labelled selector that shows the chosen values of a SelectItemModel as a list of rows under its
 * title. Tapping the header area wired in initView builds a select view for the model, and the
 * done callback rebuilds mValueData from the model's semicolon-separated selected values,
 * refreshes the adapter and notifies the edit-finish listener. Long-pressing a row toggles its
 * delete button while editable; deleting removes the value and every model node with the same
 * text, then redraws from the model. initView must run before getInputValue, setInputValue or
 * setEditable, since mModel and mOnClickLayout are only set there.
 */
package com.ixradex.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.custom.vg.list.CustomAdapter;
import com.custom.vg.list.CustomListView;
import com.custom.vg.list.OnItemClickListener;
import com.custom.vg.list.OnItemLongClickListener;
import com.ixradex.component.validator.IValiator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ExiuMultiSelectCtrl extends LinearLayout implements
		IExiuControl<String> {

	/**
	 * Display copy of the selected values, rebuilt by refreshValueView; the adapter reads its rows
	 * from here.
	 */
	private List<String> mValueData = new ArrayList<String>();

	private LinearLayout mValueLayout, mOnClickLayout;

	private IExiuSelectView<IExiuSelectView.SelectItemModel> mSelectView;
	private IExiuSelectView.SelectItemModel mModel;
	private CustomListView mListView;
	private View mParentView;
	private MyCustomAdapter mAdapter;
	private boolean mEditable = true;
	private ImageButton mMoreImg;

	private IValiator validator;
	private ExiuEditView.OnEditFinishListener listener;

	public ExiuMultiSelectCtrl(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = getContext().obtainStyledAttributes(attrs,
				R.styleable.ExiuMultiSelectCtrl, 0, 0);

		String name = a.getString(R.styleable.ExiuMultiSelectCtrl_name);
		Drawable drawable = a
				.getDrawable(R.styleable.ExiuMultiSelectCtrl_mdrawImg);
		a.recycle();
		mParentView = LayoutInflater.from(getContext()).inflate(
				R.layout.component_exiumultiselectedit_controlview, this);

		mMoreImg = (ImageButton) mParentView.findViewById(R.id.iv_click);

		TextView titleTv = (TextView) mParentView.findViewById(R.id.skillTitle);
		titleTv.setText(name);
		titleTv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable,
				null);

		mValueLayout = (LinearLayout) mParentView
				.findViewById(R.id.skillViewLine);
		// The list is inflated on its own and placed in the value area, which refreshValueView
		// shows or hides as a whole.
		View cusview = LayoutInflater.from(getContext()).inflate(
				R.layout.component_exiumultiselectedit_customitem, null);
		mListView = (CustomListView) cusview
				.findViewById(R.id.detailServiceListView);
		mAdapter = new MyCustomAdapter();
		mListView.setAdapter(mAdapter);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		
		mValueLayout.addView(cusview, params);
		mListView.setOnItemLongClickListener(onItemLongClickListener);

		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
			}
		});

	}

	public void initView(final IExiuSelectView.SelectItemModel model) {
		mModel = model;
		mOnClickLayout = (LinearLayout) mParentView
				.findViewById(R.id.maintypelayout);
		mOnClickLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Each tap builds a new select view over the model and hands it the done callback.
				mSelectView = ExiuSelectViewBase.buildSelectView(getContext(),
						model, done);
				mSelectView.refreshView(null);
			}
		});
	}

	IExiuSelectView.ISelectDone done = new IExiuSelectView.ISelectDone() {

		@Override
		public void selectDone(boolean isDone) {
			refreshValueView();
			if(null!=listener)
				listener.onEditFinish(null);
		}
	};

	private class MyCustomAdapter extends CustomAdapter {
		@Override
		public int getCount() {
			return mValueData != null ? mValueData.size() : 0;
		}

		@Override
		public String getItem(int position) {
			return mValueData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.component_exiumultiselectedit_multiselect_item,
						null);
				holder.tvBusiness = (TextView) convertView
						.findViewById(R.id.tvGridBusiness);
				holder.btnDelete = (Button) convertView
						.findViewById(R.id.btnDelete);
				// The delete listener is created only when a row view is first inflated, carrying
				// the position it had then.
				holder.btnDelete.setOnClickListener(new MyClickListener(
						position));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tvBusiness.setText(mValueData.get(position));

			return convertView;
		}

		private class MyClickListener implements OnClickListener {

			int item = -1;

			public MyClickListener(int item) {
				this.item = item;
			}

			@Override
			public void onClick(View v) {
				// remove returns the removed text, used to drop matching nodes from the model;
				// refreshValueView then rebuilds mValueData from the model, so the model decides
				// what remains.
				deleteSelectChildByName(mValueData.remove(item));
				refreshValueView();
			}
		}

		private class ViewHolder {
			Button btnDelete;
			TextView tvBusiness;
		}

	}

	private void deleteSelectChildByName(String name) {
		// Every node whose text equals the name is removed, so duplicates go together; removing
		// through the iterator avoids a concurrent modification error during the loop.
		if (!mModel.getSelectList().isEmpty()) {
			Iterator<IExiuSelectView.SelectItemModel> it = mModel.getSelectList().iterator();

			while (it.hasNext()) {
				String x = it.next().getNode().toString();
				if (x.equals(name)) {
					it.remove();
				}
			}
		}
	}

	@Override
	public void cleanInput() {
		
	}

	@Override
	public String getInputValue() {
		// Delegates to the model, so this throws a NullPointerException if initView has not set
		// mModel.
		return mModel.getSelectedValues();
	}

	@Override
	public void setInputValue(String data) {
		mModel.setSelectedValues(data);
		refreshValueView();
	}

	@Override
	public void setEditable(boolean editable) {
		mEditable = editable;
		mParentView.setEnabled(editable);
		mOnClickLayout.setEnabled(editable);
		// Only the more icon is hidden here; long-press deletion is gated separately through
		// mEditable.
		mMoreImg.setVisibility(editable ? View.VISIBLE : View.GONE);

	}

	@Override
	public void setValiator(IValiator v) {
		validator = v;
	}

	@Override
	public void setOnEditFinishListener(ExiuEditView.OnEditFinishListener listener) {
		this.listener = listener;

	}

	@Override
	public String validateCtrlInput() {
		return validator != null ? validator.validateInput() : null;

	}

	private void refreshValueView() {
		// Example: "A;B;;C" gives rows A, B and C with the empty piece skipped, while "A" with no
		// semicolon gives a single row; an empty value hides the value area.
		String selectValues = getInputValue();
		mValueLayout.setVisibility(TextUtils.isEmpty(selectValues) ? View.GONE
				: View.VISIBLE);
		mValueData.clear();
		if (TextUtils.isEmpty(selectValues)) {
			mValueLayout.setVisibility(View.GONE);
		} else {
			if (selectValues.contains(";")) {
				String[] arr = selectValues.split(";");
				for (int i = 0; i < arr.length; i++) {
					if (!TextUtils.isEmpty(arr[i])) {
						mValueData.add(arr[i]);
					}
				}
			} else {
				mValueData.add(selectValues);
			}
			mAdapter.notifyDataSetChanged();
		}

	}

	OnItemLongClickListener onItemLongClickListener = new OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int postion, long id) {
			// toggles the delete button of the long-pressed item
			if (mEditable) {
				Button deleteBtn = (Button) view.findViewById(R.id.btnDelete);
				// Any state other than INVISIBLE, including GONE, becomes INVISIBLE; returning
				// true consumes the long press only while editable.
				if (deleteBtn.getVisibility() == View.INVISIBLE) {
					deleteBtn.setVisibility(View.VISIBLE);
				} else {
					deleteBtn.setVisibility(View.INVISIBLE);
				}
				return true;
			}
			return false;
		}
	};

}
