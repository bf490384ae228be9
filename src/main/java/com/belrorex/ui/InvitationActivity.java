/*
 * Shows the user's own invite code and submits an entered one. initData displays
 * BelroRexApp.userInformation.invite_code. The send button posts the typed code with
 * BelroRexApp.Private_Token through RequestDataManager.requestInvite. The reply arrives on the
 * handler built in onCreate, which hides the loading indicator and picks a toast from the returned
 * UserInformation.
 */
package com.belrorex.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrorex.BaseActivity;
import com.belrorex.BelroRexApp;
import com.belrorex.R;
import com.belrorex.bean.UserInformation;
import com.belrorex.data.RequestDataManager;

import java.util.HashMap;
import java.util.Map;

public class InvitationActivity extends BaseActivity implements  OnClickListener{
    private View back_view;
    private ImageView imageView;
    private Handler handler;
    private EditText editText;
    private TextView myInvite;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.c_my_invitation);
		getApplactions().getAppManager().addActivity(this);
		initHandler();
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.back_view:
			onBackPressed();
			break;
		case R.id.send:
			String invite = editText.getText().toString();
			// Blank input only shows a prompt. Otherwise the request goes out first, then the
			// loading indicator appears and the keyboard is hidden.
			if(!TextUtils.isEmpty(invite)){
				Map<String,String> paras=new HashMap<String, String>();
				paras.put("code", invite);
				paras.put("token", BelroRexApp.Private_Token);
				RequestDataManager.getInstance().requestInvite(handler, paras);
				showLoading();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(editText.getWindowToken(), 0); //强制隐藏键盘
			}else{
				showToast("请输入邀请码");
			}
			break;
		default:
			break;
		}
		
	}
	@Override
	protected void initView() {
		back_view=findViewById(R.id.back_view);
		imageView=(ImageView)findViewById(R.id.send);
		editText=(EditText)findViewById(R.id.edit_inv);
		myInvite=(TextView)findViewById(R.id.my_invite);
	}
	@Override
	protected void initData() {
		// Reads the static userInformation directly, so it must be set before this screen opens.
		myInvite.setText("您的邀请码: "+BelroRexApp.userInformation.invite_code);
	}
	@Override
	protected void setListener() {
		back_view.setOnClickListener(this);
		imageView.setOnClickListener(this);
	}
	

	@Override
	public void onBackPressed() {
		 // The keyboard is hidden before the default back handling finishes the screen.
		 InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		 imm.hideSoftInputFromWindow(editText.getWindowToken(), 0); //强制隐藏键盘
		super.onBackPressed();
	}



	public void initHandler(){
		handler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// -1 signals failure and only hides the loading indicator, without a message.
				case -1:
					//失败
					dismissLoading();
					break;
				case 0:
					dismissLoading();
					//提交成功
					UserInformation information = (UserInformation)msg.obj;
					// A null invite_code in the reply means the code was rejected; otherwise
					// used_invite_code chooses between the success toast and the already-used
					// toast.
					if(information.getInvite_code()!=null){
						if(information.isUsed_invite_code()){
							showToast("使用成功");
						}else{
							showToast("此号码已使用过");
						}
					}else{
						showToast("优惠劵错误");
					}
					break;
				}
			}
			
		};
	}
}
