/*
 * Provides a form to create, edit or view an alliance: name, theme category, city, pictures,
 * description and rules. The mode is held in mCunrrentState (0 create, 1 edit, 2 view). changeUI
 * derives field editability and the visibility of the header, the bottom bar and the external edit
 * button from that mode. Submitting validates the form, saves it into the AllianceViewModel, and
 * uploads any pictures first; the upload result arrives in doneAfterUpload, which then sends an
 * add request (create) or an update request (edit). A successful create pops the page and hands
 * the new model to the callback, while a successful update stays here in view mode.
 */
package com.ixradex.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuPictureListControl;
import com.ixradex.component.ExiuSelectControl;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.IExiuSelectView;
import com.ixradex.component.photo.ExiuPhotoHandler;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.StringUtils;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.database.table.Area;
import com.ixradex.database.table.StoreCategory;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.alliance.AllianceViewModel;
import com.ixradex.model.base.PicStorage;
import com.ixradex.model.enums.TerminalSource;
import com.ixradex.net.ExiuNetWorkFactory;

import java.util.ArrayList;
import java.util.List;

public class AllianceDetailEditView extends PictureProcessView {

    private AllianceViewModel mModel;
    private BaseActivity mActivity;
    private BaseFragment mFragment;
    private View mEditBt;
    private BaseFragment.IProcessDone mDone;

    /**
     * editBt is a button owned by the caller that switches the form into edit mode. The m_ViewMap
     * keys here must match the keys passed to doValidate in validateInput.
     */
    public AllianceDetailEditView(Context context, BaseFragment fragment, View editBt,
            BaseFragment.IProcessDone callback) {
        super(context);
        mActivity = (BaseActivity) context;
        mFragment = fragment;
        mEditBt = editBt;
        mDone = callback;
        m_ViewMap.put("name", R.id.alice_create_edt_name);
        m_ViewMap.put("sltStoreCategorys", R.id.alice_create_ctrl_cate);
        m_ViewMap.put("sltAreaCode", R.id.alice_create_ctrl_address);
        m_ViewMap.put("picsForCtrl", R.id.alice_create_ctrl_pics);
        m_ViewMap.put("desc", R.id.alice_create_ctrl_desc);
        m_ViewMap.put("rules", R.id.alice_create_ctrl_rules);
        m_BtnlistnerMap.put(R.id.alice_my_joined_bt_cancle, "doCancle");
        m_BtnlistnerMap.put(R.id.alice_my_joined_bt_submit, "doSubmit");
    }

    @Override
    protected void doAfterViewReady() {
        // restoreFromModel and changeUI both depend on this cast model, so it is set before
        // anything else.
        mModel = (AllianceViewModel) m_ViewModel;

        ExiuViewHeader1 header = (ExiuViewHeader1) findViewById(R.id.alice_header);
        header.initView("创建联盟", 0, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == ExiuViewHeader1.BACK_ID) {
                    mFragment.popStack();
                }
            }
        }, BaseActivity.getMainColor());
        if (mEditBt != null) {
            mEditBt.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    doEdit();
                }
            });
        }
        ExiuSelectControl ctrlCate = (ExiuSelectControl) findViewById(R.id.alice_create_ctrl_cate);
        ctrlCate.initView(StoreCategory.getCategoryData(false, "联盟主题"), "请选择主题");

        ExiuSelectControl ctrlAddress = (ExiuSelectControl) findViewById(R.id.alice_create_ctrl_address);
        IExiuSelectView.SelectItemModel model = Area.getSelectModel2();
        // Shows the selected city as its comma-separated parts joined with no separator:
        // "Guangdong,Shenzhen" becomes "GuangdongShenzhen", and a single value is shown as is. A
        // null or empty result gives "".
        model.setConvertForShow(new IExiuSelectView.SelectItemModel.IConvertForShow() {

            @Override
            public String convert(String result, List<String> detail) {
                StringBuilder sb = new StringBuilder();
                if (!TextUtils.isEmpty(result)){
                    if (result.contains(",")){
                        String[] all = result.split(",");
                        for (int i = 0; i < all.length; i++) {
                            sb.append(all[i]);
                        }
                    }else {
                        sb.append(result);
                    }
                }

                return sb.toString();
            }
        });
        ctrlAddress.initView(model, "请选择联盟城市");

        ExiuPictureListControl ctrlPics = (ExiuPictureListControl) findViewById(R.id.alice_create_ctrl_pics);
        ctrlPics.initView(new ExiuPhotoHandler(), 1);

        registerBtnListener();
        restoreFromModel();
        // This runs after restoreFromModel, so the mode-dependent editability is applied to the
        // filled fields and is not overridden by them.
        changeUI();
        setTitleIcon();
    }

    @Override
    protected void doneAfterUpload(boolean uploadResult) {
        if (uploadResult) {
            submitForm(); // insert or update
        }
    }

    // States: 0 = create, 1 = edit, 2 = view only
    public void doEdit() {
        // This is entered from either create or view mode. Calling it again while already editing
        // does nothing, so the toast is not repeated.
        if (mCunrrentState != 1) {
            setState(1);
            changeUI();
            ToastUtil.showShort(getContext(), "进入编辑模式");
        }
    }

    public void doCancle() {
        // Cancelling a create leaves the page. Cancelling an edit reloads the stored model, which
        // discards the unsaved changes, and returns to view mode. In view mode, cancel does
        // nothing.
        if (mCunrrentState == 0) {
            mFragment.popStack();
        } else if (mCunrrentState == 1) {
            setState(2);
            restoreFromModel();
            changeUI();
        }
    }

    public void doSubmit() {
        if (validateInput()) {
            // The form is written into mModel before the pictures are read, so getPics reflects
            // what the user just picked.
            saveToModel();
            List<PicStorage> list = new ArrayList<PicStorage>();
            list.addAll(mModel.getPics());
            // With no pictures, the upload step is skipped and submitForm is called directly.
            // Otherwise submitForm runs later from doneAfterUpload.
            if (list.isEmpty()) {
                submitForm();
            } else {
                uploadPictures(list);
            }
        }
    }

    private boolean validateInput() {
        boolean result = true;
        List<String> valList = new ArrayList<String>();
        valList.add("name");
        valList.add("sltStoreCategorys");
        valList.add("sltAreaCode");
        valList.add("picsForCtrl");
        valList.add("desc");
        valList.add("rules");
        String validateInfo = doValidate(valList);
        // doValidate returns an empty message when every listed field passes. Any text is treated
        // as a failure and shown to the user.
        if (!StringUtils.isEmpty(validateInfo)) {
            ToastUtil.showShort(getContext(), validateInfo);
            result = false;
        }
        return result;
    }

    private void submitForm() {
        // View mode (2) sends no request, so a submit there has no effect.
        if (mCunrrentState == 0) {
            ExiuNetWorkFactory.getInstance().allianceAdd(mModel,
                    new ExiuCallBack<AllianceViewModel>() {
                        @Override
                        public void onSuccess(AllianceViewModel result) {
                            // The page is popped before the callback, so the callback runs with
                            // the previous screen on top.
                            mFragment.popStack();
                            if (mDone != null) {
                                mDone.done(true, result);
                            }
                        }
                    });
        } else if (mCunrrentState == 1) {
            ExiuNetWorkFactory.getInstance().allianceUpdate(mModel, new ExiuCallBack() {
                @Override
                public void onSuccess(Object result) {
                    ToastUtil.showShort(getContext(), "修改成功");
                    // After a successful update the form is locked again and the bottom bar is
                    // hidden.
                    setState(2);
                    changeUI();
                }
            });
        }
    }

    private void changeUI() {
        // Fields are editable in create and edit mode and read-only only in view mode.
        setEditable(mCunrrentState != 2);
        switch (mCunrrentState) {
            case 0:
                findViewById(R.id.alice_my_joined_bottom_view).setVisibility(View.VISIBLE);
                findViewById(R.id.alice_header).setVisibility(View.VISIBLE);
                break;
            case 1:
                findViewById(R.id.alice_my_joined_bottom_view).setVisibility(View.VISIBLE);
                // In edit mode the header is hidden and only the bottom bar remains.
                findViewById(R.id.alice_header).setVisibility(View.GONE);
                ((Button) findViewById(R.id.alice_my_joined_bt_submit)).setText("提交");
                break;
            case 2:
                findViewById(R.id.alice_my_joined_bottom_view).setVisibility(View.GONE);
                findViewById(R.id.alice_header).setVisibility(View.GONE);
                // The edit button is visible only in the store app, and only when the logged-in
                // store's id equals the alliance's store id. INVISIBLE keeps its space in the
                // layout.
                if(Const.getAPP() == TerminalSource.Android_Store
                        && Const.getSTORE().getStoreId() == mModel.getStoreId().intValue()){
                    mEditBt.setVisibility(View.VISIBLE);
                }else{
                    mEditBt.setVisibility(View.INVISIBLE);
                }
                break;
            default:
        }
    }

    private void setTitleIcon(){
        TextView tvA = (TextView)findViewById(R.id.title_tv_a);
        TextView tvB = (TextView)findViewById(R.id.title_tv_b);
        TextView tvC = (TextView)findViewById(R.id.title_tv_c);
        TextView tvD = (TextView)findViewById(R.id.title_tv_d);
        TextView tvE = (TextView)findViewById(R.id.title_tv_e);
        TextView tvF = (TextView)findViewById(R.id.title_tv_f);

        TextView[] views = new TextView[]{tvA,tvB,tvC,tvD,tvE,tvF};
        // As in the member view, only the car-owner app gets the left icon, and one drawable is
        // shared by all six title labels.
        if (Const.getAPP() == TerminalSource.Android_CarOwner){
            Drawable drawable1 = getResources().getDrawable(R.drawable.con_left);
            /// 这一步必须要做,否则不会显示.
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            for(int i=0;i<views.length;i++){
                ((TextView)views[i]).setCompoundDrawables(drawable1, null, null, null);
            }
        }
    }
}
