/*
 * Shows the chosen main category as text and, when tapped, opens a dialog listing the categories
 * parsed from the string given to initView. The list is split into pages in memory, to suit
 * ExiuPullToRefresh's page callback. The header in the dialog closes it. The control's input value
 * is the text of tv_select, which exists only after initView, so call initView before
 * getInputValue or setInputValue.
 */
package com.ixradex.component;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.component.validator.IValiator;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.util.StringTransformUtil;

import java.util.ArrayList;
import java.util.List;

public class ExiuMerMainCategorieCtr extends LinearLayout implements
		IExiuControl<String> {
	/**
	 * Set in initView; the input getter and setter read and write its text.
	 */
	private TextView selectView;
	private IValiator validator;
	/**
	 * A new dialog is made on every tap; clickListener closes the most recent one.
	 */
	private Dialog dialog;
	private BaseFragment mFragment;

	public void setmFragment(BaseFragment mFragment) {
		this.mFragment = mFragment;
	}

	public ExiuMerMainCategorieCtr(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExiuMerMainCategorieCtr(Context context) {
		super(context);
	}

	/**
	 * Inflates the layout straight into this control. The category list is parsed again from
	 * mainCatogorie on each tap, so it always reflects the string passed here.
	 */
	public void initView(BaseFragment baseFragment, final String mainCatogorie) {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View controlView = inflater.inflate(
				R.layout.exiu_mer_maincategorie_view, this);
		selectView = (TextView) controlView.findViewById(R.id.tv_select);
		controlView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				final List<String> listCategorie = StringTransformUtil
						.getMainCategories2(StringTransformUtil
								.getMainCategories(mainCatogorie));
				// With no parsed categories, no dialog opens and a short toast is shown instead.
				if (listCategorie != null && !listCategorie.isEmpty()) {
					dialog = new Dialog(getContext(), R.style.Transparent);
					View view = LayoutInflater.from(getContext()).inflate(
							R.layout.exiu_listview_categorie_view, null);
					ExiuViewHeader1 exiuViewHeader1 = (ExiuViewHeader1) view
							.findViewById(R.id.merhead_detail);
					// The header's click listener is clickListener, which dismisses the dialog.
					exiuViewHeader1.initView("主营", null, 0, clickListener,
							BaseActivity.getMainColor(), null);
					ExiuPullToRefresh exiuPullToRefresh = (ExiuPullToRefresh) view
							.findViewById(R.id.mer_listview);
					exiuPullToRefresh
							.initView(new ExiuPullToRefresh.IExiuPullToRefreshListener() {

								@Override
								public void getData(Page page,
										ExiuCallBack exiuCallBack) {
									// Pages are counted from 1, and start and end are 1-based and
									// inclusive. Example: 23 categories with pageSize 10 give
									// pageCount 3. Page 2 takes items 11 to 20, which are list
									// indexes 10 to 19. Page 3 starts at 21 and stops at 23, so it
									// holds 3 items. A page beyond the end gets an empty list.
									int pageNo = page.getPageNo();
									int pageSize = page.getPageSize();
									int start = (pageNo - 1) * pageSize + 1;
									int end = pageNo * pageSize;
									List<String> listCate = new ArrayList<String>();
									page.setRecordCount(listCategorie.size());
									// 总页数
									if (page.getRecordCount() % pageSize == 0) {
										page.setPageCount(page.getRecordCount()
												/ pageSize);
									} else {
										page.setPageCount(page.getRecordCount()
												/ pageSize + 1);
									}
									if (listCategorie.size() >= start) {
										for (int i = start; i <= end
												&& listCategorie.size() >= i; i++) {
											listCate.add(listCategorie.get(i - 1));
										}
									}
									page.setDataList(listCate);
									// The page is delivered at once through the callback, with no
									// background work.
									exiuCallBack.onSuccess(page);
								}

								@Override
								public View getItemView(int position,
										View convertView, ViewGroup parent,
										Object obj) {
									return getCategorieItem(convertView, obj);
								}
							});
					dialog.setContentView(view);
					dialog.show();
				} else {
					ToastUtil.showShort(getContext(), "亲，没有更多主营详情了");
				}
			}
		});

	}

	@Override
	public String getInputValue() {
		return selectView.getText().toString();
	}

	@Override
	public void setInputValue(String v) {
		selectView.setText(v);
	}

	@Override
	public void cleanInput() {

	}

	@Override
	public void setEditable(boolean editable) {
	}

	@Override
	public void setValiator(IValiator v) {
		this.validator = v;
	}

	@Override
	public String validateCtrlInput() {
		return validator != null ? validator.validateInput() : null;
	}

	/**
	 * Only the dialog's header uses this listener, so a dialog already exists whenever it runs.
	 */
	OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}
	};

	/**
	 * Standard view holder: a row is inflated and its TextView cached in the tag only when no
	 * recycled view is given; otherwise the cached TextView is reused and only its text changes.
	 */
	private View getCategorieItem(View convertView, Object obj) {
		final String mainCategorie = (String) obj;
		ViewHodler hodler = null;
		if (convertView == null) {
			hodler = new ViewHodler();
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.exiu_main_categorie_item, null);
			hodler.mainCategorieView = (TextView) convertView
					.findViewById(R.id.content);
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHodler) convertView.getTag();
		}
		hodler.mainCategorieView.setText(mainCategorie);
		return convertView;
	}

	@Override
	public void setOnEditFinishListener(ExiuEditView.OnEditFinishListener listener) {

	}

	static class ViewHodler {
		public TextView mainCategorieView;
	}
}
