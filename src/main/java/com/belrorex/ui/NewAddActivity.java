/*
 * Form for creating an address: name, phone, street address, plus an area or school picked in
 * AreaInfoActivity depending on the selected tab. The type field tracks that tab, choosing which
 * picker mode opens and which key the pick is sent under on save. Text fields are URL-encoded as
 * UTF-8 before going into the request map, and a reply with what 0 closes the screen.
 */
package com.belrorex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.big.enterprise.abigenterprise.logger.BELogger;
import com.belrorex.BaseActivity;
import com.belrorex.BelroRexApp;
import com.belrorex.R;
import com.belrorex.bean.Address;
import com.belrorex.data.RequestDataManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class NewAddActivity extends BaseActivity implements View.OnClickListener {
	private View back_view;
	private EditText mName;
	private EditText mPhone;
	private EditText mAddress;
	private TextView mWhere;
	private ImageView  mSave;
	private TextView shequ;
	private TextView xuexiao;
	private TextView sq;
	
	private Handler mHandler;
	/**
	 * 1 selects the shequ tab and 2 the xuexiao tab; starting at 1 means that, without a tab tap,
	 * the pick is sent as area.
	 */
	private int type = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.c_new_add);
		
		getApplactions().getAppManager().addActivity(this);
		initHandler();
		
		super.onCreate(savedInstanceState);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_view:
			finish();
			break;
		case R.id.shequ:
			shequ.setBackgroundColor(getResources().getColor(R.color.white));
			xuexiao.setBackgroundColor(getResources().getColor(R.color.order_n));
			shequ.setTextColor(getResources().getColor(R.color.tv_green));
			xuexiao.setTextColor(getResources().getColor(R.color.color_63));
			sq.setText("社区：");
			type = 1;
			// Clearing the picked place on each tab switch keeps an area from being saved under
			// the school key, or the reverse.
			mWhere.setText("");
			break;
		case R.id.xuexiao:
			xuexiao.setBackgroundColor(getResources().getColor(R.color.white));
			shequ.setBackgroundColor(getResources().getColor(R.color.order_n));
			xuexiao.setTextColor(getResources().getColor(R.color.tv_green));
			shequ.setTextColor(getResources().getColor(R.color.color_63));
			sq.setText("学校：");
			type = 2;
			mWhere.setText("");
			break;
		case R.id.where:
			// The picker receives the type as its "id" extra; both modes use request code 1, and
			// the result is matched by its result code in onActivityResult.
			if(type == 1) {
				Intent mArea = new Intent(getApplicationContext(), AreaInfoActivity.class);
				mArea.putExtra("id", 1);
				startActivityForResult(mArea, 1);
			} else if(type == 2) {
				Intent mAreaSchool = new Intent(getApplicationContext(), AreaInfoActivity.class);
				mAreaSchool.putExtra("id", 2);
				startActivityForResult(mAreaSchool, 1);
			}
			break;
		case R.id.save:
			Map<String, String> map = new HashMap<String, String>();
			map.put("token", BelroRexApp.Private_Token);
			// defaults is always sent as "0".
			map.put("defaults", String.valueOf("0"));
			// Only one of area or school goes into the map; any type other than 1 sends school.
			if(type == 1) {
				map.put("area", encode(mWhere.getText().toString()));
			} else {
				map.put("school", encode(mWhere.getText().toString()));
			}
			map.put("address", encode(mAddress.getText().toString()));
			map.put("name", encode(mName.getText().toString()));
			map.put("mobile", encode(mPhone.getText().toString()));
			RequestDataManager.getInstance().requestCreateAddress(mHandler, map);
			break;
		default:
			break;
		}
	}

	@Override
	protected void initView() {
		back_view = findViewById(R.id.back_view);
		
		mName = (EditText) findViewById(R.id.edit_name);
		mPhone = (EditText) findViewById(R.id.edit_phone);
		mAddress = (EditText) findViewById(R.id.edit_address);
		mWhere = (TextView) findViewById(R.id.where);
		shequ = (TextView) findViewById(R.id.shequ);
		xuexiao = (TextView) findViewById(R.id.xuexiao);
		
		sq = (TextView) findViewById(R.id.sq);
		
		mSave = (ImageView ) findViewById(R.id.save);
		
	}
	@Override
	protected void initData() {
		
	}

	@Override
	protected void setListener() {
		mWhere.setOnClickListener(this);
		mSave.setOnClickListener(this);
		shequ.setOnClickListener(this);
		xuexiao.setOnClickListener(this);
		back_view.setOnClickListener(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Matches on the result code, not the request code: a result of 1 carries the chosen place
		// under "name" and fills mWhere, while other results leave it unchanged.
		switch (resultCode) {

		case 1:
			String name = data.getStringExtra("name");
			mWhere.setText(name);
			BELogger.i("Area", name);;
			break;

		default:
			break;
		}
	}
	

	/**
	 * Returns str URL-encoded as UTF-8, e.g. "a b&c" becomes "a+b%26c"; if the encoding is
	 * reported unsupported, the stack trace is printed and an empty string is returned.
	 */
	public String encode(String str) {
		String encoded = "";
		try {
			encoded = URLEncoder.encode(str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return encoded;
	}
	
	private void initHandler() {
		mHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				

				// Only what 0 is handled: the screen closes, and MyAddressActivity reloads its
				// list when it resumes. Other message codes leave the form open.
				case 0:
					Address obj = (Address) msg.obj;
					finish();

					break;

				default:
					break;
				}
			}
		};
	}
}
