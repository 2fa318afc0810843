/*
 * Lets a store user add a customer by phone number, car brand and plate, and send an SMS
 * invitation when the phone has no account. The constructor links field keys to control ids and
 * records the invite button under the name of iniviteOrAddCustomer, and doAfterViewReady then
 * wires the header, the brand list and the phone watcher. Once the phone field holds exactly 11
 * characters, an account lookup sets isInvitation and the button label. On submit,
 * iniviteOrAddCustomer copies the controls into the model, validates it and sends the request, and
 * isInvitation decides whether the SMS composer opens.
 */
package com.ixradex.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuEditView;
import com.ixradex.component.ExiuLetterListView;
import com.ixradex.component.ExiuSelectControl;
import com.ixradex.component.ExiuStringControl;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.IExiuSelectView;
import com.ixradex.component.SelectCarPlateCtrl;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.StringUtils;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.database.DBHelper;
import com.ixradex.database.table.CarCode;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.account.GetUserRequest;
import com.ixradex.model.account.GetUserRequestType;
import com.ixradex.model.account.GetUserResponse;
import com.ixradex.model.custom.InviteOrAddRequest;
import com.ixradex.model.custom.InviteOrAddResponse;
import com.ixradex.model.enums.InviteOrAddResultStatus;
import com.ixradex.net.ExiuNetWorkFactory;

import java.util.ArrayList;
import java.util.List;

public class MerInvitationView extends ExiuEditView {
    private BaseFragment fragment;
    private TextView isAccountView; 
    private Button invitationButton;

    private InviteOrAddRequest inviteOrAddRequest;
    private boolean isInvitation = false;
	/**
	 * Only this constructor fills the field and button maps. The keys "phone", "sltCarCode" and
	 * "carNumber" are the same names validateInput hands to doValidate, so renaming one means
	 * renaming both.
	 */
	public MerInvitationView(Context context) {
        super(context);
        m_ViewMap.put("phone", R.id.editTextphone);
        m_ViewMap.put("sltCarCode", R.id.carategory);
        m_ViewMap.put("carNumber", R.id.move_car_plate);
        
        m_BtnlistnerMap.put(R.id.buttoninvition, "iniviteOrAddCustomer");
	}

	public MerInvitationView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	 public void setFragment(BaseFragment fragment) {
	        this.fragment = fragment;
	    }
	 
	 @Override
	    protected void doAfterViewReady() {
	        super.doAfterViewReady();
	        // The model must be an InviteOrAddRequest, or this cast throws.
	        inviteOrAddRequest = (InviteOrAddRequest)m_ViewModel;
	        isAccountView = (TextView)findViewById(R.id.textview);
	        ExiuViewHeader1 exiuViewHeader1 = (ExiuViewHeader1) findViewById(R.id.header);
	        // The header titles read "Add VIP" and "Invitation records", and listeners handles the
	        // back and right buttons.
	        exiuViewHeader1.initView("增加贵宾", "邀请记录", 1, listeners, BaseActivity.getMainColor());	       
	       
	        ExiuSelectControl exiuSelectControl = (ExiuSelectControl)findViewById(R.id.carategory);
	        SelectCarPlateCtrl mCarPlateCtrl = (SelectCarPlateCtrl) findViewById(R.id.move_car_plate);
	        ExiuStringControl phoneEditText = (ExiuStringControl)findViewById(R.id.editTextphone);
	        invitationButton = (Button)findViewById(R.id.buttoninvition);
	        phoneEditText.addTextChangedListener(myTextWatcher);
	        mCarPlateCtrl.initView("");
	        initCtrlCarCodes(exiuSelectControl);
	        restoreFromModel();	    
	        registerBtnListener();
	        
	    }
	 
	  private void initCtrlCarCodes(ExiuSelectControl exiuSelectControl) {
	        // Brand choices come from the car codes stored in the local database and open in a
	        // letter-indexed list.
	        IExiuSelectView.SelectItemModel selectItemModel =  CarCode.setSelectmodelSingle(DBHelper.queryCarCodes(),2);
	        selectItemModel.setHeaderColor(BaseActivity.getMainColor());
	        selectItemModel.setiExiuSelectViewClass(ExiuLetterListView.class);
	        exiuSelectControl.initView(selectItemModel, "请选择车品牌");
	    }	  
	 /**
	  * The back button pops the fragment stack, and the right header button opens the invitation
	  * record screen.
	  */
	 View.OnClickListener listeners = new View.OnClickListener() {
	        
	        @Override
	        public void onClick(View v) {
	            if (v.getId() ==  ExiuViewHeader1.BACK_ID) {
	                fragment.popStack();
	            }else if(v.getId() ==  ExiuViewHeader1.RIGHT_BTN_ID){//跳转到邀请记录界面
	            	fragment.launch(true, BaseFragment.FragmentEnum.MerInvitationRecordFragment);
	            }
	        }
	    };
	    
	    private TextWatcher myTextWatcher = new TextWatcher() {
	        
	        @Override
	        public void onTextChanged(CharSequence s, int start, int before,
	                int count) {
	           
	        }
	        
	        @Override
	        public void beforeTextChanged(CharSequence s, int start, int count,
	                int after) {

	        }
	        
	        @Override
	        public void afterTextChanged(Editable s) {
	        	// Only an exact length of 11 starts a lookup. For example, typing the 11th digit
	        	// sends one request, while 10 or 12 characters send none and keep the previous
	        	// label and isInvitation. Clearing the field only blanks the label.
	        	if(s.toString().length()==11){//输入完整手机号后查询该账号是否已注册
	        		GetUserRequest getUserRequest = new GetUserRequest();
					getUserRequest.setType(GetUserRequestType.All);
					getUserRequest.setPhone(s.toString());
	        		ExiuNetWorkFactory.getInstance().accountGet(getUserRequest, new ExiuCallBack<GetUserResponse>() {

	                    @Override
	                    public void onSuccess(GetUserResponse result) {
	                        // A null response or a null user counts as unregistered. That sets
	                        // isInvitation and relabels the button "Invite new customer";
	                        // otherwise the button reads "Add customer".
	                        if (null == result || null == result.getUser()) {
	                        	isInvitation = true;
	                        	invitationButton.setText("邀请新客户");
	                        	isAccountView.setText("(帐号未注册)");
	                        }else{
	                        	isAccountView.setText("(帐号已注册)");
	                        	invitationButton.setText("添加客户");
	                        	isInvitation = false;
	                        }
	                    }
	                });
	        	}else{
	        		if(s==null||s.toString().length()==0){
	        			isAccountView.setText("");
	        		}
	        	}
	        	
	        	
	        }
	    };
	    
	    /**
	     * A non-empty message from doValidate is shown as a short toast and blocks the request.
	     */
	    private boolean validateInput() {
	        List<String> fieldNameList = new ArrayList<String>();
	        fieldNameList.add("phone");
	        fieldNameList.add("sltCarCode");
	        fieldNameList.add("carNumber");
	        String validateMessage = doValidate(fieldNameList);
	        if (!StringUtils.isEmpty(validateMessage)) {
	            ToastUtil.showShort(getContext(), validateMessage);
	            return false;
	        }
	        return true;
	    }	  
	    
	    public void iniviteOrAddCustomer(){
	    	 // Saving first means m_ViewModel holds the current input before it is checked and
	    	 // sent.
	    	 super.saveToModel();
	         if (validateInput()) {
	        	 InviteOrAddRequest inviteOrAddRequest = (InviteOrAddRequest)m_ViewModel;
	        	 // The store id comes from the current store in Const.
	        	 inviteOrAddRequest.setStoreId(Const.getSTORE().getStoreId());
	        	 ExiuCallBack callBack = new ExiuCallBack() {
	        		
					@Override
					public void onSuccess(Object result) {
						InviteOrAddResponse inviteOrAddResponse = (InviteOrAddResponse)result;
						
						if(inviteOrAddResponse!=null){
							// When the server sends a message, that message is always shown as a
							// toast. The form is cleared only when the result equals the Success
							// value.
							if(inviteOrAddResponse.getMessage()!=null){//服务端返回了提示信息
								Log.w("ff","--------inviteOrAddResponse.getResult()------"+inviteOrAddResponse.getResult());
								if(inviteOrAddResponse.getResult()==InviteOrAddResultStatus.Success.getValue()){
									clean();
								}
								ToastUtil.showShort(getContext(), inviteOrAddResponse.getMessage());
							}else{//未注册用户通过短信邀请
								
								// With no server message, the SMS composer opens only if the last
								// lookup marked the phone unregistered and the response carries
								// invite text. It is addressed to the submitted phone, and the
								// invite text fills the body. In every other case a toast says the
								// content can't be empty, and the form is cleared either way.
								if(isInvitation&&inviteOrAddResponse.getInviteSms()!=null){
									Uri smsToUri = Uri.parse("smsto:"+inviteOrAddRequest.getPhone());
									Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);    
									intent.putExtra("sms_body", inviteOrAddResponse.getInviteSms().toString()); 
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS); 
									BaseActivity.getActivity().startActivity(intent);
									
								}else{//发送的内容不能为空
									ToastUtil.showLong(getContext(),"发送内容不能为空");
								}
								clean();
							}
						}
					}
				};
	        	 // The call runs asynchronously, and the callback above handles the response.
	        	 ExiuNetWorkFactory.getInstance().inviteOrAddCustomer(inviteOrAddRequest,callBack);
	         }
	        
	    }
	
}
