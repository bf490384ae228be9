/*
 * Shows the top-level product categories in a list. initData builds a Handler and passes it to
 * RequestDataManager.requestCategories; on what 0 the handler binds the reversed result to a
 * FlAdapter, and on -1 it shows a timeout toast. Tapping a row opens GoodsListActivity with that
 * category's id, and the search bar opens SearchActivity.
 */
package com.belrorex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belrorex.CBaseFragment;
import com.belrorex.R;
import com.belrorex.adapter.FlAdapter;
import com.belrorex.bean.Partitions;
import com.belrorex.data.RequestDataManager;
import com.belrorex.ui.GoodsListActivity;
import com.belrorex.ui.SearchActivity;
import com.belrorex.util.ToastAlone;

import java.util.ArrayList;
import java.util.Collections;

public class FlFragment extends CBaseFragment implements View.OnClickListener {

	private View rootView;
	private ListView listView; // ListView
	private ArrayList<Partitions> mData;
	private FlAdapter mAdapter; // ListView的Adapter
	private Handler mHandler;
	private LinearLayout mSearch; // 搜索

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.wc_home_fl, null, false);
		return rootView;
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void initView() {
		listView = (ListView) rootView.findViewById(R.id.listView);
		mSearch = (LinearLayout) rootView.findViewById(R.id.search);
	}

	@Override
	protected void initData() {

		// The handler has to exist before the request is made, since the request is given mHandler
		// to report back to.
		initHandler();
		RequestDataManager.getInstance().requestCategories(mHandler);

	}

	/**
	 * 请求Handler
	 */
	private void initHandler() {
		mHandler = new Handler() {
			@SuppressWarnings("unchecked")
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0: // 获取到一级分类的集合
					mData = (ArrayList<Partitions>) msg.obj;
					// Reverses the received list in place, so rows appear in the opposite order to
					// how the request returned them.
					Collections.reverse(mData);
					mAdapter = new FlAdapter(mContext, mData);
					listView.setAdapter(mAdapter);
					break;
				case -1:
					ToastAlone.show("网络请求超时，请检查您的网络");
					break;
				default:
					break;
				}
			};
		};
	}

	@Override
	protected void setListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent inten = new Intent(getActivity(), GoodsListActivity.class);
				// mAdapter is set only when category data arrives, which is also when rows first
				// exist to be tapped.
				inten.putExtra("id", mAdapter.getDatas().get(position)
						.getId());
				startActivity(inten);

			}
		});

		/**
		 * 搜索
		 */
		mSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), SearchActivity.class));
			}
		});
	}

}
