/*
 * Shows the cart from ShoppingListCache in a ListView with a running total, and edit_img switches
 * between a normal mode and an edit mode. In normal mode, rows open their good's detail page, and
 * the checkout button opens ShopOrderDetil once any entry is flagged is_del. In edit mode, rows
 * are marked with is_move, and delete_img removes the marked entries from the cache.
 * ShoppingAdapter reports row changes back through the OnSumListener methods, which refresh the
 * total and the select-all icon.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrorex.CBaseFragment;
import com.belrorex.R;
import com.belrorex.adapter.ShoppingAdapter;
import com.belrorex.bean.Orders;
import com.belrorex.bean.ShoppingList;
import com.belrorex.data.ShoppingListCache;
import com.belrorex.ui.GoodsDetailActivity;
import com.belrorex.ui.MainActivity;
import com.belrorex.ui.ShopOrderDetil;

import java.util.List;

public class GwcFragment extends CBaseFragment implements View.OnClickListener,
		ShoppingAdapter.OnSumListener {
	private View rootView;
	private ListView listview;
	private Handler mHandler;
	private TextView mPrice;
	private ShoppingAdapter mAdapter;
	private ImageView mjiesuan, delete_img, edit_img, selector_img;
	private RelativeLayout bottom_rel, edit_rel;
	/**
	 * True while edit mode is shown; row taps are ignored then.
	 */
	private boolean is_edit = false;
	private LinearLayout selector_lin;
	private boolean is_all_selector = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.wc_home_gwc, null, false);
		initHandler();
		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.edit_img:
			// Entering edit mode swaps the checkout bar for the edit bar and sets the select-all
			// icon from the rows' current is_move flags.
			if (!is_edit) {
				selector_lin.setVisibility(View.VISIBLE);
				bottom_rel.setVisibility(View.GONE);
				edit_rel.setVisibility(View.VISIBLE);
				mAdapter.setZk(true);
				is_edit = true;
				mAdapter.trueToShop(false);
				edit_img.setBackgroundResource(R.drawable.c_home_gwc_complete);
				if (isAll()) {
					selector_img
							.setBackgroundResource(R.drawable.c_my_add_selected_y);
				} else {
					selector_img.setBackgroundResource(R.drawable.c_my_add_selected_n);
				}
			} else {
				// Leaving edit mode shows the total of only those adapter rows whose is_del flag
				// is set.
				selector_lin.setVisibility(View.GONE);
				bottom_rel.setVisibility(View.VISIBLE);
				edit_rel.setVisibility(View.GONE);
				mAdapter.setZk(false);
				is_edit = false;

				edit_img.setBackgroundResource(R.drawable.c_home_gwc_edit);
				List<ShoppingList> list = ShoppingListCache.getInstance()
						.getToShopList(mAdapter.getDatas());
				mPrice.setText(ShoppingListCache.getInstance().allPrice(list)
						+ "元");
			}
			break;
		case R.id.selector_lin:
			// Toggles select-all and sets is_move on every row to match. The flag is first taken
			// from the rows, which the user can also mark one by one.
			is_all_selector = isAll();
			if (!is_all_selector) {
				// is_all_selector ends true in this branch and false in the other; each branch
				// redraws the list so every row shows its new is_move flag.
				is_all_selector = !is_all_selector ? true : false;
				selector_img
						.setBackgroundResource(R.drawable.c_my_add_selected_y);
				selectAll(true);
				mAdapter.notifyDataSetInvalidated();
			} else {
				is_all_selector = is_all_selector ? false : true;
				selector_img
						.setBackgroundResource(R.drawable.c_my_add_selected_n);
				selectAll(false);
				mAdapter.notifyDataSetInvalidated();
			}
			break;
		case R.id.delete_img:
			// shoppingDel drops the cache entries flagged is_move, and the select-all icon is
			// reset once no rows remain.
			if (isAny()) {
				ShoppingListCache.getInstance().shoppingDel();
				mAdapter.notifyDataSetInvalidated();
				if (mAdapter.getDatas().size() == 0) {
					selector_img
							.setBackgroundResource(R.drawable.c_my_add_selected_n);
				}
			} else {
			
				Toast.makeText(mContext, "请先选中商品", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void initView() {
		listview = (ListView) rootView.findViewById(R.id.listview);
		mPrice = (TextView) rootView.findViewById(R.id.price);
		mjiesuan = (ImageView) findViewById(R.id.jiesuan);
		delete_img = (ImageView) findViewById(R.id.delete_img);
		edit_img = (ImageView) findViewById(R.id.edit_img);
		selector_img = (ImageView) findViewById(R.id.selector_img);
		selector_lin = (LinearLayout) findViewById(R.id.selector_lin);
		bottom_rel = (RelativeLayout) findViewById(R.id.bottom_rel);
		edit_rel = (RelativeLayout) findViewById(R.id.edit_rel);
		View emptyView = findViewById(R.id.no_goods_rel);
		listview.setEmptyView(emptyView);
		ImageView mButton = (ImageView) findViewById(R.id.button_em);
		/**
		 * 购物车跳去首页
		 */
		mButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Assumes the host activity is a MainActivity; any other host makes this cast
				// throw ClassCastException.
				MainActivity activity = (MainActivity) GwcFragment.this
						.getActivity();
				activity.Sy();
			}
		});
	}

	/**
	 * 重新绑定购物车列表并刷新总价
	 */
	public void clear() {
		// Does nothing until initData has created the first adapter; after that it binds a fresh
		// ShoppingAdapter to the cache list and resets the total from allPrice(), which sums every
		// cache entry flagged is_del.
		if (mAdapter != null) {
			mAdapter = new ShoppingAdapter(mContext, imageLoader,
					ShoppingListCache.mShopping);
			mPrice.setText(ShoppingListCache.getInstance().allPrice() + "元");
			mAdapter.setOnSumListener(GwcFragment.this);
			listview.setAdapter(mAdapter);
		}

	}

	@Override
	protected void initData() {
		// The first total counts cache entries with is_del set, the same rule sumListener uses.
		mPrice.setText(ShoppingListCache.getInstance().allPrice() + "元");
		mAdapter = new ShoppingAdapter(mContext, imageLoader,
				ShoppingListCache.mShopping);
		mAdapter.setOnSumListener(GwcFragment.this);
		listview.setAdapter(mAdapter);

	}

	@Override
	protected void setListener() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Row taps open GoodsDetailActivity with the row's good under the key detial, but
				// only outside edit mode.
				if (!is_edit) {
					Intent intent = new Intent(mContext,
							GoodsDetailActivity.class);
					intent.putExtra("detial", mAdapter.getDatas().get(arg2)
							.getGood());
					startActivity(intent);
				}
			}
		});
		edit_img.setOnClickListener(this);
		selector_lin.setOnClickListener(this);
		delete_img.setOnClickListener(this);
		mjiesuan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checkout opens only when at least one cache entry is flagged is_del; otherwise
				// the tap does nothing.
				if (ShoppingListCache.getInstance().getToShopList().size() > 0) {
					startActivity(new Intent(getActivity(),
							ShopOrderDetil.class));
				}

			}
		});
	}

	/**
	 * 判断是否全选中
	 * @return boolean
	 */
	private boolean isAll() {
		// Returns false without an adapter, true for an empty list, and otherwise true only if
		// every row has is_move set.
		if (mAdapter != null) {
			List<ShoppingList> list = mAdapter.getDatas();
			for (int i = 0; i < list.size(); i++) {
				if (!list.get(i).isIs_move()) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	private boolean isAny() {
		// True as soon as one row has is_move set; false for an empty list or when there is no
		// adapter.
		if (mAdapter != null) {
			List<ShoppingList> list = mAdapter.getDatas();
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).isIs_move()) {
					return true;
				}
			}
			return false;
		}
		return false;
	}

	public void initHandler() {
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					Orders order = (Orders) msg.obj;
					break;
				default:
					break;
				}
			};
		};
	}

	public void selectAll(boolean is) {
		// Sets is_move on every adapter row to the given value; mAdapter must be non-null.
		List<ShoppingList> list = mAdapter.getDatas();
		for (int i = 0; i < mAdapter.getDatas().size(); i++) {
			list.get(i).setIs_move(is);
		}
	}

	@Override
	public void sumListener() {
		// Recomputes the total over every is_del entry in the whole cache, while editGoShop uses
		// only the adapter's rows.
		mPrice.setText(ShoppingListCache.getInstance().allPrice() + "元");

	}

	@Override
	public void editDel() {
		// Redraws the select-all icon from isAll, so it matches the rows' current is_move flags.
		if (isAll()) {
			selector_img.setBackgroundResource(R.drawable.c_my_add_selected_y);
		} else {
			selector_img.setBackgroundResource(R.drawable.c_my_add_selected_n);
		}
	}

	@Override
	public void editGoShop() {
		List<ShoppingList> list = ShoppingListCache.getInstance()
				.getToShopList(mAdapter.getDatas());
		mPrice.setText(ShoppingListCache.getInstance().allPrice(list) + "元");

	}
}
