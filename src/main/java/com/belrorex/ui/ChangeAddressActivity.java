/*
 * Lets the user pick a delivery warehouse, grouped by region, within a city. On start it reads the
 * caller's flag and asks Baidu for a location fix. The first non-null fix is kept and, when
 * CommonTools.CITY_NAME is set, starts a city data request whose reply reaches the handler as
 * message 0. That reply fills the region list and shows the first region's warehouses. Tapping a
 * region swaps the warehouse list, tapping a warehouse saves it, and the city header opens
 * AreaActivity, whose City result rebuilds both lists.
 */
package com.belrorex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.belrorex.BaseActivity;
import com.belrorex.R;
import com.belrorex.adapter.AreaCAdapter;
import com.belrorex.adapter.AreaCNextAdapter;
import com.belrorex.bean.City;
import com.belrorex.bean.Regions;
import com.belrorex.bean.Warehouses;
import com.belrorex.data.RequestDataManager;
import com.belrorex.util.CommonTools;

import java.util.ArrayList;

/**
 * 位置选择
 * 
 *
 */
public class ChangeAddressActivity extends BaseActivity{
	private TextView cityView;
	private LinearLayout  linearLayout;
	private ListView mAreaListView;
	private ListView mContentListview;
	private AreaCAdapter areaCAdapter;
	private AreaCNextAdapter areaCNextAdapter;
	private Handler handler;
	private View backView;
	private ArrayList<Regions> regions;
	/**
	 * Warehouses of the selected region; each selection reassigns it to that region's own list
	 * instead of filling the initial empty list.
	 */
	private ArrayList<Warehouses> warehouses;
	private ArrayList<String> juli;
	private int flag=0;//来源，1 :购物车
	public LocationClient locationClient = null;
	/**
	 * Last non-null fix from the listener; null until the first fix arrives, and handed to the
	 * warehouse adapter whenever its list is filled.
	 */
	BDLocation mLocation;
	PoiSearch mPoiSearch;
	private int pos=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be in place before initView, because its findViewById calls return null
		// without it.
		setContentView(R.layout.c_changeaddress);
		getApplactions().getAppManager().addActivity(this);
		// Created before location starts, since the listener passes this handler to
		// requestCitiesForName.
		initHandler();
		super.onCreate(savedInstanceState);
		initIntent();
		myLocationState();
	}
	
	private void initIntent() {
		flag=getIntent().getIntExtra("flag", 0);
	}

	@Override
	protected void initView() {
		cityView=(TextView) findViewById(R.id.city);
		mAreaListView = (ListView)findViewById(R.id.list_area);
		mContentListview = (ListView)findViewById(R.id.list_info);
		linearLayout=(LinearLayout)findViewById(R.id.to_city);
		backView= findViewById(R.id.back_view);
	}

	@Override
	protected void initData() {
		warehouses=new ArrayList<Warehouses>();
		regions=new ArrayList<Regions>();
		juli=new ArrayList<String>();
		areaCAdapter=new AreaCAdapter(getApplicationContext(), regions);
		areaCNextAdapter=new AreaCNextAdapter(this,warehouses);
		areaCNextAdapter.setSpUtil(spUtil);
		cityView.setText(CommonTools.CITY_NAME);
	}
	
	@Override
	protected void setListener() {
		backView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		mAreaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Regions regions=areaCAdapter.getDatas().get(position);
				// Highlights the tapped region; when it has no warehouses, notifyDataSetChanged is
				// skipped.
				areaCAdapter.setPosition(position);
				areaCNextAdapter.setDatas((ArrayList<Warehouses>) regions.getWarehouses());
				warehouses=(ArrayList<Warehouses>) regions.getWarehouses();
				if (warehouses!=null&&warehouses.size()>0) {
					areaCNextAdapter.setDatas(warehouses);
					areaCNextAdapter.notifyDataSetChanged();
				}
				
			}
		});
		mContentListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (flag==1) {
					//从购物车点击配送地址跳转
					Warehouses value=areaCNextAdapter.getDatas().get(position);
					// Saved through spUtil before returning, so the choice persists as well as
					// reaching the caller under "detial" with result code 1.
					CommonTools.SaveAddress(spUtil, value);
					Intent intent=new Intent(getApplicationContext(), ShopOrderDetil.class);
					intent.putExtra("detial", value);
					setResult(1, intent);
					finish();
				}else {
					// Outside the cart flow the choice is only saved and confirmed by a toast, and
					// the screen stays open.
					Warehouses value=areaCNextAdapter.getDatas().get(position);
					Toast.makeText(mContext, "设置成功", Toast.LENGTH_SHORT).show();
					CommonTools.SaveAddress(spUtil, value);
				}
			}
		});
		linearLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getApplicationContext(), AreaActivity.class);
				startActivityForResult(intent, 11);
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result code of 11 is handled, and it expects a City in the "city" extra.
		switch (resultCode) {
		case 11:
			City city=(City)data.getSerializableExtra("city");
			cityView.setText(city.getName());
			areaCAdapter.setDatas(city.getRegions());
			// Resets the highlight to the first region, which matches the warehouses shown below.
			areaCAdapter.setPosition(0);
			mAreaListView.setAdapter(areaCAdapter);
			if (city.getRegions().size()>0) {
				Regions rg2=city.getRegions().get(0);
				warehouses=(ArrayList<Warehouses>) rg2.getWarehouses();
				if (warehouses!=null&&warehouses.size()>0) {
					areaCNextAdapter.setDatas(warehouses);
					areaCNextAdapter.setBDlocation(mLocation);
					mContentListview.setAdapter(areaCNextAdapter);
				}else {
					// A first region without warehouses clears the list.
					areaCNextAdapter.setDatas(null);
				}
			}else {
				areaCNextAdapter.setDatas(null);
				mContentListview.setAdapter(areaCNextAdapter);
			}
			break;

		default:
			break;
		}
	}
	
	private void initHandler() {
		this.handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
					case 0:
						// 城市对应数据
						City city=(City) msg.obj;
						// Unlike the result path, the first region's warehouses are passed on even
						// when null or empty.
						areaCAdapter.setDatas(city.getRegions());
						mAreaListView.setAdapter(areaCAdapter);
						if (city.getRegions().size()>0) {
							Regions rg=city.getRegions().get(0);
							warehouses=(ArrayList<Warehouses>) rg.getWarehouses();
							areaCNextAdapter.setBDlocation(mLocation);
							areaCNextAdapter.setDatas(warehouses);
							mContentListview.setAdapter(areaCNextAdapter);
						}
						break;

					default:
						break;
				}
			};
		};
	}
	
	
	/**
	 * 地理编码搜索
	 * @param location 获取到的经纬度
	 */
	private void getPOI(Warehouses house,BDLocation location) {
		if (location==null) {
			showToast("定位失败,重新定位");
			myLocationState();
		}else {
			mPoiSearch.searchInCity((new PoiCitySearchOption()).city(CommonTools.CITY_NAME).keyword(house.getAddress()).pageNum(1));
		}
	}
	
	/**
	 * 定位
	 */
	private void myLocationState() {
		showLoading();
		// Each call builds and registers a new client. The options ask for GPS, bd09ll coordinates
		// and a new fix every 5000 ms until stop is called.
		locationClient =new LocationClient(getApplicationContext());
		locationClient.registerLocationListener(new BDLocationListenerImpl());
		LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);						//打开GPS
        option.setAddrType("all");						//返回所有格式的定位结果
        option.setCoorType("bd09ll");					//设置返回坐标格式
        option.setPriority(1);							//定位类型
        option.setScanSpan(5000);						//5s刷新频率
        option.disableCache(false);						//是否缓存
        locationClient.setLocOption(option);
        locationClient.start();
	}
	@Override
	protected void onDestroy() {
		// locationClient stays null only if myLocationState never ran; stopping it ends the
		// periodic updates once the screen is gone.
		if (locationClient!=null) {
			locationClient.stop();
		}
		super.onDestroy();
	}
	/**
	 * 定位监听类
	 *
	 */
	public  class BDLocationListenerImpl implements BDLocationListener {  
        @Override  
        public void onReceiveLocation(BDLocation location) { 
        	dismissLoading();
            // A null fix only shows a toast; the client keeps running, so the next 5000 ms update
            // tries again.
            if (location==null) {
            	showToast("定位失败");
			}else {
				mLocation=location;
				if (!TextUtils.isEmpty(CommonTools.CITY_NAME)) {
					RequestDataManager.getInstance().requestCitiesForName(handler, CommonTools.CITY_NAME);
				}
				// Stopping after the first good fix keeps later updates from repeating the city
				// request.
				locationClient.stop();
			}
        }  
    }

}
