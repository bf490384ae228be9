/*
 * Measures its height with AT_MOST and a size far above any screen, so the grid grows to show all
 * its rows and leaves scrolling to the enclosing scroll view.
 */
package com.belrorex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 可放在ScrollView中的GridView: measures to its full height so every row is shown.
 */
public class GridviewForSc extends GridView {

	public GridviewForSc(Context context) {
		super(context);
	}

	public GridviewForSc(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
