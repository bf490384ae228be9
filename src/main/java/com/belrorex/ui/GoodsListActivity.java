/*
 * Lists the goods of one category in a grid, or the goods from a search result handed over in the
 * intent. Category data arrives asynchronously: RequestDataManager is given mHandler, whose
 * message 0 replaces the adapter's data while message -1 only hides the loading indicator. The
 * price and sales buttons request the category again in sorted order, switching direction on each
 * tap. Tapping a cell opens GoodsDetailActivity with that item.
 */
package com.belrorex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;

import com.big.enterprise.abigenterprise.logger.BELogger;
import com.belrorex.BaseActivity;
import com.belrorex.BelroRexApp;
import com.belrorex.R;
import com.belrorex.adapter.GoodsListAdapter;
import com.belrorex.bean.GoodsBean;
import com.belrorex.bean.SearchBean;
import com.belrorex.data.RequestDataManager;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodsListActivity extends BaseActivity implements OnClickListener
{

	private View mBack;
	private static final String TAG = "GoodsListActivity";
	private GridView grid_view;
	private GoodsListAdapter mAdapter;
	private ImageView mMarket, mPrice, mXL;
	private Handler mHandler;
	/**
	 * Category id read from the intent's "id" extra. It is -1 when the extra is absent, and -10
	 * means the items come from a search.
	 */
	private int category_id = -1;
	/**
	 * Holds whether the last price request was descending; the next tap requests the other
	 * direction.
	 */
	private boolean isPrice = false;
	private boolean isXl = false;
	private ArrayList<GoodsBean> mData;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.c_goods_list);
		getApplactions().getAppManager().addActivity(this);
		super.onCreate(savedInstanceState);
		// The handler has to exist before the category request below, which is given mHandler to
		// deliver its result.
		initHandler();
		category_id = getIntent().getIntExtra("id", -1);

		// 搜索出的商品
		if (category_id == -10)
		{
			SearchBean bean = (SearchBean) getIntent().getSerializableExtra("bean");
			// mAdapter is set up in initData, so initData must have run by this point. Search
			// results are shown directly, with no request and no loading indicator.
			mAdapter.setDatas(bean.getmList());
			mAdapter.notifyDataSetChanged();
		}
		else
		{
			RequestDataManager.getInstance().requestCategory(mHandler, category_id);
			showLoading();
		}
	}

	@Override
	public void onClick(View v)
	{

	}

	@Override
	protected void initView()
	{
		grid_view = (GridView) findViewById(R.id.grid_view);
		mBack = findViewById(R.id.back_view);
		mMarket = (ImageView) findViewById(R.id.market);
		mPrice = (ImageView) findViewById(R.id.price);
		mXL = (ImageView) findViewById(R.id.xl);
	}

	@Override
	protected void initData()
	{
		mData = new ArrayList<GoodsBean>();
		mAdapter = new GoodsListAdapter(mContext, mData);
		grid_view.setAdapter(mAdapter);
		getData();
	}

	private void getData()
	{

	}

	private void initHandler()
	{
		mHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				super.handleMessage(msg);

				switch (msg.what)
				{
				case -1:

					dismissLoading();

					break;
				case 0:

					dismissLoading();

					// msg.obj is expected to hold the goods list; it replaces the adapter's data
					// and the grid is redrawn.
					ArrayList<GoodsBean> list = (ArrayList<GoodsBean>) msg.obj;
					BELogger.i(TAG, list.toString());
					mAdapter.setDatas(list);
					mAdapter.notifyDataSetChanged();
					break;
				default:
					break;
				}
			}
		};
	}

	@Override
	protected void setListener()
	{
		grid_view.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				Intent intent = new Intent(getApplicationContext(), GoodsDetailActivity.class);
				// The clicked adapter item is passed under "detial", the key GoodsDetailActivity
				// reads.
				intent.putExtra("detial", (Serializable) mAdapter.getDatas().get(position));
				startActivity(intent);
			}
		});

		mBack.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onBackPressed();
			}
		});

		mMarket.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Routes to GwcActivity when logged in and to LoginActivity otherwise, the same as
				// the cart button on the detail screen.
				if (BelroRexApp.IsLogin())
				{
					startActivity(new Intent(getApplicationContext(), GwcActivity.class));
				}
				else
				{
					startActivity(new Intent(getApplicationContext(), LoginActivity.class));
				}
			}
		});

		mPrice.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// isPrice starts false, so the first tap asks for "desc" and the second for "asc".
				// The sorted list comes back through mHandler like the first load.
				if (isPrice)
				{
					RequestDataManager.getInstance().requestCategory_price(mHandler, category_id, "asc");
					isPrice = false;
				}
				else
				{
					RequestDataManager.getInstance().requestCategory_price(mHandler, category_id, "desc");
					isPrice = true;
				}
			}
		});

		mXL.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Sales ordering toggles the same way as price, starting with "desc", and it keeps
				// its own flag separate from the price flag.
				if (isXl)
				{
					RequestDataManager.getInstance().requestCategory_sales(mHandler, category_id, "asc");
					isXl = false;
				}
				else
				{
					RequestDataManager.getInstance().requestCategory_sales(mHandler, category_id, "desc");
					isXl = true;
				}
			}
		});
	}
}
