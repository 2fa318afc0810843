/*
 * Shows a titled row whose right-hand text is edited through a full-screen dialog chosen by mType.
 * A tap on the row runs one show method, which inflates a new dialog layout, builds its header
 * through initTop and fills the editor from mDisplayView, mShowValue, mReturnValue or mBaiduData.
 * The header's save button runs onClickListener, which reads that same editor back into
 * mReturnValue, pushes it through setInputValue to refresh mDisplayView and mShowValue, and then
 * notifies the edit-finish listener. One Dialog instance and the editor fields are shared by all
 * show methods, so saving only works after the matching show method has run.
 */
package com.ixradex.component;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.mapview.BaiDuData;
import com.ixradex.component.mapview.ExiuBaiDuMapSelectAddressCtr;
import com.ixradex.component.validator.IValiator;
import com.ixradex.util.CommonUtil;
import com.ixradex.util.FormatHelper;
import com.ixradex.util.LBSInfo;

/**
 * 一块Item 中可以设置不同类型的输入框 可输入 设置这些类型，根据设定类型现实 相应对话框
 * 不同的对话框有不同的情况
 * <p/>
 * 需要设定
 * 标题，
 * 提示,
 * 类型，
 * 获得 返回值
 * 设置状态 可编辑或不可编辑 默认可编辑
 */
public class ExiuStepCtrl extends FrameLayout implements IExiuControl<Object> {
    /**
     * Type codes match the integer stepCtrlType attribute and default to TYPE_STRING; the tap
     * switch in init has no case for TYPE_DOUBLE or TYPE_PASSWORD, so tapping a row of those types
     * opens no dialog.
     */
    public static final int TYPE_STRING = 0x00;
    public static final int TYPE_INTEGER = 0x01;
    public static final int TYPE_DOUBLE = 0x02;
    public static final int TYPE_CHECK = 3;
    public static final int TYPE_PASSWORD = 4;
    public static final int TYPE_NUMSPIN = 0x05;
    public static final int TYPE_TIMEPICKER = 0x06;
    public static final int TYPE_LBS = 0x07;
    public static final int TYPE_TEXT = 0x08;
    /**
     * Text of the header's right-hand button, which onClickListener treats as save.
     */
    private static final String SAVE = "保存";
    private String mTitle;
    private String mHint;
    private String mPrompt;
    private int mType;
    //dialog 的共同组件
    private View mSaveBt;
    /**
     * Built once in init and reused; each show method replaces its content view, so the editor
     * fields always point at views of the most recently opened dialog.
     */
    private Dialog mDialog;
    private View mDaialogView;
    //基础输入 string integer  double
    private ExiuEditText mContentEdit;  //用于 基础输入 usernmae
    private TextView mDisplayView;
    /**
     * Value handed out by getInputValue, set on save or by setInputValue; the time picker and
     * number spinner dialogs are also seeded from it.
     */
    private Object mReturnValue;
    private View mParentView;
    private View mParentLayout;
    /**
     * Given mType after each save, once mDisplayView has been updated.
     */
    private ExiuEditView.OnEditFinishListener listener;

    //TYPE_CHECK 用户名密码类型
    private ExiuEditText mPassword;
    //TYPE_NUMSPIN 加减控件
    private ExiuNumSpinCtrl numSpinctrl;
    //TYPE_TIMEPICKER 时间类型
    private ExiuTimePickerCtrl id_clock;
    //TYPE_LBS 地图类型
    private ExiuBaiDuMapSelectAddressCtr mCtrlBdMap;
    /**
     * Last chosen location; the map dialog reuses it, or replaces it with the current position
     * when it lacks coordinates or an address.
     */
    private BaiDuData mBaiduData;
    //TYPE_TEXT 文本内容
    private ExiuStringControl mainFeatures;
    //文本内容 显示内容
    private String mShowValue;
    //需不需要隐藏密码
    private boolean isHidePassword;

    /**
     * Only read when the user/password dialog opens, so it takes effect on the next tap.
     */
    public void setHidePassword(boolean hidePassword) {
        isHidePassword = hidePassword;
    }


    /**
     * Attributes are read before init because init writes title and hint into the views; the
     * Context-only constructor leaves them null, so both show as empty text.
     */
    public ExiuStepCtrl(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ExiuStepCtrl);
        mTitle = ta.getString(R.styleable.ExiuStepCtrl_stepCtrlTitle);
        mHint = ta.getString(R.styleable.ExiuStepCtrl_stepCtrlHint);
        mPrompt = ta.getString(R.styleable.ExiuStepCtrl_stepCtrlPrompt);
        mType = ta.getInt(R.styleable.ExiuStepCtrl_stepCtrlType, TYPE_STRING);
        ta.recycle();
        init();
    }


    public ExiuStepCtrl(Context context) {
        super(context);
        init();
    }

    /**
     * The row layout is inflated into this frame, and only parent_layout takes the tap, which
     * setEditable(false) later removes.
     */
    private void init() {
        //载入view 放到这个主窗体里
        mParentView = inflate(BaseActivity.getActivity(), R.layout.exiu_step_ctrl_dispaly_view, this);
        mParentLayout = mParentView.findViewById(R.id.parent_layout);
        TextView leftTv = (TextView) mParentView.findViewById(R.id.left_tv);
        mDisplayView = (TextView) mParentView.findViewById(R.id.display_tv);
        leftTv.setText(TextUtils.isEmpty(mTitle) ? "" : mTitle);
        mDisplayView.setHint(TextUtils.isEmpty(mHint) ? "" : mHint);
        // A single dialog is shared by all types; its content is set per tap, not here.
        mDialog = new Dialog(getContext(), R.style.Transparent);
        mParentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picks the dialog for mType; each branch rebuilds the dialog view, so values
                // typed in and cancelled are discarded at the next tap.
                switch (mType) {
                    case TYPE_STRING:
                        showTypeStringDialog();
                        break;
                    case TYPE_INTEGER:
                        showTypeIntegerDialog();
                        break;

                    case TYPE_TIMEPICKER:
                        showTypeTimepickerDialog();
                        break;
                    case TYPE_CHECK:
                        showTypeCheckDialog();
                        break;
                    case TYPE_LBS:
                        showTypeLbsDialog();
                        break;
                    case TYPE_NUMSPIN:
                        showTypeNumSpinDialog();
                        break;
                    case TYPE_TEXT:
                        showTypeTextDialog();
                        break;
                }
                // Called after the switch whether or not a dialog was shown.
                if (mStepCtrlListener != null) {
                    mStepCtrlListener.onStepCtrlDailogShow();
                }
            }
        });

    }


    private ExiuStepCtrlListener mStepCtrlListener;

    public ExiuStepCtrlListener getStepCtrlListener() {
        return mStepCtrlListener;
    }

    public void setStepCtrlListener(ExiuStepCtrlListener stepCtrlListener) {
        this.mStepCtrlListener = stepCtrlListener;
    }

    /**
     * Notified on every row tap, just after the dialog for mType is shown.
     */
    public interface ExiuStepCtrlListener {
        void onStepCtrlDailogShow();
    }

    //设置头部view
    private void initTop(View view) {
        // Each dialog layout carries its own header; both back and save route to onClickListener,
        // with the row title as header text.
        ExiuViewHeader1 mTop = (ExiuViewHeader1) view.findViewById(R.id.topbar);
        mTop.initView(mTitle, SAVE, 1, onClickListener, null);
        mTop.setBgColor(BaseActivity.getMainColor());
        mSaveBt = mTop.findViewById(ExiuViewHeader1.RIGHT_BTN_ID);
    }


    //点击修改回调在这
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            int id = v.getId();
            if (id == ExiuViewHeader1.BACK_ID) {  //返回
                dismissDialog();
            } else if (id == ExiuViewHeader1.RIGHT_BTN_ID) { //保存
                // Each case reads the field set by the latest show method, so saving assumes the
                // dialog for mType was opened first. mDisplayView is updated through setInputValue
                // after the switch.
                switch (mType) {
                    case TYPE_INTEGER: //情况2 纯数字
                        //设置给值
                        mReturnValue = FormatHelper.parseInteger(mContentEdit.getText().toString());
                        break;
                    case TYPE_STRING:  //情况1
                        //设置给值
                        mReturnValue = mContentEdit.getText().toString();
                        break;
                    case TYPE_DOUBLE: //情况3
                        break;
                    case TYPE_CHECK:  //情况4  用户名密码
                        // Joined with '#', so "user" and "pw" give "user#pw"; setInputValue shows
                        // only "user", and showTypeCheckDialog splits it again to refill both
                        // fields.
                        mReturnValue = mContentEdit.getText().toString() + "#" + mPassword.getText().toString();
                        break;
                    case TYPE_PASSWORD: //情况5 密码框
                        mReturnValue = mContentEdit.getText().toString();
                        break;
                    case TYPE_NUMSPIN: //情况6
                        mReturnValue = numSpinctrl.getInputValue();
                        break;
                    case TYPE_TIMEPICKER://情况7
                        mReturnValue = id_clock.getInputValue();
                        break;
                    case TYPE_LBS: //情况8
                        mReturnValue = mCtrlBdMap.getInputValue();
                        break;
                    case TYPE_TEXT://情况9
                        mReturnValue = mainFeatures.getInputValue();
                        break;
                    default:
                        break;
                }
                // A null result skips setInputValue, so the displayed text stays as it was.
                if (mReturnValue != null) {
                    setInputValue(mReturnValue);
                }
                if(listener!=null) {
                    listener.onEditFinish(mType);
                }
                // Dismissed last, after the value and listener are updated.
                dismissDialog();
            }
        }
    };


    /**
     * 情况1 输入文字
     */
    protected void showTypeStringDialog() {
        // Seeded from the displayed text with the caret at its end; the prompt view shows mPrompt
        // above the field.
        mDaialogView = LayoutInflater.from(getContext()).inflate(R.layout.exiu_step_ctrl_dialog_edt, null);
        initTop(mDaialogView);
        ((TextView) mDaialogView.findViewById(R.id.prompt)).setText(mPrompt);  //提示
        mContentEdit = (ExiuEditText) mDaialogView.findViewById(R.id.content);
        mContentEdit.setText(mDisplayView.getText()); //编辑框显示内容
        mContentEdit.setLineColor(getResources().getColor(R.color.card_border_color));
        mContentEdit.setSelection(mDisplayView.getText().length());
        mDialog.setContentView(mDaialogView);
        mDialog.show();
        CommonUtil.KeyBoard(mContentEdit, true);  //显示键盘
    }

    /**
     * 用户名密码 情况4
     */
    protected void showTypeCheckDialog() {
        mDaialogView = LayoutInflater.from(getContext()).inflate(R.layout.exiu_step_ctrl_dialog_userandpassword, null);
        initTop(mDaialogView);
        mContentEdit = (ExiuEditText) mDaialogView.findViewById(R.id.content);
        mPassword = (ExiuEditText) mDaialogView.findViewById(R.id.password);
        mContentEdit.setLineColor(getResources().getColor(R.color.card_border_color));
        mPassword.setLineColor(getResources().getColor(R.color.card_border_color));
        // Refills both fields from the raw saved value: "user#pw" gives user and password, "user#"
        // splits to one part and fills only the user field, and a value with no '#' goes wholly
        // into the user field.
        if (!TextUtils.isEmpty(mShowValue)) {
            if (mShowValue.contains("#")) {
                String[] split = mShowValue.split("#");
                if (split.length > 1) {
                    mContentEdit.setText(split[0]);
                    mPassword.setText(split[1]);
                } else if (split.length == 1) {
                    mContentEdit.setText(split[0]);
                }
            } else {
                mContentEdit.setText(mShowValue);
            }
        }
        mContentEdit.setSelection(mContentEdit.getText().length());
        mPassword.setSelection(mPassword.getText().length());
        // When set, the password field still shows any stored password but cannot be changed.
        if (isHidePassword) {
            mPassword.setEditable(false);
            mPassword.setHint("密码不可修改");
        }
        mDialog.setContentView(mDaialogView);
        mDialog.show();

    }

    /**
     * 时钟
     */
    protected void showTypeTimepickerDialog() {
        mDaialogView = LayoutInflater.from(getContext()).inflate(R.layout.exiu_step_ctrl_dialog_time, null);
        initTop(mDaialogView);
        id_clock = (ExiuTimePickerCtrl) mDaialogView.findViewById(R.id.id_clock);
        // Seeded only when mReturnValue is set. It holds the raw form with '#', not the " -
        // " form shown in the display.
        if (mReturnValue != null) {
            id_clock.setInputValue(mReturnValue.toString());
        }
        mDialog.setContentView(mDaialogView);
        mDialog.show();
    }

    /**
     * 百度地图
     */

    protected void showTypeLbsDialog() {
        mDaialogView = LayoutInflater.from(getContext()).inflate(R.layout.exiu_step_ctrl_dialog_lbs, null);
        initTop(mDaialogView);
        mCtrlBdMap = (ExiuBaiDuMapSelectAddressCtr) mDaialogView.findViewById(R.id.selectmack);
        // Falls back to the device's current coordinates and address from LBSInfo whenever the
        // stored location is missing or incomplete.
        if (mBaiduData == null || mBaiduData.getmLatLng() == null || TextUtils.isEmpty(mBaiduData.getAddress())) {
            mBaiduData = new BaiDuData();
            mBaiduData.setmLatLng(new LatLng(LBSInfo.getInstance().getLatitude(), LBSInfo.getInstance().getLongitude()));
            mBaiduData.setAddress(LBSInfo.getInstance().getAddrStr());
        }
        // The map is centred on the stored or fallback point and also given the current city, and
        // setInputValue then hands it the same data object.
        mCtrlBdMap.initView(mBaiduData.getmLatLng(), BaseActivity.getMainColor(), LBSInfo.getInstance().getCity(), mBaiduData.getAddress());
        mCtrlBdMap.setInputValue(mBaiduData);
        mDialog.setContentView(mDaialogView);
        mDialog.show();
    }

    /**
     * 文字控件
     */

    protected void showTypeTextDialog() {
        mDaialogView = LayoutInflater.from(getContext()).inflate(R.layout.exiu_step_ctrl_dialog_text, null);
        initTop(mDaialogView);
        mainFeatures = (ExiuStringControl) mDaialogView.findViewById(R.id.id_mainFeatures);
        // Seeded from mShowValue, which holds the full saved text.
        mainFeatures.setInputValue(mShowValue);
        mainFeatures.setHint(mPrompt);
        mainFeatures.setFocusable(true);
        mainFeatures.setFocusableInTouchMode(true);
        mainFeatures.requestFocus();
        mDialog.setContentView(mDaialogView);
        mDialog.show();
    }

    /**
     * 数字 加减控件
     */
    private void showTypeNumSpinDialog() {
        mDaialogView = LayoutInflater.from(getContext()).inflate(R.layout.exiu_step_ctrl_dialog_numspin, null);
        initTop(mDaialogView);
        numSpinctrl = (ExiuNumSpinCtrl) mDaialogView.findViewById(R.id.num_spin_ctrl);
        // mReturnValue must be a Number here, or the cast throws ClassCastException; with no saved
        // value the spinner keeps its layout defaults.
        if (mReturnValue != null) {
            numSpinctrl.initView((Number) mReturnValue, false);
        }
        mDialog.setContentView(mDaialogView);
        mDialog.show();
    }


    /**
     * 整数框
     */
    protected void showTypeIntegerDialog() {
        mDaialogView = LayoutInflater.from(getContext()).inflate(R.layout.exiu_step_ctrl_dialog_edt, null);
        initTop(mDaialogView);

        ((TextView) mDaialogView.findViewById(R.id.prompt)).setText(mPrompt);  //提示
        mContentEdit = (ExiuEditText) mDaialogView.findViewById(R.id.content);
        // Two characters and numeric keys limit entry to whole numbers from 0 to 99.
        InputFilter[] filters = {new InputFilter.LengthFilter(2)};
        mContentEdit.setFilters(filters);
        mContentEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The filter is installed before seeding, so a displayed value such as "123" is cut to
        // "12" in the field.
        mContentEdit.setText(mDisplayView.getText()); //编辑框显示内容
        mContentEdit.setLineColor(getResources().getColor(R.color.card_border_color));
        mContentEdit.setSelection(mContentEdit.getText().length());
        mDialog.setContentView(mDaialogView);
        mDialog.show();
        CommonUtil.KeyBoard(mContentEdit, true);  //显示键盘
    }


    /**
     * Dismisses at once only if no text-editing dialog has ever been opened; once mContentEdit or
     * mainFeatures is set they stay set, and later closes go through the delayed hideInput.
     */
    private void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            if (mContentEdit == null && mainFeatures == null) {
                mDialog.dismiss();
            } else {
                hideInput();
            }
        }
    }

    //延迟600毫秒关闭软键盘，再关闭dialog
    private void hideInput() {
        // The Handler binds to the calling thread's looper, which is the UI thread since this is
        // reached from click handlers; the dialog is dismissed inside the same delayed task, after
        // the keyboard call.
        Handler handle = new Handler();
        handle.postDelayed(new Runnable() {
            @Override
            public void run() {
                CommonUtil.KeyBoard(mDisplayView, false);
                mDialog.dismiss();
            }
        }, 600);
    }

    /**
     * 获得返回值
     */
    @Override
    public Object getInputValue() {
        // Every type returns mReturnValue, whose form depends on the type, for example "user#pw"
        // for TYPE_CHECK or a BaiDuData for TYPE_LBS.
        switch (mType) {
            case TYPE_INTEGER:
            case TYPE_STRING:
            case TYPE_DOUBLE:
            case TYPE_CHECK:
            case TYPE_PASSWORD:
            case TYPE_NUMSPIN:
            case TYPE_TIMEPICKER:
            case TYPE_LBS:
            case TYPE_TEXT:
            default:
                return mReturnValue;
        }
    }

    /**
     * 设置返回值
     */
    @Override
    public void setInputValue(Object inputValue) {
        // Stores both the value returned later and the string shown in the row and used to refill
        // the check and text dialogs.
        switch (mType) {
            case TYPE_INTEGER:
            case TYPE_STRING:
            case TYPE_NUMSPIN:
            case TYPE_TEXT:
                // inputValue must not be null for these types, since toString is called on it
                // directly.
                mShowValue = inputValue.toString();
                break;
            case TYPE_TIMEPICKER:
                mShowValue = inputValue.toString();
                // A stored "A#B" is shown as "A - B" while mReturnValue keeps the '#' form.
                mShowValue = mShowValue.replace("#", " - ");
                break;
            // Returns early, so the shared tail below is skipped, and a null value leaves
            // everything unchanged.
            case TYPE_CHECK:
                if (inputValue != null) {
                    mShowValue = inputValue.toString();
                    mReturnValue = inputValue;
                    if (mShowValue.contains("#")) {
                        String[] split = mShowValue.split("#");
                        // Only the part before '#' is shown, so "user#pw" shows "user" and "#pw"
                        // shows empty text.
                        if (split.length >= 1) {
                            mDisplayView.setText(split[0]);
                        }
                    } else {
                        mDisplayView.setText(mShowValue);
                    }
                    return;
                }
                return;
            case TYPE_LBS:
                if (inputValue != null) {
                    // A non-null value must be a BaiDuData, or the cast throws ClassCastException.
                    mBaiduData = (BaiDuData) inputValue;
                    mShowValue = mBaiduData.getAddress();
                }
                break;
            default:
                break;
        }
        mReturnValue = inputValue;
        mDisplayView.setText(mShowValue);
    }

    /**
     * 清理视图
     */
    @Override
    public void cleanInput() {
        // Only the shown text is cleared; mReturnValue and mShowValue are kept, so getInputValue
        // still returns the earlier value.
        mDisplayView.setText("");
    }

    /**
     * 设置是否可编辑
     */
    @Override
    public void setEditable(boolean editable) {
        // Only false has an effect: the arrow drawable and the tap listener are removed, and a
        // later call with true does not put them back.
        if (!editable) {
            mDisplayView.setCompoundDrawables(null, null, null, null);  //去掉右箭头
            mParentLayout.setOnClickListener(null); //删掉点击事件
        }
    }

    /**
     * 设置自定义验证器
     */
    @Override
    public void setValiator(IValiator iValiator) {
    }

    /**
     * 验证用户输入
     */
    @Override
    public String validateCtrlInput() {
        return null;
    }

    @Override
    public void setOnEditFinishListener(ExiuEditView.OnEditFinishListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the layout of the most recently opened dialog, or null before the first tap.
     */
    public View getDaialogView() {
        return mDaialogView;
    }
}
