/*
 * Implements a store's expert list screen: a header with back and "添加" (add) actions over a
 * pull-to-refresh list of the store's experts, loaded page by page by store id. Adding builds a
 * new expert preset with the store's id and name and opens the detail screen in mode 0. A row's
 * edit button first fetches the full expert by user id and then opens it in mode 1. The detail
 * screen receives callbackEditDone, which reloads the list through the same listener. Navigation
 * needs the constructor that takes a fragment, and initView must run before the list is used.
 */
package com.ixradex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuPullToRefresh;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.fragment.data.DataExpertDetailFragment;
import com.ixradex.fragment.data.IDataConst;
import com.ixradex.model.expert.ExpertViewModel;
import com.ixradex.model.expert.QueryStoreExpertRequest;
import com.ixradex.model.store.viewmodel.StoreForListItemDViewModel;
import com.ixradex.net.ExiuNetWorkFactory;

public class ExiuDataExpertListView extends LinearLayout implements IDataConst{

	private ExiuPullToRefresh mListView;
	/**
	 * Store whose id scopes every page request and presets new experts.
	 */
	private StoreForListItemDViewModel mStore;
	/**
	 * Only the fragment-taking constructor sets this, so the AttributeSet constructor leaves
	 * navigation without a fragment.
	 */
	private BaseFragment mBaseFragment;

	public ExiuDataExpertListView(Context context, BaseFragment base) {
		super(context);
		this.mBaseFragment = base;
	}

	public ExiuDataExpertListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initView(StoreForListItemDViewModel data) {
		this.mStore = data;
		View item = View.inflate(getContext(), R.layout.view_dat_expert_list,
				this);
		ExiuViewHeader1 header = (ExiuViewHeader1) item
				.findViewById(R.id.header_expert);
		header.initView("专家列表", "添加", 1,
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Back pops the fragment stack. The right button starts creating a new
						// expert.
						if (v.getId() == ExiuViewHeader1.BACK_ID) {
							mBaseFragment.popStack();
						} else if (v.getId() == ExiuViewHeader1.RIGHT_BTN_ID) {
							ExpertViewModel model = new ExpertViewModel();
							// The new expert is tied to this store before editing starts.
							model.setJoinedStoreId(mStore.getStoreId());
							model.setJoinedStoreName(mStore.getName());
							jumpExpertEdit(model, 0);
						}
					}
				}, BaseActivity.getMainColor(), null);

		// 构造组件
		mListView = (ExiuPullToRefresh) item.findViewById(R.id.listview);
		mListView.initView(listener);

	}
	

	/**
	 * Kept as a field so callbackEditDone can rebuild the list with the same loader.
	 */
	ExiuPullToRefresh.IExiuPullToRefreshListener listener = new ExiuPullToRefresh.IExiuPullToRefreshListener() {
		@Override
		public void getData(Page page, ExiuCallBack exiuCallBack) {
			// Builds a new request from the store id for each page.
			ExiuNetWorkFactory.getInstance().expertQueryStoreExperts(page,
					initData(mStore.getStoreId()), exiuCallBack);
		}

		@Override
		public View getItemView(int position, View converView,
				ViewGroup parent, Object object) {
			return getExpertItemView(position, converView, parent, object);
		}
	};

	private QueryStoreExpertRequest initData(int id) {
		QueryStoreExpertRequest req = new QueryStoreExpertRequest();
		req.setStoreId(id);
		return req;
	}

	class ViewHodler {
		public TextView tv_expertName;
		public TextView tv_distance;
		public Button btn_editExpert;
	}

	/**
	 * 专家列表子view
	 */
	protected View getExpertItemView(int position, View converView,
			ViewGroup parent, Object object) {
		// Rebinds a recycled or new row to this expert, caching child views in the tag.
		final ExpertViewModel expert = (ExpertViewModel) object;
		ViewHodler holder = null;
		if (converView == null) {
			converView = View.inflate(getContext(),
					R.layout.view_dat_expert_list_item, null);
			holder = new ViewHodler();
			holder.tv_expertName = (TextView) converView
					.findViewById(R.id.id_expertName);
			holder.tv_distance = (TextView) converView
					.findViewById(R.id.id_distance);
			holder.btn_editExpert = (Button) converView
					.findViewById(R.id.id_editExpert);
			converView.setTag(holder);
		} else {
			holder = (ViewHodler) converView.getTag();
		}
		holder.tv_expertName.setText(expert.getRealName());
		// A new listener on each bind keeps a recycled row's button pointing at the expert now
		// shown in it.
		holder.btn_editExpert.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The row's model is not passed directly; the expert is fetched by user id and the
				// result is edited.
				ExiuNetWorkFactory.getInstance().getExpert(expert.getUserId(), new ExiuCallBack() {

					@Override
					public void onSuccess(Object result) {
						ExpertViewModel vm = (ExpertViewModel) result;
						jumpExpertEdit(vm, 1);
					}
					
				});
			}
		});

		return converView;
	}

	/**
	 * Mode 0 is passed for a new expert and 1 for an existing one. The done-callback is passed
	 * along so the list can reload afterwards.
	 */
	private void jumpExpertEdit(ExpertViewModel vm, int mode) {
		mBaseFragment.put(DataExpertDetailFragment.VIEW_MODEL, vm);
		mBaseFragment.put(DataExpertDetailFragment.EDIT_MODE, mode);
		mBaseFragment.put(DataExpertDetailFragment.CALLBACK_EDIT_EXPERT, callbackEditDone);
		mBaseFragment.launch(false,
				BaseFragment.FragmentEnum.DataExpertDetailFragment);
	}

	/**
	 * Reloads the list whenever the detail screen reports done, whatever isSuccess and tag hold.
	 */
	BaseFragment.IProcessDone callbackEditDone = new BaseFragment.IProcessDone(){

		@Override
		public void done(boolean isSuccess,Object tag) {
			mListView.initView(listener);
		}
	};
}
