/*
 * Feeds a ViewPager from a list of fragments that the caller builds. The page count and page order
 * are those of that list.
 */
package com.belrorex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 首页四个标签页的适配器
 */
public class MyFragmentAdapter extends FragmentPagerAdapter {
	private ArrayList<Fragment> fragmentsList;

	public MyFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragmentsList) {
		super(fm);
		// The list is kept as passed, not copied.
		this.fragmentsList = fragmentsList;
	}

	@Override
	public Fragment getItem(int position) {
		return fragmentsList.get(position);
	}

	@Override
	public int getCount() {
		return fragmentsList.size();
	}
}
