/*
 * Lists a store's logistics templates in a pull-to-refresh list and lets the user create, edit or
 * delete them and their freight entries through stacked dialogs. initView must run first: it
 * inflates the layout, wires the header's add button to a blank template dialog, and gives the
 * list a row builder plus a loader that queries templates by store ID. TemplateItem edits one
 * template's name and default flag and lists that template's entries, and logisticsTemplateEdit
 * edits a single entry's freight, additional cost and areas. Network success callbacks refresh the
 * shared fields lv_template or recyclerView, so whichever list was built last gets reloaded. In
 * "addproduct" mode, tapping a row pops the fragment and broadcasts the chosen template locally.
 */
package com.ixradex.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuEditView;
import com.ixradex.component.ExiuNumSpinCtrl;
import com.ixradex.component.ExiuPullToRefresh;
import com.ixradex.component.ExiuSelectProvinceCtrl;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.database.DBHelper;
import com.ixradex.database.table.Area;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.acrlogisticstemplate.AcrLogisticsTemplateDetailViewModel;
import com.ixradex.model.acrlogisticstemplate.AcrLogisticsTemplateViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.LogUtil;
import com.ixradex.util.dialog.RepickDialog;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class ExiuLogisticsTemplateView extends LinearLayout
{
	private static final String TITLE_TEMPLATE = "物流模板";
	/**
	 * Outer template list; it is refreshed after a template is deleted, added or updated.
	 */
	private ExiuPullToRefresh lv_template;
	/**
	 * One shared handler for the outer header's back and add buttons.
	 */
	private Listeners listeners = new Listeners();
	private static final String BTN_ADD = "添加";
	/**
	 * Set by initView and used as the context for every dialog; the back button casts it to
	 * FragmentActivity.
	 */
	private Context m_Context;
	/**
	 * Assigned only by the one-argument constructor and used as the toast context in the save
	 * callbacks.
	 */
	private FragmentActivity mActivity;
	/**
	 * Entry list of the TemplateItem built most recently; each TemplateItem.initView overwrites
	 * it, so entry saves and deletes refresh that latest list.
	 */
	private ExiuPullToRefresh recyclerView;
	/**
	 * Edit/delete popup from the latest long press; the popup's click handler dismisses it before
	 * acting.
	 */
	private Dialog mDialog;
	/**
	 * Popped when a template is picked in "addproduct" mode, so setFragment must be called before
	 * such a click.
	 */
	private BaseFragment fragment;

	public ExiuLogisticsTemplateView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ExiuLogisticsTemplateView(Context context)
	{
		super(context);
		// The cast throws ClassCastException unless the context is a FragmentActivity.
		mActivity = (FragmentActivity) context;
	}

	public void setFragment(BaseFragment fragment)
	{
		this.fragment = fragment;
	}

	@SuppressLint("InflateParams")
	public void initView(final int storeID, Context context, final String form)
	{
		m_Context = context;
		View view = LayoutInflater.from(getContext()).inflate(R.layout.mer_logisticstemplate_layout, this);
		ExiuViewHeader1 exiuViewHeader1 = (ExiuViewHeader1) view.findViewById(R.id.viewheader);
		exiuViewHeader1.initView(TITLE_TEMPLATE, BTN_ADD, 1, listeners, getResources().getColor(R.color._d8232c), null);
		lv_template = (ExiuPullToRefresh) view.findViewById(R.id.lv_template);
		lv_template.initView(new ExiuPullToRefresh.IExiuPullToRefreshListener() {

			// Caches a row's subviews in the view tag so recycled rows skip the findViewById
			// lookups.
			class viewHolder {
				Button bt_delete;
				Button bt_edit;
				LinearLayout logisticsTemplateLayout;
				TextView tv_templatename;

			}

			@Override
			public View getItemView(int position, View convertView, ViewGroup parent, Object object) {
				final AcrLogisticsTemplateViewModel viewModel = (AcrLogisticsTemplateViewModel)object;
				viewHolder holder;
				if (convertView == null) {
					convertView = LayoutInflater.from(getContext()).inflate(R.layout.mer_logisticstemplate_item_layout, null);
					holder = new viewHolder();
					holder.bt_delete = (Button) convertView.findViewById(R.id.bt_delete);
					holder.bt_edit = (Button) convertView.findViewById(R.id.bt_edit);
					holder.tv_templatename = (TextView) convertView.findViewById(R.id.tv_templatename);
					holder.logisticsTemplateLayout = (LinearLayout) convertView.findViewById(R.id.LogisticsTemplateitem);
					convertView.setTag(holder);
				} else {
					holder = (viewHolder) convertView.getTag();
				}
				// Row selection exists only in "addproduct" mode; a new listener per render
				// captures the viewModel of the row currently shown.
				if (form.equals("addproduct")) {
					holder.logisticsTemplateLayout.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Pops the fragment first, then sendBroadcastSync delivers the
							// "exiu_loginstic" intent to registered receivers before returning;
							// the ID is sent as a string via + "".
							fragment.popStack();
							Intent intent = new Intent();
							intent.setAction("exiu_loginstic");
							intent.putExtra("LogisticsTemplateId", viewModel.getAcrTemplateId() + "");
							intent.putExtra("LogisticsTemplateName", viewModel.getName());
							LocalBroadcastManager.getInstance(getContext()).sendBroadcastSync(intent);
						}
					});
				}
				// The default template gets a marker suffix after two spaces; other names are
				// shown unchanged.
				holder.tv_templatename.setText(viewModel.getName() + (viewModel.isDefault() ? "  (默认)":""));
				// A single listener serves both buttons and dispatches on view ID; it is rebuilt
				// per render so it acts on this row's model.
				android.view.View.OnClickListener clickListener = new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int id = v.getId();
						if (id == R.id.bt_delete) {
							new RepickDialog(BaseActivity.getActivity()).show("确定删除么？", new RepickDialog.RepickDialogListener() {
								@Override
								public void confirm() {
									// The template ID is unboxed here; elsewhere it is compared
									// with null.
									int delAcrLogisticsTemplateRequest = viewModel.getAcrTemplateId();
									ExiuCallBack exiuCallBack = new ExiuCallBack() {
										@Override
										public void onSuccess(Object result) {
											lv_template.refresh();
										}
									};
									ExiuNetWorkFactory.getInstance().deleteAcrLogisticsTemplate(delAcrLogisticsTemplateRequest, exiuCallBack);
								}
							});
						} else if (id == R.id.bt_edit) {
							// Reuses the existing model, which has an ID, so confirming takes
							// TemplateItem's update path and edits this object in place.
							Dialog m_Dialog = new Dialog(m_Context, R.style.Transparent);
							TemplateItem view = new TemplateItem(getContext(), m_Dialog);
							view.initView(viewModel);
							m_Dialog.setContentView(view);
							m_Dialog.show();
						}
					}
				};
				holder.bt_delete.setOnClickListener(clickListener);
				holder.bt_edit.setOnClickListener(clickListener);
				return convertView;
			}

			@Override
			public void getData(Page page, ExiuCallBack exiuCallBack) {
			// Each page is fetched for the captured store; the callback hands the results to the
			// list.
			ExiuNetWorkFactory.getInstance().queryAcrLogisticsTemplate(page, storeID, exiuCallBack);
			}
		});
	}

	private class Listeners implements android.view.View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			int id = v.getId();
			// Back pops the host activity's fragment back stack.
			if (id == ExiuViewHeader1.BACK_ID)
			{
				((FragmentActivity) m_Context).getSupportFragmentManager().popBackStack();
			}
			else if (id == ExiuViewHeader1.RIGHT_BTN_ID)
			{
				// A fresh model with an empty name and no ID makes TemplateItem take the add path
				// on confirm and hide the entry footer.
				Dialog m_Dialog = new Dialog(m_Context, R.style.Transparent);
				TemplateItem view = new TemplateItem(getContext(), m_Dialog);
				AcrLogisticsTemplateViewModel model = new AcrLogisticsTemplateViewModel();
				model.setName("");
				view.initView(model);
				m_Dialog.setContentView(view);
				m_Dialog.show();
			}
		}
	}

	/**
	 * Dialog content for one template: name field, default checkbox and the list of its freight
	 * entries.
	 */
	private class TemplateItem extends LinearLayout
	{
		Dialog dialog;

		public TemplateItem(Context context, Dialog m_Dialog)
		{
			super(context);
			dialog = m_Dialog;
		}

		/**
		 * The model is mutated in place, so for an existing template the outer list's row object
		 * changes as the user edits.
		 */
		public void initView(final AcrLogisticsTemplateViewModel model)
		{
			View view = LayoutInflater.from(getContext()).inflate(R.layout.mer_logisticstemple_edit_layout, this);
			ExiuViewHeader1 exiuViewHeader1 = (ExiuViewHeader1) view.findViewById(R.id.viewheader);
			final CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox1);
			final EditText editText = (EditText) view.findViewById(R.id.et_templatename);
			android.view.View.OnClickListener savaListener = new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int id = v.getId();
					if (id == ExiuViewHeader1.BACK_ID) {
						dialog.dismiss();
					} else if (id == ExiuViewHeader1.RIGHT_BTN_ID) {
						// Store ID and name are copied into the model only at confirm time, from
						// Const's current store and the text field.
						model.setAcrStoreId(Const.getACRSTORE().getStoreId());
						model.setName(editText.getText().toString());
						// A null template ID means the template was never saved, so it is added;
						// otherwise it is updated. Both successes toast, close the dialog and
						// reload the outer list.
						if (model.getAcrTemplateId() != null) {
							ExiuCallBack exiuCallBack = new ExiuCallBack() {
								@Override
								public void onSuccess(Object result) {
									ToastUtil.showShort(mActivity, "修改成功");
									dialog.dismiss();
									lv_template.refresh();
								}
							};
							ExiuNetWorkFactory.getInstance().acrLogisticsTemplateUpdate(model, exiuCallBack);
						} else {
							ExiuCallBack exiuCallBack = new ExiuCallBack() {
								@Override
								public void onSuccess(Object result) {
									ToastUtil.showShort(mActivity, "添加成功");
									dialog.dismiss();
									lv_template.refresh();
								}
							};
							ExiuNetWorkFactory.getInstance().addAcrLogisticsTemplate(model, exiuCallBack);
						}
					}
				}
			};
			// The default flag is written to the model on every click, not at confirm, so it stays
			// changed even if the dialog is closed with back.
			checkBox.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					model.setDefault(checkBox.isChecked());
				}
			});
			exiuViewHeader1.initView("编辑模板", "确认", 1, savaListener, null);
			editText.setText(model.getName());
			// Updating the shared field here lets entry dialogs opened from this template refresh
			// this list.
			recyclerView = (ExiuPullToRefresh) view.findViewById(R.id.lv_templateitem);
			LinearLayout add_bottom = (LinearLayout) view.findViewById(R.id.add_bottom);
			// A template without a name has not been saved yet, so no entries can be added
			if (model.getName() == null || model.getName() == "")
			{
				add_bottom.setVisibility(View.GONE);
			}
			// Opens a blank entry bound to this template's ID with empty areas and zero costs; it
			// has no detail ID, so its confirm takes the add path.
			add_bottom.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v)
				{
					Dialog m_Dialognew = new Dialog(m_Context, R.style.Transparent);
					logisticsTemplateEdit templateEdit = new logisticsTemplateEdit(getContext(), m_Dialognew);
					AcrLogisticsTemplateDetailViewModel arcmodel = new AcrLogisticsTemplateDetailViewModel();
					arcmodel.setAcrTemplateId(model.getAcrTemplateId());
					arcmodel.setAreas("");
					arcmodel.setAddtionalCost(0.0);
					arcmodel.setFreight(0.0);
					templateEdit.initView(arcmodel);
					m_Dialognew.setContentView(templateEdit);
					m_Dialognew.show();
					m_Dialognew.setOnDismissListener(new DialogInterface.OnDismissListener()
					{
						@Override
						public void onDismiss(DialogInterface dialog)
						{
						}
					});

				}
			});
			recyclerView.initView(new ExiuPullToRefresh.IExiuPullToRefreshListener() {

				class viewHolderItem {
					TextView tv_basefreightage;
					TextView tv_addfreightage;
					TextView tv_province;
					Button bt_delete;
					Button bt_edit;
					LinearLayout freightagelayout;

				}

				@Override
				public void getData(Page page, ExiuCallBack exiuCallBack) {
					// With no template ID the loader never calls the callback, leaving the entry
					// list empty for unsaved templates.
					if (model.getAcrTemplateId() != null) {
						Integer templateRequest = model.getAcrTemplateId();
						ExiuNetWorkFactory.getInstance().queryAcrLogisticsTemplateDetail(page, templateRequest, exiuCallBack);
					}
				}

				@Override
				public View getItemView(int position, View convertView, ViewGroup parent, Object object) {
					final AcrLogisticsTemplateDetailViewModel models = (AcrLogisticsTemplateDetailViewModel)object;
					viewHolderItem holderItem;
					if (convertView == null) {
						holderItem = new viewHolderItem();
						convertView = LayoutInflater.from(getContext()).inflate(R.layout.mer_logisticstemplate_edititem_layout, null);
						holderItem.tv_basefreightage = (TextView) convertView.findViewById(R.id.tv_basefreightage);
						holderItem.tv_addfreightage = (TextView) convertView.findViewById(R.id.tv_addfreightage);
						holderItem.tv_province = (TextView) convertView.findViewById(R.id.tv_province);
						holderItem.bt_delete = (Button) convertView.findViewById(R.id.bt_delete);
						holderItem.bt_edit = (Button) convertView.findViewById(R.id.bt_edit);
						holderItem.freightagelayout = (LinearLayout) convertView.findViewById(R.id.topLayout);
						convertView.setTag(holderItem);
					} else {
						holderItem = (viewHolderItem) convertView.getTag();
					}
					// Costs are shown with String.valueOf, so a freight of 10 is displayed as
					// "10.0".
					holderItem.tv_basefreightage.setText(String.valueOf(models.getFreight()));
					holderItem.tv_addfreightage.setText(String.valueOf(models.getAddtionalCost()));
					holderItem.tv_province.setText(models.getAreas().toString());
					final android.view.View.OnClickListener itemClick = new android.view.View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Closes the long-press popup held in mDialog before opening the
							// editor or the confirmation prompt.
							mDialog.dismiss();
							int id = v.getId();
							// Editing passes the existing entry, whose detail ID selects the
							// update path in logisticsTemplateEdit.
							if (id == R.id.editView) {
								Dialog m_Dialog = new Dialog(m_Context, R.style.Transparent);
								logisticsTemplateEdit templateEdit = new logisticsTemplateEdit(getContext(), m_Dialog);
								templateEdit.initView(models);
								m_Dialog.setContentView(templateEdit);
								m_Dialog.show();
								m_Dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
								{
									@Override
									public void onDismiss(DialogInterface dialog)
									{
									}
								});
							} else if (id == R.id.deleteView) {
								new RepickDialog(BaseActivity.getActivity()).show("确定删除么？", new RepickDialog.RepickDialogListener() {
									@Override
									public void confirm() {
										// Unboxes the detail ID of this row's entry for the delete
										// request.
										int templateDetailRequest = models.getAcrTemplateDetailId();
										ExiuCallBack exiuCallBack = new ExiuCallBack() {
											@Override
											public void onSuccess(Object result) {
												ToastUtil.showShort(mActivity, "删除成功");
												// On success the entry list in the shared field
												// reloads.
												recyclerView.refresh();
											}
										};
										ExiuNetWorkFactory.getInstance().deleteAcrLogisticsTemplateDetail(templateDetailRequest, exiuCallBack);
									}
								});
							}
						}
					};
					// Each long press builds a new edit/delete popup, stores it in mDialog and
					// returns false, so the long press is reported as not consumed.
					holderItem.freightagelayout.setOnLongClickListener(new OnLongClickListener() {
						@Override
						public boolean onLongClick(View v) {
							View view = LayoutInflater.from(getContext()).inflate(
									R.layout.exiu_edit_delete_dialog_view, null);
							mDialog = new Dialog(getContext(), R.style.dialog);
							TextView editView = (TextView) view.findViewById(R.id.editView);
							TextView deleteView = (TextView) view.findViewById(R.id.deleteView);
							editView.setOnClickListener(itemClick);
							deleteView.setOnClickListener(itemClick);
							mDialog.setContentView(view);
							mDialog.show();
							return false;
						}
					});


					return convertView;
				}
			});
			// Runs after the click listener is set, but setChecked does not fire OnClickListener,
			// so the model is not written here.
			checkBox.setChecked(model.isDefault());
		}

	}

	/**
	 * Entry editor built on ExiuEditView; the model's freight, additionalCost and areas fields are
	 * bound to on-screen controls.
	 */
	private class logisticsTemplateEdit extends
			ExiuEditView<AcrLogisticsTemplateDetailViewModel>
	{
		private Dialog dialog;

		public logisticsTemplateEdit(Context context)
		{
			super(context);
		}

		public logisticsTemplateEdit(Context context, AttributeSet attrs)
		{
			super(context, attrs);
		}

		/**
		 * The dialog-taking constructor is used by both callers; the other constructors leave
		 * dialog null, which back and save then dismiss.
		 */
		public logisticsTemplateEdit(Context context, Dialog m_Dialog)
		{
			super(context);
			dialog = m_Dialog;
		}

		public void initView(final AcrLogisticsTemplateDetailViewModel detailViewModel)
		{
			super.initView(detailViewModel,
					R.layout.mer_logisticstemplate_item_edit_layout);
			// Maps model field names to control IDs. This must happen before restoreFromModel at
			// the end and saveToModel on confirm.
			this.m_ViewMap.put("freight", R.id.base_numspin);
			this.m_ViewMap.put("addtionalCost", R.id.add_numspin);
			this.m_ViewMap.put("areas", R.id.provincectrl);
			ExiuSelectProvinceCtrl provinceCtrl = (ExiuSelectProvinceCtrl) this.findViewById(R.id.provincectrl);
			// Province choices are the names returned by DBHelper.queryAreas01, in query order.
			List<Area> queryAreas01 = DBHelper.queryAreas01();
			List<String> list = new ArrayList<String>();
			for (Area area : queryAreas01)
			{
				list.add(area.getName());
			}
			// The array is sized to the list, so toArray fills it rather than allocating a new
			// one.
			String[] array = new String[list.size()];
			provinceCtrl.initView(m_Context, list.toArray(array));
			LogUtil.w("ff", "---------------" + detailViewModel.getAreas());
			ExiuViewHeader1 header1 = (ExiuViewHeader1) this.findViewById(R.id.viewheader);
			final ExiuNumSpinCtrl numSpinCtrl1 = (ExiuNumSpinCtrl) this.findViewById(R.id.base_numspin);
			  
			// Both spinners start from the model's current costs and cannot go below zero.
			numSpinCtrl1.initView(Double.valueOf(detailViewModel.getFreight()), true);
			numSpinCtrl1.setmMin(0);
			 
			final ExiuNumSpinCtrl numSpinCtrl2 = (ExiuNumSpinCtrl) this.findViewById(R.id.add_numspin);
			numSpinCtrl2.initView(Double.valueOf(detailViewModel.getAddtionalCost()), true);
			numSpinCtrl2.setmMin(0);
			android.view.View.OnClickListener editListener = new android.view.View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					int id = v.getId();
					if (id == ExiuViewHeader1.BACK_ID)
					{
						dialog.dismiss();
					} else if (id == ExiuViewHeader1.RIGHT_BTN_ID)
					{
						// Copies control values into detailViewModel before validating; if either
						// spinner has no input, the request is skipped and a toast is shown
						// instead.
						saveToModel();
						if (numSpinCtrl1.getInputValue() != null && numSpinCtrl2.getInputValue() != null)
						{
							// A null detail ID means a new entry, so it is added; otherwise it is
							// updated. On success the entry list refreshes and this dialog closes.
							if (detailViewModel.getAcrTemplateDetailId() != null) {
								ExiuCallBack exiuCallBack = new ExiuCallBack() {
									@Override
									public void onSuccess(Object result) {
										ToastUtil.showShort(mActivity, "编辑成功");
										recyclerView.refresh();
										dialog.dismiss();
									}
								};
								ExiuNetWorkFactory.getInstance().acrLogisticsTemplateUpdateDetail(detailViewModel, exiuCallBack);
							} else {
								ExiuCallBack exiuCallBack = new ExiuCallBack() {
									@Override
									public void onSuccess(Object result) {
										ToastUtil.showShort(mActivity, "添加成功");
										recyclerView.refresh();
										dialog.dismiss();
									}
								};
								ExiuNetWorkFactory.getInstance().addDetailAcrLogisticsTemplate(detailViewModel, exiuCallBack);
							}

						} else
						{
							ToastUtil.showShort(m_Context, "请输入个数");
						}
					}
				}
			};
			header1.initView("编辑条目", "确认", 1, editListener, null);
			// Called last so the controls mapped above already exist and show the model's values.
			restoreFromModel();
		}
	}

}
