/*
 * The height spec is AT_MOST with Integer.MAX_VALUE >> 2, a size that still fits beside a
 * MeasureSpec's two mode bits, so the list lays out every row at full height.
 */
package com.belrorex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 可放在ScrollView中的ListView: measures to its full height so every row is shown.
 */
public class ListViewForSc extends ListView {

	public ListViewForSc(Context context) {
		super(context);
	}

	public ListViewForSc(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
