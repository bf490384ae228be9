/*
 * Shows one warehouse's details, taken from the Serializable "warehouse" extra, together with a
 * ready-made distance string from the "size" extra. Tapping the distance opens MapLocationActivity
 * at the warehouse's coordinates. The shop button opens MainActivity, and the call button dials
 * the warehouse's phone number.
 */
package com.belrorex.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.belrorex.BaseActivity;
import com.belrorex.R;
import com.belrorex.bean.Warehouses;

public class LocationInfoActivity extends BaseActivity implements OnClickListener{
	private TextView mName,mTime,mAddress,mJuli,mInfo;
	private View mBack_view;
	private String juli="";
	private TextView mTo_shop,mCall_shop;
	private double latx, laty;
	private String labname;
	private Warehouses warehouses;
	BDLocation mLocation;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.c_loction_info);
		getApplactions().getAppManager().addActivity(this);
		// The extras are read before the base class's onCreate runs.
		initIntent();
		super.onCreate(savedInstanceState);
	}

	private void initIntent() {
		// initData and onClick use warehouses without a null check, so the launching intent must
		// carry this extra.
		warehouses = (Warehouses) getIntent().getSerializableExtra("warehouse");
		juli=getIntent().getStringExtra("size");
	}

	@Override
	protected void initView() {
		mBack_view=findViewById(R.id.back_view);
    	mName=(TextView)findViewById(R.id.name);
    	mTime=(TextView)findViewById(R.id.time);
    	mAddress=(TextView)findViewById(R.id.address);
    	mJuli=(TextView)findViewById(R.id.juli);
    	mInfo=(TextView)findViewById(R.id.info);
    	mTo_shop=(TextView)findViewById(R.id.to_shop);
    	mCall_shop=(TextView)findViewById(R.id.call_shop);
	}

	@Override
	protected void initData() {
		mName.setText(warehouses.getName());
		mTime.setText(warehouses.getBusiness_time());
		mAddress.setText(warehouses.getAddress());
		// The distance is followed by padding and a tap-to-view hint, since this label also acts
		// as the map button.
		mJuli.setText(juli+"        "+"点击查看");
		mInfo.setText(warehouses.getContent());
	}

	@Override
	protected void setListener() {
		mTo_shop.setOnClickListener(this);
		mCall_shop.setOnClickListener(this);
		mBack_view.setOnClickListener(this);
		mJuli.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_view:
			onBackPressed();
			break;
		case R.id.juli:
			// An empty coordinate, or one that is not a number, opens no map.
			if(TextUtils.isEmpty(warehouses.getLatitude())||TextUtils.isEmpty(warehouses.getLongitude())){
				showToast("坐标为空");
			}else{
				try{
					// Latitude goes out as latx and longitude as laty, each parsed from text; for
					// example "31.2" becomes the double 31.2.
					Intent intent=new Intent(getApplicationContext(), MapLocationActivity.class);
					intent.putExtra("lableName", warehouses.getAddress());
					intent.putExtra("latx", Double.valueOf(warehouses.getLatitude()));
					intent.putExtra("laty", Double.valueOf(warehouses.getLongitude()));
					startActivity(intent);
				}catch(NumberFormatException e){
					showToast("坐标为空");
				}
			}
			break;
		case R.id.to_shop:
			//跳转到主页
			Intent toMain=new Intent(getApplicationContext(), MainActivity.class);
			startActivity(toMain);
			break;
		case R.id.call_shop:
			//调用电话功能
			String number = warehouses.getTel();
			// ACTION_CALL places the call directly rather than opening the dialer, and it needs
			// the CALL_PHONE permission to start.
			Intent call = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+number));
            startActivity(call);
			break;
		default:
			break;
		}
		
	}
}
