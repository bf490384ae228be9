/*
 * Lists the user's coupons and, when opened with extra "id" equal to 1, lets one be chosen for an
 * order. initData shows an empty list and requests coupons with the app's private token. The
 * handler fills the list on message 0 and shows a timeout toast on -1. In selection mode a tap
 * checks the order total against the coupon's minimum before returning the coupon.
 */
package com.belrorex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belrorex.BaseActivity;
import com.belrorex.BelroRexApp;
import com.belrorex.R;
import com.belrorex.adapter.CouponsAdapter;
import com.belrorex.bean.Coupons;
import com.belrorex.data.RequestDataManager;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 我的优惠卷
 * 
 *
 */
public class CouponsActivity extends BaseActivity implements View.OnClickListener {
	private View back_view;
	private ListView mListView;
	private LinearLayout coupons_lin;
	private CouponsAdapter mAdapter;
	private ArrayList<Coupons> mList;
	private int type=-1;//1.:订单下单前
	private Handler mHandler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.c_my_coupons);
		getApplactions().getAppManager().addActivity(this);
		// Must exist before initData, which hands mHandler to requestCoupons.
		initHandler();
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_view:
			finish();
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void initView() {
		back_view=findViewById(R.id.back_view);
		coupons_lin=(LinearLayout) findViewById(R.id.coupons_lin);
		mListView=(ListView) findViewById(R.id.listView1);
		
	}
	@Override
	protected void initData() {
		type=getIntent().getIntExtra("id", -1);
		mList=new ArrayList<Coupons>();
		mAdapter = new CouponsAdapter(mContext, mList);
		mListView.setAdapter(mAdapter);
		showLoading();
		RequestDataManager.getInstance().requestCoupons(mHandler, BelroRexApp.Private_Token);
	}
	
	private void initHandler() {
		this.mHandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
					case 0:
						//获取用户优惠卷成功
						dismissLoading();
						// The reply replaces the list object rather than adding to it.
						mList=(ArrayList<Coupons>) msg.obj;
						mAdapter.setDatas(mList);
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
	
	@Override
	protected void setListener() {
		back_view.setOnClickListener(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Taps do nothing unless type is 1.
				if (type==1) {
					String price=getIntent().getStringExtra("price");
					String minPrice=mAdapter.getDatas().get(position).getMinimum();
					// Both strings must parse as numbers. Example: price 30 against minimum 20
					// returns the coupon with result code 2 under "detial"; price 15 against
					// minimum 20 shows the minimum-spend toast and the screen stays open.
					if (Double.valueOf(price)>=Double.valueOf(minPrice)) {
						Intent intent=new Intent(getApplicationContext(), ShopOrderDetil.class);
						intent.putExtra("detial", (Serializable) mAdapter.getDatas().get(position));
						setResult(2, intent);
						finish();
					}else {
						showToast("您需要购买"+minPrice+"元或"+minPrice+"元以上的水果，才可以使用此优惠卷");
					}
				}
			}
		});
		
	}
}
