/*
 * Fragment base that waits for onActivityCreated, when both the host activity and this fragment's
 * view exist. It then stores the context and a preferences helper and runs the three hooks in
 * order.
 */
package com.belrorex;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.belrorex.util.SPUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 页面碎片基类: once the view exists, runs initView, initData and setListener in that order.
 */
public abstract class CBaseFragment extends Fragment {
	protected Context mContext;
	protected SPUtil spUtil;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mContext = getActivity();
		spUtil = new SPUtil(mContext);
		initView();
		initData();
		setListener();
	}

	public View findViewById(int id) {
		// Works only after onCreateView has returned a view; before that getView() is null.
		return getView().findViewById(id);
	}

	protected abstract void initView();

	protected abstract void initData();

	protected abstract void setListener();
}
