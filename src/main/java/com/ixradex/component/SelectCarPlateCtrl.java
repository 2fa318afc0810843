/*
 * Builds a licence-plate input from a prefix field and a suffix field that are filled by tapping
 * popup keys instead of typing. initView must be called first. It inflates the layout and seeds
 * the fields, putting the first two characters in the prefix and the rest in the suffix. It then
 * disables both fields while a loader queries region abbreviations from DBHelper. The loader's
 * background step attaches the touch listeners that open the popups, and its delivery re-enables
 * the fields. Tapping the prefix runs two popup steps: a region, then a letter from array2, which
 * are joined into the prefix. Tapping the suffix opens a keypad from array3 that builds up to five
 * characters.
 */
package com.ixradex.component;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.common.FlowLayout;
import com.ixradex.component.validator.IValiator;
import com.ixradex.database.DBHelper;

import java.util.List;

/**
 * 选择 车牌 控件
 */
public class SelectCarPlateCtrl extends LinearLayout implements IExiuControl<String> {

    /**
     * Holds the two-character prefix; setInputValue and the popup join both write it.
     */
    private ExiuEditText mPrefixText;
    private ExiuEditText mSuffixText;
    private FlowLayout mFlowLayout;
    private PopupWindow popupWindow;
    /**
     * Each letter carries a trailing space, which is trimmed before it joins the prefix.
     */
    private String[] array2 = new String[]{"A ", "B ", "C ", "D ", "E ",
            "F ", "G ", "H ", "I ", "J ", "K ", "L ", "M ", "N ", "O ", "P ",
            "Q ", "R ", "S ", "T ", "U ", "V ", "W ", "X ", "Y ", "Z "};// 第二个部分的A-Z

    /**
     * Letters and digits are appended to the suffix after trimming; the final 删除 entry acts as a
     * backspace key.
     */
    private String[] array3 = new String[]{"A ", "B ", "C ", "D ", "E ",
            "F ", "G ", "H ", "I ", "J ", "K ", "L ", "M ", "N ", "O ", "P ",
            "Q ", "R ", "S ", "T ", "U ", "V ", "W ", "X ", "Y ", "Z ", "0 ",
            "1 ", "2 ", "3 ", "4 ", "5 ", "6 ", "7 ", "8 ", "9 ", "删除"};// 后缀部分---A-Z-0-9 及删除

    private View popView;
    /**
     * Holds the region picked in the first popup until the letter pick joins it, then resets to
     * empty; unlike the letter, it is not trimmed.
     */
    private String choosearray1 = "";// 第一部分
    private String choosearray2 = "";// 第二部分
    private ImageView delete;
    private IValiator validator;

    /**
     * The only constructor is the XML one, and it builds no children; initView must be called.
     */
    public SelectCarPlateCtrl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initView(String carplate) {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.component_select_car_plate, null);

        mPrefixText = (ExiuEditText) view.findViewById(R.id.select_car_plate_prefix_ctrl);
        mSuffixText = (ExiuEditText) view.findViewById(R.id.select_car_plate_suffix_ctrl);
        delete = (ImageView) view.findViewById(R.id.delete);

        //初始化 输入车牌号
        if (!TextUtils.isEmpty(carplate)) {//如果不为空，则填入
            // Seeding happens before the TextWatcher is attached, so the delete icon's visibility
            // is synced by hand further down.
            setInputValue(carplate);
        } else {
            cleanInput();
        }

        LinearLayout ll = (LinearLayout) view.findViewById(R.id.root);
        ll.setFocusable(true);


        // 初始化车牌弹出框布局(地区 join AZ)
        initCarAreas();

        // One PopupWindow and one popup layout are created per initView and reused by every
        // showPop; only the FlowLayout's keys are rebuilt.
        popupWindow = new PopupWindow(getContext());

        popView = LayoutInflater.from(getContext()).inflate(
                R.layout.component_select_car_plate_popup, null);
        mFlowLayout = (FlowLayout) popView.findViewById(R.id.flow);
        // The delete icon follows only the suffix: visible while it has text and invisible when it
        // is empty.
        mSuffixText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (s.length() > 0) {
                    delete.setVisibility(View.VISIBLE);
                } else {
                    delete.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Initial sync, because the watcher was attached after the seeded value went in.
        if(mSuffixText.getText().length()>0){
            delete.setVisibility(View.VISIBLE);
        }else {
            delete.setVisibility(View.INVISIBLE);
        }

        delete.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Clears both fields, not just the suffix.
                mPrefixText.setInputValue("");

                mSuffixText.setInputValue("");
            }
        });
        addView(view);
    }



    // 处理车牌的地区取值,弹出车牌省份简称框
    private void initCarAreas() {

        // Both fields stay disabled until deliverResult runs after the background query.
        mSuffixText.setEditable(false);
        mPrefixText.setEditable(false);

        //异步查询 各省车牌简写
        new AsyncTaskLoader<Void>(BaseActivity.getActivity()) {
            @Override
            public void deliverResult(Void data) {
                mSuffixText.setEditable(true);
                mPrefixText.setEditable(true);
            }

            @Override
            public Void loadInBackground() {
                // The region list is queried once per initView and captured by the prefix touch
                // listener; the popup shows nothing until the loader has attached these listeners.
                List<String> p1 = DBHelper.queryCarAreas();

                final String[] strings = p1.toArray(new String[p1.size()]);

                mPrefixText
                        .setOnTouchListener(new OnTouchListener() {

                            @Override
                            public boolean onTouch(View v, MotionEvent event) {

                                // Only ACTION_DOWN opens the popup, and consuming it keeps the
                                // field's own touch handling from running for that gesture.
                                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                    showPop(strings, 1);
                                    return true;
                                }
                                return false;
                            }
                        });

                    mSuffixText
                            .setOnTouchListener(new OnTouchListener() {

                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                        // Passing 2 as the last argument selects keypad mode for
                                        // the suffix.
                                        showPop(array3, 1, 2);
                                        return true;
                                    }
                                    return false;
                                }
                            });
                return null;
            }
        }.forceLoad();
    }

    // 弹出popupWindow框
    private void showPop(String[] arrays, int type) {
        // The two-argument form uses prefix mode, where type 1 means the region step and type 2
        // means the letter step.
        showPop(arrays, type, 1);
    }

    // 弹出popupWindow
    private void showPop(String[] arrays, int type, int suffixText) {
        // A value other than 1 or 2 skips the rebuild and shows the FlowLayout's previous keys.
        if (suffixText == 1) {
            add(arrays, type);
        } else if (suffixText == 2) {
            add(arrays, type, 2);
        }
        popupWindow.setContentView(popView);
        popupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // A non-null background together with outside-touchable lets a tap outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Every popup, the suffix keypad included, is anchored below the prefix field, shifted 140
        // px left and 15 px down.
        popupWindow.showAsDropDown(mPrefixText, -140, 15); // 设置PopupWindow相对前缀输入框显示的位置
    }

    // 调用方法得到flowLayout---传入数组
    private void add(String[] arrays, int type) {
        add(arrays, type, 1);
    }

    // 加载到flowLayout中
    private void add(String[] arrays, int type, int suffixText) {
        // The FlowLayout is shared between popups, so the old keys are removed before new ones are
        // added.
        mFlowLayout.removeAllViews();

        FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams(
                FlowLayout.LayoutParams.WRAP_CONTENT,
                FlowLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(8, 8, 8, 8);
        for (int i = 0; i < arrays.length; i++) {
            String string = arrays[i];
            final TextView tv = new TextView(getContext());
            tv.setText(string);
            tv.setTextSize(16);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(getResources().getColor(android.R.color.white));
            tv.setBackgroundResource(R.drawable.shape_carplate_flow_item);


            // There are three key behaviours: (1, 1) picks a region and opens the letter step, (1,
            // 2) picks a letter and writes the prefix, and 2 with any type edits the suffix.
            if (suffixText == 1) {
                if (type == 1) {
                    tv.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            choosearray1 = tv.getText().toString();

                            // The same popup is dismissed and immediately reopened with array2 for
                            // the second step.
                            popupWindow.dismiss();
                            showPop(array2, 2);
                        }
                    });
                } else if (type == 2) {
                    tv.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            popupWindow.dismiss();
                            // For example, region R followed by key "B " gives the prefix R + "B";
                            // choosearray1 is then reset so the next prefix starts again from the
                            // region step.
                            choosearray2 = tv.getText().toString().trim();
                            mPrefixText.setInputValue(choosearray1 + choosearray2);
                            choosearray1 = "";
                        }
                    });
                }
            } else if (suffixText == 2) {
                tv.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String inputChar = tv.getText().toString().trim();
                        StringBuffer buffer = new StringBuffer(mSuffixText
                                .getText().toString().trim());

                        // Backspace on an empty suffix does nothing; otherwise it drops the last
                        // character.
                        if ("删除".equals(inputChar)) {
                            if (TextUtils.isEmpty(mSuffixText.getText()
                                    .toString().trim()))
                                return;
                            buffer.deleteCharAt(buffer.length() - 1);
                        } else {

                            // A full five-character suffix restarts on the next key, e.g. "12345"
                            // plus "A" becomes "A".
                            if(buffer.length() == 5){
                                buffer.setLength(0);
                            }
                            buffer.append(inputChar);
                        }
                        mSuffixText.setInputValue(buffer.toString());
                        // The popup closes whenever the resulting suffix is exactly five
                        // characters long.
                        if (buffer.length() == 5) {
                            popupWindow.dismiss();
                        }
                    }
                });

            }
            mFlowLayout.addView(tv, lp);
        }
    }


    /**
     * 获取当前车牌号
     */
    public String getCarPlateText() {

        // Unlike getInputValue, the two parts are joined without trimming.
        StringBuffer sbf = new StringBuffer();
        sbf.append(mPrefixText.getInputValue().toString());
        sbf.append(mSuffixText.getInputValue().toString());

        return sbf.toString();
    }


    @Override
    public String getInputValue() {
        // Each part is trimmed separately before joining.
        String s1 = mPrefixText.getInputValue().toString().trim();
        String s2 = mSuffixText.getInputValue().toString().trim();
        return s1 + s2;
    }

    @Override
    public void setInputValue(String v) {
        // Values shorter than three characters, or empty, clear both fields; e.g. "AB12345" gives
        // the prefix "AB" and the suffix "12345".
        if(!TextUtils.isEmpty(v) && v.length() >= 3){
            // 前2位为前缀
            String str1 = v.substring(0, 2);
            // 其余为后缀
            String str2 = v.substring(2, v.length());
            mPrefixText.setInputValue(str1);
            mSuffixText.setInputValue(str2);
        }else{
            mPrefixText.setInputValue("");
            mSuffixText.setInputValue("");
        }
    }

    @Override
    public void cleanInput() {
        mPrefixText.setInputValue("");
        mSuffixText.setInputValue("");
    }

    @Override
    public void setEditable(boolean editable) {
        // The delete icon is enabled or disabled together with both fields.
        delete.setEnabled(editable);

        mPrefixText.setEditable(editable);
        mSuffixText.setEditable(editable);
    }

    @Override
    public void setValiator(IValiator v) {
        this.validator = v;
    }

    @Override
    public String validateCtrlInput() {

        // With no validator the control reports no error.
        return null != validator ? validator.validateInput() : null;
    }

    @Override
    public void setOnEditFinishListener(ExiuEditView.OnEditFinishListener listener) {

    }
}
