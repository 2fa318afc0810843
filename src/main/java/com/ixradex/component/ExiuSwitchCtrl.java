/*
 * Draws a two-option toggle from a comma-separated pair of labels and tracks which side is chosen
 * in state, 0 for left and 1 for right. initView must run before any other method, since it
 * creates the label views. A tap anywhere on the control flips the side through setInputValue,
 * which restyles both labels, and then tells the select listener which side is now chosen;
 * getInputValue returns the chosen label's text.
 */
package com.ixradex.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.component.validator.IValiator;

public class ExiuSwitchCtrl extends LinearLayout implements IExiuControl<String>{
    private TextView tv_left,tv_right;
    private View view;
    private IValiator validator;
    private OnSelectListener onSelectListener;
    private  String selected=null;
    /**
     * Starts at 0 and is not reset by initView, so after a re-init it keeps the earlier side even
     * though the labels take their layout styling.
     */
    private int state =0;//0 left ,1 right

    public ExiuSwitchCtrl(Context context) {
        super(context);
    }
    public ExiuSwitchCtrl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public OnSelectListener getOnSelectListener() {
        return onSelectListener;
    }
    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * 初始化左右两个选项
     * @param data      字符串，格式：左选项,右选项
     */
    public void initView(String data){
        // Clearing first lets initView be called again without stacking a second copy of the
        // layout.
        removeAllViews();
        // Needs at least two comma-separated parts, or values[1] throws
        // ArrayIndexOutOfBoundsException; "Yes,No" gives left "Yes" and right "No", and any
        // further parts are ignored.
        String[] values = data.split(",");//分割字符串
        selected=values[0];//first value
        LayoutInflater m_Inflater = (LayoutInflater) getContext() .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a non-null root, inflate attaches the layout to this control and returns the root,
        // so view is this control itself.
        view = m_Inflater.inflate(R.layout.component_exiuswitchview_layout,this);
        tv_left = (TextView)view.findViewById(R.id.tv_left);
        tv_right= (TextView)view.findViewById(R.id.tv_right);
        tv_left.setText(selected);
        tv_right.setText(values[1]);
        // The listener is on the whole control, so a tap on either label or between them toggles
        // the side.
        view.setOnClickListener(new onclickLinteners());
    }
    public int getState() {
        return state;
    }
    /**
     * 获得当前所选的文字 状态 0 取左 1 取右
     */
    @Override
    public String getInputValue() {
        // State 0 returns the left label's text, any other state the right label's.
        return(0==state)?tv_left.getText().toString():tv_right.getText().toString();
    }

    /**
     * 设置选中值，与左侧文字不同时切换到右侧
     * @param value 选中的文字
     */
    @Override
    public void setInputValue(String value) {
        // A value equal to the left text selects the left side; any other value selects the right.
        if(!tv_left.getText().equals(value)){
            // The chosen side gets the bg_red2 background and 16sp white text, the other the gray
            // background and 13sp text in RGB 153,153,153.
            tv_left .setBackgroundResource(R.drawable.component_exiuswitchview_bg_gray);
            tv_left .setTextSize(13);
            tv_left .setTextColor(Color.rgb(153, 153, 153));
            tv_right.setBackgroundResource(R.drawable.component_exiuswitchview_bg_red2);
            tv_right.setTextSize(16);
            tv_right.setTextColor(Color.WHITE);
            state =1;
        }else{
            tv_right.setBackgroundResource(R.drawable.component_exiuswitchview_bg_gray);
            tv_right.setTextSize(13);
            tv_right.setTextColor(Color.rgb(153, 153, 153));
            tv_left .setBackgroundResource(R.drawable.component_exiuswitchview_bg_red2);
            tv_left .setTextSize(16);
            tv_left .setTextColor(Color.WHITE);
            state =0;
        }
    }

    /**
     * ---不使用---
     */
    @Override
    public void cleanInput() {}

    /**
     * 设置是否可触摸点击
     * @param editable  true或false
     */
    @Override
    public void setEditable(boolean editable) {
        // Since view is this control, this enables or disables the whole toggle, including its tap
        // handling.
        view.setEnabled(editable);
    }

    /**
     * 添加自定义验证器
     * @param iValiator  自定义验证器实现类
     */
    @Override
    public void setValiator(IValiator iValiator) {
        this.validator=iValiator;
    }

    /**
     * 启用验证器
     */
    @Override
    public String validateCtrlInput() {
        return validator!=null?validator.validateInput():null;
    }

    @Override
    public void setOnEditFinishListener(ExiuEditView.OnEditFinishListener listener) {

    }

    public interface OnSelectListener {
        //此接口实现动作监听接口
        void onSelectedLeft();
        void onSelectedRight();
    }

    /**
     * Each tap moves to the side not currently chosen and then reports which side was chosen.
     */
    private class onclickLinteners implements View.OnClickListener {
        //点击
        @Override
        public void onClick(View view) {
            // setInputValue styles both sides for the chosen one.
            if(0==state) {
                setInputValue(tv_right.getText().toString());
                // Set again explicitly because setInputValue compares text: if both labels were
                // equal it would choose the left side, so this keeps the toggle flipping.
                state=1;
                if(onSelectListener!=null)
                    onSelectListener.onSelectedRight();
            }else {
                setInputValue(tv_left.getText().toString());
                state=0;
                if(onSelectListener!=null)
                    onSelectListener.onSelectedLeft();
            }
        }
    }
}
