/*
 * Shows the user's orders in one list with two filter tabs: no_over requests "pending" orders and
 * over_tv requests "finished" ones. Each request shows a loading indicator, and its answer arrives
 * on mHandler, which hides the indicator and either refills the adapter or shows a toast on -1.
 * The is_over flag is set when a tab is chosen but passed to the adapter only when data arrives,
 * so the adapter's mode and its rows change together.
 */
package com.belrorex.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belrorex.BaseActivity;
import com.belrorex.BelroRexApp;
import com.belrorex.R;
import com.belrorex.adapter.MyOrderAdapter;
import com.belrorex.bean.Orders;
import com.belrorex.data.RequestDataManager;

import java.util.ArrayList;

public class MyOrderActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Status values sent as the filter argument of requestOrderList.
	 */
	private static String ORDER_PENDING = "pending";
	private static String ORDER_PAID = "paid";
	private static String ORDER_DELIVE = "delivering";
	private static String ORDER_FINISH = "finished";

	public static final String TAG = "MyOrderActivity";

	private View back_view;
	private ListView mListView;
	private TextView no_over;
	private TextView over_tv;
	private LinearLayout body_id;
	
	private ArrayList<Orders> mList;
	private MyOrderAdapter mAdapter;
	private Handler mHandler;
	/**
	 * True while the finished tab is selected; starts false, matching the pending list loaded
	 * first in setData.
	 */
	private boolean is_over;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.c_my_order);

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
		case R.id.no_over:
			setOver(0);
			break;
		case R.id.over_tv:
			setOver(1);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 0 selects pending and 1 finished; other values do nothing. The chosen tab gets a white
	 * background and the other order_n, then the list is requested again with a fresh loading
	 * indicator.
	 */
	private void setOver(int over) {
		switch (over) {
		case 0:
			is_over = false;
			no_over.setBackgroundColor(getResources().getColor(R.color.white));
			over_tv.setBackgroundColor(getResources()
					.getColor(R.color.order_n));
			RequestDataManager.getInstance().requestOrderList(mHandler,
					BelroRexApp.Private_Token, ORDER_PENDING);
			showLoading();
			break;
		case 1:
			is_over = true;
			over_tv.setBackgroundColor(getResources().getColor(R.color.white));
			no_over.setBackgroundColor(getResources().getColor(R.color.order_n));
			RequestDataManager.getInstance().requestOrderList(mHandler, 
					BelroRexApp.Private_Token, ORDER_FINISH);
			showLoading();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onDestroy() {
		// Hides the indicator before the activity goes away, in case a request is still pending
		// when the screen closes.
		dismissLoading();
		super.onDestroy();
	}

	@Override
	protected void initView() {
		back_view = findViewById(R.id.back_view);
		body_id = (LinearLayout) findViewById(R.id.body_id);
		
		no_over = (TextView) findViewById(R.id.no_over);
		over_tv = (TextView) findViewById(R.id.over_tv);
		
		mListView = (ListView) findViewById(R.id.order_list);
		
		
	}

	@Override
	protected void initData() {
		setData();
	}

	/**
	 * Builds the adapter over an empty list, so the screen stays empty until the first
	 * pending-order response replaces it.
	 */
	private void setData() {
		mList = new ArrayList<Orders>();
		mAdapter = new MyOrderAdapter(mContext, imageLoader, mList);
		mAdapter.setIs_over(is_over);
		mListView.setAdapter(mAdapter);
		RequestDataManager.getInstance().requestOrderList(mHandler,
				BelroRexApp.Private_Token, ORDER_PENDING);
		showLoading();
		
	}
	private void initHandler() {
		mHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {

				super.handleMessage(msg);
				switch (msg.what) {
				
				case 0:
					// Both outcomes dismiss the loading indicator shown by setOver or setData. On
					// -1 the previous list stays on screen.
					dismissLoading();
					// The list from msg.obj replaces mList and the adapter's rows; is_over is
					// applied first so the new rows show in the selected tab's mode.
					mList = (ArrayList<Orders>) msg.obj;
					mAdapter.setIs_over(is_over);
					mAdapter.setDatas(mList);
					break;
				case -1:
					dismissLoading();
					showToast("网络请求超时，请检查您的网络");
					break;
				default:
					break;
				}
			};
		};
	}

	@Override
	protected void setListener() {
		back_view.setOnClickListener(this);
		no_over.setOnClickListener(this);
		over_tv.setOnClickListener(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
	}
	
	

}
