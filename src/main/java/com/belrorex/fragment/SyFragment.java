/*
 * Builds the home page: a ViewPager banner of advertised goods above a SyAdapter list, plus a
 * label naming the chosen pickup point. Both Handlers are made in onCreateView, and onResume
 * passes them to RequestDataManager for the main list and the adverts. mggHandler turns the
 * adverts into banner pages and starts auto-paging by posting LUNBOTYPE to mHandler, which
 * advances one page and reposts itself every LUNBOTIME ms until onPause removes the pending
 * message. PageChangeListener keeps position in step with the page shown.
 */
package com.belrorex.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belrorex.CBaseFragment;
import com.belrorex.R;
import com.belrorex.adapter.SyAdapter;
import com.belrorex.adapter.ViewPagerSYAdapter;
import com.belrorex.bean.Ggbean;
import com.belrorex.bean.GoodsBean;
import com.belrorex.bean.Partitions;
import com.belrorex.data.RequestDataManager;
import com.belrorex.ui.ChangeAddressActivity;
import com.belrorex.ui.GoodsDetailActivity;
import com.belrorex.util.CommonTools;
import com.belrorex.util.SPUtil;
import com.belrorex.util.ToastAlone;

import java.util.ArrayList;
import java.util.List;

public class SyFragment extends CBaseFragment implements View.OnClickListener {
	private View rootView;
	private ListView my_listView;
	private ArrayList<Partitions> mData;
	private SyAdapter mAdapter;
	private TextView mLocation_tv;
	private Handler mHandler, mggHandler;
	private LinearLayout mSearch, body_lin;// 搜索

	private ViewPager viewpager;
	private List<View> listViews = null;
	private int[] imgs = new int[] { R.drawable.c_home_ty_img,
			R.drawable.c_home_sy_sg, R.drawable.c_home_ty_img,
			R.drawable.c_home_sy_sg, R.drawable.c_home_ty_img,
			R.drawable.c_home_sy_sg };
	/**
	 * Index of the banner page last selected; PageChangeListener writes it and auto-paging reads
	 * it.
	 */
	private int position = 0;
	private int index = 0;
	private ViewPagerSYAdapter adapter;
	/**
	 * Delay in milliseconds between banner page turns.
	 */
	private static final int LUNBOTIME = 5000;
	/**
	 * Message code for a banner page turn; it differs from 0 and -1, so it can share mHandler with
	 * the request results.
	 */
	private static final int LUNBOTYPE = 3;
	Long l = System.currentTimeMillis();
	private ArrayList<Ggbean> list;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.wc_home_sy, null, false);
		// The handlers must exist before onResume sends the requests, and onCreateView runs before
		// onResume in the fragment lifecycle.
		initHandler();
		return rootView;

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 选择提货点
		case R.id.location_text:
			startActivity(new Intent(getActivity(),
					ChangeAddressActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void initView() {
		mLocation_tv = (TextView) rootView.findViewById(R.id.location_text);
		my_listView = (ListView) rootView.findViewById(R.id.my_list);
		viewpager = (ViewPager) rootView.findViewById(R.id.viewpager);
	}

	@Override
	protected void initData() {

		mData = new ArrayList<Partitions>();
		mAdapter = new SyAdapter(getActivity(), imageLoader, mData);
		my_listView.setAdapter(mAdapter);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewpager.getLayoutParams();
		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);

		int width = wm.getDefaultDisplay().getWidth();
		// Banner height follows the screen width at a 1.8 ratio, e.g. a 1080-pixel-wide display
		// gives a 600-pixel-high pager.
		lp.height = (int) (width / 1.8);
		viewpager.setLayoutParams(lp);
		changeCity(spUtil);
		listViews = new ArrayList<View>();
	}

	/**
	 * 请求Handler，并负责轮播图的自动翻页
	 */
	private void initHandler() {
		mHandler = new Handler() {
			@SuppressWarnings("unchecked")
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					mData = (ArrayList<Partitions>) msg.obj;
					mAdapter.setDatas(mData);
					break;
				case -1:
					ToastAlone.show("网络请求超时，请检查您的网络");
					break;
				case LUNBOTYPE:
					// Advances one page from position and posts the next turn, so the loop keeps
					// running until the message is removed.
					viewpager.setCurrentItem(position + 1);
					mHandler.sendEmptyMessageDelayed(LUNBOTYPE, LUNBOTIME);
				default:
					break;
				}
			};
		};
		mggHandler = new Handler() {
			@SuppressWarnings("unchecked")
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0: // 获取到轮播广告的集合
					list = (ArrayList<Ggbean>) msg.obj;
					// An empty advert list leaves the old pages in place and starts no
					// auto-paging.
					if (list.size() != 0) {
						// 每次重新请求时重建轮播页，避免重复
						listViews.clear();
						for (int i = 0; i < list.size(); i++) {
							View v = LayoutInflater.from(getActivity())
									.inflate(R.layout.viewpager_item, null);
							ImageView iv = (ImageView)v.findViewById(R.id.viewpager_img);
							iv.setScaleType(ImageView.ScaleType.CENTER_CROP); 
							imageLoader.displayImage(list.get(i).getPhoto_url(), iv);
							// Captured for each page, so a click on that page opens the good of
							// its own advert.
							final GoodsBean bean = list.get(i).getGood();
							iv.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(mContext,
											GoodsDetailActivity.class);
									intent.putExtra("detial", bean);
									mContext.startActivity(intent);
								}
							});
							listViews.add(v);

						}
						adapter = new ViewPagerSYAdapter(listViews);
						viewpager.setAdapter(adapter);
						viewpager
								.setOnPageChangeListener(new PageChangeListener());
						// Starts the first page turn; each resume whose advert request returns
						// pages starts it again, after onPause has removed the previous one.
						mHandler.sendEmptyMessageDelayed(LUNBOTYPE, LUNBOTIME);
					}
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
	public void onPause() {
		// Stops auto-paging while the fragment is paused by removing any pending page-turn
		// message.
		mHandler.removeMessages(LUNBOTYPE);
		super.onPause();
	}

	private class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int position, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			SyFragment.this.position = position;
		}

	}

	@Override
	public void onResume() {
		// Data is requested on every resume, so coming back to the page reloads the list and
		// rebuilds the banner.
		RequestDataManager.getInstance().requestMain(mHandler);
		RequestDataManager.getInstance().requestGGao(mggHandler);
		super.onResume();
	}

	/**
	 * 改变提货点
	 */
	public void changeCity(SPUtil spUtil) {
		// mLocation_tv is null until initView runs, so before then this method changes nothing.
		if (CommonTools.GetAddress(spUtil) != null) {
			if (mLocation_tv != null) {
				mLocation_tv.setText("提货点:"
						+ CommonTools.GetAddress(spUtil).getName());
			}
		} else {
			if (mLocation_tv != null) {
				mLocation_tv.setText("提货点:" + "请选择提货点");
			}

		}
	}

	@Override
	protected void setListener() {
		mLocation_tv.setOnClickListener(this);
	}

}
