/*
 * Lets the user toggle days in a seven-cell grid and reports the choice as seven Booleans. mList
 * is shared by the outer control and the inner adapter. Each constructor runs initView, which
 * creates the adapter; the adapter constructor fills mList in the order 日 through 六. Clicks,
 * setInputValue and cleanInput all mutate the beans in mList and then call notifyDataSetChanged to
 * redraw. The public enable flag gates every cell through the adapter's isEnabled. Validation goes
 * to an optional IValiator.
 */
package com.ixradex.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.component.validator.IValiator;

import java.util.ArrayList;
import java.util.List;

/**
 * UI 用来 选择 每周重复的日子
 */
public class RegularWeekCtrl extends LinearLayout implements IExiuControl<List<Boolean>> {
    private GridView mGridView;
    /**
     * Index i here is grid position i and element i of the Boolean list returned by getInputValue.
     */
    private List<WeekBean> mList = new ArrayList<WeekBean>();
    private View view;
    private GridAdapter adapter;
    private IValiator validator;
    /**
     * Public and read by isEnabled for every cell; setEditable also refreshes the grid after
     * changing it.
     */
    public boolean enable = true;
    private Context context;


    public RegularWeekCtrl(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public RegularWeekCtrl(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        view = LayoutInflater.from(context).inflate(R.layout.component_regular_week, null);

        mGridView = (GridView) view.findViewById(R.id.grid);
        // Creating the adapter fills mList, and initView runs once per constructor, so the list
        // holds exactly seven beans.
        adapter = new GridAdapter();
        mGridView.setAdapter(adapter);


        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The clicked position indexes mList directly; the refresh re-runs getView so the
                // cell's selected state and text color follow the new flag.
                WeekBean weekBean =  mList.get(position);
                weekBean.setSelected(!weekBean.isSelected);
                adapter.notifyDataSetChanged();
            }
        });
        addView(view, params);
    }

    /**
     * Returns a new list of the same length as the input, so changing it does not touch the
     * control; e.g. only 一 and 三 selected yields [false, true, false, true, false, false, false].
     */
    private List<Boolean> getSelectedList(List<WeekBean> list) {
        List<Boolean> lists = new ArrayList<Boolean>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelected()) {
                lists.add(true);
            } else {
                lists.add(false);
            }
        }
        return lists;
    }

    private class GridAdapter extends BaseAdapter {

        public GridAdapter() {
            initWeekData();
        }

        private void initWeekData() {
            mList.add(new WeekBean("日", false));
            mList.add(new WeekBean("一", false));
            mList.add(new WeekBean("二", false));
            mList.add(new WeekBean("三", false));
            mList.add(new WeekBean("四", false));
            mList.add(new WeekBean("五", false));
            mList.add(new WeekBean("六", false));
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            // One flag for all positions, so setEditable(false) makes the GridView ignore item
            // clicks on every cell.
            return enable;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // Views are recycled: the first pass inflates a cell and stores a holder in its tag,
            // and later passes reuse both.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.component_regular_week_item, null);
                holder = new ViewHolder();
                holder.textView = (TextView) convertView.findViewById(R.id.week_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            WeekBean bean = mList.get(position);
            holder.textView.setText(bean.getText());
            // The selected state lets any state-based drawables in the item layout react; the text
            // color is also set explicitly, white when selected and black otherwise.
            holder.textView.setSelected(bean.isSelected);
            if (bean.isSelected()) {
                holder.textView.setTextColor(getResources().getColor(android.R.color.white));
            } else {
                holder.textView.setTextColor(getResources().getColor(android.R.color.black));
            }
            return convertView;
        }

        class ViewHolder {
            TextView textView;

        }
    }

    /**
     * One grid cell: its label and whether the day is selected.
     */
    private class WeekBean {
        private String text;
        private boolean isSelected;

        public WeekBean(String text, boolean isSelected) {
            this.text = text;
            this.isSelected = isSelected;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }
    }

    @Override
    public List<Boolean> getInputValue() {
        return getSelectedList(mList);
    }

    @Override
    public void setInputValue(List<Boolean> v) {
        // A null list is ignored. Existing selections are cleared first, then true entries are
        // applied, so this replaces rather than merges. A true entry past index 6 throws
        // IndexOutOfBoundsException.
        if (null != v) {
            for (WeekBean bean : mList) {
                bean.setSelected(false);
            }
            // A list shorter than seven leaves the remaining days unselected, e.g. [true] selects
            // only index 0; a null element throws when unboxed.
            for (int i = 0; i < v.size(); i++) {
                if (v.get(i)) {
                    mList.get(i).setSelected(true);
                }
            }
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void cleanInput() {
        // Clears only the selections; the enable flag is unchanged.
        for (WeekBean bean : mList) {
            bean.setSelected(false);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setEditable(boolean editable) {
        enable = editable;
        // Refreshing makes the GridView query isEnabled again, so the change takes effect on
        // existing cells.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setValiator(IValiator v) {
        this.validator = v;
    }

    @Override
    public String validateCtrlInput() {
        // With no validator the control reports no error; the validator is not passed the
        // selection by this call.
        return null != validator ? validator.validateInput() : null;
    }

    @Override
    public void setOnEditFinishListener(ExiuEditView.OnEditFinishListener listener) {

    }

}
