/*
 * Checks whether the current user is qualified as a consumer or provider of designated driving,
 * carpooling or car rental, and validates the form fields such a qualification needs. The two
 * server checks go through ExiuNetWorkFactory. checkQualification maps a type number from 1 to 6
 * to its name and reports Ok, InfoNotFull or Checking to a listener. CheckQualification takes the
 * name directly and moves a fragment itself, either to the target page or to the info form with
 * the matching number stored under "type". The checkInfo overloads run locally, toast the first
 * missing or malformed field and return false; the static isfast flag keeps CheckQualification
 * from overlapping requests.
 */
package com.ixradex.util;

import android.os.Handler;
import android.text.TextUtils;

import com.ixradex.Const;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.utils.ErrorInfo;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.fragment.owner.OwnerCheckDPRFragment;
import com.ixradex.model.account.CheckQualificationRequest;
import com.ixradex.model.account.UserViewModel;
import com.ixradex.model.base.CheckResult;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.dialog.RepickDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

//检查代驾拼车租车的资质
public class CheckDPRUtils {

    /**
     * Marker text meaning incomplete information; a failed result containing it is treated as
     * missing user data rather than a rejection.
     */
    private final static String CHECK_UserInfo = "信息不完整";
    /**
     * Guard flag for CheckQualification: set when a request starts, cleared 800 ms after a
     * navigation, at once on a null result or a dialog, and in any case by the 1500 ms timer.
     */
    static boolean isfast = false;

    /**
     * Does nothing without a listener; otherwise each response ends in one onCheckFinish call. A
     * type outside 1 to 6 sends a null qualification name.
     */
    public static void checkQualification(int type, final CheckQualificationResultListener listener){
        if(listener==null)
            return;
        CheckQualificationRequest request = new CheckQualificationRequest();
        request.setUserId(Const.getUSER().getUserId());
        request.setEnumQualificationType(get(type));
        ExiuNetWorkFactory.getInstance().checkQualification(request, new ExiuCallBack<CheckResult>() {
            @Override
            public void onSuccess(CheckResult checkResult) {
                // Routes an empty response through onFailure so it is reported as Checking like a
                // network error.
                if(checkResult == null){
                    onFailure(null);
                    return;
                }
                if (!checkResult.getIsSuccess()) {
                    // The check info type and fail type are joined before the search, so the
                    // marker is found in either field.
                    if ((checkResult.getCheckInfoType() + checkResult.getFailType()).contains(CHECK_UserInfo)) {
                        listener.onCheckFinish(CheckQualificationResultListener.InfoNotFull);
                    } else {
                        // Any other failure shows the server's reason in a dialog on the current
                        // activity and reports Checking rather than InfoNotFull.
                        RepickDialog dialog = new RepickDialog(BaseActivity.getActivity());
                        dialog.show(checkResult.getFailReason(), null);
                        listener.onCheckFinish(CheckQualificationResultListener.Checking);
                    }
                } else {
                    listener.onCheckFinish(CheckQualificationResultListener.Ok);
                }
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                // Also reached from onSuccess with null, so the base handler can receive a null
                // errorInfo.
                super.onFailure(errorInfo);
                listener.onCheckFinish(CheckQualificationResultListener.Checking);
            }
        });
    }


    /**
     * 将资质类型编号转换为资质类型名称
     */
    private static String get(int type){
        // Odd numbers are consumer roles and even numbers provider roles, for designated driving
        // (1, 2), carpooling (3, 4) and rental (5, 6); any other number returns null.
        String str = null;
        switch (type){
            case 1:
                str = "代驾消费者";
                break;
            case 2:
                str = "代驾提供者";
                break;
            case 3:
                str = "拼车消费者";
                break;
            case 4:
                str = "拼车提供者";
                break;
            case 5:
                str = "租车消费者";
                break;
            case 6:
                str = "租车提供者";
                break;
        }
        return str;
    }

      /**
     * 检查信息是否填写完整
     */
    public static boolean checkInfo(UserViewModel mUserModel, int type){
        // Checks run in a fixed order and stop at the first gap, so one call shows at most one
        // toast; phone and real name are checked for every type before the role's own fields.
        boolean flag = false;
        if(TextUtils.isEmpty(mUserModel.getPhone())){
            ToastUtil.showShort(BaseActivity.getActivity(), "请输入手机号");
        }else if(TextUtils.isEmpty(mUserModel.getRealName())){
            ToastUtil.showShort(BaseActivity.getActivity(), "请输入姓名");
            //type == 2 代驾提供者
        } else  if (type == 2 || type==5) {
            if (CollectionsHelper.isEmpty(mUserModel.getDriverLicensePic())) {
                ToastUtil.showShort(BaseActivity.getActivity(), "请上传驾驶证照片");
            }else if (CollectionsHelper.isEmpty(mUserModel.getIdNumberPic())) {
                ToastUtil.showShort(BaseActivity.getActivity(), "请上传身份证照片");
            }else if(TextUtils.isEmpty(mUserModel.getIdNumber())){
                ToastUtil.showShort(BaseActivity.getActivity(), "请输入身份证号");
            } else {
                flag = true;
            }
            //type == 4 拼车提供者
        } else if(type==4){
            if (CollectionsHelper.isEmpty(mUserModel.getDriverLicensePic())) {
                ToastUtil.showShort(BaseActivity.getActivity(), "请上传驾驶证照片");
            }else if(CollectionsHelper.isEmpty(mUserModel.getCompulsoryInsurancePic())) {
                ToastUtil.showShort(BaseActivity.getActivity(), "请上传交强险照片");
            }else if(CollectionsHelper.isEmpty(mUserModel.getDrivingLicensePic())) {
                ToastUtil.showShort(BaseActivity.getActivity(), "请上传行驶证照片");
            }else if(TextUtils.isEmpty(mUserModel.getCarNumber())) {
                ToastUtil.showShort(BaseActivity.getActivity(), "车牌号不能为空");
            } else {
                flag = true;
            }
        }else if(type == 6){
             if (CollectionsHelper.isEmpty(mUserModel.getCarPics())) {
                ToastUtil.showShort(BaseActivity.getActivity(), "请上传车辆图片");
            }else if(CollectionsHelper.isEmpty(mUserModel.getCompulsoryInsurancePic())) {
                ToastUtil.showShort(BaseActivity.getActivity(), "请上传交强险照片");
            }else if(CollectionsHelper.isEmpty(mUserModel.getDrivingLicensePic())) {
                ToastUtil.showShort(BaseActivity.getActivity(), "请上传行驶证照片");
            }else if(TextUtils.isEmpty(mUserModel.getCarNumber())) {
                ToastUtil.showShort(BaseActivity.getActivity(), "车牌号不能为空");
            }else if (CollectionsHelper.isEmpty(mUserModel.getIdNumberPic())) {
                 ToastUtil.showShort(BaseActivity.getActivity(), "请上传身份证照片");
             }else if(TextUtils.isEmpty(mUserModel.getIdNumber())){
                 ToastUtil.showShort(BaseActivity.getActivity(), "请输入身份证号");
             }else if(TextUtils.isEmpty(mUserModel.getDrivingMileage())){
                 ToastUtil.showShort(BaseActivity.getActivity(), "请填写行驶里程");
             } else if(TextUtils.isEmpty(mUserModel.getSeatCount())){
                 ToastUtil.showShort(BaseActivity.getActivity(), "请填写座位");
             } else if(TextUtils.isEmpty(mUserModel.getCarColor())){
                 ToastUtil.showShort(BaseActivity.getActivity(), "请填写车辆颜色");
             } else if(TextUtils.isEmpty(mUserModel.getCarCodeName())){
                 ToastUtil.showShort(BaseActivity.getActivity(), "请填写车辆型号");
             }else {
                 flag = true;
             }

        } else {
            // Types 1 and 3, and any unknown number, pass once phone and name are present.
            flag = true;
        }
        return flag;
    }

    /**
     * The code picks the field: 21 phone, 22 ID number, 23 frame number, 24 engine number. Empty
     * and malformed values get different toasts; any other code returns false with no toast.
     */
    public static boolean checkInfo(String keyword,int checkout){
        boolean flag = false;
        switch (checkout) {
            case 21:
                if (!TextUtils.isEmpty(keyword)) {
                    // Only the length is checked, so any 11 characters pass.
                    if(keyword.length()!=11){
                        ToastUtil.showShort(BaseActivity.getActivity(), "手机号格式有误请检查");
                    }else{
                        flag=true;
                    }
                }else{
                    ToastUtil.showShort(BaseActivity.getActivity(), "没输入手机号，请重新填写");
                }
                break;
            case 22:
                if (!TextUtils.isEmpty(keyword)) {
                    // Accepts 17 digits followed by one digit or an X in either case; 17 digits
                    // alone fail, and no checksum is computed.
                    Pattern p = Pattern.compile("^(\\d{17}([0-9]|X|x))$");
                    Matcher m = p.matcher(keyword);
                    if (!m.matches()) {
                        ToastUtil.showShort(BaseActivity.getActivity(), "身份证号格式有误请检查");
                    }else {
                        flag = true;
                    }
                }else{
                    ToastUtil.showShort(BaseActivity.getActivity(), "没输入身份证号，请重新填写");
                }
                break;
            case 23:
                if (!TextUtils.isEmpty(keyword)) {
                    // Exactly 17 ASCII letters or digits, so a 16 or 18 character value fails.
                    Pattern p = Pattern.compile("^[A-Za-z0-9]{17}$");
                    Matcher m = p.matcher(keyword);
                    if (!m.matches()) {
                        ToastUtil.showShort(BaseActivity.getActivity(), "车架号格式有误请检查");
                    }else {
                        flag = true;
                    }
                }else{
                    ToastUtil.showShort(BaseActivity.getActivity(), "没输入车架号，请重新填写");
                }
                break;
            case 24:
                if (!TextUtils.isEmpty(keyword)) {
                    // One or more ASCII letters or digits of any length; a space or dash anywhere
                    // fails.
                    Pattern p = Pattern.compile("^[A-Za-z0-9]+$");
                    Matcher m = p.matcher(keyword);
                    if (!m.matches()) {
                        ToastUtil.showShort(BaseActivity.getActivity(), "发动机号格式有误请检查");
                    }else {
                        flag = true;
                    }
                }else{
                    ToastUtil.showShort(BaseActivity.getActivity(), "没输入发动机号，请重新填写");
                }
                break;
        }
        return flag;
    }


    /**
     * 查看资质是否通过
     */
    public static void CheckQualification(final Class<?> classFragment, final String type, final BaseFragment fragment) {
        // Calls while a check is pending are dropped, so a double tap cannot send two requests or
        // open two pages.
        if(!isfast){
            isfast = true;
            CheckQualificationRequest request = new CheckQualificationRequest();
            request.setUserId(Const.getUSER().getUserId());
            // Here the type is the qualification name itself, in the same form get returns, not a
            // number.
            request.setEnumQualificationType(type);
            ExiuNetWorkFactory.getInstance().checkQualification(request, new ExiuCallBack<CheckResult>() {
                @Override
                public void onSuccess(CheckResult checkResult) {
                    if (checkResult == null) {
                        // A null result clears the flag at once so the user can retry.
                        isfast = false;
                        return;
                    }
                    if (!checkResult.getIsSuccess()) {
                        if ((checkResult.getCheckInfoType() + checkResult.getFailType()).contains(CHECK_UserInfo)) {
                            // Maps the name back to the number checkInfo expects, the reverse of
                            // get, and stores it on the fragment for the form; an unknown name
                            // stores nothing.
                            if ("拼车消费者".equals(type)) {
                                fragment.put("type", 3);
                            } else if ("拼车提供者".equals(type)) {
                                fragment.put("type", 4);
                            } else if ("代驾消费者".equals(type)) {
                                fragment.put("type", 1);
                            } else if ("代驾提供者".equals(type)) {
                                fragment.put("type", 2);
                            } else if ("租车消费者".equals(type)) {
                                fragment.put("type", 5);
                            } else if ("租车提供者".equals(type)) {
                                fragment.put("type", 6);
                            }
                            ToastUtil.showShort(BaseActivity.getActivity(), "请完善信息");
                            fragment.launch(true, OwnerCheckDPRFragment.class);
                            // After a navigation the flag stays set 800 ms longer, so a tap during
                            // the page change is still ignored.
                            sendIsfast();
                        } else {
                            RepickDialog dialog = new RepickDialog(BaseActivity.getActivity());
                            dialog.show(checkResult.getFailReason(), null);
                            // A dialog needs no cooldown, so the flag clears immediately.
                            isfast = false;
                        }
                    } else {
                        fragment.launch(true, classFragment);
                        sendIsfast();
                    }
                }

                private void sendIsfast() {
                    // new Handler() binds to the calling thread's looper, so this callback must
                    // run on a thread that has one, such as the main thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isfast = false;
                        }
                    }, 800);
                }

            });
            // Clears the flag 1500 ms after the request starts whether or not the response has
            // come, so a lost response cannot block later checks; a slower response can then
            // overlap a new request.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isfast = false;
                }
            }, 1500);
        }
    }






    /**
     * Result codes passed to onCheckFinish; interface fields are implicitly public static final.
     */
    public  interface CheckQualificationResultListener{
        public int Ok = 0;
        public int InfoNotFull = 1;//信息不全
        public int Checking = 2;//资质审核中

        void onCheckFinish(int result);
    }
}
