package com.belrorex.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播广告适配器: the prepared views repeat without end (page % size), so the home page's
 * auto-turn to position + 1 keeps cycling through them.
 */
public class ViewPagerSYAdapter extends PagerAdapter {

	// 轮播页面
	private List<View> mListViews;

	public ViewPagerSYAdapter(List<View> listViews) {
		this.mListViews = listViews == null ? new ArrayList<View>() : listViews;
	}

	@Override
	public int getCount() {
		return mListViews.isEmpty() ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mListViews.get(position % mListViews.size());
		// a view can have only one parent
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		container.addView(view);
		// the page this view now shows; a view serves every size-th page
		view.setTag(position);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// only when no later page has taken the view over (paging back re-shows it first)
		if (Integer.valueOf(position).equals(((View) object).getTag())) {
			container.removeView((View) object);
		}
	}
}
