/*
 * Shows a form for issuing either a recharge card (type 0) or a discount coupon (type 1). It is
 * built on ExiuEditView's map from field names to controls and its map from buttons to method
 * names. Once the view is ready, it takes the shared view model as an IssueCouponRequest and wires
 * the header, the scope selector and the buttons. It then asks the server for the store's joined
 * alliances to fill the scope options and prefills defaults for the type. Both create buttons
 * validate a type-dependent field list, save the inputs into the model, fix type-specific values
 * and send the issue request; on success the fragment is popped and the callback is told.
 */
package com.ixradex.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuEditView;
import com.ixradex.component.ExiuIntegerControl;
import com.ixradex.component.ExiuListSelectView;
import com.ixradex.component.ExiuSelectControl;
import com.ixradex.component.ExiuStringControl;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.IExiuSelectView;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.StringUtils;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.alliance.AllianceViewModel;
import com.ixradex.model.coupon.IssueCouponRequest;
import com.ixradex.model.coupon.StoreCouponViewModel;
import com.ixradex.model.enums.EnumCouponScopeType;
import com.ixradex.model.enums.EnumCouponType;
import com.ixradex.net.ExiuNetWorkFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 新建优惠券的view
 */
public class CouponCreateEditView extends ExiuEditView {

    /**
     * Set only in doAfterViewReady, by casting the inherited view model, so the alliance dialog
     * and request depend on the view having been made ready.
     */
    private IssueCouponRequest mModel;

    private BaseFragment mFragment;

    private BaseFragment.IProcessDone mDone;

    private static final int DEFALUT_DAY_NUM = 30;

    private static final int DEFALUT_CASH_VALUE = 20;

    /**
     * 0 means recharge card and 1 means discount coupon; any other value skips the prefill in
     * changeUI and leaves the coupon type unset in request.
     */
    private int mCurrentCouponType;

    /**
     * Filled only when the alliance query returns a non-empty list; it stays index-aligned with
     * mAllianceArray, so a dialog position picks from both.
     */
    private List<AllianceViewModel> mAllianceList;

    private String[] mAllianceArray;

    public CouponCreateEditView(Context context, BaseFragment baseFragment, int couponType, BaseFragment.IProcessDone done) {
        super(context);
        mFragment = baseFragment;
        mDone = done;
        mCurrentCouponType = couponType;
        // Keys are model field names bound to these controls; validateInput passes the same names
        // to doValidate, so both places must change together.
        m_ViewMap.put("name", R.id.coupon_create_tv_name);
        m_ViewMap.put("inventory", R.id.coupon_create_tv_num);
        m_ViewMap.put("faceValue", R.id.coupon_create_tv_price);
        m_ViewMap.put("periodOfValidityForCtrl", R.id.coupon_create_tv_day);
        m_ViewMap.put("scopeTypeForCtrl", R.id.coupon_create_ctrl_range);
        m_ViewMap.put("consumMaxCountForCtrl", R.id.coupon_create_tv_once);
        m_ViewMap.put("desc", R.id.coupon_create_tv_desc);
        // Values are method names of this class looked up by string, so renaming doCreate or
        // doCreateAndPush must be mirrored here.
        m_BtnlistnerMap.put(R.id.coupon_create_bt_left, "doCreate");
        m_BtnlistnerMap.put(R.id.coupon_create_bt_right, "doCreateAndPush");
    }

    @Override
    protected void doAfterViewReady() {
        mModel = (IssueCouponRequest) m_ViewModel;
        final ExiuViewHeader1 header = (ExiuViewHeader1) findViewById(R.id.coupon_header);
        header.initView("", 0, new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the header's back button leaves the form, by popping the fragment.
                if (v.getId() == ExiuViewHeader1.BACK_ID) {
                    mFragment.popStack();
                }
            }
        }, BaseActivity.getMainColor());

        //最后的坑，使用范围的view
        final ExiuSelectControl ctrlScope = (ExiuSelectControl) findViewById(R.id.coupon_create_ctrl_range);
        ctrlScope.setCtrlSelectDone(new ExiuSelectControl.ICtrlSelectDone() {

            @Override
            public void selectStart() {

            }

            @Override
            public void selectDone(boolean isCancel) {
                //如果选择适用范围是联盟，则弹出联盟对话框
                if (ctrlScope.getInputValue().equals(EnumCouponScopeType.Alliance)) {
                    showAllianceDialog();
                }
            }


        });

        registerBtnListener();

        //查询当前用户是已经加入的联盟
        queryJoinedAlliance(ctrlScope);

        // Prefills the controls for the current coupon type and sets the title.
        changeUI();
    }

    private void changeUI() {
        final ExiuViewHeader1 header = (ExiuViewHeader1) findViewById(R.id.coupon_header);
        // A recharge card hides the price and per-use rows and relabels the quantity field as the
        // card amount, defaulting to 200; request later forces the face value to 1.
        if (mCurrentCouponType == 0) {
            header.setTitle("发行充值卡");
            findViewById(R.id.coupon_create_view_price).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.coupon_create_tv_num_title)).setText("券  金  额");
            findViewById(R.id.coupon_create_view_once).setVisibility(View.GONE);
            findViewById(R.id.coupon_create_cz_tip).setVisibility(View.VISIBLE);
            ((ExiuStringControl) findViewById(R.id.coupon_create_tv_name)).setInputValue("充值卡");
            ((ExiuIntegerControl) findViewById(R.id.coupon_create_tv_day)).setInputValue(DEFALUT_DAY_NUM);
            ((ExiuIntegerControl) findViewById(R.id.coupon_create_tv_num)).setInputValue(200);
            ((ExiuStringControl) findViewById(R.id.coupon_create_tv_desc)).setInputValue("欢迎光临本店，竭诚为您服务!");
        } else if (mCurrentCouponType == 1) {
            // A discount coupon defaults to face value 20, quantity 1, one use at a time and 30
            // days of validity.
            header.setTitle("发行优惠券");
            findViewById(R.id.coupon_create_cz_tip).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.coupon_create_tv_num_title)).setText("券  数  量");
            ((ExiuIntegerControl) findViewById(R.id.coupon_create_tv_price)).setInputValue(DEFALUT_CASH_VALUE);
            ((ExiuIntegerControl) findViewById(R.id.coupon_create_tv_day)).setInputValue(DEFALUT_DAY_NUM);
            ((ExiuStringControl) findViewById(R.id.coupon_create_tv_name)).setInputValue("优惠券");
            ((ExiuIntegerControl) findViewById(R.id.coupon_create_tv_num)).setInputValue(1);
            ((ExiuIntegerControl) findViewById(R.id.coupon_create_tv_once)).setInputValue(1);
            ((ExiuStringControl) findViewById(R.id.coupon_create_tv_desc)).setInputValue("欢迎光临本店，竭诚为您服务!");
        }
    }

    /**
     * 查询已加入的联盟
     */
    private void queryJoinedAlliance(final ExiuSelectControl ctrlScope) {
        ExiuNetWorkFactory.getInstance().allianceQueryJoin(Const.getSTORE().getStoreId(), new ExiuCallBack<List<AllianceViewModel>>() {

            @Override
            public void onSuccess(List<AllianceViewModel> result) {
                // The arrays are filled only for a non-empty result, and only then does
                // getScopeItemModel offer Alliance, so the dialog always has data when it can be
                // reached.
                if (result != null && !result.isEmpty()) {
                    mAllianceList = result;
                    mAllianceArray = new String[result.size()];
                    for (int i = 0; i < result.size(); i++) {
                        mAllianceArray[i] = result.get(i).getName();
                    }
                }
                // Scope options are rebuilt from the query result and reset to Store, so alliance
                // scope must always be chosen explicitly.
                ctrlScope.initView(getScopeItemModel(result), "请选择适用范围");
                ctrlScope.setInputValue(EnumCouponScopeType.Store);
            }
        });
    }

    /**
     * 显示联盟对话框
     */
    private void showAllianceDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.getActivity());
        builder.setTitle("选择一个联盟");
        builder.setItems(mAllianceArray, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ExiuSelectControl ctrlScope = (ExiuSelectControl) findViewById(R.id.coupon_create_ctrl_range);
                ctrlScope.getContentTv().setText(mAllianceArray[which]);
                // Only the control's label text is changed; the chosen alliance's id goes straight
                // into the request's coupon parameters, while the control's value stays Alliance.
                mModel.getCouponPara().setPayto_Alli_Id(mAllianceList.get(which).getStoreAlliId());
            }
        });
        builder.show();
    }

    /**
     * 联盟范围的选项
     */
    private IExiuSelectView.SelectItemModel getScopeItemModel(List<AllianceViewModel> result) {

        String[] items;
        // With no joined alliances the choices are Store and Country; with one or more they are
        // Store, Alliance and Country.
        if (result == null || result.isEmpty()) {
            //没有联盟加入
            items = new String[]{EnumCouponScopeType.Store, EnumCouponScopeType.Country};
        } else {
            items = new String[]{EnumCouponScopeType.Store, EnumCouponScopeType.Alliance, EnumCouponScopeType.Country};
        }
        IExiuSelectView.SelectItemModel model = new IExiuSelectView.SelectItemModel();
        List<IExiuSelectView.SelectItemModel> listItems = new ArrayList<IExiuSelectView.SelectItemModel>();
        for (String item : items) {
            IExiuSelectView.SelectItemModel childItem = new IExiuSelectView.SelectItemModel();
            childItem.setNode(item);
            listItems.add(childItem);
        }
        model.setChildList(listItems);
        model.setHeadTitle("适用范围");
        model.setHeaderColor(BaseActivity.getMainColor());
        // Single choice, so the scope is one of these values.
        model.setMulti(false);
        model.setiExiuSelectViewClass(ExiuListSelectView.class);
        return model;
    }

    /**
     * Issues the coupon without handing it on; the done callback gets null.
     */
    public void doCreate() {
        if (this.validateInput()) {
            this.saveToModel();
            request(false);
        }
    }

    /**
     * Like doCreate, but the done callback receives the created coupon so the caller can push it.
     */
    public void doCreateAndPush() {
        if (this.validateInput()) {
            this.saveToModel();
            request(true);
        }
    }

    private void request(final boolean isPush) {
        if (mCurrentCouponType == 0) {
            // For a recharge card the hidden price and per-use fields are not validated, so their
            // saved values are overwritten here: type Cash, face value 1, max count 0.
            mModel.setCouponType(EnumCouponType.Cash);
            mModel.setFaceValue(1);
            mModel.setConsumMaxCountForCtrl(0);
        } else if (mCurrentCouponType == 1) {
            mModel.setCouponType(EnumCouponType.Discount);
        }
        ExiuNetWorkFactory.getInstance().couponIssue(mModel, new ExiuCallBack<StoreCouponViewModel>() {

            @Override
            public void onSuccess(StoreCouponViewModel result) {
                ToastUtil.showShort(getContext(), "创建成功");
                // The form closes before the callback runs, so the callback sees the fragment
                // already popped.
                mFragment.popStack();
                if (mDone != null) {
                    // The created coupon is passed on only when pushing was asked for; a plain
                    // create reports null.
                    mDone.done(true, isPush ? result : null);
                }
            }
        });
    }

    /**
     * Type 0 checks name, inventory, period, scope and desc; type 1 adds faceValue and
     * consumMaxCountForCtrl, matching which rows changeUI shows.
     */
    private boolean validateInput() {
        List<String> valList = new ArrayList<String>();
        valList.add("name");
        valList.add("inventory");
        if (mCurrentCouponType == 1) {
            valList.add("faceValue");
        }
        valList.add("periodOfValidityForCtrl");
        valList.add("scopeTypeForCtrl");
        if (mCurrentCouponType == 1) {
            valList.add("consumMaxCountForCtrl");
        }
        valList.add("desc");
        String msg = doValidate(valList);
        // A non-empty message from doValidate means failure; it is shown as a toast and nothing is
        // saved or sent.
        if (!StringUtils.isEmpty(msg)) {
            ToastUtil.showShort(getContext(), msg);
            return false;
        }
        return true;
    }
}
