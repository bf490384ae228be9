/*
 * Robolectric tests drive the pickup-point flow: from the main screen through the city list and
 * the region and warehouse lists to the warehouse detail and map screens, and from checkout back
 * with a chosen warehouse. Each screen is reached by taking the intent the previous one started
 * and building the target activity from it. Results go back by hand through receiveResult. The
 * distance text of AreaCNextAdapter and the save and load of the chosen pickup point through
 * CommonTools and SPUtil are also checked. Each test first calls AppTestSupport.reset().
 */
package com.belrorex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.belrorex.adapter.AreaCNextAdapter;
import com.belrorex.bean.UserInformation;
import com.belrorex.bean.Warehouses;
import com.belrorex.ui.AreaActivity;
import com.belrorex.ui.ChangeAddressActivity;
import com.belrorex.ui.LocationInfoActivity;
import com.belrorex.ui.MainActivity;
import com.belrorex.ui.MapLocationActivity;
import com.belrorex.ui.ShopOrderDetil;
import com.belrorex.util.CommonTools;
import com.belrorex.util.SPUtil;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Pickup points.
 */
@RunWith(RobolectricTestRunner.class)
public class PickupPointTest {

	@Before
	public void setUp() {
		AppTestSupport.reset();
	}

	@Test
	public void pickCityRegionAndWarehouseThenSeeItsInfoAndMap() {
		// setup() takes the activity through create, start and resume, so its views exist and a
		// click can start the next screen.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		TextView label = (TextView) main.get().findViewById(R.id.location_text);
		label.performClick();
		ChangeAddressActivity change = start(main.get(), ChangeAddressActivity.class);

		change.findViewById(R.id.to_city).performClick();
		// getNextStartedActivity removes the intent from the queue. It is kept so the city result
		// can be delivered against it further down.
		Intent toCity = shadowOf(change).getNextStartedActivity();
		AreaActivity area = Robolectric.buildActivity(AreaActivity.class, toCity).setup().get();
		ListView cities = (ListView) area.findViewById(R.id.area_listview);
		assertTrue(AppTestSupport.waitFor(() -> cities.getChildCount() == 3));
		assertEquals("北京", text(area, R.id.city));
		assertTrue(AppTestSupport.texts(cities).containsAll(Arrays.asList("北京", "上海", "大理")));
		shadowOf(cities).performItemClick(0);
		// Robolectric does not pass a result between activities built separately. The code 11 and
		// the result intent that AreaActivity set are handed to ChangeAddressActivity by hand.
		assertEquals(11, shadowOf(area).getResultCode());
		shadowOf(change).receiveResult(toCity, 11, shadowOf(area).getResultIntent());

		ListView regions = (ListView) change.findViewById(R.id.list_area);
		ListView houses = (ListView) change.findViewById(R.id.list_info);
		// Choosing Beijing is expected to give three regions, with the two warehouses of the first
		// region listed.
		assertTrue(AppTestSupport.waitFor(() -> regions.getChildCount() == 3 && houses.getChildCount() == 2));
		assertEquals("北京", text(change, R.id.city));
		// 39.915,116.404 to 中关村 39.984,116.307 and 五道口 39.992,116.338
		assertEquals("[详情, 中关村提货点, 11.28Km, 详情, 五道口提货点, 10.24Km]", AppTestSupport.texts(houses).toString());

		// Clicking region 2 replaces the warehouse list with that region's single warehouse. Its
		// distance shows "无数据", and the check image moves to row 2.
		shadowOf(regions).performItemClick(2);
		assertTrue(AppTestSupport.waitFor(() -> houses.getChildCount() == 1));
		assertEquals("[详情, 王府井提货点, 无数据]", AppTestSupport.texts(houses).toString());
		assertEquals(View.VISIBLE, regions.getChildAt(2).findViewById(R.id.imageView1).getVisibility());
		assertEquals(View.INVISIBLE, regions.getChildAt(0).findViewById(R.id.imageView1).getVisibility());
		// Clicking the row itself, not its detail button, stores this warehouse as the pickup
		// point and shows the "设置成功" toast.
		shadowOf(houses).performItemClick(0);
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
		// The main screen's label is expected to show the new pickup point only after a pause and
		// resume.
		main.pause().resume();
		assertEquals("提货点:王府井提货点", label.getText().toString());

		shadowOf(regions).performItemClick(0);
		assertTrue(AppTestSupport.waitFor(() -> houses.getChildCount() == 2));
		// The button inside row 0 opens the detail screen for that warehouse instead of choosing
		// it.
		houses.getChildAt(0).findViewById(R.id.button1).performClick();
		LocationInfoActivity info = start(change, LocationInfoActivity.class);
		// The distance field repeats the list's 11.28Km, followed by padding and "点击查看".
		assertEquals("中关村提货点|09:00-21:00|海淀区中关村大街27号|11.28Km        点击查看|中关村地铁站A口旁",
				text(info, R.id.name) + "|" + text(info, R.id.time) + "|" + text(info, R.id.address) + "|"
						+ text(info, R.id.juli) + "|" + text(info, R.id.info));
		// A click on the distance opens the map screen, centred on the warehouse's coordinates and
		// with its address as the marker label.
		info.findViewById(R.id.juli).performClick();
		MapLocationActivity map = start(info, MapLocationActivity.class);
		MapView mapView = (MapView) map.findViewById(R.id.bmapView);
		assertEquals(new LatLng(39.984, 116.307), mapView.getCenter());
		assertEquals("海淀区中关村大街27号", mapView.getMarkerLabel());
	}

	@Test
	public void fromCheckoutTheKnownCityLoadsAndThePickedWarehouseGoesBack() {
		// A token, a user with the seed mobile and the city 上海 are set before checkout is built,
		// so the pick screen loads 上海 directly.
		BelroRexApp.Private_Token = AppTestSupport.SEED_TOKEN;
		BelroRexApp.userInformation = new UserInformation();
		BelroRexApp.userInformation.setMobile(AppTestSupport.SEED_MOBILE);
		CommonTools.CITY_NAME = "上海";
		ShopOrderDetil checkout = Robolectric.buildActivity(ShopOrderDetil.class).setup().get();
		checkout.findViewById(R.id.address_to).performClick();
		// peek leaves the intent queued, so start() can still take it while toPick is kept for
		// receiveResult.
		Intent toPick = shadowOf(checkout).peekNextStartedActivity();
		ChangeAddressActivity change = start(checkout, ChangeAddressActivity.class);
		ListView houses = (ListView) change.findViewById(R.id.list_info);
		assertTrue(AppTestSupport.waitFor(() -> houses.getChildCount() == 2));
		// Opened from checkout, picking a row finishes the pick screen with a result instead of
		// staying open.
		shadowOf(houses).performItemClick(1);
		assertTrue(change.isFinishing());
		shadowOf(checkout).receiveResult(toPick, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
		// The chosen warehouse's name fills the name field and the user's mobile fills the phone
		// field. The choice is also saved in SPUtil.
		assertEquals("张江提货点", text(checkout, R.id.username));
		assertEquals(AppTestSupport.SEED_MOBILE, text(checkout, R.id.phone));
		assertEquals("张江提货点", CommonTools.GetAddress(new SPUtil(change)).getName());
	}

	@Test
	public void distanceIsKilometresWithTwoDecimalsOrNoData() {
		AreaCNextAdapter adapter = new AreaCNextAdapter(RuntimeEnvironment.getApplication());
		// Reference point is latitude 10, longitude 20, as the expected values below confirm.
		adapter.setBDlocation(new BDLocation(10, 20, "x"));
		// 0.01 degree of latitude is 1111.95 m
		assertEquals("1.11Km", adapter.getDistance(10.01, 20));
		// 0.2 degree of longitude × 111.195 km × cos 10° (0.9848) gives 21.90 km.
		assertEquals("21.90Km", adapter.getDistance(10, 19.8));
		// 0.005 degree of latitude is 0.556 km, which rounds to 0.56.
		assertEquals("0.56Km", adapter.getDistance(10.005, 20));
		// Coordinates 0,0 count as missing and give "无数据", not a distance.
		assertEquals("无数据", adapter.getDistance(0, 0));
	}

	@Test
	public void savedPickupPointRoundTrip() {
		SPUtil sp = new SPUtil(RuntimeEnvironment.getApplication());
		// Before anything is saved, GetAddress returns null.
		assertNull(CommonTools.GetAddress(sp));
		Warehouses w = new Warehouses();
		w.setId(4);
		w.setName("王府井提货点");
		w.setTel("010-1");
		// An empty latitude is expected to come back as an empty string, not null.
		w.setLatitude("");
		CommonTools.SaveAddress(sp, w);
		Warehouses back = CommonTools.GetAddress(sp);
		assertEquals(4, back.getId());
		assertEquals("王府井提货点", back.getName());
		assertEquals("010-1", back.getTel());
		assertEquals("", back.getLatitude());
	}

	@Test
	public void warehouseWithoutUsableCoordinatesShowsNoDistanceAndOpensNoMap() {
		AreaCNextAdapter adapter = new AreaCNextAdapter(RuntimeEnvironment.getApplication());
		adapter.setBDlocation(new BDLocation(10, 20, "x"));
		// The four cases are: both empty, empty longitude, null longitude, and a longitude that is
		// not a number.
		String[][] coordinates = { { "", "" }, { "39.9", "" }, { "39.9", null }, { "39.9", "东经" } };
		for (String[] c : coordinates) {
			Warehouses w = new Warehouses();
			w.setName("王府井提货点");
			w.setLatitude(c[0]);
			w.setLongitude(c[1]);
			adapter.setDatas(Arrays.asList(w));
			// getView with a null convertView and a null parent still builds a row, and its
			// address view holds the distance text.
			assertEquals("无数据", ((TextView) adapter.getView(0, null, null).findViewById(R.id.address)).getText().toString());
			// The detail screen is built directly from the warehouse and size extras, without
			// going through the list.
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationInfoActivity.class)
					.putExtra("warehouse", w).putExtra("size", "无数据");
			LocationInfoActivity info = Robolectric.buildActivity(LocationInfoActivity.class, intent).setup().get();
			// Resetting here makes sure the toast checked below comes from this pass's click, not
			// from an earlier pass.
			ShadowToast.reset();
			info.findViewById(R.id.juli).performClick();
			// c[1] is the failure message, so a failing assertion names the longitude that caused
			// it.
			assertEquals(c[1], "坐标为空", ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(info).getNextStartedActivity());
		}
	}

	/**
	 * Reads the text of a TextView by id. The cast fails if the view is another type.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Takes the next started intent, checks that it targets the expected class, and builds and
	 * sets up that activity from it.
	 */
	private static <T extends Activity> T start(Activity from, Class<T> type) {
		Intent started = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(type, started).setup().get();
	}
}
