/*
 * A pull-to-refresh list that loads its rows page by page through a caller-supplied
 * IExiuPullToRefreshListener, which both fetches pages and builds each row view. initView must be
 * called first: it enables pulling at both ends, installs the adapter, starts at page 1 and
 * triggers the first load. Pulling down clears the items and reloads from page 1, while pulling up
 * or loadMoreAuto requests the current page. The callback appends each result, advances the page
 * while it is below the reported page count, then posts to the handler. The handler ends the
 * refresh animation and shows the blank view when no rows are loaded.
 */
package com.ixradex.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.ixradex.component.exiulistview.pulltorefresh.PullToRefreshBase;
import com.ixradex.component.exiulistview.pulltorefresh.PullToRefreshListView;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.component.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "ShowToast", "HandlerLeak" })
public class ExiuPullToRefresh extends PullToRefreshListView {

	// The no-argument Handler binds to the constructing thread's Looper, so ending the refresh and
	// setting the empty view run on that thread even when the callback fires elsewhere.
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			onRefreshComplete();
			if (getItems().size() == 0) {
				setEmptyView(emptyView);
			}
		};
	};

	private LoadMoreSecces loadMore;
	// This becomes false after a null result or the last page, and only refresh sets it back to
	// true.
	private boolean hasMore = true;
	private List<Object> items = new ArrayList<Object>();
	// This is read when initView builds the Page and again in refreshList, so a new size set after
	// initView only affects refreshList's page arithmetic.
	private int pageSize = 10;
	private View emptyView;
	private Page page;
	private IExiuPullToRefreshListener listener;
	public MyAdapter mAdapter;
	private IGetPageListener getPageListener = null;

	public void setGetPageListener(IGetPageListener l) {
		this.getPageListener = l;
	}

	public ExiuPullToRefresh(Context context) {
		super(context);
	}

	public ExiuPullToRefresh(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public List<Object> getItems() {
		return items;
	}

	// mAdapter is created in initView, so this and notifyAdapter require initView first.
	public void clearAllItems() {
		items.clear();
		mAdapter.notifyDataSetChanged();
	}
	
	public void notifyAdapter() {
		mAdapter.notifyDataSetChanged();
	}

	// 为ListView 设置数据适配器
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void initView(final IExiuPullToRefreshListener l) {
		this.listener = l;
		setMode(com.ixradex.component.exiulistview.pulltorefresh.PullToRefreshBase.Mode.BOTH);
		mAdapter = new MyAdapter();
		setAdapter(mAdapter);
		// The (false, true) proxy targets the bottom loading layout, so these labels apply to the
		// pull-up gesture.
		getLoadingLayoutProxy(false, true).setPullLabel("加载更多！");
		getLoadingLayoutProxy(false, true).setReleaseLabel("加载更多！");
		// 为ListView 设置事件监听器 （下拉和获取更多的监听）
		setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				String labels = DateUtils.formatDateTime(getContext(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				// The (true, false) proxy targets the top layout, so the last-updated time is
				// shown only on the pull-down header.
				getLoadingLayoutProxy(true, false).setLastUpdatedLabel(labels);
				refresh();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				loadMore();
			}
		});
		// The Page must exist before refresh, which resets its page number.
		page = new Page(1, pageSize);
		refresh();
	}

	public void refresh() {
		// Items are cleared and the adapter notified before the request, so the list shows empty
		// until the first page arrives.
		items.clear();
		mAdapter.notifyDataSetChanged();
		hasMore = true;
		page.setPageNo(1);
		loadMore();
	}
	
	@SuppressWarnings("unchecked")
	public void refreshList(List data) {
		items.clear();
		items.addAll(data);
		// Next page to request after preloaded data, counting pageSize per page: 25 items at 10 per page give page 3.
		page.setPageNo( data.size() / pageSize + 1 );
		// setData clears and adds the same data again, then notifies the adapter.
		mAdapter.setData(data);
	}
	
	
	
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setBlankView(View view) {
		this.emptyView = view;
	}

	public void loadMoreAuto() {
		loadMore();
	}

	public void setLoadSecces(LoadMoreSecces l) {
		this.loadMore = l;
	}

	private int startX;
	private int startY;

	/**
	 * 父布局viewPager 存在的前提下如果listView 向右滑动的距离小于父布局则滑动会出现问题；
	 * 
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Movement is measured from ACTION_DOWN in raw screen coordinates. For example, 30 px
		// right and 10 px down counts as horizontal, so the parent may intercept; equal distances
		// fall to the vertical branch.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startX = (int) ev.getRawX();
			startY = (int) ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			int endX = (int) ev.getRawX();
			int endY = (int) ev.getRawY();
			int disX = Math.abs(endX - startX);
			int disY = Math.abs(endY - startY);
			if (disX > disY) {
				// 水平方向：允许父布局拦截滑动
				getParent().requestDisallowInterceptTouchEvent(false);
			} else {
				// 垂直方向：禁止父布局拦截，由listView 自己处理
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_UP:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	/** 到了最底部就会调用此方法 */
	protected void loadMore() {
		// Even with no more data, a message is still posted so the pull-up animation ends.
		if (!hasMore) {
			ToastUtil.show(getContext(), "没有更多数据了", Toast.LENGTH_LONG);
			handler.sendEmptyMessage(0);
			return;
		}
		ExiuCallBack callback = new ExiuCallBack() {
			@Override
			public void onSuccess(Object result) {

				// A null result ends paging without touching the items.
				if (result == null) {
					hasMore = false;
				} else {
					Page data = (Page) result;
					if (getPageListener != null) {
						getPageListener.getPage(data);
					}
					// For example, on page 2 of a page count of 3 the next request is page 3 and
					// more remain; on page 3 of 3 paging stops and the page number stays at 3.
					if (page.getPageNo() < data.getPageCount()) {
						page.setPageNo(page.getPageNo() + 1);
						hasMore = true;
					} else {
						hasMore = false;
					}
					if (data.getDataList() != null) {
						items.addAll(data.getDataList());
					}
					mAdapter.notifyDataSetChanged();
				}
				// This listener is told about every result, including null, before the refresh
				// animation is ended.
				if (loadMore != null) {
					loadMore.loadSecces(result);
				}
				handler.sendEmptyMessage(0);
			}
		};
		// The same Page object is passed each time and is advanced by the callback after the data
		// arrives, so the listener must not rely on it staying unchanged.
		listener.getData(page, callback);
	}

	// Reads the outer items list directly, so every change to items must be followed by a notify
	// to keep the ListView consistent.
	private class MyAdapter extends BaseAdapter {
		
		@SuppressWarnings({ "rawtypes", "unchecked" })
		private void setData(List data) {
			items.clear();
			items.addAll(data);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressWarnings("unchecked")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each row view comes from the listener, with the row's item passed through an
			// unchecked cast to the listener's type T.
			return listener.getItemView(position, convertView, parent,
					items.get(position));
		}
	}

	public interface IGetPageListener {
		public void getPage(Page p);
	}

	public interface IExiuPullToRefreshListener<T> {
		public abstract View getItemView(int position, View convertView,
				ViewGroup parent, T data);

		public abstract void getData(Page page, ExiuCallBack callback);
	}

	public interface LoadMoreSecces {
		public void loadSecces(Object o);
	}
}
