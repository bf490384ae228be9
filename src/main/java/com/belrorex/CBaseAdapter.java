/*
 * Base for list adapters. It keeps the row list that getCount, getItem and subclasses' getView
 * read. The list is never null, because every constructor and setDatas turn null into an empty
 * list. Item ids are simply row positions.
 */
package com.belrorex;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类: holds the rows, the context, an inflater and the image loader. Subclasses write
 * getView only.
 */
public abstract class CBaseAdapter<T> extends BaseAdapter {
	protected Context mContext;
	protected LayoutInflater mInflater;
	protected ImageLoader imageLoader;
	protected List<T> datas;

	public CBaseAdapter(Context context) {
		// Starts with an empty list; rows come later through setDatas.
		this(context, ImageLoader.getInstance(), new ArrayList<T>());
	}

	public CBaseAdapter(Context context, ArrayList<T> datas) {
		this(context, ImageLoader.getInstance(), datas);
	}

	public CBaseAdapter(Context context, ImageLoader imageLoader, ArrayList<T> datas) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.imageLoader = imageLoader;
		this.datas = datas == null ? new ArrayList<T>() : datas;
	}

	public List<T> getDatas() {
		// Returns the held list itself, so changes to it show only after notifyDataSetChanged.
		return datas;
	}

	/**
	 * Replaces the rows and redraws; null empties the list.
	 */
	public void setDatas(List<T> datas) {
		this.datas = datas == null ? new ArrayList<T>() : datas;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public T getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids follow positions, so a row's id changes when rows before it are added or removed.
		return position;
	}
}
