/*
 * Hosts a four-tab home screen: a non-swipable pager holds four fragments, and four ImageView
 * buttons switch pages, with select_pos recording which button shows its highlighted drawable.
 * Creation registers the activity with BEAppManager and may request an update check, whose answer
 * comes back through the Handler. It can also open straight on the fourth tab when the launching
 * intent carries a "flag" extra. Tabs 2 and 3 open only for a logged-in user; otherwise
 * LoginActivity starts and the selection stays as it was. A second back press within two seconds
 * exits the app.
 */
package com.belrorex.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.big.enterprise.abigenterprise.BEAppManager;
import com.belrorex.BaseActivity;
import com.belrorex.BelroRexApp;
import com.belrorex.R;
import com.belrorex.adapter.MyFragmentAdapter;
import com.belrorex.bean.AppUpdateVO;
import com.belrorex.data.RequestDataManager;
import com.belrorex.fragment.FlFragment;
import com.belrorex.fragment.GwcFragment;
import com.belrorex.fragment.SyFragment;
import com.belrorex.fragment.TyFragment;
import com.belrorex.util.CommonTools;
import com.belrorex.util.UpdataManager;
import com.belrorex.view.NonSwipableViewPager;

import java.util.ArrayList;

public class MainActivity extends BaseActivity implements View.OnClickListener {
	
	private NonSwipableViewPager home_viewpager;
	private ArrayList<Fragment> fragmentsList;
	private SyFragment mSyFragment;
	private FlFragment mFlFragment;
	private TyFragment mTyFragment;
	private GwcFragment mGwcFragment;

	private ImageView home_sy, home_fl, home_ty, home_gwc;
	private Handler handler;
	/**
	 * Index of the highlighted tab button. Every switch restores the button at this index,
	 * highlights the new one, then stores the new index, so only one button stays highlighted
	 * while this is kept in step.
	 */
	private int select_pos = 0;
	public LocationClient locationClient = null;

	/**
	 * Time in milliseconds of the last back press that showed the exit toast; starting at 0 means
	 * the first press always shows it.
	 */
	private long exitTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.main);
		BEAppManager.getAppManager().addActivity(this);
		// Built before super.onCreate so the handler exists before anything that call runs and
		// before the update request below is given it.
		initHandler();
		super.onCreate(savedInstanceState);
		// IS_UPDATA is a static flag cleared when an update reply arrives, so later creations of
		// this activity skip the check.
		if(CommonTools.IS_UPDATA) {
	        RequestDataManager.getInstance().requestUpdata(handler);
	    }
		// Any value other than -1, e.g. flag=0, opens the fourth tab through gwc().
		int flag = getIntent().getIntExtra("flag", -1);
		if(-1 != flag) {
			gwc();
		}
	}

	public void initListener() {
	}

	public void initHandler() {
		handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					AppUpdateVO appUpdateVO = (AppUpdateVO) msg.obj;
					CommonTools.IS_UPDATA = false;
					// An empty server version skips the comparison entirely and no update is
					// offered.
					if (!TextUtils.isEmpty(appUpdateVO.getVersion())) {
						try {
							PackageInfo info = getPackageManager()
									.getPackageInfo(getPackageName(), 0);

							Log.i("", "appupdate-name:" + info.versionName);
							Log.i("", "appupdate-cersion:"
									+ String.valueOf(info.versionCode));

							// Versions are compared by string equality, not by order: server "1.2"
							// against installed "1.3" also differs and still calls updateApp.
							if (!appUpdateVO.getVersion().equals(
									String.valueOf(info.versionName))) {

								new UpdataManager(MainActivity.this)
										.updateApp(appUpdateVO);
							}
						} catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
						}

					}
					break;

				default:
					break;
				}
			};
		};
	}

	@Override
	protected void initView() {
		home_viewpager = (NonSwipableViewPager) findViewById(R.id.home_viewpager);
		home_sy = (ImageView) findViewById(R.id.home_sy);
		home_fl = (ImageView) findViewById(R.id.home_fl);
		home_ty = (ImageView) findViewById(R.id.home_ty);
		home_gwc = (ImageView) findViewById(R.id.home_gwc);

	}

	@Override
	protected void initData() {
		fragmentsList = new ArrayList<Fragment>();
		mSyFragment = new SyFragment();
		mFlFragment = new FlFragment();
		mTyFragment = new TyFragment();
		mGwcFragment = new GwcFragment();
		fragmentsList.add(mSyFragment);
		fragmentsList.add(mFlFragment);
		fragmentsList.add(mTyFragment);
		fragmentsList.add(mGwcFragment);
		home_viewpager.setAdapter(new MyFragmentAdapter(
				getSupportFragmentManager(), fragmentsList));
		// Page 0 is shown and highlighted at start, matching the initial select_pos of 0.
		home_viewpager.setCurrentItem(0, false);
		select_y(0);
	}

	@Override
	protected void setListener() {
		home_sy.setOnClickListener(this);
		home_fl.setOnClickListener(this);
		home_ty.setOnClickListener(this);
		home_gwc.setOnClickListener(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the first fragment's city is refreshed from spUtil and the
		// fourth fragment is cleared each time this screen returns to the foreground.
		mSyFragment.changeCity(spUtil);
		mGwcFragment.clear();
	}
	
	public void Sy() {
		home_viewpager.setCurrentItem(0, false);
		select_n(select_pos);
		select_y(0);
		select_pos = 0;
	}
	
	/**
	 * Unlike the home_gwc click, this switches to the fourth tab without checking login.
	 */
	public void gwc() {
		select_n(select_pos);
		select_y(3);
		select_pos = 3;
		home_viewpager.setCurrentItem(3, false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_sy:
			home_viewpager.setCurrentItem(0, false);
			select_n(select_pos);
			select_y(0);
			select_pos = 0;
			break;
		case R.id.home_fl:
			home_viewpager.setCurrentItem(1, false);
			select_n(select_pos);
			select_y(1);
			select_pos = 1;
			break;
		case R.id.home_ty:
			// Without login the pager and highlight stay unchanged and LoginActivity opens
			// instead; home_gwc below behaves the same way.
			if (BelroRexApp.IsLogin()) {
				home_viewpager.setCurrentItem(2, false);
				select_n(select_pos);
				select_y(2);
				select_pos = 2;
			} else {
				startActivity(new Intent(getApplicationContext(),
						LoginActivity.class));
			}
			break;
		case R.id.home_gwc:
			if (BelroRexApp.IsLogin()) {
				select_n(select_pos);
				select_y(3);
				select_pos = 3;
				home_viewpager.setCurrentItem(3, false);
			} else {
				startActivity(new Intent(getApplicationContext(),
						LoginActivity.class));
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Applies the "_n" drawable to the button at index, while select_n restores the plain one;
	 * other indexes do nothing. Tapping the current tab, e.g. home_fl on tab 1, runs select_n(1)
	 * then select_y(1), so the button ends highlighted.
	 */
	private void select_y(int index) {
		switch (index) {
		case 0:
			home_sy.setBackgroundResource(R.drawable.c_home_sy_n);
			break;
		case 1:
			home_fl.setBackgroundResource(R.drawable.c_home_fl_n);
			break;
		case 2:
			home_ty.setBackgroundResource(R.drawable.c_home_ty_n);
			break;
		case 3:
			home_gwc.setBackgroundResource(R.drawable.c_home_gwc_n);
			break;
		default:
			break;
		}
	}

	private void select_n(int index) {
		switch (index) {
		case 0:
			home_sy.setBackgroundResource(R.drawable.c_home_sy);
			break;
		case 1:
			home_fl.setBackgroundResource(R.drawable.c_home_fl);
			break;
		case 2:
			home_ty.setBackgroundResource(R.drawable.c_home_ty);
			break;
		case 3:
			home_gwc.setBackgroundResource(R.drawable.c_home_gwc);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// Example: a press at time t shows the toast and sets exitTime to t. Another press at
		// t+1500 ms is within 2000 ms and calls exitApp, while one at t+2500 ms shows the toast
		// again and restarts the window.
		if((System.currentTimeMillis() - exitTime) > 2000) {
			Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
			exitTime = System.currentTimeMillis();
		} else {
			exitApp();
		}
	}
	


}
