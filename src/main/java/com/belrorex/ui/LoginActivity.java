/*
 * Signs the user in with a phone number and a texted verification code. The code button checks the
 * number's format and requests a code, with the reply going to mCodeHandler. A successful send
 * starts a 60-second TimeCount that keeps the button unclickable and shows the seconds left. The
 * login button sends phone and code, with the reply going to handler. A reply carrying a private
 * token is saved to spUtil as a token and as JSON, copied into BelroRexApp's static fields, and
 * closes the screen.
 */
package com.belrorex.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.belrorex.BaseActivity;
import com.belrorex.BelroRexApp;
import com.belrorex.R;
import com.belrorex.bean.UserInformation;
import com.belrorex.data.RequestDataManager;
import com.belrorex.network.JsonTool;

public class LoginActivity extends BaseActivity implements OnClickListener{
	private EditText mPhone,mPhone_code;
	private ImageView mLogin;
	private Button mCode;
	private Handler handler,mCodeHandler;
	private View back_view;	
	private TimeCount count;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.c_login);
		getApplactions().getAppManager().addActivity(this);
		super.onCreate(savedInstanceState);
	}
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.back_view:
			// Both fields' keyboards are hidden before finishing, since either may have focus.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mPhone_code.getWindowToken(), 0); //强制隐藏键盘
			imm.hideSoftInputFromWindow(mPhone.getWindowToken(), 0); //强制隐藏键盘
			finish();
			break;
		case R.id.code:
			String code_phone = mPhone.getText().toString();
			// Only a well-formed number triggers a request, and its reply goes to mCodeHandler,
			// not the login handler.
			if(isPhoneNum(code_phone)){
				RequestDataManager.getInstance().requestCode(mCodeHandler, code_phone);
			}else{
				showToast("请输入正确的手机号码");
			}
			break;
		case R.id.login:
			String phone = mPhone.getText().toString();
			String code = mPhone_code.getText().toString();
			// Only emptiness is checked here; the phone format check applies just to code
			// requests.
			if(TextUtils.isEmpty(phone)||TextUtils.isEmpty(code)){
				showToast("请输入手机号码和验证码");
			}else{
				RequestDataManager.getInstance().requestLogin(handler,phone,code);
				showLoading();
				InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm1.hideSoftInputFromWindow(mPhone_code.getWindowToken(), 0); //强制隐藏键盘
			}
			
			break;
		default:
			break;
		}
		
	}
	private boolean isPhoneNum(String mobile) {
		String telRegex = "[1][34578]\\d{9}";// "[1]"代表第1位为数字1，"[34578]"代表第二位可以为3、4、5、7、8中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。  
		// matches requires the whole string to fit, so the number must be exactly 11 digits. An
		// 11-digit string starting 16 fails on its second digit, and a 10-digit one fails on
		// length.
		if (TextUtils.isEmpty(mobile)) return false;  
		else return mobile.matches(telRegex);
	}
	@Override
	protected void initView() {
		back_view=findViewById(R.id.back_view);
		mCode=(Button)findViewById(R.id.code);
		mLogin=(ImageView)findViewById(R.id.login);
		mPhone=(EditText)findViewById(R.id.edit_phone);
		mPhone_code=(EditText)findViewById(R.id.edit_code);
		closeInput(mPhone);
		closeInput(mPhone_code);
	}
	
	public void closeInput(EditText etEditText){
	    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	    imm.hideSoftInputFromWindow(etEditText.getWindowToken(), 0);
	  }
	@Override
	protected void initData() {
		handler=new Handler(){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case -1:
					dismissLoading();
					showToast("登陆失败");
					break;
				case 0:
					dismissLoading();
					UserInformation information=(UserInformation)msg.obj;
					// A reply without a private token counts as a failed login even though the
					// request itself completed.
					if(information.getPrivate_token()==null){
						showToast("登陆失败,请确认手机号和验证码");
					}else{
						// The token and the whole user record are kept both in preferences and in
						// the static BelroRexApp fields, which InvitationActivity reads.
						spUtil.putString("token", information.getPrivate_token());
						spUtil.putString("information", JsonTool.javaBeanToJson(information));
						BelroRexApp.Private_Token=information.getPrivate_token();
						BelroRexApp.userInformation=information;
						showToast("登陆成功");
						finish();
						}
					break;
				}
			}
			
		};
		
		
		mCodeHandler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case -1:
					showToast("失败");
					break;
				case 0:
					//成功
					boolean isSend=(Boolean)msg.obj;
					if(isSend){
						showToast("验证码已发送");
						// 60,000 ms in 1,000 ms steps gives about sixty ticks before onFinish
						// restores the button.
						count=new TimeCount(60000, 1000);
						count.start();
					}else{
						showToast("失败");
					}
					break;
				}
			}
		};
	}
	
	class TimeCount extends CountDownTimer {       
		  public TimeCount(long millisInFuture, long countDownInterval) {       
		   super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔        
		  }       
		  @Override       
		  public void onFinish() {//计时完毕时触发       
			  // Restores the original label so the user can ask for a new code.
			  mCode.setText("发送验证码");
			  mCode.setClickable(true);//重新获得点击       
		  }       
		  @Override       
		  public void onTick(long millisUntilFinished){//计时过程显示       
			  // Clickability is cleared on every tick, so the button stays disabled for the whole
			  // countdown.
			  mCode.setClickable(false);
			  // Integer division shows whole seconds left; 59,400 ms displays 59.
			  mCode.setText(millisUntilFinished /1000+"");	     
		  }
	}
	
	 @Override
		protected void onStop() {
		 
		 super.onStop();
	}
	@Override
	protected void onDestroy() {
		// The countdown would otherwise keep updating this finished screen for up to a minute.
		if(count!=null) count.cancel();
		super.onDestroy();
	}
	@Override
	protected void setListener() {
		back_view.setOnClickListener(this);
		mCode.setOnClickListener(this);
		mLogin.setOnClickListener(this);
	}
}
