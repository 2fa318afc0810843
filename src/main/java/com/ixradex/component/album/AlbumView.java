/*
 * Compound layout that shows three fixed system album buttons plus a grid of normal album buttons,
 * built from a list of case view models. setAlbumData sends each model whose case type is
 * System_L, System_RT or System_RB to the matching fixed button and the rest to the grid. When
 * editing is allowed it adds a trailing null entry as the add-album slot, then builds one
 * AlbumButton per grid entry. The adapter hands back those prebuilt buttons by position. Every
 * collected button is kept in one list so that prepareDelete and refreshCover reach the fixed and
 * grid buttons alike.
 */
package com.ixradex.component.album;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.ixradex.R;
import com.ixradex.component.common.MyScrollView;
import com.ixradex.component.common.ScrollGridView;
import com.ixradex.model.enums.EnumCaseType;
import com.ixradex.model.expert.ExpertRepairCaseViewModel;
import com.ixradex.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册管理
 *
 */
public class AlbumView extends LinearLayout {

	private View mParentView;
	private ScrollGridView mGridView;	//普通相册的gridview
	private MyScrollView mScrollView;	//整体scrollview
	private View mEmptyView;
	private OnAlbumButtonClickListener mOnAlbumButtonClickListener;
	
	//System类型为三个自定义区域对应的button
	private AlbumButton mLBt;
	private AlbumButton mRTBt;
	private AlbumButton mRLBt;
	
	/**
	 * Every button collected since the last setAlbumData: the three system buttons first, then the
	 * grid buttons in grid order.
	 */
	private List<AlbumButton> mAllBts = new ArrayList<>();
	/**
	 * Grid buttons in the same order as the adapter's data, so position i in the adapter is index
	 * i here.
	 */
	private List<AlbumButton> mNormalBts = new ArrayList<>();
	
	private AlbumGridViewAdapter mAdapter;
	
	//是否处于删除状态
	private boolean isDelete = false;
	
	//是否可编辑
	private boolean canEdit = true;//默认可编辑
	
	
	public AlbumView(Context context) {
		super(context);
		initView();
}

	public AlbumView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	private void initView() {
		mParentView = LayoutInflater.from(getContext())
				.inflate(R.layout.component_album_view, this);
		mGridView = (ScrollGridView) mParentView.findViewById(R.id.album_gridview);
		mScrollView = (MyScrollView) mParentView.findViewById(R.id.album_scrollview);
		mEmptyView = mParentView.findViewById(R.id.album_emptyview);
		
		mLBt = (AlbumButton) mParentView.findViewById(R.id.album_bt_l);
		mLBt.setType(EnumCaseType.System_L);
		mRTBt = (AlbumButton) mParentView.findViewById(R.id.album_bt_rt);
		mRTBt.setType(EnumCaseType.System_RT);
		mRLBt = (AlbumButton) mParentView.findViewById(R.id.album_bt_rl);
		mRLBt.setType(EnumCaseType.System_RB);

	}
	
	/**
	 * The listener is only copied onto buttons inside collecBt, so it must be set before
	 * setAlbumData for the buttons to receive it.
	 */
	public void setOnAlbumButtonClickListener(OnAlbumButtonClickListener mOnAlbumButtonClickListener) {
		this.mOnAlbumButtonClickListener = mOnAlbumButtonClickListener;
	}
	
	
	/**
	 * The flag is only read in setAlbumData, so a change shows up on the next setAlbumData call.
	 */
	public void setCanEdit(boolean canEdit){
		this.canEdit=canEdit;
	}
	
	public boolean getCanEdit(){
		return this.canEdit;
	}
	
	
	/**
	 * 设置相册数据
	 */
	public void setAlbumData(List<ExpertRepairCaseViewModel> list) {
		
		// With a null or empty list the grid holds just the add placeholder when editing is
		// allowed, or nothing at all otherwise.
		if(list == null || list.isEmpty()) {
			list = new ArrayList<>();
		} 
		
		
		//重置数据
		mAllBts.clear();
		mNormalBts.clear();
		// Returns to the normal state, so the next prepareDelete call enters delete mode.
		isDelete = false;
		
		//重置systembt
		collecBt(mLBt);
		collecBt(mRTBt);
		collecBt(mRLBt);
		
		// Example: input [L, N1, N2] with editing allowed gives mLBt ← L and grid data [N1, N2,
		// null], so three grid buttons are built and mAllBts ends with six entries. If two models
		// share a system type, each one is passed in turn to the same button.
		List<ExpertRepairCaseViewModel> mGVDatas = new ArrayList<>();
		for (ExpertRepairCaseViewModel m : list) {
			if(m.getCaseType().equals(EnumCaseType.System_L)) {
				
				mLBt.setAlbumData(m);
			} else if(m.getCaseType().equals(EnumCaseType.System_RT)) {
				
				mRTBt.setAlbumData(m);
				
			} else if(m.getCaseType().equals(EnumCaseType.System_RB)) {
				
				mRLBt.setAlbumData(m);

			} else {
				mGVDatas.add(m);
			}
		}
		
		if(canEdit)
		{
			//最后加入一个空模型，添加图片
			mGVDatas.add(null);
		}
		
		//编辑normalbt
		for (ExpertRepairCaseViewModel m : mGVDatas) {
			// A fresh button is built for each entry on every call, and the null placeholder gets
			// its own button too.
			AlbumButton normalBt = new AlbumButton(getContext());
			
			collecBt(normalBt);
			normalBt.setType(EnumCaseType.Normal);
			normalBt.setAlbumData(m);
			mNormalBts.add(normalBt);
		}
		
		
		// getCount uses this list, whose size always equals mNormalBts, because both are built
		// from mGVDatas.
		mAdapter = new AlbumGridViewAdapter(mGVDatas);
		mGridView.setAdapter(mAdapter);
	}
	
	/**
	 * 切换全部album的删除状态
	 */
	public void prepareDelete() {
		LogUtil.d("SS", "prepareDelete AlbumButton数量 = " + mAllBts.size());
		
		// Toggles the mode: the first call puts every collected button into delete mode, and the
		// next call cancels it.
		if(!isDelete) {
			

			for (AlbumButton bt : mAllBts) {
				bt.prepareDelete();
			}
			
			isDelete = true;
		} else {
			

			for (AlbumButton bt : mAllBts) {
				bt.cancleDelete();
			}
			
			isDelete = false;
		}
	}

	private void collecBt(AlbumButton bt) {
		
		// Skips a button that is already registered, so it is never reset or added twice; after
		// setAlbumData clears the list, the system buttons are collected again.
		if(mAllBts.contains(bt)) {
			
			return;
		} else {
			
			bt.setAlbumView(AlbumView.this);
			bt.reset();
			mAllBts.add(bt);
			
			// Only a non-null listener is applied; buttons collected while none is set keep
			// whatever listener they had.
			if(mOnAlbumButtonClickListener != null) {
				bt.setOnAlbumButtonClickListener(mOnAlbumButtonClickListener);
			}
		}
	}

	/**
	 * gridview用到的adapter
	 */
	private class AlbumGridViewAdapter extends BaseAdapter {

		private List<ExpertRepairCaseViewModel> mDatas = new ArrayList<>();
		
		
		public AlbumGridViewAdapter(List<ExpertRepairCaseViewModel> list) {
			this.mDatas = list;
		}
		
		@Override
		public int getCount() {

			return mDatas.size();
		}

		@Override
		public Object getItem(int position) {

			return null;
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Ignores convertView and returns the prebuilt button, so the views are never
			// recycled.
			return mNormalBts.get(position);
		}
		
	}
	
	/**
	 * 刷新全部album封面
	 */
	public void refreshCover() {
				LogUtil.d("SS", "refreshCover AlbumButton数量 = " + mAllBts.size());

		for (AlbumButton bt : mAllBts) {
			bt.showCover();
		}
	}
	
	public interface OnAlbumButtonClickListener {
		
		/**
		 * 进入相册详情
		 * @param posotion
		 */
		public void toAlbumDetail(int posotion);
		
		/**
		 * 添加相册
		 * @param ablbumId
		 */
		public void addAlbum(String ablbumId,String albumName);
		
		/**
		 * 删除相册
		 * @param ablbumId
		 */
		public void deleteAlbum(int ablbumId);
	}
}
