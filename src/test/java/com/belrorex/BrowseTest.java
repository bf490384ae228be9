/*
 * Drives the browsing screens through Robolectric against the ShopServer backend, and each test
 * starts from AppTestSupport.reset so no cart, token or address carries over. Screens that load
 * over the network are polled with waitFor until their lists or pagers fill, while timed pagers
 * are moved by idling the main looper for set durations. Navigation is checked by reading the next
 * started activity from the shadow, so no second screen runs unless a test builds it from that
 * intent. The detail helper builds GoodsDetailActivity from the intent a grid tap records, the way
 * the goods list would.
 */
package com.belrorex;

import static com.belrorex.AppTestSupport.texts;
import static com.belrorex.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belrorex.adapter.GoodsListAdapter;
import com.belrorex.bean.GoodsBean;
import com.belrorex.bean.ShoppingList;
import com.belrorex.bean.Warehouses;
import com.belrorex.data.ShoppingListCache;
import com.belrorex.ui.ChangeAddressActivity;
import com.belrorex.ui.GoodsDetailActivity;
import com.belrorex.ui.GoodsListActivity;
import com.belrorex.ui.LoginActivity;
import com.belrorex.ui.MainActivity;
import com.belrorex.ui.SearchActivity;
import com.belrorex.util.CommonTools;
import com.belrorex.util.SPUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Home, categories, goods list, goods detail (on a tall screen, so every row is laid out).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class BrowseTest {

	@Before
	public void setUp() {
		// Clears static state left by earlier tests, such as cart rows and the token, which would
		// otherwise change counts and login checks.
		AppTestSupport.reset();
	}

	@Test
	public void homeListsPartitionsTurnsBannerAndOpensGoods() {
		Warehouses w = new Warehouses();
		w.setName("王府井提货点");
		// The pickup point is saved before MainActivity is set up, so the header can show it; the
		// expected text is the fixed prefix plus this name.
		CommonTools.SaveAddress(new SPUtil(RuntimeEnvironment.getApplication()), w);
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		final ListView home = (ListView) activity.findViewById(R.id.my_list);
		final ViewPager banner = (ViewPager) activity.findViewById(R.id.viewpager);
		// The three partition rows and the banner adapter both come from the backend; waiting for
		// only one could leave the other unset when the assertions run.
		assertTrue(waitFor(() -> home.getChildCount() == 3 && banner.getAdapter() != null));
		assertEquals("提货点:王府井提货点", text(activity.findViewById(R.id.location_text)));
		List<String> row0 = texts(home.getChildAt(0));
		assertTrue(row0.containsAll(List.of("今日特价", "12.50元", "6.80元", "5.50元")));
		// Row 0 must list the partition title and these three prices but not 25.80元.
		assertFalse(row0.contains("25.80元"));

		// Idling just over 15 seconds leaves the banner on item 3, in step with the detail pager
		// reaching item 1 after 5.1 seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(15100));
		assertEquals(3, banner.getCurrentItem());
		banner.setCurrentItem(1, false);
		// With ViewPager's default off-screen limit of one, item 1 keeps pages 0, 1 and 2
		// attached, giving three children.
		assertEquals(3, banner.getChildCount());

		// The first image of row 0 opens a detail whose serialized good has id 2; the same image
		// in row 1 starts nothing.
		home.getChildAt(0).findViewById(R.id.pg_img1).performClick();
		assertEquals(2, goodOf(shadowOf(activity).getNextStartedActivity()).getId());
		home.getChildAt(1).findViewById(R.id.pg_img1).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
		home.getChildAt(2).findViewById(R.id.more).performClick();
		// The more button of the third row passes 103 as the int extra "id".
		assertEquals(103, shadowOf(activity).getNextStartedActivity().getIntExtra("id", 0));
		activity.findViewById(R.id.location_text).performClick();
		assertEquals(ChangeAddressActivity.class.getName(), next(activity));
	}

	@Test
	public void categoriesListReversedAndOpenGoodsAndSearch() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// home_fl switches to the categories tab, whose list loads from the backend.
		activity.findViewById(R.id.home_fl).performClick();
		final ListView list = (ListView) activity.findViewById(R.id.listView);
		assertTrue(waitFor(() -> list.getChildCount() == 5));
		assertEquals("海鲜", text(list.getChildAt(0).findViewById(R.id.fl_name)));
		// 海鲜 has no goods, so a row recycled for it drops the photo it showed before.
		ImageView photo = (ImageView) list.getChildAt(1).findViewById(R.id.fl_img);
		assertTrue(waitFor(() -> photo.getDrawable() != null));
		list.getAdapter().getView(0, list.getChildAt(1), list);
		assertNull(photo.getDrawable());
		// Tapping the fifth category opens the goods list with id 1.
		shadowOf(list).performItemClick(4);
		assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("id", 0));
		activity.findViewById(R.id.search).performClick();
		assertEquals(SearchActivity.class.getName(), next(activity));
	}

	@Test
	public void goodsListSortsAndAddsToCart() {
		// Category 1's goods fill five grid cells.
		GoodsListActivity activity = goodsList(1);
		final GridView grid = (GridView) activity.findViewById(R.id.grid_view);
		assertTrue(waitFor(() -> grid.getChildCount() == 5));
		assertEquals(List.of("红富士苹果", "12.50", "/斤"), texts(grid.getChildAt(0)).subList(0, 3));
		// Price descending puts good 5 first and good 2 last; sales descending puts good 2 first
		// and good 4 last; each second tap reverses that order.
		assertSorted(activity, R.id.price, 5, 2);
		assertSorted(activity, R.id.xl, 2, 4);

		// After the second sales tap the order is ascending, so cell 0 holds good 4; two taps on
		// its add button merge into one cart row with a count of 2.
		grid.getChildAt(0).findViewById(R.id.add_shopping).performClick();
		grid.getChildAt(0).findViewById(R.id.add_shopping).performClick();
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of(2), counts());
		assertEquals(4, ShoppingListCache.mShopping.get(0).getGood().getId());
		// No token is set, so the cart button leads to LoginActivity.
		activity.findViewById(R.id.market).performClick();
		assertEquals(LoginActivity.class.getName(), next(activity));
	}

	@Test
	public void detailShowsGoodCountsJoinsCartAndSharesToWeChat() {
		// Position 0 of category 1 is 红富士苹果, the same first cell seen in
		// goodsListSortsAndAddsToCart.
		GoodsDetailActivity activity = detail(0);
		assertEquals("红富士苹果", text(activity.findViewById(R.id.title)));
		assertEquals("12.50/斤", text(activity.findViewById(R.id.price)));
		assertTrue(shadowOf((WebView) activity.findViewById(R.id.content_web)).getLastLoadedUrl().endsWith("/goods/1.html"));
		// The single-photo view stays hidden for this good, so its photos are shown by the pager.
		assertEquals(View.GONE, activity.findViewById(R.id.detail_img).getVisibility());
		// Just over five seconds of looper time advances the photo pager one item.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
		assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());

		// The count starts at 1: two plus taps make 3, one reduce makes 2, and each join adds 2,
		// so two joins leave one cart row of 4.
		activity.findViewById(R.id.plus).performClick();
		activity.findViewById(R.id.plus).performClick();
		activity.findViewById(R.id.redcontion).performClick();
		activity.findViewById(R.id.join_shopping).performClick();
		activity.findViewById(R.id.join_shopping).performClick();
		assertEquals(List.of(4), counts());

		activity.findViewById(R.id.share).performClick();
		// The share button shows a popup window; tapping weixin closes it and sends a WeChat
		// request.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(R.id.weixin).performClick();
		assertFalse(popup.isShowing());
		// The last request handed to the WeChat API must be a session-scene webpage share
		// described by the good's name.
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.getLastSentReq();
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
		assertEquals("红富士苹果", req.message.description);
		assertTrue(req.message.mediaObject instanceof WXWebpageObject);
	}

	@Test
	public void detailPhotosOneAloneOthersEachOnItsPageAndCountStaysAtLeastOne() {
		// Good 4 shows its photo in detail_img with the pager gone, and reducing from 1 leaves the
		// count at 1.
		GoodsDetailActivity one = detail(3); // good 4
		assertEquals(View.VISIBLE, one.findViewById(R.id.detail_img).getVisibility());
		assertEquals(View.GONE, one.findViewById(R.id.viewpager).getVisibility());
		one.findViewById(R.id.redcontion).performClick();
		assertEquals("1", text(one.findViewById(R.id.num)));

		GoodsDetailActivity two = detail(1); // good 2
		// The pager's adapter is driven directly on a detached FrameLayout, so no layout pass or
		// swipe is needed.
		PagerAdapter pages = ((ViewPager) two.findViewById(R.id.viewpager)).getAdapter();
		FrameLayout box = new FrameLayout(two);
		// Page 0 is destroyed before page 3 is made, so the check covers an adapter that has
		// already released a page.
		pages.destroyItem(box, 0, pages.instantiateItem(box, 0));
		View page3 = (View) pages.instantiateItem(box, 3);
		String photo = goodOf(two.getIntent()).getPhoto_urls().get(1);
		// Page 3 must be an ImageView loading good 2's second photo; the loading URI is compared
		// by prefix only.
		assertTrue(ImageLoader.getInstance().getLoadingUriForView((ImageView) page3).startsWith(photo));
	}

	private static List<Integer> counts() {
		// Cart counts in cache order, one per merged row.
		return ShoppingListCache.mShopping.stream().map(ShoppingList::getNum).toList();
	}

	private static String next(Activity activity) {
		// Reads the class of the activity the shadow recorded as started next; with nothing
		// started the call fails on null.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	private static GoodsListActivity goodsList(int id) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class).putExtra("id", id);
		return Robolectric.buildActivity(GoodsListActivity.class, intent).setup().get();
	}

	private static GoodsListAdapter adapter(GoodsListActivity activity) {
		return (GoodsListAdapter) ((GridView) activity.findViewById(R.id.grid_view)).getAdapter();
	}

	private static GoodsBean goodOf(Intent intent) {
		// The key is "detial", the one shared by the grid tap, the home images and the detail
		// screen.
		return (GoodsBean) intent.getSerializableExtra("detial");
	}

	/** Taps a sort button twice: descending puts high first and low last, ascending the reverse. */
	private static void assertSorted(GoodsListActivity activity, int button, int high, int low) {
		activity.findViewById(button).performClick();
		// Each wait polls until the adapter data shows the expected ids at both ends, since the
		// reorder may land after the tap returns.
		assertTrue(waitFor(() -> ends(activity).equals(List.of(high, low))));
		activity.findViewById(button).performClick();
		assertTrue(waitFor(() -> ends(activity).equals(List.of(low, high))));
	}

	private static List<Integer> ends(GoodsListActivity activity) {
		List<GoodsBean> goods = adapter(activity).getDatas();
		// Only the first and last ids are compared, so goods in the middle may sit in any order.
		return List.of(goods.get(0).getId(), goods.get(goods.size() - 1).getId());
	}

	/** Opens the detail of a fruit the way the goods list does. */
	private static GoodsDetailActivity detail(int position) {
		GoodsListActivity list = goodsList(1);
		final GridView grid = (GridView) list.findViewById(R.id.grid_view);
		// The grid must hold at least position+1 cells before performItemClick can reach the
		// chosen cell.
		assertTrue(waitFor(() -> grid.getChildCount() > position));
		shadowOf(grid).performItemClick(position);
		Intent open = shadowOf(list).getNextStartedActivity();
		// Building from the recorded intent gives the detail screen the same extras a real tap
		// would.
		return Robolectric.buildActivity(GoodsDetailActivity.class, open).setup().get();
	}
}
