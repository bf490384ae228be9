/*
 * Exercises the cart held in ShoppingListCache's static list, the checkout screen ShopOrderDetil,
 * and PayActvity's WeChat and Alipay paths, logged in as the seed's second user. Goods enter the
 * cache either through the list and detail screens or directly through addShopping, which merges
 * rows for the same good id by adding their counts. A row's is_del flag marks it ticked: the
 * no-argument allPrice, checkout and shoppingDelshop act only on ticked rows. Sub-screens such as
 * pickup points and coupons are built from the intents checkout records, and their results are fed
 * back with receiveResult, so each flow stays inside one test.
 */
package com.belrorex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.belrorex.adapter.GoodsListAdapter;
import com.belrorex.adapter.MyOrderAdapter;
import com.belrorex.bean.Coupons;
import com.belrorex.bean.GoodsBean;
import com.belrorex.bean.Orders;
import com.belrorex.bean.ShoppingList;
import com.belrorex.bean.UserInformation;
import com.belrorex.data.ShoppingListCache;
import com.belrorex.fragment.GwcFragment;
import com.belrorex.ui.*;
import com.belrorex.util.CommonTools;
import com.belrorex.util.Result;
import com.belrorex.view.NonSwipableViewPager;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Cart, checkout and payment, against the stand-in backend; payment uses the seed
 * user's pending order 201612150002.
 */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

	@Before
	public void setUp() {
		// reset runs first because it nulls the token and user, which the next lines then set.
		AppTestSupport.reset();
		// the seed's second user: no orders of its own, so the one checkout makes stands alone
		BelroRexApp.Private_Token = "seed-token-13900139000";
		UserInformation user = new UserInformation();
		user.setMobile("13900139000");
		user.setInvite_code("SEED02");
		BelroRexApp.userInformation = user;
		// Clears any WeChat request from an earlier test so getLastSentReq reflects only this one.
		WXAPIFactory.clearLastSentReq();
	}

	@Test
	public void goodsFromListAndDetailAreEditedInCartTab() {
		GoodsListActivity list = Robolectric.buildActivity(GoodsListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class).putExtra("id", 1)).setup().get();
		GridView grid = (GridView) list.findViewById(R.id.grid_view);
		assertTrue(AppTestSupport.waitFor(() -> grid.getChildCount() > 1));
		grid.getChildAt(0).findViewById(R.id.add_shopping).performClick();
		// Two taps give 红富士苹果 a count of 2; the detail screen then starts the second good at 1,
		// and plus makes its joined count 2.
		grid.getChildAt(0).findViewById(R.id.add_shopping).performClick();
		GoodsBean second = ((GoodsListAdapter) grid.getAdapter()).getDatas().get(1);
		GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class,
				new Intent(list, GoodsDetailActivity.class).putExtra("detial", second)).setup().get();
		detail.findViewById(R.id.plus).performClick();
		detail.findViewById(R.id.join_shopping).performClick();

		// MainActivity is set up after the cache is filled so the cart tab shows these rows.
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.home_gwc).performClick();
		View cart = cartView(main);
		ListView rows = (ListView) cart.findViewById(R.id.listview);
		assertTrue(AppTestSupport.waitFor(() -> rows.getChildCount() == 2));
		// category 1 by default: 红富士苹果 12.50 x2, 海南香蕉 6.80 x2
		assertEquals(Arrays.asList("红富士苹果", "12.50", "/斤", "2"), AppTestSupport.texts(rows.getChildAt(0)));
		// Both rows ticked: 12.50 x 2 + 6.80 x 2 = 25.00 + 13.60 = 38.6.
		assertEquals("38.6元", text(cart, R.id.price));
		click(rows, 0, R.id.plus);
		click(rows, 1, R.id.reduction);
		click(rows, 1, R.id.reduction);
		assertEquals("1", ((TextView) row(rows, 1, R.id.num)).getText().toString());
		// Row 0 rises to 3 and row 1 stays at 1 on its second reduce, so 3 x 12.50 + 6.80 = 44.3.
		assertEquals("44.3元", text(cart, R.id.price));
		click(rows, 0, R.id.lin);
		// Tapping row 0's lin unticks it, leaving only 6.8.
		assertEquals("6.8元", text(cart, R.id.price));

		cart.findViewById(R.id.edit_img).performClick();
		// Row 1 was ticked just before, yet delete finds nothing selected, so the edit-mode delete
		// does not see ticks made outside edit mode.
		cart.findViewById(R.id.delete_img).performClick();
		assertEquals("请先选中商品", ShadowToast.getTextOfLatestToast());
		click(rows, 1, R.id.lin);
		// Selecting row 1 in edit mode and deleting leaves one cache row.
		cart.findViewById(R.id.delete_img).performClick();
		assertEquals(1, ShoppingListCache.mShopping.size());
		cart.findViewById(R.id.selector_lin).performClick();
		// selector_lin selects every remaining row, so delete empties the cart, and the empty view
		// shows once the list settles.
		cart.findViewById(R.id.delete_img).performClick();
		settle();
		assertEquals(View.VISIBLE, cart.findViewById(R.id.no_goods_rel).getVisibility());
		cart.findViewById(R.id.button_em).performClick();
		// The empty view's button sends the pager back to item 0.
		assertEquals(0, ((NonSwipableViewPager) main.findViewById(R.id.home_viewpager)).getCurrentItem());
	}

	@Test
	public void checkoutTakesPickupPointAndCouponThenStoresPendingOrder() {
		CommonTools.CITY_NAME = "北京";
		ShoppingListCache.getInstance().addShopping(good(1, "12.50"));
		ShoppingListCache.getInstance().addShopping(good(1, "12.50"));
		ShoppingListCache.getInstance().addShopping(good(2, "6.80"));
		ShoppingListCache.getInstance().addShopping(good(3, "8.90"));
		// Index 2 is good 3, because the two adds of good 1 merged into index 0; unticking it
		// keeps good 3 out of checkout.
		ShoppingListCache.mShopping.get(2).setIs_del(false);
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.home_gwc).performClick();
		cartView(main).findViewById(R.id.jiesuan).performClick();
		ShopOrderDetil order = Robolectric.buildActivity(ShopOrderDetil.class, shadowOf(main).getNextStartedActivity()).setup().get();
		assertEquals(2, ((ListView) order.findViewById(R.id.order_good)).getAdapter().getCount());
		assertEquals("共3件", text(order, R.id.num));
		// Only ticked rows count: 2 x 12.50 + 6.80 = 31.8, over 3 pieces in 2 lines.
		assertEquals("31.8元", text(order, R.id.all_price));
		order.findViewById(R.id.submit).performClick();
		// Submitting without a pickup point only shows a toast.
		assertEquals("请输入地址", ShadowToast.getTextOfLatestToast());

		order.findViewById(R.id.address_to).performClick();
		Intent pick = shadowOf(order).getNextStartedActivity();
		ChangeAddressActivity points = Robolectric.buildActivity(ChangeAddressActivity.class, pick).setup().get();
		ListView warehouses = (ListView) points.findViewById(R.id.list_info);
		assertTrue(AppTestSupport.waitFor(() -> warehouses.getChildCount() > 0));
		shadowOf(warehouses).performItemClick(0);
		// The picker's result code and intent are passed back by hand, since the two activities
		// were built separately and Robolectric does not link them.
		shadowOf(order).receiveResult(pick, shadowOf(points).getResultCode(), shadowOf(points).getResultIntent());
		assertEquals("中关村提货点", text(order, R.id.username));

		order.findViewById(R.id.country).performClick();
		Intent choose = shadowOf(order).getNextStartedActivity();
		CouponsActivity coupons = Robolectric.buildActivity(CouponsActivity.class, choose).setup().get();
		ListView couponList = (ListView) coupons.findViewById(R.id.listView1);
		assertTrue(AppTestSupport.waitFor(() -> couponList.getChildCount() > 0));
		shadowOf(couponList).performItemClick(0);
		shadowOf(order).receiveResult(choose, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
		// The first coupon takes 5 off, lowering 31.8 to 26.8.
		assertEquals("26.8元", text(order, R.id.all_price));

		order.findViewById(R.id.submit).performClick();
		// A dialog shows while the order is submitted, and PayActvity starts once the backend
		// answers.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(AppTestSupport.waitFor(() -> shadowOf(order).peekNextStartedActivity() != null));
		Intent pay = shadowOf(order).getNextStartedActivity();
		assertEquals(PayActvity.class.getName(), pay.getComponent().getClassName());
		// The chosen coupon goes on as coupons_no "1", and only the unticked good 3 stays in the
		// cache after checkout.
		assertEquals("1", pay.getStringExtra("coupons_no"));
		assertEquals(1, ShoppingListCache.mShopping.size());

		MyOrderActivity mine = Robolectric.setupActivity(MyOrderActivity.class);
		MyOrderAdapter pending = (MyOrderAdapter) ((ListView) mine.findViewById(R.id.order_list)).getAdapter();
		assertTrue(AppTestSupport.waitFor(() -> pending.getCount() > 0));
		Orders stored = pending.getDatas().get(0);
		// The new order tops the user's list with the number handed to PayActvity, the discounted
		// total and a pending status.
		assertEquals(pay.getStringExtra("order_no"), stored.getOrder_no());
		assertEquals("26.80", stored.getTotal_price());
		assertEquals("pending", stored.getStatus());
	}

	@Test
	public void cartTotalsCountTickedRowsMergedByGoodAndRounded() {
		ShoppingListCache cache = ShoppingListCache.getInstance();
		ShoppingList two = new ShoppingList();
		two.setGood(good(3, "8.90"));
		two.setNum(2);
		cache.addShopping(good(3, "8.90"));
		cache.addShopping(two);
		cache.addShopping(good(7, "3.20"));
		// Index 1 is good 7, since the ShoppingList of 2 merged into good 3's row for a count of
		// 3; unticking good 7 leaves allPrice() at 3 x 8.90.
		ShoppingListCache.mShopping.get(1).setIs_del(false);
		// 3 x 8.90 is 26.700000000000003 in double
		assertEquals(26.7, cache.allPrice(), 0);
		// allPrice with a list counts every row, ticked or not: 26.7 + 3.20 = 29.9.
		assertEquals(29.9, cache.allPrice(ShoppingListCache.mShopping), 0);
		// shoppingDelshop removes ticked rows, so only the unticked good 7 remains.
		cache.shoppingDelshop();
		assertEquals(7, ShoppingListCache.mShopping.get(0).getGood().getId());
		assertEquals(1, ShoppingListCache.mShopping.size());
	}

	@Test
	public void cartActivityRowRemovalShowsEmptyViewThatOpensMain() {
		ShoppingListCache.getInstance().addShopping(good(2, "6.80"));
		GwcActivity cart = Robolectric.setupActivity(GwcActivity.class);
		ListView rows = (ListView) cart.findViewById(R.id.listview);
		assertTrue(AppTestSupport.waitFor(() -> rows.getChildCount() == 1));
		// Tapping is_gk on the only row removes it, leaving a 0.0 total and the empty view.
		click(rows, 0, R.id.is_gk);
		settle();
		assertEquals("0.0元", text(cart, R.id.price));
		assertEquals(View.VISIBLE, cart.findViewById(R.id.no_goods_rel).getVisibility());
		// Here the empty view's button starts MainActivity rather than switching a pager, and
		// back_view finishes the activity.
		cart.findViewById(R.id.button_em).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
		cart.findViewById(R.id.back_view).performClick();
		assertTrue(cart.isFinishing());
	}

	@Test
	public void couponLowersCheckoutTotalRoundedAndNeverBelowOneCent() {
		ShoppingListCache.getInstance().addShopping(good(3, "8.90"));
		ShoppingListCache.mShopping.get(0).setNum(3);
		// Set up without extras, checkout reads the cache: 3 x 8.90 = 26.7.
		ShopOrderDetil order = Robolectric.setupActivity(ShopOrderDetil.class);
		assertEquals("26.7元", text(order, R.id.all_price));
		useCoupon(order, "5");
		// A coupon of 5 gives 26.7 - 5 = 21.7.
		assertEquals("21.7元", text(order, R.id.all_price));
		useCoupon(order, "100");
		// A coupon of 100 would take the total below zero, so it is held at 0.01 with a toast,
		// while price_num keeps the pre-coupon 26.7.
		assertEquals("0.01元", text(order, R.id.all_price));
		assertEquals("以达到全网最低价0.01元", ShadowToast.getTextOfLatestToast());
		assertEquals("26.7元", text(order, R.id.price_num));
	}

	@Test
	public void weChatSendsBackendPayReqAndUnpaidAlipayStays() {
		PayActvity pay = open("201612150002");
		// With no other choice made, queding takes the WeChat path: it fetches pay parameters from
		// the backend and sends them as a PayReq.
		pay.findViewById(R.id.queding).performClick();
		assertTrue(AppTestSupport.waitFor(() -> WXAPIFactory.getLastSentReq() != null));
		PayReq req = (PayReq) WXAPIFactory.getLastSentReq();
		assertEquals("wx0000000000000000", req.appId);
		assertEquals("1900000000", req.partnerId);
		assertEquals("Sign=WXPay", req.packageValue);
		// Only the format of generated values is checked: wx plus 28 hex digits for the prepay id,
		// 32 hex digits for the nonce, 32 uppercase hex for the sign, and a timestamp in seconds
		// within a minute of now.
		assertTrue(req.prepayId.matches("wx[0-9a-f]{28}") && req.nonceStr.matches("[0-9a-f]{32}"));
		assertTrue(Math.abs(Long.parseLong(req.timeStamp) - System.currentTimeMillis() / 1000) < 60);
		assertTrue(req.sign.matches("[0-9A-F]{32}"));

		// zfb_lin switches to Alipay; unshadowed, the payment is expected to end in the 支付失败 toast
		// with the screen left open and nothing started.
		pay.findViewById(R.id.zfb_lin).performClick();
		pay.findViewById(R.id.queding).performClick();
		assertTrue(AppTestSupport.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(pay.isFinishing());
		assertNull(shadowOf(pay).getNextStartedActivity());
	}

	@Test
	@Config(shadows = CartTest.PaidPayTask.class, instrumentedPackages = "com.alipay.sdk.app")
	public void paidAlipayOpensMainOnCartTab() {
		PayActvity pay = open("201612150002");
		pay.findViewById(R.id.zfb_lin).performClick();
		pay.findViewById(R.id.queding).performClick();
		// After a 9000 result PayActvity finishes and starts MainActivity, which lands on item 3,
		// the same tab a flag of 1 opens.
		assertTrue(AppTestSupport.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null));
		assertTrue(pay.isFinishing());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(pay).getNextStartedActivity()).setup().get();
		assertEquals(3, ((NonSwipableViewPager) main.findViewById(R.id.home_viewpager)).getCurrentItem());
	}

	@Test
	public void alipayResultIsParsedByField() {
		// A brace inside a quoted value such as "a}b" must not end the result field, and status
		// 9000 maps to its success text.
		Result paid = new Result("resultStatus={9000};memo={};result={partner=\"2088\"&success=\"true\"&sign=\"a}b\"}");
		assertEquals("9000", paid.getResultNum());
		assertEquals("支付成功", paid.getResultText());
		// resultStatus is read at top level, so the 9000 nested inside result is ignored and the
		// trailing 6001 wins.
		Result cancelled = new Result("memo={x};result={resultStatus={9000}};resultStatus={6001}");
		assertEquals("6001", cancelled.getResultNum());
		assertEquals("用户中途取消", cancelled.getResultText());
		// An unmapped status such as 7001 falls back to the memo text.
		assertEquals("余额不足", new Result("resultStatus={7001};memo={余额不足};result={}").getResultText());
		// A missing status or null input gives an empty status rather than an exception.
		assertEquals("", new Result("memo={x}").getResultNum());
		assertEquals("", new Result(null).getResultNum());
	}

	/** Alipay answering paid, for this test alone. */
	@Implements(PayTask.class)
	public static class PaidPayTask {
		@Implementation
		protected String pay(String orderInfo) {
			// Reports status 9000, which Result reads as paid, whatever order info is passed.
			return "resultStatus={9000};memo={};result={success=\"true\"}";
		}
	}

	/**
	 * Builds a bare good with only id, a string price and a one-entry photo list set.
	 */
	private static GoodsBean good(int id, String price) {
		GoodsBean good = new GoodsBean();
		good.setId(id);
		good.setPrice(price);
		good.setPhoto_urls(Arrays.asList(""));
		return good;
	}

	private static void useCoupon(ShopOrderDetil order, String price) {
		Coupons coupon = new Coupons();
		coupon.setName("减" + price);
		coupon.setPrice(price);
		order.findViewById(R.id.country).performClick();
		// Result code 2 with a Coupons under "detial" is the reply checkout takes as a chosen
		// coupon, so the coupon list is skipped.
		shadowOf(order).receiveResult(shadowOf(order).getNextStartedActivity(), 2, new Intent().putExtra("detial", coupon));
	}

	private static View cartView(MainActivity main) {
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof GwcFragment) {
				return f.getView();
			}
		}
		// Fails the test when MainActivity has not created the cart fragment.
		throw new AssertionError("no cart fragment");
	}

	private static void settle() {
		// Fifty milliseconds of looper time lets posted list refreshes run before children are
		// read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	private static View row(ListView list, int i, int id) {
		// Settles first because an earlier click may have changed the adapter, and the rows must
		// be laid out again before lookup.
		settle();
		return list.getChildAt(i).findViewById(id);
	}

	private static void click(ListView list, int i, int id) {
		row(list, i, id).performClick();
	}

	private static String text(Object root, int id) {
		// Accepts either a view or an activity, whose decor view is searched.
		return ((TextView) (root instanceof View ? (View) root : ((Activity) root).getWindow().getDecorView()).findViewById(id)).getText().toString();
	}

	private static PayActvity open(String orderNo) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActvity.class).putExtra("order_no", orderNo);
		// The order number goes in as the string extra "order_no".
		return Robolectric.buildActivity(PayActvity.class, intent).setup().get();
	}
}
