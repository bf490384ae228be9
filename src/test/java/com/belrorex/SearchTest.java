/*
 * Robolectric tests of the search screen: the hot-keyword grid, a search that opens the goods
 * list, a search with no match, and the saved history grid with its clear button. They also check
 * the history order kept by CommonTools.SaveHistory and GetHistory. The search() helper types a
 * word and clicks the view with id exit. Each test first calls AppTestSupport.reset().
 */
package com.belrorex;

import static com.belrorex.AppTestSupport.texts;
import static com.belrorex.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.belrorex.ui.GoodsListActivity;
import com.belrorex.ui.SearchActivity;
import com.belrorex.util.CommonTools;
import com.belrorex.util.SPUtil;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Search, hot keywords and the saved history.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	@Before
	public void setUp() {
		AppTestSupport.reset();
	}

	@Test
	public void searchShowsHotWordsFindsGoodsAndKeepsHistory() {
		ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
		SearchActivity activity = controller.get();
		ShadowActivity shadow = shadowOf(activity);
		final GridView hot = (GridView) activity.findViewById(R.id.hot_searchs);
		// Five hot keywords are expected, in this order.
		assertTrue(waitFor(() -> hot.getChildCount() == 5));
		assertEquals(List.of("苹果", "香蕉", "葡萄", "红枣", "橙汁"), texts(hot));

		search(activity, "苹果");
		// The goods list is started only once the search returns, so the test waits. peek leaves
		// the intent for getNextStartedActivity.
		assertTrue(waitFor(() -> shadow.peekNextStartedActivity() != null));
		Intent open = shadow.getNextStartedActivity();
		// A search result is expected to open the list with an id extra of -10.
		assertEquals(-10, open.getIntExtra("id", 0));
		GoodsListActivity list = Robolectric.buildActivity(GoodsListActivity.class, open).setup().get();
		final GridView grid = (GridView) list.findViewById(R.id.grid_view);
		assertTrue(waitFor(() -> grid.getChildCount() == 2));
		assertTrue(texts(grid).containsAll(List.of("红富士苹果", "苹果干")));

		search(activity, "榴莲");
		// A word with no match shows the "没有搜索到" toast and starts no screen.
		assertTrue(waitFor(() -> "没有搜索到".equals(ShadowToast.getTextOfLatestToast())));
		assertNull(shadow.getNextStartedActivity());

		// The history grid is expected to refresh after a pause and resume. 榴莲 comes first because
		// it was searched last, even though it found nothing.
		controller.pause().resume();
		final GridView his = (GridView) activity.findViewById(R.id.his_search);
		assertTrue(waitFor(() -> his.getChildCount() == 2));
		assertEquals(List.of("榴莲", "苹果"), texts(his));
		activity.findViewById(R.id.clean).performClick();
		assertTrue(waitFor(() -> his.getChildCount() == 0));
		// After clearing, GetHistory returns null, not an empty list.
		assertNull(CommonTools.GetHistory(new SPUtil(activity)));
	}

	@Test
	public void historyIsNewestFirstOnceEachAndEmptyWordIsNotSearched() {
		SPUtil sp = new SPUtil(RuntimeEnvironment.getApplication());
		CommonTools.SaveHistory(sp, "香蕉");
		CommonTools.SaveHistory(sp, "红枣");
		// Saving 香蕉 again moves it to the front instead of adding a second entry.
		CommonTools.SaveHistory(sp, "香蕉");
		SearchActivity activity = Robolectric.setupActivity(SearchActivity.class);
		final GridView his = (GridView) activity.findViewById(R.id.his_search);
		assertTrue(waitFor(() -> his.getChildCount() == 2));
		assertEquals(List.of("香蕉", "红枣"), texts(his));

		// An empty word shows no dialog and leaves the history as it was.
		search(activity, "");
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(List.of("香蕉", "红枣"), CommonTools.GetHistory(sp));
	}

	/**
	 * The field is filled before the click, so the search reads the new word.
	 */
	private static void search(SearchActivity activity, String word) {
		((EditText) activity.findViewById(R.id.search_text)).setText(word);
		activity.findViewById(R.id.exit).performClick();
	}
}
