/*
 * Shows a checkout screen for goods and submits them as an order. initData fills the goods list,
 * address and totals from one of two sources: an Orders object passed as the "order" extra, or the
 * cart entries held by ShoppingListCache. Address and coupon are changed by starting
 * ChangeAddressActivity or CouponsActivity for a result and reading the returned "detial" extra in
 * onActivityResult. Submitting turns the goods into OrderBean items and sends them to
 * requestCreateOrder with the address and an optional coupon. When an order number comes back,
 * mHandler clears the cart and opens PayActvity.
 */
package com.belrorex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrorex.BaseActivity;
import com.belrorex.BelroRexApp;
import com.belrorex.R;
import com.belrorex.adapter.OrderBeanAdapter;
import com.belrorex.bean.Coupons;
import com.belrorex.bean.GoodsBean;
import com.belrorex.bean.OrderBean;
import com.belrorex.bean.Orders;
import com.belrorex.bean.ShoppingList;
import com.belrorex.bean.Warehouses;
import com.belrorex.data.RequestDataManager;
import com.belrorex.data.ShoppingListCache;
import com.belrorex.network.JsonTool;
import com.belrorex.util.CommonTools;
import com.belrorex.view.ListViewForSc;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/***
 * 购物车提交结算界面
 */
public class ShopOrderDetil extends BaseActivity implements View.OnClickListener {
	private TextView mUsername, mPhone, mAddress; // 用户名，手机号码，地址
	private View mBack_view; // 返回按钮View
	private ListViewForSc mOrder_good;// 展示的商品的集合
	private TextView mNum; // 一共多少件商品
	private TextView mPrice_tv; // 优惠券的价格显示的TextView
	private TextView mName; // 优惠券的名字
	private TextView mPrice_num; // 商品原价
	private TextView mAll_price; // 优惠券优惠后的价钱
	private RelativeLayout mToAdd; // 到地址管理的View
	private RelativeLayout mToCoupons; // 到优惠券管理的View
	private ImageView mSubmit; // 提交订单按钮View
	private OrderBeanAdapter mAdapter; // 商品适配器
	private Handler mHandler; // 提交订单响应用的handler
	/**
	 * Null in cart mode; onClick uses this to choose which list to serialize.
	 */
	Orders order; // 订单类
	/**
	 * Required before submit; set from the order, from the saved address, or from the address
	 * screen.
	 */
	Warehouses address; // 地址类
	/**
	 * Stays null until a coupon is returned, and while null no coupon id is sent with the order or
	 * passed to payment.
	 */
	Coupons coupons; // 优惠券类
	/**
	 * Undiscounted total from the order or the cart. Applying a coupon changes only the mAll_price
	 * text, never this value, and this value is what CouponsActivity receives.
	 */
	private double total_price = 0.0; // 总价格

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.c_order_market);
		this.getApplactions().getAppManager().addActivity(this);
		// Built before the base onCreate so that mHandler exists before any submit can pass it.
		this.initHandler();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		mBack_view = this.findViewById(R.id.back_view);
		mUsername = (TextView) this.findViewById(R.id.username);
		mPhone = (TextView) this.findViewById(R.id.phone);
		mAddress = (TextView) this.findViewById(R.id.address);
		mOrder_good = (ListViewForSc) this.findViewById(R.id.order_good);
		mNum = (TextView) this.findViewById(R.id.num);
		mPrice_tv = (TextView) this.findViewById(R.id.price_tv);
		mName = (TextView) this.findViewById(R.id.youhui_name);
		mPrice_num = (TextView) this.findViewById(R.id.price_num);
		mAll_price = (TextView) this.findViewById(R.id.all_price);
		mToAdd = (RelativeLayout) this.findViewById(R.id.address_to);
		mToCoupons = (RelativeLayout) this.findViewById(R.id.country);
		mSubmit = (ImageView) this.findViewById(R.id.submit);
	}

	@Override
	protected void initData() {
		// A non-null order switches every later step, including the submit payload, to order mode.
		order = (Orders) getIntent().getSerializableExtra("order");
		if (order != null) {
			mAdapter = new OrderBeanAdapter(mContext, imageLoader,
					(ArrayList<GoodsBean>) order.getGoods());
			mOrder_good.setAdapter(mAdapter);

			address = order.getWarehouse();
			if (address != null) {
				mUsername.setText(address.getName());
				mAddress.setText(address.getAddress());
				// The phone number always comes from the logged-in user's information, not from
				// the address.
				mPhone.setText(BelroRexApp.userInformation.getMobile());
			}
			// The order's total is displayed as received, while total_price keeps a double copy
			// for the coupon arithmetic.
			total_price = Double.valueOf(order.getTotal_price());
			mNum.setText("共" + mAdapter.getAllNum() + "件");
			mPrice_num.setText(order.getTotal_price() + "元");
			mAll_price.setText(order.getTotal_price() + "元");
		} else {
			mAdapter = new OrderBeanAdapter(mContext, imageLoader, getlist());
			mOrder_good.setAdapter(mAdapter);
			// Cart mode reuses the last address saved by onActivityResult.
			address = CommonTools.GetAddress(spUtil);
			if (address != null) {
				mUsername.setText(address.getName());
				mAddress.setText(address.getAddress());
				mPhone.setText(BelroRexApp.userInformation.getMobile());
			}
			total_price = ShoppingListCache.getInstance().allPrice();
			mNum.setText("共" + mAdapter.getAllNum() + "件");
			mPrice_num.setText(total_price + "元");
			mAll_price.setText(total_price + "元");
		}
	}

	@Override
	protected void setListener() {
		mToAdd.setOnClickListener(this);
		mToCoupons.setOnClickListener(this);
		mBack_view.setOnClickListener(this);
		mSubmit.setOnClickListener(this);
		mOrder_good.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
			}
		});
	}

	public void initHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					Orders order = (Orders) msg.obj;
					dismissLoading();
					// The cart is emptied on any success reply before the order number is checked;
					// without a number the screen stays open, still showing the success toast.
					ShoppingListCache.getInstance().shoppingDelshop();
					if (order != null && order.getOrder_no() != null) {
						Intent intent = new Intent().setClass(
								getApplicationContext(), PayActvity.class);
						// The coupon id travels to payment separately from the order request.
						if (coupons != null) {
							intent.putExtra("coupons_no",
									String.valueOf(coupons.getId()));

						}
						intent.putExtra("order_no", order.getOrder_no());

						startActivity(intent);
						finish();
					}
					showToast("订单创建成功");
					break;
				case -1:
					dismissLoading();
					showToast("订单创建失败");
					break;
				default:
					break;
				}

			}
		};
	}

	/**
	 * For example, a cart entry for good 7 with count 2 becomes one OrderBean with good_id 7 and
	 * quantity 2. The list is then serialized by JsonTool.javaBeanToJson; an empty cart yields an
	 * empty list.
	 */
	public String getGoodList(List<ShoppingList> list) {
		List<OrderBean> list_bean = new ArrayList<OrderBean>();
		for (Iterator<ShoppingList> iterator = list.iterator(); iterator
				.hasNext();) {
			ShoppingList shoppingList = iterator.next();
			OrderBean orderBean = new OrderBean();
			orderBean.setGood_id(shoppingList.getGood().getId());
			orderBean.setQuantity(shoppingList.getNum());
			list_bean.add(orderBean);
		}
		return JsonTool.javaBeanToJson(list_bean);

	}

	/**
	 * Order-mode counterpart of getGoodList, reading the quantity from each GoodsBean instead of
	 * from a cart entry.
	 */
	public String getGoodListForBean(List<GoodsBean> list) {
		List<OrderBean> list_bean = new ArrayList<OrderBean>();
		for (Iterator<GoodsBean> iterator = list.iterator(); iterator.hasNext();) {
			GoodsBean shoppingList = iterator.next();
			OrderBean orderBean = new OrderBean();
			orderBean.setGood_id(shoppingList.getId());
			orderBean.setQuantity(shoppingList.getQuantity());
			list_bean.add(orderBean);
		}
		return JsonTool.javaBeanToJson(list_bean);

	}

	/**
	 * Builds the cart-mode display list, writing each entry's count into its GoodsBean so that the
	 * bean carries the cart quantity.
	 */
	public ArrayList<GoodsBean> getlist() {
		ArrayList<GoodsBean> list = new ArrayList<GoodsBean>();
		for (int i = 0; i < ShoppingListCache.getInstance().getToShopList()
				.size(); i++) {
			GoodsBean bean = ShoppingListCache.getInstance().getToShopList()
					.get(i).getGood();
			bean.setQuantity(ShoppingListCache.getInstance().getToShopList()
					.get(i).getNum());
			list.add(bean);
		}
		return list;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Branches on resultCode, not requestCode, so the address screen must return 1 and the
		// coupon screen 2.
		switch (resultCode) {
		case 1:
			address = (Warehouses) data.getSerializableExtra("detial");
			mUsername.setText(address.getName());
			mPhone.setText(BelroRexApp.userInformation.getMobile());
			mAddress.setText(address.getAddress());
			// The saved address is what cart mode loads the next time the screen opens.
			CommonTools.SaveAddress(spUtil, address);
			break;
		case 2:
			coupons = (Coupons) data.getSerializableExtra("detial");
			if (coupons != null) {
				mName.setText(coupons.getName()+"  ");
				mPrice_tv.setText(coupons.getPrice() + "元");
				// For example, a total of 30.0 minus a 10 coupon shows 20.0. A total of 5.0 minus
				// a 10 coupon gives -5.0, so the 0.01 floor text is shown and the method returns
				// early.
				double num = total_price - Double.valueOf(coupons.getPrice());
				if (num <= 0) {
					showToast("以达到全网最低价0.01元");
					mAll_price.setText("0.01元");
					return;
				}
				// Rounds floating-point error to two places, half-up, so a difference of
				// 15.200000000000001 displays as 15.2.
				BigDecimal bd=new BigDecimal(num);
				double f1=bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
				mAll_price.setText(f1 + "元");
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_view:
			finish();
			break;
		case R.id.address_to:
			Intent intent = new Intent(getApplicationContext(),
					ChangeAddressActivity.class);
			intent.putExtra("flag", 1);
			startActivityForResult(intent, 1);
			break;
		case R.id.country:
			Intent intent1 = new Intent(getApplicationContext(),
					CouponsActivity.class);
			intent1.putExtra("id", 1);
			// The undiscounted total is sent to the coupon screen as a string.
			intent1.putExtra("price", String.valueOf(total_price));
			startActivityForResult(intent1, 2);
			break;
		case R.id.submit:
			// Cart mode serializes the ShoppingListCache entries; order mode serializes the
			// order's goods.
			String shopping;
			if (order == null) {
				shopping = getGoodList(ShoppingListCache.getInstance()
						.getToShopList());
			} else {
				shopping = getGoodListForBean(order.getGoods());
			}
			// Both paths require an address and show the loading indicator. Without a coupon, null
			// is sent as the coupon id.
			if (coupons != null) {
				if (address != null) {
					showLoading();
					RequestDataManager.getInstance().requestCreateOrder(
							mHandler, BelroRexApp.Private_Token,
							shopping, String.valueOf(address.getId()),
							String.valueOf(coupons.getId()),
							getApplicationContext());
				} else {
					showToast("请输入地址");
				}
			} else {
				if (address != null) {
					showLoading();
					RequestDataManager.getInstance().requestCreateOrder(
							mHandler, BelroRexApp.Private_Token,
							shopping, String.valueOf(address.getId()), null,
							getApplicationContext());
				} else {
					showToast("请输入地址");
				}
			}
			break;
		}

	}
}
