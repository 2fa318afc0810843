/*
 * Builds, on each initView call, a two-level list that starts fully expanded. Group rows show a
 * title read by reflection from each model, an expand/collapse label and arrow, and, when
 * editable, an add button. Child rows are views supplied by the caller's listener. Group and child
 * data come through MyBaseExpandableListAdapterNoChildView, which is given the model list and the
 * name of the child list property. Taps on the add button hand the group object back to the
 * listener.
 */
package com.ixradex.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixradex.component.exiulistview.MyBaseExpandableListAdapterNoChildView;
import com.ixradex.component.exiulistview.MyExpandableGroupViewHolder;

import java.lang.reflect.Method;
import java.util.List;

@SuppressLint("DefaultLocale")
public class ExiuExpandListView extends LinearLayout {

    private boolean editable;

    /**
     * Name of the property whose getter supplies each group title; it persists between initView
     * calls.
     */
    private String titleName = "title";

    public ExiuExpandListView(Context context) {
        super(context);
    }

    public ExiuExpandListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("rawtypes")
    public void initView(final List models, String titleName, final String childListName, final IExiuExpendListViewListener listener) {
        // A blank name keeps the current one; a non-blank name is stored as given, without
        // trimming.
        if (titleName != null && !TextUtils.isEmpty(titleName.trim())) {
            this.titleName = titleName;
        }
        // Any list from an earlier call is removed, so each call starts with a new list and a new
        // adapter.
        this.removeAllViews();
        ExpandableListView myListView = new ExpandableListView(getContext());
        myListView.setDivider(new ColorDrawable(Color.parseColor("#dddddd")));
        myListView.setDividerHeight(1);
        BaseExpandableListAdapter adapter = new MyBaseExpandableListAdapterNoChildView(models, childListName) {

            @Override
            public MyExpandableGroupViewHolder getGroupViewHolder() {
                return new MyExpandableGroupViewHolder() {
                    private TextView expand;
                    private TextView title;
                    private ImageView add;
                    private ImageView arrow;

                    @Override
                    public View getView() {
                        View view = View.inflate(ExiuExpandListView.this.getContext(), R.layout.component_exiuexpandlistview_item, null);
                        expand = (TextView) view.findViewById(R.id.expand);
                        title = (TextView) view.findViewById(R.id.title);
                        add = (ImageView) view.findViewById(R.id.add);
                        arrow = (ImageView) view.findViewById(R.id.arrow);
                        return view;
                    }

                    @SuppressWarnings("unchecked")
                    @Override
                    public void setData(final Object group, final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
                        title.setText(getTitle(group));
                        if (isExpanded) {
                            expand.setText("收起");
                            arrow.setImageResource(R.drawable.component_ex_expandable_textview_ic_collapse);
                        } else {
                            expand.setText("展开");
                            arrow.setImageResource(R.drawable.component_ex_expandable_textview_ic_expand);
                        }
                        // editable is read each time a header is bound, so setEditable after
                        // initView applies to headers bound from then on.
                        if (editable) {
                            add.setVisibility(View.VISIBLE);
                            add.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // Reports the group model, not its position.
                                    listener.onClick(group);
                                }
                            });
                        } else {
                            add.setVisibility(View.GONE);
                        }
                    }

                };
            }

            @Override
            public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
                // A child view is requested from the listener on every call, and convertView is
                // not reused.
                return listener.getItemView(models.get(groupPosition), getChild(groupPosition, childPosition));
            }

        };
        // Removing the default indicator leaves the header's own arrow image as the only one.
        myListView.setGroupIndicator(null);
        myListView.setVerticalScrollBarEnabled(false);
        myListView.setAdapter(adapter);

        // The count is read before any group is expanded, while every row is a group row. It
        // therefore equals the number of groups, and the loop expands each group once.
        int groupCount = myListView.getCount();
        for (int i = 0; i < groupCount; ++i) {
            myListView.expandGroup(i);
        }
        this.addView(myListView);
    }

    public interface IExiuExpendListViewListener {
        public android.view.View getItemView(Object group, Object child);

        public void onClick(Object group);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @SuppressLint("DefaultLocale")
    private String getMethodName(String str) {
        // For example, "title" becomes getTitle.
        return new StringBuilder("get").append(str.substring(0, 1).toUpperCase()).append(str.substring(1)).toString();
    }

    private CharSequence getTitle(Object group) {
        CharSequence titleName = null;
        try {
            Method method = group.getClass().getMethod(getMethodName(this.titleName));
            // A missing getter, or one whose result is not a CharSequence, is caught and leaves
            // the title null.
            titleName = (CharSequence) method.invoke(group);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return titleName;
    }

}
