/*
 * Lists the user's addresses, reloading them from the server each time the screen resumes, and
 * opens NewAddActivity to add one. When started with an "id" extra of 1 it acts as a picker:
 * tapping a row returns that Address to the caller with result code 1 and closes. The handler
 * swaps in the fetched list, or opens LoginActivity when the request reports -1.
 */
package com.belrorex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrorex.BaseActivity;
import com.belrorex.BelroRexApp;
import com.belrorex.R;
import com.belrorex.adapter.AddAdapter;
import com.belrorex.bean.Address;
import com.belrorex.data.RequestDataManager;

import java.io.Serializable;
import java.util.ArrayList;

public class MyAddressActivity extends BaseActivity implements
		View.OnClickListener {
	private View back_view;
	private ListView listview;
	private TextView mAdd;
	private AddAdapter mAdapter;
	private ArrayList<Address> mData;
	private Handler mHandler;
	/**
	 * Value of the "id" extra, -1 when absent; only 1 makes a tapped row get returned.
	 */
	private int type = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.c_my_address);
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
		case R.id.bottom_tv:
			startActivity(new Intent(getApplicationContext(), NewAddActivity.class));
		default:
			break;
		}
	}

	@Override
	protected void initView() {
		listview = (ListView) findViewById(R.id.listview);
		back_view = findViewById(R.id.back_view);
		mAdd = (TextView) findViewById(R.id.bottom_tv);
	}

	@Override
	protected void initData() {
		type = getIntent().getIntExtra("id", -1);
		mData = new ArrayList<Address>();
		mAdapter = new AddAdapter(mContext, mData);
		listview.setAdapter(mAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume, not just once, picks up an address added in NewAddActivity
		// when the user comes back.
		RequestDataManager.getInstance().requestAddress(mHandler,
				BelroRexApp.Private_Token);
	}

	private void initHandler() {
		mHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case -1:
					Intent intent = new Intent(getApplicationContext()
							, LoginActivity.class);
					startActivity(intent);
					break;

				case 0:
					// The fetched list replaces mData and goes to the adapter; item clicks read
					// rows back through mAdapter.getDatas(), so positions match the list shown.
					mData = (ArrayList<Address>) msg.obj;
					mAdapter.setDatas(mData);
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
		mAdd.setOnClickListener(this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(type == 1) {
					Intent intent = new Intent(getApplicationContext(),
							ShopOrderDetil.class);
					// The tapped Address is cast to Serializable and goes back under the "detial"
					// key with result code 1.
					intent.putExtra("detial", (Serializable) mAdapter.getDatas().get(position));
					setResult(1, intent);
					finish();
				}
			}
		});
	}

}
