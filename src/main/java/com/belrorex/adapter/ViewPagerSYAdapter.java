package com.belrorex.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播广告适配器: one page per prepared view.
 */
public class ViewPagerSYAdapter extends PagerAdapter {

	// 轮播页面
	private List<View> mListViews;

	public ViewPagerSYAdapter(List<View> listViews) {
		this.mListViews = listViews == null ? new ArrayList<View>() : listViews;
	}

	@Override
	public int getCount() {
		return mListViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mListViews.get(position);
		// a view can have only one parent
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
