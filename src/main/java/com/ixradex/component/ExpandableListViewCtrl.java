/*
 * Shows a header with a title and a status text above a list of preset choices that slides open
 * and shut. initView(type) must run before any other method: it inflates the layout, fills the
 * title and the items for types 1 to 4, and sets up the clicks. Tapping the header, or calling
 * show or hide, runs expand or collapse, which animate the list's layout height over duration
 * milliseconds. isAnimationRunning blocks the next toggle until a Handler clears it after the same
 * delay. Picking an item copies its text into the status line and collapses the list.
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
import com.ixradex.component.common.ScrollListView;

import java.util.ArrayList;
import java.util.List;

public class ExpandableListViewCtrl extends RelativeLayout {


    private ScrollListView mListView;
    private TextView mReasonTitle;
    private TextView mStatusString;
    private ImageView mArrowIv;
    private RelativeLayout headerLayout;  //头部外层布局
    private MyAdapter mAdapter;
    private Context context;
    private Animation animation;
    private Animation.AnimationListener animationListener;

    /**
     * Set for duration ms after each toggle made by a header tap, show or hide; item clicks call
     * collapse directly and do not set it.
     */
    private Boolean isAnimationRunning = false;
    /**
     * Changes only on the last frame of an animation, so it keeps its old value while one is
     * running.
     */
    private Boolean isOpened = false;
    /**
     * Animation length in ms, and also the delay before the guard is cleared.
     */
    private Integer duration = 200;

    public ExpandableListViewCtrl(Context context) {
        super(context);
        this.context = context;
    }

    public ExpandableListViewCtrl(Context context,AttributeSet attrs) {
        super(context,attrs);
        this.context = context;
    }


    public void initView(int type){
        View rootView = View.inflate(context, R.layout.component_expandable_listview_ctrl,this);
        headerLayout = (RelativeLayout) rootView.findViewById(R.id.expandable_listview_header_layout);
        mStatusString = (TextView)rootView.findViewById(R.id.expandable_listview_header_content);
        mReasonTitle = (TextView) rootView.findViewById(R.id.expandable_listview_header_title);
        displayUI(type);

        mListView = (ScrollListView)rootView.findViewById(R.id.expandable_listview);
        mAdapter = new MyAdapter(initData(type));
        mListView.setAdapter(mAdapter);
        // Starts hidden, which matches the up arrow set below and isOpened being false.
        mListView.setVisibility(GONE);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getStatusString later returns the label copied here.
                mStatusString.setText(mAdapter.getItem(position).toString());
                collapse(mListView);
            }
        });
        mArrowIv = (ImageView)findViewById(R.id.expandable_listview_header_arrow);
        mArrowIv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.arrow_up));
        headerLayout.requestFocus();

        headerLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picks the direction from the list's visibility, which stays VISIBLE during a
                // collapse until its last frame.
                if ( !isAnimationRunning){
                    if(mListView.getVisibility()==VISIBLE){
                        collapse(mListView);
                    }else{
                        expand(mListView);
                    }
                    isAnimationRunning = true;
                    // new Handler() binds to the calling thread's Looper, so this must run on a
                    // Looper thread such as the UI thread. The delay equals duration, so the guard
                    // lifts when the animation ends.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isAnimationRunning = false;
                        }
                    },duration);
                }

            }
        });
    }


    private class MyAdapter extends BaseAdapter {
        private List<String> lists;

        public MyAdapter(List<String> list){
            this.lists = list;
        }
        @Override
        public int getCount() {
            return lists.size();
        }
        @Override
        public Object getItem(int position) {
            return lists.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a row only when no recycled view is given; otherwise it reuses the
            // ViewHolder kept in the view's tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.component_expandable_listview_ctrl_item, null);
                holder = new ViewHolder();
                holder.textView = (TextView) convertView.findViewById(R.id.component_expandable_item);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String txt = this.lists.get(position);
            holder.textView.setText(txt);

            return convertView;
        }
        class ViewHolder {
            TextView textView;
        }
    }



    /**
     * Types 2 to 4 give two entries and type 1 gives four. Any other type gives an empty list, so
     * the expanded list has no rows.
     */
    private List<String> initData(int type) {
        List<String> list = new ArrayList<String>();
        switch (type) {
            case 1:

                list.add("认为是假货");
                list.add("发货问题");
                list.add("商品破损");
                list.add("其他");
                break;
            case 2:

                list.add("未收到货");
                list.add("已收到货");
                break;
            case 3:

                list.add("商品发错");
                list.add("商品质量问题");
                break;
            case 4:

                list.add("商品功能不合格");
                list.add("商品运输过程中损坏");
                break;
        }
        return list;
    }

    /**
     * For a type outside 1 to 4 the title keeps the layout's text.
     */
    private void displayUI (int type)
    {
        switch (type) {
            case 1:

                mReasonTitle.setText("退货原因");
                break;
            case 2:

                mReasonTitle.setText("货物状态");
                break;
            case 3:

                mReasonTitle.setText("换货原因");
                break;
            case 4:

                mReasonTitle.setText("维修原因");
                break;
        }
    }

    private void expand(final View v) {

        // Measures at the parent's exact width and at most the root view's height to get the full
        // list height before the height is set to 0.
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(v.getRootView().getHeight(), View.MeasureSpec.AT_MOST));
        final int targetHeight = v.getMeasuredHeight();

        // The height is set to 0 before the view becomes visible, so the first frame does not show
        // the whole list.
        v.getLayoutParams().height = 0;
        v.setVisibility(View.VISIBLE);

        animation = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {

                if(interpolatedTime==1){
                    isOpened = true;
                }
                // If the rows measure 120px in total, frame 0.5 sets the height to 60. The last
                // frame switches to WRAP_CONTENT, so later changes to the rows can resize the
                // list.
                v.getLayoutParams().height = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int)(targetHeight * interpolatedTime);

                v.requestLayout();

            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        animation.setDuration(duration);
        // Attaches the listener last passed to setLayoutAnimationListener, which can be null.
        animation.setAnimationListener(animationListener);
        v.startAnimation(animation);

        mArrowIv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.arrow_down));
    }

    private  void collapse(final View v) {
        // Starts from the last measured height; e.g. 120 gives 60 at time 0.5. The last frame
        // hides the view without setting its height to 0, and expand resets the height to 0
        // anyway.
        final int initialHeight = v.getMeasuredHeight();

        animation = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if(interpolatedTime == 1){
                    v.setVisibility(View.GONE);
                    isOpened = false;
                }else{
                    v.getLayoutParams().height = initialHeight - (int)(initialHeight * interpolatedTime);
                    v.requestLayout();
                }

            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        animation.setDuration(duration);
        animation.setAnimationListener(animationListener);
        v.startAnimation(animation);
        mArrowIv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.arrow_up));
    }


    public Boolean isOpened(){
        return isOpened;
    }


    /**
     * Expands even when the list is already open; the guard only blocks calls made within duration
     * ms of the previous toggle.
     */
    public void show(){
        if ( !isAnimationRunning){
            expand(mListView);
            isAnimationRunning = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isAnimationRunning = false;
                }
            },duration);
        }
    }

    public RelativeLayout getHeaderLayout(){

        return headerLayout ;

    }

    public ListView getContentLayout(){

        return mListView ;

    }

    /**
     * Like show, this runs collapse regardless of the current state, within the same guard.
     */
    public void hide (){

        if ( !isAnimationRunning){
            collapse(mListView);
            isAnimationRunning = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isAnimationRunning = false;
                }
            },duration);

        }
    }

    /**
     * The listener is kept and attached to each new Animation that expand or collapse creates.
     */
    @Override
    public void setLayoutAnimationListener(Animation.AnimationListener animationListener){

        // Also gives the listener to the most recently created animation, so one that is still
        // running reports to it.
        this.animationListener = animationListener;
        if (animation != null) {
            animation.setAnimationListener(animationListener);
        }

    }

    /**
     * Before any item is picked, this returns whatever text the layout gives the status view.
     */
    public String getStatusString(){

        return mStatusString.getText().toString();
    }

}
