/*
 * Wraps an on/off switch button as a Boolean input control. Both constructors inflate the switch
 * layout into this view, and every checked change of the button is forwarded to the optional
 * listener as a selected or unselected call. getInputValue and setInputValue read and set the
 * button's checked state directly, and validation is delegated to an optional validator.
 */
package com.ixradex.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.ixradex.R;
import com.ixradex.component.switchview.ExiuSwitchButton;
import com.ixradex.component.validator.IValiator;

public class ExiuSwitchCtrl2 extends LinearLayout implements IExiuControl<Boolean>{


    /**
     * Created by initView, which both constructors call, so it is set before any public method
     * runs.
     */
    private ExiuSwitchButton mSwicthBtn;
    private IValiator validator;

    public OniOSSwitchListener getOniOSSwitchListener() {
        return oniOSSwitchListener;
    }

    public void setOniOSSwitchListener(OniOSSwitchListener oniOSSwitchListener) {
        this.oniOSSwitchListener = oniOSSwitchListener;
    }

    private OniOSSwitchListener oniOSSwitchListener;

    public ExiuSwitchCtrl2(Context context) {
        super(context);
        initView(context);
    }

    public ExiuSwitchCtrl2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    /**
     * Inflates the switch layout into this view and attaches the change listener that forwards
     * each new checked state.
     */
    public void initView(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.component_exiu_switchbutton2,this);
        mSwicthBtn = (ExiuSwitchButton) view.findViewById(R.id.exiu_ios_switch);
        mSwicthBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Changes made while no listener is set are dropped, not queued for a later
                // listener.
                if(oniOSSwitchListener==null) return;
                if(isChecked){
                    oniOSSwitchListener.oniOSSelected();
                }else {
                    oniOSSwitchListener.oniOSUnSelected();
                }
            }
        });
    }

    /**
     * 获得 选中状态
     */
    @Override
    public Boolean getInputValue() {
        // Reads the button directly, so the result always matches what is on screen.
        return mSwicthBtn.isChecked();
    }

    /**
     * 设置选中状态
     */
    @Override
    public void setInputValue(Boolean inputValue) {
            // The Boolean is unboxed for setChecked, so passing null throws NullPointerException.
            mSwicthBtn.setChecked(inputValue);
    }

    /**
     * 清理视图
     */
    @Override
    public void cleanInput() {

    }

    /**
     * 设置是否可操作
     */
    @Override
    public void setEditable(boolean editable) {

    }

    /**
     * 设置验证类
     */
    @Override
    public void setValiator(IValiator iValiator) {
        this.validator = iValiator;
    }

    /**
     * 执行验证
     */
   @Override
    public String validateCtrlInput() {
        // Returns the validator's message, or null when no validator has been set.
        return validator!=null?validator.validateInput():null;
    }

    @Override
    public void setOnEditFinishListener(ExiuEditView.OnEditFinishListener listener) {

    }

    public interface OniOSSwitchListener {

        void oniOSSelected();

        void oniOSUnSelected();
    }
}
