/*
 * Multi-choice region picker. Tapping the control opens a dialog with a grid of the names passed
 * to initView; the header button closes it and writes the chosen names, comma separated, into the
 * control's text. The chosen names live in the area list, which the click rules update and the
 * grid adapter reads to highlight cells. The first name in the array is treated as the
 * whole-country choice, which excludes every other choice. getInputValue reads the value back from
 * the text, and setInputValue fills both the text and area.
 */
package com.ixradex.component;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixradex.component.utils.ToastUtil;
import com.ixradex.component.validator.IValiator;

import java.util.ArrayList;
import java.util.List;

public class ExiuSelectProvinceCtrl extends LinearLayout implements IExiuControl<String>  {
   
    private static final String TITLE_RANGE = "范围选择";
    
    private TextView tv_area;
    private String[]   m_cityName = null;
    private String[]   selectParams;//选择参数
    private IValiator validator;
    
    private List<String> area = new ArrayList<String>();

    public ExiuSelectProvinceCtrl(Context context) {
        super(context);
    }

    public ExiuSelectProvinceCtrl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    

    /**
     * Uses m_cityName as the names array. It starts as null, and a null array gives an empty grid.
     */
    public void initView(Context context) {
       initView(context,m_cityName);
    }
 
    /**
     * 初始化视图
     * @param context  
     * @param selectParam 选择参数
     */
    @SuppressLint("InflateParams")
    public void initView(final Context context, final String[] selectParam) {

        // Each call inflates the layout into this control again. A null selectParam gives an empty
        // grid; otherwise the nationwide entry must be at index 0, since the click rules index it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.component_exiuselectprovincectrl_layout, this);
        tv_area = (TextView) view.findViewById(R.id.tv_area);// 范围
        this.selectParams = selectParam;//设置

        // 范围选择
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // 创建对话框
                final Dialog m_Dialog = new Dialog(context, R.style.Transparent);

                // 加载自定义布局
                View view = LayoutInflater.from(getContext())
                        .inflate(R.layout.component_exiuselectprovincectrl_select_layout, null);

                // 省份Gridview
                GridView gv_province = (GridView) view.findViewById(R.id.gv_province);
                // A transparent selector means that only the backgrounds set in code mark a chosen
                // cell.
                gv_province.setSelector(new ColorDrawable(0));

                // 顶部控件
                ExiuViewHeader1 header1 = (ExiuViewHeader1) view.findViewById(R.id.viewheader);

                // 适配器
                final GridViewAdapter adapter = new GridViewAdapter();
                gv_province.setAdapter(adapter);

                gv_province.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        TextView tv_province = (TextView) view.findViewById(R.id.tv_province);

                        // 判断如果当前存在数组中了,则移除,并且背景为默认
                        if (area != null && area.contains(selectParams[position])) {
                            area.remove(selectParams[position]);
                            tv_province.setBackgroundResource(R.drawable.component_exiuselectprovincectrl_province);
                        }
                        // 全国已被选中时,弹Toast,不能再选其它省份
                        else if (area.contains(selectParams[0])) {
                            ToastUtil.showShort(getContext(), "亲，您已选择全国不能再选择其它省份");
                        }
                        // 如果点击全国则移除所有元素
                        else if (position == 0) {
                            area.clear();
                            area.add(selectParams[0]); //把全国添加到数组
                            // getView inflates a fresh cell on every call, so the redraw resets
                            // each cell to its default background and highlights only names still
                            // in area, here just index 0.
                            adapter.notifyDataSetChanged();// 更新适配器
                        }
                        // 否则选中,添加进去,并且修改背景色为选中
                        else {
                            area.add(selectParams[position]);
                            tv_province.setBackgroundResource(R.drawable.component_exiuselectprovincectrl_province_hover);
                        }
                    }
                });

                OnClickListener listener = new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        m_Dialog.dismiss();
                        // 去掉[和] 显示
                        tv_area.setText(area.toString().subSequence(1, area.toString().length()-1));
                    }
                };

                header1.initView(ExiuSelectProvinceCtrl.TITLE_RANGE, 1, listener);
                m_Dialog.setContentView(view);
                m_Dialog.show();
            }
        });
    }


    

    @Override
    public String getInputValue() {
        
        // Spaces are removed, so a shown "A, B" reads back as "A,B".
        return tv_area.getText()!=null ? tv_area.getText().toString().replace(" ", "") : null;
    }

    @Override
    public void setInputValue(String v) {

        // Null or empty input changes nothing. Otherwise the names are appended to whatever area
        // already holds, each entry trimmed, so "A, B" adds A and B while the text shows v exactly
        // as given.
        if (!TextUtils.isEmpty(v)) {

            if(v.contains(",")){
                String[] arrys = v.split(",");
                //循环
                for(int i=0,len=arrys.length;i<len;i++){
                 String item =  arrys[i].trim();
                 area.add(item);
                }
                //设置数据
                tv_area.setText(v);
            }else{
                area.add(v);
                //设置数据
                tv_area.setText(v);
            }

        }

    }


    private class GridViewAdapter extends BaseAdapter {

        // 数量
        @Override
        public int getCount() {
            // The grid size comes from selectParams; with none set the grid is empty.
            return selectParams != null ? selectParams.length : 0;
        }

        // 获取某一项
        @Override
        public Object getItem(int position) {
            return selectParams[position];
        }

        // 获取其ID
        @Override
        public long getItemId(int position) {
            return position;
        }

        // 得到视图
        @SuppressLint({ "ViewHolder", "InflateParams" })
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Cells are never recycled. Each call inflates a new one, and that is what clears old
            // highlights on notifyDataSetChanged.
            View view = LayoutInflater.from(getContext())
                    .inflate(R.layout.component_exiuselectprovince_gridview_item, null);

            // 映射
            TextView tv_province = (TextView) view.findViewById(R.id.tv_province);

            // 如果存在选中格式
            if (area.contains(selectParams[position])) {
                tv_province.setBackgroundResource(R.drawable.component_exiuselectprovincectrl_province_hover);
            }
            tv_province.setText(selectParams[position]);
            return view;
        }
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

    @Override
    public void setOnEditFinishListener(ExiuEditView.OnEditFinishListener listener) {
        
    }
    
}
