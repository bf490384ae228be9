package com.belrorex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.big.enterprise.abigenterprise.BEAppManager;
import com.belrorex.data.ShoppingListCache;
import com.belrorex.util.CommonTools;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.ShopServer;

/**
 * Shared by the tests and the launcher: the stand-in backend, waiting for replies, the texts on
 * screen, and the app's static state put back between tests.
 */
public final class AppTestSupport {
	public static final String SEED_TOKEN = "seed-token-13800138000";
	public static final String SEED_MOBILE = "13800138000";

	private AppTestSupport() {
	}

	/**
	 * Starts the backend and clears what the app keeps in static fields.
	 */
	public static void reset() {
		ShopServer.ensureStarted();
		ShopServer.setClientVersion("1.0");
		BelroRexApp.Private_Token = null;
		BelroRexApp.userInformation = null;
		ShoppingListCache.mShopping.clear();
		CommonTools.IS_UPDATA = true;
		CommonTools.CITY_NAME = "";
		BEAppManager.getAppManager().finishAllActivity();
	}

	/**
	 * Runs the main looper until done holds or about ten seconds pass; returns done's last value.
	 */
	public static boolean waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		return done.getAsBoolean();
	}

	/**
	 * The texts of the shown TextViews under root, in layout order.
	 */
	public static List<String> texts(View root) {
		List<String> out = new ArrayList<String>();
		collect(root, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}
}
