/*
 * Supplies a wrap-around carousel of ImageViews that show the given picture URLs in turn, reusing
 * page views through a pool. destroyItem pushes a removed view onto the pool, and instantiateItem
 * takes one back before creating a new view.
 */
package com.belrorex.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * viewpager适配器
 * 
 */
public class ViewPagerAdapter extends PagerAdapter {

	// 存放要显示的视图数据集合
	private List<String> pics = new ArrayList<String>();

	// 存放View的视图数据集合
	private LinkedList<ImageView> views = new LinkedList<ImageView>();

	private Context mContext;

	public ViewPagerAdapter(Context ctx, List<String> pics) {
		this.mContext = ctx;
		this.pics = pics;
	}

	@Override
	public int getCount() {
		// A huge count, combined with the modulo in instantiateItem, makes paging wrap around. For
		// example, page 7 with 3 pictures shows picture 1. pics must not be empty, since modulo by
		// zero throws.
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	// 释放资源
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		ImageView showView = (ImageView) object;
		views.push(showView);
		container.removeView(showView); // 删除不必要的资源
	}

	// 初始化资源
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView showView;
		if (!views.isEmpty()) {
			Log.e("ViewPagerAdapter", "instantiateItem views.size = "
					+ views.size());
			showView = views.removeLast();
		} else {
			showView = new ImageView(mContext);
		}
		// A pooled view still shows the picture of the page it left, so every page loads its own.
		ImageLoader.getInstance().displayImage(pics.get(position % pics.size()), showView);
		ViewGroup viewGroup = (ViewGroup) showView.getParent();
		// A view can belong to only one parent, so any leftover parent link is cut before the view
		// is added here.
		if (viewGroup != null) {
			viewGroup.removeView(showView);
		}
		container.addView(showView);
		return showView;
	}

	@Override
	public int getItemPosition(Object object) {
		// Makes notifyDataSetChanged rebuild every page rather than keep the existing ones.
		return POSITION_NONE;
	}
}
