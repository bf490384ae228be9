/*
 * Lets the user pick a city from a list loaded from the server, while showing the device's current
 * city from a single Baidu location fix. onCreate creates mHandler before super.onCreate and then
 * starts location. initData shows the loading indicator and asks requestCities to post to
 * mHandler: what 0 carries an ArrayList<City> for the list, and -1 shows a timeout toast. Tapping
 * a row stores that city's name in CommonTools.CITY_NAME and returns the City with result code 11.
 */
package com.belrorex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.belrorex.BaseActivity;
import com.belrorex.R;
import com.belrorex.adapter.AreaAdapter;
import com.belrorex.bean.City;
import com.belrorex.data.RequestDataManager;
import com.belrorex.util.CommonTools;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 城市
 */
public class AreaActivity extends BaseActivity implements View.OnClickListener{
	private View back_view;
	private ListView mListView;
    private ArrayList<City> mData;
    public LocationClient locationClient = null;
	private AreaAdapter mAdapter;
	private TextView textView;
	private Handler mHandler;
	@Override
	protected void onCreate(Bundle savedInstanceState){
		setContentView(R.layout.c_area_choose);
		getApplactions().getAppManager().addActivity(this);
		// mHandler has to exist before initData hands it to requestCities.
		initHandler();
		super.onCreate(savedInstanceState);
		myLocationState();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.back_view:
			finish();
			break;
		}
	}

	@Override
	protected void initView() {
		back_view=findViewById(R.id.back_view);
		mListView=(ListView) findViewById(R.id.area_listview);
		textView=(TextView) findViewById(R.id.city);
		
	}
	/**
	 * 获取城市列表
	 */
	private void initHandler(){
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what){
				case 0:
					dismissLoading();
					// Each successful result builds a new adapter, replacing any earlier list.
					mData = (ArrayList<City>) msg.obj;
					mAdapter =new AreaAdapter(mContext, mData);
				    mListView.setAdapter(mAdapter);
					break;
				case -1:
					dismissLoading();
					showToast("网络请求超时，请检查您的网络");
					break;
				default:
					break;
				}
			}
		};
		
	}
	/**
	 * 定位当前城市
	 */
	private void myLocationState() {
		// 声明LocationClient类
		locationClient = new LocationClient(getApplicationContext());
		// 注册监听函数
		locationClient.registerLocationListener(new BDLocationListenerImpl());

		LocationClientOption option = new LocationClientOption();

		option.setOpenGps(true);// 打开gps

		option.setAddrType("all");
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setPriority(1); // 设置定位优先级
		// Asks for a fix every 5000 ms. The listener stops the client after the first non-null
		// fix, so the interval only matters until then.
		option.setScanSpan(5000);
		option.disableCache(false);

		locationClient.setLocOption(option);
		locationClient.start();// 调用此方法开始定位
	}
	public class BDLocationListenerImpl implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				textView.setText(location.getCity());
				locationClient.stop();// 我们只定位一次，所以得到信息停止定位
			}
		}
	}

	@Override
	protected void initData() {
		showLoading();
		RequestDataManager.getInstance().requestCities(mHandler);
	}
	@Override
	protected void setListener() {
		back_view.setOnClickListener(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Reads the tapped City from the adapter's data at the clicked position. CITY_NAME
				// is shared static state that AreaInfoActivity later passes to
				// requestCitiesForName.
				CommonTools.CITY_NAME=mAdapter.getDatas().get(arg2).getName();
				Intent intent=new Intent(getApplicationContext(), ChangeAddressActivity.class);
				intent.putExtra("city", (Serializable) mAdapter.getDatas().get(arg2));
				setResult(11, intent);// 返回的城市
				finish();
			}
		});
		
	}

	

}
