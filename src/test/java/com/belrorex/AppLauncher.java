package com.belrorex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrorex.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.ShopServer;

/**
 * The README's start command (not part of the test run): starts the stand-in backend, launches the
 * manifest's launcher activity in Robolectric, lets the home tab load and prints what the screen
 * shows. -Dsteps="tap home_fl; item listView 0; ..." then works the app as a user would, one step
 * at a time, printing each screen (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
	private final List<ActivityController<? extends Activity>> screens = new ArrayList<ActivityController<? extends Activity>>();
	private final List<IntentForResult> starts = new ArrayList<IntentForResult>();
	private String lastToast;

	@Test
	public void start() throws Exception {
		AppTestSupport.reset();
		screens.add(Robolectric.buildActivity(MainActivity.class).setup());
		starts.add(null);
		final ListView home = (ListView) top().findViewById(R.id.my_list);
		AppTestSupport.waitFor(() -> home.getChildCount() > 0);
		print();
		for (String step : System.getProperty("steps", "").split(";")) {
			String[] word = step.trim().split("\\s+", 3);
			if (word[0].isEmpty()) {
				continue;
			}
			System.out.println("> " + step.trim());
			View view = word.length > 1 ? find(word[1]) : null;
			if ("tap".equals(word[0])) {
				view.performClick();
			} else if ("item".equals(word[0])) {
				AbsListView list = (AbsListView) view;
				int position = Integer.parseInt(word[2]);
				list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
			} else if ("type".equals(word[0])) {
				((TextView) view).setText(word[2]);
			} else if ("sms".equals(word[0])) {
				((TextView) view).setText(ShopServer.lastCode(word[2]));
			} else if ("back".equals(word[0])) {
				top().onBackPressed();
			}
			settle();
			print();
		}
	}

	private Activity top() {
		return screens.get(screens.size() - 1).get();
	}

	/**
	 * "name" is a view of the screen, "name@list:row" a view in that row of a list.
	 */
	private View find(String name) throws Exception {
		if (!name.contains("@")) {
			return top().findViewById(R.id.class.getField(name).getInt(null));
		}
		String[] parts = name.split("[@:]");
		AbsListView list = (AbsListView) find(parts[1]);
		View row = list.getChildAt(Integer.parseInt(parts[2]) - list.getFirstVisiblePosition());
		return row.findViewById(R.id.class.getField(parts[0]).getInt(null));
	}

	/**
	 * Lets replies arrive, then opens what was started and closes what finished, handing results
	 * back, as the system would.
	 */
	private void settle() {
		for (int i = 0; i < 5; i++) {
			final long end = System.currentTimeMillis() + 1500;
			AppTestSupport.waitFor(() -> System.currentTimeMillis() > end);
			IntentForResult next = shadowOf(top()).getNextStartedActivityForResult();
			if (next != null && next.intent.getComponent() != null) {
				screens.get(screens.size() - 1).pause().stop();
				Class<? extends Activity> type;
				try {
					type = Class.forName(next.intent.getComponent().getClassName()).asSubclass(Activity.class);
				} catch (ClassNotFoundException e) {
					throw new IllegalStateException(e);
				}
				screens.add(Robolectric.buildActivity(type, next.intent).setup());
				starts.add(next);
			} else if (next != null) {
				System.out.println("(starts " + next.intent + ")");
			} else if (screens.size() > 1 && top().isFinishing()) {
				Activity done = top();
				IntentForResult start = starts.remove(starts.size() - 1);
				screens.remove(screens.size() - 1).pause().stop().destroy();
				if (start != null && start.requestCode >= 0) {
					shadowOf(top()).receiveResult(start.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
				}
				screens.get(screens.size() - 1).restart().resume();
			} else {
				return;
			}
		}
	}

	private void print() {
		System.out.println("==== " + top().getClass().getSimpleName() + (top().isFinishing() ? " (finished)" : "") + " ====");
		List<String> texts = new ArrayList<String>();
		collect(top().getWindow().getDecorView(), texts);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			texts.add("[dialog]");
			collect(dialog.getWindow().getDecorView(), texts);
		}
		String toast = ShadowToast.getTextOfLatestToast();
		if (toast != null && !toast.equals(lastToast)) {
			texts.add("[toast] " + toast);
		}
		lastToast = toast;
		for (String text : texts) {
			System.out.println(text);
		}
	}

	/**
	 * The texts on screen: shown views inside the window, so a pager's hidden pages are left out.
	 */
	private static void collect(View view, List<String> out) {
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
