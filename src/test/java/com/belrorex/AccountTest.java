/*
 * Robolectric tests that drive the account screens end to end against the ShopServer backend,
 * through view clicks and the results activities hand back. seedLogin writes the login state
 * straight into BelroRexApp's static fields, so most tests skip the SMS flow. The helpers next,
 * loaded, toast and accountTab all wait on AppTestSupport.waitFor, because replies arrive
 * asynchronously, and then assert on what appeared.
 */
package com.belrorex;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;
import com.belrorex.bean.Coupons;
import com.belrorex.bean.GoodsBean;
import com.belrorex.bean.Orders;
import com.belrorex.bean.UserInformation;
import com.belrorex.bean.Warehouses;
import com.belrorex.ui.AreaInfoActivity;
import com.belrorex.ui.CouponsActivity;
import com.belrorex.ui.DiscountActivity;
import com.belrorex.ui.InvitationActivity;
import com.belrorex.ui.LoginActivity;
import com.belrorex.ui.MainActivity;
import com.belrorex.ui.MyAddressActivity;
import com.belrorex.ui.MyOrderActivity;
import com.belrorex.ui.NewAddActivity;
import com.belrorex.ui.OrderDetailActivity;
import com.belrorex.network.RequestManager;
import com.belrorex.util.CommonTools;
import com.belrorex.util.SPUtil;
import com.belrorex.view.NonSwipableViewPager;

import java.lang.reflect.Field;
import java.net.ConnectException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.ShopServer;

/**
 * Login, my orders, coupons, invite code, customer service, addresses.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@Before
	public void setUp() {
		// Runs before every test body, so any state a test seeds afterwards is not undone by the
		// reset.
		AppTestSupport.reset();
	}

	/**
	 * The invite code written here is the one inviteShowsOwnCodeAndAnswersSubmittedCodes expects
	 * to see on screen.
	 */
	private static void seedLogin() {
		BelroRexApp.Private_Token = AppTestSupport.SEED_TOKEN;
		UserInformation user = new UserInformation();
		user.setMobile(AppTestSupport.SEED_MOBILE);
		user.setInvite_code("SEED01");
		BelroRexApp.userInformation = user;
	}

	/** Waits for the activity to start another one and builds that one. */
	private static <T extends Activity> T next(Activity from, Class<T> type) {
		// The wait uses peek so it does not consume the start; getNextStartedActivity then removes
		// it, so the following call sees the next start.
		assertTrue(AppTestSupport.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null));
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails when the screen started some activity other than the expected one.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// setup() takes the new activity through create, start and resume, so its views exist and
		// its requests are sent.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static ListView loaded(Activity activity, int id) {
		ListView list = (ListView) activity.findViewById(id);
		// A child count above zero means the adapter was filled and its rows were laid out.
		assertTrue(AppTestSupport.waitFor(() -> list.getChildCount() > 0));
		return list;
	}

	private static boolean toast(String text) {
		// Only the latest toast is compared, so a later toast with different text hides this one.
		return AppTestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static MainActivity accountTab() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.home_ty).performClick();
		// kefu_rel becomes findable only once the account page has been inflated.
		assertTrue(AppTestSupport.waitFor(() -> main.findViewById(R.id.kefu_rel) != null));
		return main;
	}

	@Test
	public void loginWithSmsCodeKeepsUserAfterRestart() {
		// A different 11-digit number on each run: the prefix plus the last 8 digits of nanoTime,
		// zero-padded.
		String mobile = String.format("137%08d", System.nanoTime() % 100000000);
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		EditText code = (EditText) login.findViewById(R.id.edit_code);
		TextView send = (TextView) login.findViewById(R.id.code);
		((EditText) login.findViewById(R.id.edit_phone)).setText(mobile);
		send.performClick();
		assertTrue(toast("验证码已发送"));
		// After sending, the button turns into a countdown: it is not clickable and shows only
		// digits.
		assertFalse(send.isClickable());
		assertTrue(send.getText().toString().matches("\\d+"));
		String sms = ShopServer.lastCode(mobile);
		// Picks a code that surely differs from the real one: "111111" if the sent code is
		// "000000", otherwise "000000".
		code.setText(sms.equals("000000") ? "111111" : "000000");
		login.findViewById(R.id.login).performClick();
		assertTrue(toast("登陆失败,请确认手机号和验证码"));
		assertNull(BelroRexApp.Private_Token);
		code.setText(sms);
		login.findViewById(R.id.login).performClick();
		assertTrue(toast("登陆成功"));
		assertTrue(login.isFinishing());

		// Clearing the statics and rerunning Application.onCreate shows that the token and the
		// user are restored from what the login saved.
		String token = BelroRexApp.Private_Token;
		BelroRexApp.Private_Token = null;
		BelroRexApp.userInformation = null;
		RuntimeEnvironment.getApplication().onCreate();
		assertEquals(token, BelroRexApp.Private_Token);
		assertEquals(mobile, BelroRexApp.userInformation.getMobile());
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.home_gwc).performClick();
		main.findViewById(R.id.home_ty).performClick();
		// No start after the tab taps shows the kept login lets the account tab open in place, on
		// pager item 2.
		assertNull(shadowOf(main).getNextStartedActivity());
		assertEquals(2, ((NonSwipableViewPager) main.findViewById(R.id.home_viewpager)).getCurrentItem());
	}

	@Test
	public void myOrdersListsBothTabsAndPayOpensDetail() {
		seedLogin();
		MainActivity main = accountTab();
		main.findViewById(R.id.my_dd_rel).performClick();
		MyOrderActivity orders = next(main, MyOrderActivity.class);
		ListView list = loaded(orders, R.id.order_list);
		// The first tab lists the order number, total, item count and date; pay on its first row
		// opens the detail.
		assertTrue(AppTestSupport.texts(list).containsAll(asList(
				"201612150002", "共81.50元", "共3件商品", "2016-12-15")));
		list.getChildAt(0).findViewById(R.id.pay).performClick();
		OrderDetailActivity detail = next(orders, OrderDetailActivity.class);
		View body = detail.findViewById(R.id.body_id);
		assertTrue(AppTestSupport.texts(body).containsAll(asList(
				"201612150002", "2016-12-15 18:30", "未支付", "共3件", "76.50元")));
		// The detail's goods list has one adapter entry per good in the order, two here.
		assertEquals(2, ((ListView) detail.findViewById(R.id.order_good)).getAdapter().getCount());

		// over_tv switches the list to the other tab; the wait ends when its order appears in the
		// same ListView.
		orders.findViewById(R.id.over_tv).performClick();
		assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.texts(list).contains("201612100001")));
		assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.is_over).getVisibility());
		list.getChildAt(0).findViewById(R.id.pay).performClick();
		// A row marked is_over starts nothing when pay is tapped.
		assertNull(shadowOf(orders).getNextStartedActivity());
	}

	@Test
	public void couponIsReturnedOnlyWhenPriceReachesItsMinimum() {
		seedLogin();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponsActivity.class)
				.putExtra("id", 1).putExtra("price", "20");
		CouponsActivity coupons = Robolectric.buildActivity(CouponsActivity.class, intent).setup().get();
		ListView list = loaded(coupons, R.id.listView1);
		assertEquals(3, list.getAdapter().getCount());
		assertTrue(AppTestSupport.texts(list).containsAll(asList("满50减15", "15元", "满50元可用")));
		shadowOf(list).performItemClick(1);
		// Item 1 needs a 50 minimum, above the price of 20, so it only toasts and the screen stays
		// open.
		assertEquals("您需要购买50元或50元以上的水果，才可以使用此优惠卷", ShadowToast.getTextOfLatestToast());
		assertFalse(coupons.isFinishing());
		shadowOf(list).performItemClick(0);
		assertTrue(coupons.isFinishing());
		// An accepted coupon finishes the screen with result code 2 and returns the coupon under
		// the "detial" key, spelled as the app reads it.
		assertEquals(2, shadowOf(coupons).getResultCode());
		assertEquals(1, ((Coupons) shadowOf(coupons).getResultIntent().getSerializableExtra("detial")).getId());
	}

	@Test
	public void inviteShowsOwnCodeAndAnswersSubmittedCodes() {
		seedLogin();
		MainActivity main = accountTab();
		main.findViewById(R.id.yqm_rel).performClick();
		InvitationActivity invite = next(main, InvitationActivity.class);
		assertEquals("您的邀请码: SEED01", ((TextView) invite.findViewById(R.id.my_invite)).getText().toString());
		EditText edit = (EditText) invite.findViewById(R.id.edit_inv);
		// The same code is submitted twice on purpose: the second reply differs, showing the
		// backend remembers codes already used.
		String[][] answers = { { "NOPE99", "优惠劵错误" }, { "SEED02", "使用成功" }, { "SEED02", "此号码已使用过" } };
		for (String[] answer : answers) {
			edit.setText(answer[0]);
			invite.findViewById(R.id.send).performClick();
			assertTrue(answer[1], toast(answer[1]));
			// Clearing toasts between rounds means each wait can match only its own round's toast.
			ShadowToast.reset();
		}
	}

	@Test
	public void customerServiceCallsSavedPickupPoint() {
		seedLogin();
		MainActivity main = accountTab();
		main.findViewById(R.id.kefu_rel).performClick();
		// With no pickup point saved, the tap only toasts and opens no dialog.
		assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
		Warehouses point = new Warehouses();
		point.setTel("010-62000001");
		// SaveAddress stores the point through SPUtil; the next tap reads its tel into the dialog.
		CommonTools.SaveAddress(new SPUtil(main), point);
		main.findViewById(R.id.kefu_rel).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(AppTestSupport.texts(dialog.getWindow().getDecorView()).contains("是否拨打客服电话?010-62000001"));
		// button1 is the positive button: it starts ACTION_CALL with a tel: URI and closes the
		// dialog.
		dialog.findViewById(android.R.id.button1).performClick();
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:010-62000001", call.getDataString());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void newAddressWithPickedAreaIsSavedAndListed() {
		seedLogin();
		CommonTools.CITY_NAME = "北京";
		MainActivity main = accountTab();
		main.findViewById(R.id.yh_rel).performClick();
		// next also consumes the discount screen's start, so the following getNextStartedActivity
		// returns the address screen's intent.
		next(main, DiscountActivity.class);
		main.findViewById(R.id.dz_rel).performClick();
		// The controller is kept so the screen can be cycled later to reload its list.
		ActivityController<MyAddressActivity> screen = Robolectric.buildActivity(MyAddressActivity.class,
				shadowOf(main).getNextStartedActivity()).setup();
		MyAddressActivity addresses = screen.get();
		assertTrue(AppTestSupport.texts(loaded(addresses, R.id.listview)).contains("张三"));
		addresses.findViewById(R.id.bottom_tv).performClick();
		NewAddActivity form = next(addresses, NewAddActivity.class);
		form.findViewById(R.id.where).performClick();
		// peek keeps the intent that opened the area picker, because receiveResult must be given
		// that same intent.
		Intent pick = shadowOf(form).peekNextStartedActivity();
		AreaInfoActivity areas = next(form, AreaInfoActivity.class);
		shadowOf(loaded(areas, R.id.area_listview)).performItemClick(1);
		// Robolectric does not deliver results between activities, so the picker's result code and
		// intent are handed back by hand.
		shadowOf(form).receiveResult(pick, shadowOf(areas).getResultCode(), shadowOf(areas).getResultIntent());
		assertEquals("望京社区", ((TextView) form.findViewById(R.id.where)).getText().toString());
		((EditText) form.findViewById(R.id.edit_name)).setText("李四");
		((EditText) form.findViewById(R.id.edit_phone)).setText("13700000001");
		((EditText) form.findViewById(R.id.edit_address)).setText("望京街 9 号");
		form.findViewById(R.id.save).performClick();
		assertTrue(AppTestSupport.waitFor(form::isFinishing));

		// Cycling the screen through stop and restart makes it reload; the new address shows the
		// area and street joined by a space.
		screen.pause().stop().restart().resume();
		assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.texts(addresses.findViewById(R.id.listview)).contains("李四")));
		assertTrue(AppTestSupport.texts(addresses.findViewById(R.id.listview)).contains("望京社区 望京街 9 号"));
	}

	@Test
	public void addressListThatCannotConnectSendsToLogin() throws Exception {
		seedLogin();
		Field queue = RequestManager.class.getDeclaredField("mRequestQueue");
		queue.setAccessible(true);
		Object online = queue.get(null);
		// Every request on this queue fails at once with NoConnectionError; start() is needed so
		// requests are dispatched at all.
		RequestQueue offline = new RequestQueue(new NoCache(), request -> {
			throw new NoConnectionError(new ConnectException("Connection refused"));
		});
		offline.start();
		queue.set(null, offline);
		try {
			next(Robolectric.setupActivity(MyAddressActivity.class), LoginActivity.class);
		} finally {
			queue.set(null, online);
			offline.stop();
		}
	}

	@Test
	public void phoneMustMatchPatternBeforeCodeIsRequested() {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		EditText phone = (EditText) login.findViewById(R.id.edit_phone);
		String[][] cases = { { "", "请输入正确的手机号码" }, { "12812345678", "请输入正确的手机号码" },
				{ "1381234567", "请输入正确的手机号码" }, { "17012345678", null } };
		for (String[] c : cases) {
			ShadowToast.reset();
			phone.setText(c[0]);
			login.findViewById(R.id.code).performClick();
			// The typed number is the assertion message, so a failure names its case.
			assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
		}
		login.findViewById(R.id.login).performClick();
		// Login with no code entered is refused before any request is made.
		assertEquals("请输入手机号码和验证码", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Builds the detail screen from an order passed as an extra: one good at 12.50 × 2 and a total
	 * of 25.00, with no network needed.
	 */
	private static OrderDetailActivity detail(String status) {
		GoodsBean good = new GoodsBean();
		good.setName("红富士苹果");
		good.setPrice("12.50");
		good.setQuantity(2);
		good.setPhoto_urls(asList("http://127.0.0.1/photos/1.png"));
		Orders order = new Orders();
		order.setOrder_no("N1");
		order.setStatus(status);
		order.setTotal_price("25.00");
		order.setCreated_at("2016-12-15T18:30:45.000+08:00");
		order.setWarehouse(new Warehouses());
		order.setGoods(new java.util.ArrayList<GoodsBean>(asList(good)));
		return Robolectric.buildActivity(OrderDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				OrderDetailActivity.class).putExtra("order", order)).setup().get();
	}

	@Test
	public void orderStatusLabelsAndPayOnlyWhenPending() {
		seedLogin();
		String[][] labels = { { "pending", "未支付" }, { "paid", "已支付" }, { "delivering", "配送中" },
				{ "finished", "已完成" }, { "refunded", "" } };
		for (String[] label : labels) {
			OrderDetailActivity activity = detail(label[0]);
			assertEquals(label[1], ((TextView) activity.findViewById(R.id.status)).getText().toString());
			// The pay image and the coupon tap on country both work only for pending orders.
			assertEquals(label[0].equals("pending"), activity.findViewById(R.id.pay_img).getVisibility() == View.VISIBLE);
			activity.findViewById(R.id.country).performClick();
			assertEquals(label[0].equals("pending"), shadowOf(activity).getNextStartedActivity() != null);
		}
	}

	@Test
	public void pickedCouponLowersDetailTotalNeverBelowOneCent() {
		seedLogin();
		OrderDetailActivity activity = detail("pending");
		activity.findViewById(R.id.country).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivity();
		// The coupon picker receives the order total as its price extra, unchanged.
		assertEquals("25.00", pick.getStringExtra("price"));
		// 25.00 − 5 gives 20.0; 25.00 − 100 would be negative, so the total is held at 0.01 and a
		// toast says so.
		String[][] cases = { { "5", "20.0元" }, { "100", "0.01元" } };
		for (String[] c : cases) {
			Coupons coupon = new Coupons();
			coupon.setPrice(c[0]);
			// Result code 2 is the one CouponsActivity returns when it accepts a coupon.
			shadowOf(activity).receiveResult(pick, 2, new Intent().putExtra("detial", coupon));
			assertEquals(c[1], ((TextView) activity.findViewById(R.id.all_price)).getText().toString());
			assertEquals(c[0] + "元", ((TextView) activity.findViewById(R.id.youhui_price_tv)).getText().toString());
		}
		assertEquals("以达到全网最低价0.01元", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void timeFormatsFollowBackendOffset() {
		// The wall time is read in the string's own +08:00 offset; text that does not parse comes
		// back unchanged, and null gives "".
		assertEquals("2016-12-15", CommonTools.FormatTimeymd("2016-12-15T18:30:45.000+08:00"));
		assertEquals("2016-12-15 18:30", CommonTools.FormatTime("2016-12-15T18:30:45.000+08:00"));
		assertEquals("昨天", CommonTools.FormatTime("昨天"));
		assertEquals("", CommonTools.FormatTimeymd(null));
	}
}
