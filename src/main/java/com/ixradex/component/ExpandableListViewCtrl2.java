/*
 * Builds a header that, when tapped, slides a ListView open or shut beneath it by animating the
 * list's layout height. initView inflates the layout and fills the list from a fixed string list
 * through MyAdapter. It also wires the clicks: tapping the header toggles the list, and tapping an
 * item copies its text into the header and collapses. expand and collapse share the animation and
 * animationListener fields and switch the arrow image. isAnimationRunning blocks new toggles for
 * duration milliseconds and is cleared by a Handler post, while isOpened changes only when an
 * animation reaches its end.
 */
package com.ixradex.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixradex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 可以扩展的ListView控件
 */
public class ExpandableListViewCtrl2 extends RelativeLayout{
	
	private Context context;
	private RelativeLayout headerLayout;//header布局
	private ListView mListView;//Listview
	private TextView mStatusString;//header布局中的文字
	private MyAdapter mAdapter;
	private ImageView mArrowIv;
	private Animation animation;
	private Animation.AnimationListener animationListener;
	/**
	 * Set when an expand or collapse starts and reset by a posted Runnable after duration ms, so
	 * header taps and show or hide calls in that window are ignored.
	 */
	private Boolean isAnimationRunning = false;//动画正在运行？
	/**
	 * Changes only on the final animation frame, so it lags the list's visibility, which expand
	 * sets at the start.
	 */
	private Boolean isOpened = false;//列表显示？
	/**
	 * Serves both as the animation length and as the lock delay, which keeps the two in step.
	 */
	private Integer duration = 200;//动画持续的时间
	
	public ExpandableListViewCtrl2(Context context, AttributeSet attrs){
		super(context, attrs);
		this.context = context;
		initView();
	}
	
	public ExpandableListViewCtrl2(Context context){
		super(context);
		this.context = context;
		initView();
	}
	
	/**
	 * 初始化这个控件，包括初始化listview,和动画
	 */
	public void initView(){
		// Inflates with this as the root, so the header and list become children of this layout.
		View rootView = View.inflate(context, R.layout.component_expandable_listview_ctrl2, this);
		headerLayout = (RelativeLayout) rootView.findViewById(R.id.expandable_listview_header_layout);
		mStatusString = (TextView) rootView.findViewById(R.id.expandable_listview_header_content);
		mListView = (ListView)rootView.findViewById(R.id.expandable_listview);
		
		//申明adapter,可以改成自己的adapter
		mAdapter = new MyAdapter(initData());
		mListView.setAdapter(mAdapter);
		// Starts hidden; the header click tests this visibility to choose between expand and
		// collapse.
		mListView.setVisibility(View.GONE);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// getItem returns the String from initData, so toString gives exactly the shown
				// text.
				mStatusString.setText(mAdapter.getItem(position).toString());
				collapse(mListView);
			}
		});
		mArrowIv = (ImageView)findViewById(R.id.expandable_listview_header_arrow);
		mArrowIv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.arrow_up));
		headerLayout.requestFocus();
		//展开和收起动画
		headerLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isAnimationRunning==false){
					if (mListView.getVisibility() == View.VISIBLE) {
				        collapse(mListView);
				    } else {
				        expand(mListView);
				    }
					isAnimationRunning = true;
					new Handler().postDelayed(new Runnable(){
						@Override
						public void run() {
							isAnimationRunning = false;
						}
					}, duration);
				}
			}
		});
	}
	
	/**
	 * model,adapter的数据源，这里可以随意设置
	 * @return
	 */
	private List<String> initData(){
		List<String> list = new ArrayList<String>();
		list.add("亲，您的爱车占用了我的车位");
		list.add("亲，您的爱车挡住了我的座驾");
		list.add("亲，您的车窗（车门）没关好");
		list.add("亲，交警来贴牌了");
		return list;
	}
	
	/**
	 * 展开的动画
	 */
	private void expand(final View v) {
	    // Measures before layout so the final height is known: the width is fixed to the parent's
	    // width, and the height is capped at the root view's height.
	    v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
	            View.MeasureSpec.makeMeasureSpec(v.getRootView().getHeight(), View.MeasureSpec.AT_MOST));
	    final int targetHeight = v.getMeasuredHeight();

	    // Without this the now visible list would show, before the first frame, at whatever height
	    // a previous collapse left in the params.
	    v.getLayoutParams().height = 0;// 从0开始拉伸
	    v.setVisibility(View.VISIBLE);
	    
	    animation = new Animation() {
	    	
	        @Override
	        protected void applyTransformation(float interpolatedTime, Transformation t) {
	        	if (interpolatedTime == 1) {
	        		isOpened = true;
	            }
	        	// Example: targetHeight 400 at interpolatedTime 0.5 gives 200; the last frame
	        	// switches to WRAP_CONTENT so the list can resize later.
	        	v.getLayoutParams().height = interpolatedTime == 1 ? LayoutParams.WRAP_CONTENT : (int)(targetHeight * interpolatedTime);//判断铺满了否
	            v.requestLayout();
	        }

	        @Override
	        public boolean willChangeBounds() {
	            return true;
	        }
	    };
	    // 执行动画时长
	    animation.setDuration(duration);
	    animation.setAnimationListener(animationListener);
	    v.startAnimation(animation);
	    mArrowIv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.arrow_down));
	}

	/**
	 * 收起动画
	 */
	private void collapse(final View v) {
		// Takes the size from the last measure pass once, before the animation starts changing the
		// height.
		final int initialHeight = v.getMeasuredHeight();//测量一下
		
	    animation = new Animation() {

	        @Override
	        protected void applyTransformation(float interpolatedTime, Transformation t) {
	            // The last frame hides the view instead of setting height 0; expand resets the
	            // height before the next opening.
	            if (interpolatedTime == 1) {
		            v.setVisibility(View.GONE);
		            isOpened = false;
	            } else {
	                // Example: initialHeight 400 at 0.25 gives 400 - 100 = 300.
	                v.getLayoutParams().height = initialHeight - (int)(initialHeight * interpolatedTime);
	                v.requestLayout();//重绘
	            }
	        }
	        @Override
	        public boolean willChangeBounds() {
	            return true;
	        }
	    };
	    
	    // 执行动画时长
	    animation.setDuration(duration);  
	    animation.setAnimationListener(animationListener);
	    v.startAnimation(animation);
	    mArrowIv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.arrow_up));
	}
	
	/**
	 * 是否是打开状态
	 * @return
	 */
	public Boolean isOpened(){
		return isOpened;
	}
	
	/**
	 * 打开控件
	 */
	public void show(){
		// Unlike the header click, this does not check visibility, so calling it while the list is
		// open runs expand again.
		if(isAnimationRunning==false){
			expand(mListView);
			isAnimationRunning = true;
				new Handler().postDelayed(new Runnable(){
					@Override
					public void run() {
						isAnimationRunning = false;
					}
				}, duration);
		}
	}
	
	public RelativeLayout getHeaderLayout(){
		return headerLayout;
	}
	
	public ListView getContentLayout(){
		return mListView;
	}
	
	/**
	 * 关闭控件
	 */
	public void hide(){
		// Like show, this skips the visibility check and runs collapse whenever no animation lock
		// is held.
		if(isAnimationRunning == false){
			collapse(mListView);
			isAnimationRunning = true;
			new Handler().postDelayed(new Runnable(){
				@Override
				public void run() {
					isAnimationRunning = false;
				}
			}, duration);
		}
	}
	
	/**
	 * 设定回调事件
	 * @param animationListener
	 */
	@Override
	public void setLayoutAnimationListener(Animation.AnimationListener animationListener){
		// The listener is kept and attached to each new Animation that expand or collapse creates.
		this.animationListener = animationListener;
		if (animation != null) {
			animation.setAnimationListener(animationListener);
		}
	}
	
	/**
	 * 返回头部显示的文字
	 * @return
	 */
	public String getStatusString(){
		return mStatusString.getText().toString();
	}
	
	/**
	 * Listview adapter，和list,listView相关的话，这里是主要修改点
	 */
	private class MyAdapter extends BaseAdapter{
		private List<String> lists;//数据
		
		public MyAdapter(List<String> lists){
			this.lists = lists;
		}
		@Override
		public int getCount() {
			return lists.size(); //返回数组长度
		}

		@Override
		public Object getItem(int position) {
			return lists.get(position);//返回adapter中具体值
		}

		@Override
		public long getItemId(int position) {
			// The row id is simply the position.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Reuses the row and its ViewHolder when convertView is given, and inflates only for
			// new rows.
			if (convertView == null){
				// Inflated without a parent, so layout params on the row's XML root are not
				// applied.
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.component_expandable_listview_ctrl_item2, null);
				holder = new ViewHolder();
				holder.textView = (TextView)convertView.findViewById(R.id.component_expandable_item);
				convertView.setTag(holder);
			}else {
			    holder = (ViewHolder) convertView.getTag();
			}
			String text = lists.get(position);
			holder.textView.setText(text);
			return convertView;
		}
		
		class ViewHolder{
			TextView textView;
		}
	}
}
