package com.belrorex;

import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.belrorex.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The README's start command (not part of the test run): starts the stand-in backend, launches the
 * manifest's launcher activity in Robolectric, lets the home tab load and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void start() {
		AppTestSupport.reset();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		final MainActivity activity = controller.get();
		final ListView home = (ListView) activity.findViewById(R.id.my_list);
		boolean loaded = AppTestSupport.waitFor(() -> home.getAdapter() != null && home.getChildCount() > 0);
		System.out.println("==== " + activity.getClass().getSimpleName() + " ====");
		for (String text : AppTestSupport.texts(activity.getWindow().getDecorView())) {
			System.out.println(text);
		}
		System.out.println("====");
		assertTrue("the home tab did not load from the backend", loaded);
	}
}
