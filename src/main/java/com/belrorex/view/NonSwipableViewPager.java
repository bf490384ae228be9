/*
 * Both touch hooks return false, so the pager never claims a gesture from its pages and never
 * drags itself; only setCurrentItem moves it.
 */
package com.belrorex.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that pages only through setCurrentItem, never by swiping.
 */
public class NonSwipableViewPager extends ViewPager {

	public NonSwipableViewPager(Context context) {
		super(context);
	}

	public NonSwipableViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}
}
