/*
 * Lists either the areas or the schools of the city named in CommonTools.CITY_NAME, chosen by the
 * int extra id: 1 for areas, 2 for schools. onCreate reads the type, creates mHandler and requests
 * that city by name. The handler receives a _City under what 0 and fills the matching adapter,
 * skipping a null list. Tapping a row returns its name under the extra name with result code 1 and
 * finishes.
 */
package com.belrorex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belrorex.BaseActivity;
import com.belrorex.R;
import com.belrorex.adapter.CityAreaAdapter;
import com.belrorex.adapter.CitySchoolAdapter;
import com.belrorex.bean._City;
import com.belrorex.bean._CityAreas;
import com.belrorex.bean._CitySchools;
import com.belrorex.data.RequestDataManager;
import com.belrorex.util.CommonTools;

import java.util.ArrayList;

/**
 * 区域和学校列表
 * 
 */
public class AreaInfoActivity extends BaseActivity implements View.OnClickListener {
    private ListView mListView;
    private Handler mHandler;
    private int type;//1.区域2.学校
    private _City city;
    private View mBack;
    private CityAreaAdapter mCityAreaAdapter;
    private CitySchoolAdapter mCitySchoolAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	setContentView(R.layout.c_area_info);
    	getApplactions().getAppManager().addActivity(this);
    	// Defaults to -1 when the extra is missing; in that case neither list is shown and taps do
    	// nothing.
    	type=getIntent().getIntExtra("id", -1);
    	initHandler();
    	super.onCreate(savedInstanceState);
    	// The reply's handler uses both adapters and mListView, so initView and initData must have
    	// set them before a message arrives.
    	RequestDataManager.getInstance().requestCitiesForName(mHandler,CommonTools.CITY_NAME);
    }
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.back_view://返回
			this.onBackPressed();
			break;
		default:
			break;
		}	
	}

	@Override
	protected void initView() {
		mBack=findViewById(R.id.back_view);
		mListView=(ListView) findViewById(R.id.area_listview);
	}

	@Override
	protected void initData() {
		mCityAreaAdapter=new CityAreaAdapter(getApplicationContext());
		mCitySchoolAdapter=new CitySchoolAdapter(getApplicationContext());
	}


	private void initHandler(){
		mHandler=new Handler(){
			@Override
            @SuppressWarnings("unchecked")
			public void handleMessage(Message msg) {
			super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					// Only what 0 is handled; any other code leaves the list unchanged.
					city = (_City) msg.obj;
					if (type==1) {
						if (city.getAreas()!=null) {
							
							mCityAreaAdapter.setDatas((ArrayList<_CityAreas>) city.getAreas());
							mListView.setAdapter(mCityAreaAdapter);
						}
						
					}else if(type==2){
						if (city.getSchools()!=null) {
							mCitySchoolAdapter.setDatas((ArrayList<_CitySchools>) city.getSchools());
						mListView.setAdapter(mCitySchoolAdapter);
						}
					}
					break;

				default:
					break;
				}
			}
			
		};
		
	}

	@Override
	protected void setListener() {
		mBack.setOnClickListener(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The position indexes the adapter that matches type, which is the same adapter
				// handleMessage installed on the list.
				if (type==1) {
					Intent intent=new Intent(AreaInfoActivity.this,NewAddActivity.class);
					intent.putExtra("name", mCityAreaAdapter.getDatas().get(arg2).getName());
					// This intent is only passed to setResult, so naming NewAddActivity in it
					// starts nothing; the caller receives result code 1 and the name extra.
					AreaInfoActivity.this.setResult(1,intent);
					finish();
				}else if(type==2){
					Intent intent1=new Intent(AreaInfoActivity.this,NewAddActivity.class);
					intent1.putExtra("name", mCitySchoolAdapter.getDatas().get(arg2).getName());
					AreaInfoActivity.this.setResult(1,intent1);
					finish();
				}
			}
		});
		
	}
}
