/*
 * Tests MainActivity's shell: the home list from the backend, tabs that need a token, the version
 * check with its download, the double back press and the start-up flag. Each test starts from
 * AppTestSupport.reset, which sets ShopServer's client version to 1.0, so update checks see a
 * matching version unless a test changes it.
 */
package com.belrorex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import com.belrorex.adapter.SyAdapter;
import com.belrorex.ui.LoginActivity;
import com.belrorex.ui.MainActivity;
import com.belrorex.util.CommonTools;
import com.belrorex.view.NonSwipableViewPager;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import backend.ShopServer;

/**
 * The app shell.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void setUp() {
		AppTestSupport.reset();
	}

	@Test
	public void homeTabLoadsPartitionsFromBackend() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		final ListView home = (ListView) activity.findViewById(R.id.my_list);
		assertTrue(AppTestSupport.waitFor(() -> home.getChildCount() > 0));
		SyAdapter adapter = (SyAdapter) home.getAdapter();
		// Three partitions arrive with 今日特价 first, and the list's texts include 12.50元.
		assertEquals(3, adapter.getCount());
		assertEquals("今日特价", adapter.getDatas().get(0).getName());
		assertTrue(AppTestSupport.texts(home).contains("12.50元"));
	}

	@Test
	public void accountAndCartTabsNeedLogin() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		NonSwipableViewPager pager = (NonSwipableViewPager) activity.findViewById(R.id.home_viewpager);
		activity.findViewById(R.id.home_ty).performClick();
		// With no token both the account and cart tabs open LoginActivity, and the pager stays on
		// item 0.
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.home_gwc).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals(0, pager.getCurrentItem());

		BelroRexApp.Private_Token = AppTestSupport.SEED_TOKEN;
		// Once a token is set, the cart tab switches to item 3 without starting anything.
		activity.findViewById(R.id.home_gwc).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(3, pager.getCurrentItem());
		activity.findViewById(R.id.home_fl).performClick();
		// Tapping the categories tab twice still leaves item 1, so a repeat tap does not toggle
		// away.
		activity.findViewById(R.id.home_fl).performClick();
		assertEquals(1, pager.getCurrentItem());
		// After the switch the categories tab's background comes from c_home_fl_n and the cart
		// tab's from c_home_gwc.
		assertEquals(R.drawable.c_home_fl_n, shadowOf(activity.findViewById(R.id.home_fl).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.c_home_gwc, shadowOf(activity.findViewById(R.id.home_gwc).getBackground()).getCreatedFromResId());
	}

	@Test
	public void newerVersionOnBackendOffersUpdateAndDownloadsIt() {
		// The backend now reports 2.0 against the app's version, so start-up offers an update
		// whose dialog title names 2.0.
		ShopServer.setClientVersion("2.0");
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		assertTrue(AppTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		// The check clears IS_UPDATA, which reset had set true.
		assertFalse(CommonTools.IS_UPDATA);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getTitle().toString().contains("2.0"));

		// The positive button downloads the package; the install intent is started later on the
		// application, so the wait polls the application's started activities.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		assertTrue(AppTestSupport.waitFor(() -> app.peekNextStartedActivity() != null));
		Intent install = app.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The downloaded file must be 204800 bytes long.
		assertEquals(204800, new File(install.getData().getPath()).length());
	}

	@Test
	public void sameVersionOffersNoUpdate() {
		Robolectric.setupActivity(MainActivity.class);
		// With matching versions the check still clears IS_UPDATA, yet no dialog appears.
		assertTrue(AppTestSupport.waitFor(() -> !CommonTools.IS_UPDATA));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void twoBackPressesWithinTwoSecondsFinishEveryActivity() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		// The first back press only shows a toast; the second, with no looper time passing,
		// finishes MainActivity and the separately started LoginActivity.
		activity.onBackPressed();
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		assertTrue(login.isFinishing());
	}

	@Test
	public void cartFlagOpensOnCartTab() {
		// A flag extra of 1 opens the pager on item 3.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("flag", 1);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		assertEquals(3, ((NonSwipableViewPager) activity.findViewById(R.id.home_viewpager)).getCurrentItem());
	}
}
