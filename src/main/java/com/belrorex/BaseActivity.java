/*
 * Gives every screen the same start-up. onCreate stores the context, a preferences helper and the
 * shared image loader, then calls initView, initData and setListener. Subclasses must call
 * setContentView before super.onCreate, or their findViewById calls in initView find nothing. One
 * loading dialog per activity is built on first use and reused. exitApp closes that dialog before
 * the app manager finishes its activities.
 */
package com.belrorex;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.big.enterprise.abigenterprise.BEAppManager;
import com.belrorex.util.SPUtil;
import com.belrorex.util.ToastAlone;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 页面基类: subclasses set their layout before super.onCreate, which then runs initView, initData
 * and setListener in that order.
 */
public abstract class BaseActivity extends FragmentActivity {
	protected Context mContext;
	protected SPUtil spUtil;
	protected ImageLoader imageLoader;
	private Dialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		spUtil = new SPUtil(this);
		imageLoader = ImageLoader.getInstance();
		initView();
		initData();
		setListener();
	}

	protected abstract void initView();

	protected abstract void initData();

	protected abstract void setListener();

	public BelroRexApp getApplactions() {
		// The cast holds only while the manifest names BelroRexApp as the application class.
		return (BelroRexApp) getApplication();
	}

	public void showLoading() {
		// Built once, on the first call, and kept for every later show and dismiss.
		if (loadingDialog == null) {
			loadingDialog = new Dialog(this, R.style.CTheme_Dialog_Loading);
			loadingDialog.setContentView(R.layout.loading_dialog);
		}
		// Skipped while the activity is finishing; the isShowing check keeps repeated calls from
		// showing it again.
		if (!isFinishing() && !loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	public void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	public void showToast(String text) {
		ToastAlone.show(text);
	}

	/**
	 * 退出程序: finishes every activity the app manager holds.
	 */
	public void exitApp() {
		dismissLoading();
		BEAppManager.getAppManager().finishAllActivity();
	}
}
