/*
 * Generic form that binds a model object of type W to child controls by property name, using
 * reflection. m_ViewMap (property name to control id) and m_BtnlistnerMap (button id to method
 * name) drive every other method. bindId, an empty hook called by each constructor, is the
 * earliest place to fill them. initView then inflates the layout into this view, stores the model,
 * runs doAfterViewReady and attaches validators read from a properties file beside the class.
 * restoreFromModel copies getter values into the controls, saveToModel copies control values back
 * through setters, and doValidate returns the first error message.
 */
package com.ixradex.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ixradex.component.utils.StringUtils;
import com.ixradex.component.validator.IValiator;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

@SuppressLint("UseSparseArrays")
public class ExiuEditView<W> extends LinearLayout {
    protected W m_ViewModel; // 用于存储业务实体对象
    /**
     * Keys are view ids; values name public no-argument methods of this view's runtime class,
     * which are called reflectively on click.
     */
    protected Map<Integer, String> m_BtnlistnerMap = new HashMap<Integer, String>(); // 存储按钮点击事件方法名
    /**
     * Each key is a model property name, so "price" pairs with getPrice and setPrice. Each value
     * is the id of a child that implements IExiuControl.
     */
    protected Map<String, Integer> m_ViewMap = new HashMap<String, Integer>();// 存储属性和ID的对应关系
    private MyOnclickListener m_OnclickListener; // 事件监听

    public ExiuEditView(Context context) {
        super(context);
        bindId();

    }

    public ExiuEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindId();
    }

    public ExiuEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        bindId();
    }

    public static final int STATE_ADD = 0;
    public static final int STATE_UPDATE = 1;
    public static final int STATE_SEE = 2;
    protected int mCunrrentState;

    protected void bindId() {
    }

    /**
     * 清空所有控件的输入
     */
    public void clean() {

        for (String key : m_ViewMap.keySet()) {
            // The cast and the call assume the id resolves to an IExiuControl child; a missing
            // child throws NullPointerException here, as in the other loops over m_ViewMap.
            IExiuControl<Object> view = (IExiuControl<Object>) findViewById(m_ViewMap.get(key));
            view.cleanInput();
        }
    }

    public void initView(W object, int id) {
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflation comes first because findViewById in the hook and in initValidator needs the
        // children to be in place.
        inflater.inflate(id, this);
        m_ViewModel = object;
        doAfterViewReady();
        // Validators are attached last, after doAfterViewReady has run.
        initValidator();
    }

    public void setState(int state) {
        mCunrrentState = state;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    protected void doAfterViewReady() {

    }

    public interface OnEditFinishListener {
        public void onEditFinish(Object data);
    }

    private OnEditFinishListener listener;

    /**
     * 设置编辑完成监听，并传给所有控件
     * 
     * @param listener
     */
    public void setOnEditFinishListener(OnEditFinishListener listener) {
        // A null listener is ignored; the previous listener stays set on this view and on its
        // controls.
        if (listener != null) {
            this.listener = listener;
            for (String key : m_ViewMap.keySet()) {
                IExiuControl<Object> view = (IExiuControl<Object>) findViewById(m_ViewMap.get(key));
                view.setOnEditFinishListener(listener);
            }
        }
    }

    protected String doValidate(List<String> propList) {
        String info = null;
        List<String> checkList;
        if (propList != null) {
            checkList = propList;
        } else {
            // With no list given, every bound property is checked in HashMap key order. That order
            // is unspecified, so which message wins when several controls fail is not fixed.
            checkList = new ArrayList<String>(m_ViewMap.keySet());
        }
        for (String key : checkList) {
            IExiuControl<Object> view = (IExiuControl<Object>) findViewById(m_ViewMap.get(key));
            info = view.validateCtrlInput();
            // Stops at the first non-null message; null from all controls means the input is
            // valid.
            if (info != null) {
                break;
            }
        }

        return info;
    }

    /**
     * 注册Button的listner事件
     */
    protected void registerBtnListener() {
        m_OnclickListener = new MyOnclickListener();
        for (Object key : m_BtnlistnerMap.keySet()) {
            // One listener is shared by all buttons; MyOnclickListener tells them apart by view
            // id.
            View view = this.findViewById((Integer) key);
            view.setOnClickListener(m_OnclickListener);
        }

    }

    /**
     * 实体对象赋值到控件
     */

    protected void restoreFromModel() {
        List<String> propList=new ArrayList<String>(m_ViewMap.keySet());
        restoreFromModel(propList);
    }

    protected void restoreFromModel(List<String> propList) {
        for (String key : propList) {
            // 获取model的类，并将属性名首字母大写。
            Class<?> clazz = m_ViewModel.getClass();
            // Derives the getter name, so key "carNo" gives getCarNo. A getter that is missing or
            // throws only prints a stack trace, and the loop moves on to the next property.
            String str = UpperFirst(key);
            String methodNameG = "get" + str;
            try {

                // 获取业务对象的get方法
                Method method = clazz.getMethod(methodNameG);
                // 获取控件对象
                IExiuControl<Object> view = (IExiuControl<Object>) findViewById(m_ViewMap.get(key));

                // 字段值赋值到控件
                Object getValue = method.invoke(m_ViewModel);
                view.setInputValue(getValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 存入对象值到相对应的对象属性 未处理业务对象的嵌套
     */
    protected void saveToModel() {

        for (String key : m_ViewMap.keySet()) {
            // 获取model的类，并将属性名首字母大写。
            Class<?> clazz = m_ViewModel.getClass();
            String str = UpperFirst(key);
            String methodNameS = "set" + str;
            String methodNameG = "get" + str;
            try {

                // 获取业务对象的get和set方法
                Method methodGet = clazz.getMethod(methodNameG);
                // The setter is looked up with the getter's return type, so each property needs a
                // matching get/set pair. If the control's value does not fit that type, invoke
                // fails and the property is skipped.
                Method methodSet = clazz.getMethod(methodNameS, methodGet.getReturnType());
                // 获取控件对象
                IExiuControl<Object> view = (IExiuControl<Object>) findViewById(m_ViewMap.get(key));

                // 控件值赋值到字段
                if (view.getInputValue() != null) {
                    methodSet.invoke(m_ViewModel, view.getInputValue());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return;
    }

    protected void setEditable(boolean editable) {
        for (String key : m_ViewMap.keySet()) {
            final IExiuControl<Object> control = ((IExiuControl<Object>) findViewById(m_ViewMap.get(key)));
            control.setEditable(editable);
        }
    }

    protected Properties getValidateConfig() {
        try {
            Properties p = new Properties();

            String className = this.getClass().getSimpleName();
            // A relative resource name resolves against the class's package, so a subclass named
            // LoginView reads LoginView_validator.properties from its own package.
            InputStream ins = this.getClass().getResourceAsStream(
                    new StringBuilder(className).append("_validator.properties").toString());
            if (ins != null) {
                p.load(ins);
            }
            // A missing file gives empty properties, and initValidator then sets every control's
            // validator to null; null comes back only if loading fails.
            return p;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @SuppressLint("DefaultLocale")
    private String UpperFirst(String str) {
        // An empty key makes substring(0, 1) throw StringIndexOutOfBoundsException.
        String upper = str.substring(0, 1).toUpperCase();
        String last = str.substring(1);
        StringBuilder sb = new StringBuilder(upper);
        sb.append(last);
        return sb.toString();
    }

    /**
     * 初始化验证器部分
     */
    private void initValidator() {
        Properties p = getValidateConfig();
        if (p != null) {
            try {

                for (String key : m_ViewMap.keySet()) {
                    IValiator iValiator = null;
                    final IExiuControl<Object> control = ((IExiuControl<Object>) findViewById(m_ViewMap.get(key)));
                    String configkey = new StringBuilder(key).append(".class").toString();
                    String pvalue = p.getProperty(configkey);
                    String info = p.getProperty(new StringBuilder(key).append(".info").toString());
                    String config = p.getProperty(new StringBuilder(key).append(".config").toString());
                    String reg = p.getProperty(new StringBuilder(key).append(".reg").toString());
                    // A validator is built only when class, info and config are all set; reg may
                    // be absent and is passed on as null. For example, price.class, price.info and
                    // price.config together configure the price control.
                    if (!StringUtils.isEmpty(config) && !StringUtils.isEmpty(info) && !StringUtils.isEmpty(pvalue)) {
                        Class<?> validatorClass = Class.forName(pvalue);
                        // newInstance needs an accessible no-argument constructor. Any failure
                        // ends the whole loop, so controls later in key order keep whatever
                        // validator they had.
                        iValiator = (IValiator) validatorClass.newInstance();
                        iValiator.setConfig(config);
                        iValiator.setValidateInfo(info);
                        iValiator.setRegular(reg);
                        iValiator.setIExiuCtrl(control);
                        control.setValiator(iValiator);
                    } else {
                        control.setValiator(null);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    private Object getActivityClass() {
        // The click target is this view itself, so button methods are looked up on the runtime
        // subclass.
        return this;
    }

    public OnEditFinishListener OnEditFinishListener() {
        return listener;
    }

    private class MyOnclickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            for (Object key : m_BtnlistnerMap.keySet()) {
                if (v.getId() == (Integer) key) {
                    Class<?> aClass = getActivityClass().getClass();
                    Method method;
                    try {
                        // getMethod finds only public methods, inherited ones included, and here
                        // only those taking no parameters.
                        method = aClass.getMethod(m_BtnlistnerMap.get(key).toString());
                        method.invoke(getActivityClass());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

}
