/*
 * Lets the user search goods by keyword, typed or picked from a hot-keyword grid or a history
 * grid. onCreate builds two Handlers first, then asks RequestDataManager for hot keywords; they
 * arrive on mHotHandler, which fills the hot grid. Every search request, whether from the button
 * or either grid, is answered on mHandler, which opens GoodsListActivity with the results. History
 * keywords are stored through CommonTools in spUtil and reloaded into mHisAdapter after clearing
 * and on each onResume.
 */
package com.belrorex.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrorex.BaseActivity;
import com.belrorex.R;
import com.belrorex.adapter.SearchResultAdapter;
import com.belrorex.adapter.StringAdapter;
import com.belrorex.bean.GoodsBean;
import com.belrorex.bean.SearchBean;
import com.belrorex.data.RequestDataManager;
import com.belrorex.util.CommonTools;
import com.belrorex.view.GridviewForSc;
import com.belrorex.view.ListViewForSc;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class SearchActivity extends BaseActivity implements View.OnClickListener {
	private EditText mSearch;// 搜索框
	private TextView mDismiss, mClean;// 搜索按钮，清除历史按钮
	private LinearLayout history_search, hot_search;/*
													 * 历史搜索区域和，热门搜索区域
													 */
	private GridviewForSc mHotView;// 热门搜索展示区域
	private GridviewForSc mHisView;// 历史搜索展示区域
	private ListViewForSc mListViewForSc;// 搜索结果展示区域
	private SearchResultAdapter mAdapter;// 搜索出来的商品的适配器
	private ArrayList<GoodsBean> mGoodsBeans;// 搜索出来的商品的集合
	private ArrayList<String> mHotString;// 热门搜索关键词集合
	private StringAdapter mHotAdapter;// 热门搜索关键词适配器
	private StringAdapter mHisAdapter;// 历史搜索关键词适配器
	private ArrayList<String> mHisString;// 历史搜索关键词集合
	private Handler mHandler;// 搜索数据返回响应用的hanlder
	private Handler mHotHandler;// 搜索关键词返回响应用的hanlder

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.c_search);
		this.getApplactions().getAppManager().addActivity(this);
		// Created before the hot-keyword request below so that mHotHandler is not null when it is
		// passed to requestKeyWord.
		this.initHandler();
		super.onCreate(savedInstanceState);
		RequestDataManager.getInstance().requestKeyWord(mHotHandler);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.exit:
			// An empty keyword sends nothing and saves nothing, but the keyboard is still hidden.
			// History keeps the raw keyword while the request gets the URL-encoded form.
			String keyword = mSearch.getText().toString();
			if (!TextUtils.isEmpty(keyword)) {
				showLoading();
				RequestDataManager.getInstance().requestSearch(mHandler,
						encode(keyword));
				CommonTools.SaveHistory(spUtil, keyword);
			}
			hideSoftKey();
			break;
		case R.id.clean:
			// Stored history is cleared first, then whatever GetHistory now returns is loaded back
			// into the grid.
			CommonTools.ClearHistory(spUtil);
			mHisAdapter.setDatas(CommonTools.GetHistory(spUtil));
			mHisAdapter.notifyDataSetChanged();
			break;
		}

	}

	@Override
	protected void initView() {
		mDismiss = (TextView) this.findViewById(R.id.exit);
		hot_search = (LinearLayout) this.findViewById(R.id.hot_search);
		history_search = (LinearLayout) this.findViewById(R.id.history_search);
		mListViewForSc = (ListViewForSc) this.findViewById(R.id.search_result);
		mSearch = (EditText) this.findViewById(R.id.search_text);
		mHotView = (GridviewForSc) this.findViewById(R.id.hot_searchs);
		mHisView = (GridviewForSc) this.findViewById(R.id.his_search);
		mClean = (TextView) this.findViewById(R.id.clean);
	}

	@Override
	protected void initData() {
		mGoodsBeans = new ArrayList<GoodsBean>();

		mAdapter = new SearchResultAdapter(this.getApplicationContext(),
				mGoodsBeans);
		mListViewForSc.setAdapter(mAdapter);

		// A null history is replaced by an empty list so mHisAdapter always exists, which the
		// clear button relies on.
		if (CommonTools.GetHistory(spUtil) != null) {
			mHisAdapter = new StringAdapter(this.getApplicationContext(),
					CommonTools.GetHistory(spUtil));
			mHisView.setAdapter(mHisAdapter);
		} else {
			ArrayList<String> list = new ArrayList<String>();
			mHisAdapter = new StringAdapter(this.getApplicationContext(), list);
			mHisView.setAdapter(mHisAdapter);
		}
	}

	/***
	 * 初始化handler用于数据的返回
	 */
	private void initHandler() {

		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					dismissLoading();
					// The reply list replaces the field; results are wrapped in a SearchBean and
					// handed to GoodsListActivity rather than shown in mListViewForSc.
					mGoodsBeans = (ArrayList<GoodsBean>) msg.obj;
					if (mGoodsBeans.size() != 0) {
						SearchBean bean = new SearchBean();
						bean.setmList(mGoodsBeans);
						Intent intent = new Intent(SearchActivity.this,
								GoodsListActivity.class);
						intent.putExtra("id", -10);
						intent.putExtra("bean", bean);
						startActivity(intent);
					} else {
						showToast("没有搜索到");
					}
					break;
				// A reply with code -1 ends loading and shows the same toast as an empty result.
				case -1:
					dismissLoading();
					showToast("没有搜索到");
					break;
				default:
					break;
				}
			}
		};

		mHotHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					// Each successful reply builds a fresh adapter over the received list; other
					// codes leave the hot grid unchanged.
					mHotString = (ArrayList<String>) msg.obj;
					mHotAdapter = new StringAdapter(getApplicationContext(),
							mHotString);
					mHotView.setAdapter(mHotAdapter);
					break;
				default:
					break;
				}
			}
		};
	}

	/**
	 * Returns the UTF-8 URL encoding, so "red shoes" becomes "red+shoes"; if the charset is
	 * rejected, the empty string is returned instead.
	 */
	public String encode(String str) {
		String ss = "";
		try {
			ss = URLEncoder.encode(str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return ss;
	}

	@Override
	protected void onResume() {
		// Reloads history on every resume so the grid matches stored history; the null check
		// covers a resume before initData has built the adapter.
		if (mHisAdapter != null) {
			mHisAdapter.setDatas(CommonTools.GetHistory(spUtil));
			mHisAdapter.notifyDataSetChanged();
		}
		super.onResume();

	}

	@Override
	protected void setListener() {
		mDismiss.setOnClickListener(this);
		mClean.setOnClickListener(this);
		mListViewForSc.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getApplicationContext(),
						GoodsDetailActivity.class);
				// Passes the tapped GoodsBean itself under the key "detial", indexing the
				// adapter's list directly by row position.
				intent.putExtra("detial", (Serializable) mAdapter.getDatas().get(position));
				startActivity(intent);

			}
		});

		mHotView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Unlike the search button, grid taps neither show loading nor save history,
				// although mHandler still calls dismissLoading when the reply comes in.
				RequestDataManager.getInstance().requestSearch(mHandler,
						encode(mHotAdapter.getDatas().get(position)));
			}
		});

		mHisView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				RequestDataManager.getInstance().requestSearch(mHandler,
						encode(mHisAdapter.getDatas().get(position)));

			}
		});

	}

	public void hideSoftKey() {
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			// The decor view's window token targets the input method of this window; 0 passes no
			// hide flags.
			imm.hideSoftInputFromWindow(getWindow().getDecorView()
					.getWindowToken(), 0);
		}
	}

}
