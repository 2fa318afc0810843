/*
 * Exposes an EditText as a string input control: the value is its current text, cleanInput empties
 * it, and validation is delegated to an optional validator.
 */
package com.ixradex.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.ixradex.component.validator.IValiator;

/**
 * 用于表达String数据类型
 */
public class ExiuStringControl extends EditText implements IExiuControl<String>{


    private IValiator validator;
    public ExiuStringControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * 获得输入内容
     */
    @Override
    public String getInputValue() {
        return getText().toString();
    }

    /**
     * 设置显示
     */
    @Override
    public void setInputValue(String stringValue) {
        this.setText(stringValue,null);
    }

    /**
     * 清理内容
     */
    @Override
    public void cleanInput() {
        this.setText("");
    }

    /**
     * 设置是否可以编辑
     */
    @Override
    public void setEditable(boolean state) {
        // Disabling also clears the hint, and enabling again does not restore it.
        this.setEnabled(state);
        if(!state){
            //不可编辑时清空提示
            setHint("");
        }
    }

    /**
     * 设置自定义验证器
     */
    @Override
    public void setValiator(IValiator iValiator) {
        this.validator = iValiator;
    }

    /**
     * 验证用户输入
     */
    @Override
    public String validateCtrlInput() {
        // Returns the validator's message, or null when no validator has been set.
        return validator!=null?validator.validateInput():null;
    }

    @Override
    public void setOnEditFinishListener(ExiuEditView.OnEditFinishListener listener) {

    }
}
