/*
 * Runs once at process start. It prepares the toast helper, the Volley queue and the image loader
 * before any screen can use them, then restores the saved login into the two static fields that
 * screens read.
 */
package com.belrorex;

import android.app.Application;
import android.text.TextUtils;

import com.big.enterprise.abigenterprise.BEAppManager;
import com.belrorex.bean.UserInformation;
import com.belrorex.network.JsonTool;
import com.belrorex.network.RequestManager;
import com.belrorex.util.SPUtil;
import com.belrorex.util.ToastAlone;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用入口: sets up the request queue and the image loader, and restores the login that
 * LoginActivity kept in the preferences ("token", "information").
 */
public class BelroRexApp extends Application {
	public static String Private_Token = null;
	public static UserInformation userInformation = null;

	@Override
	public void onCreate() {
		super.onCreate();
		ToastAlone.init(this);
		RequestManager.init(this);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		SPUtil spUtil = new SPUtil(this);
		String information = spUtil.getString("information");
		// The token and the user record are restored only when both entries are non-empty, so a
		// half-saved login leaves the app logged out.
		if (!TextUtils.isEmpty(spUtil.getString("token")) && !TextUtils.isEmpty(information)) {
			Private_Token = spUtil.getString("token");
			userInformation = (UserInformation) JsonTool.parseObject(information, UserInformation.class);
		}
	}

	public static boolean IsLogin() {
		// Only the token decides this; userInformation is not checked.
		return !TextUtils.isEmpty(Private_Token);
	}

	public BEAppManager getAppManager() {
		return BEAppManager.getAppManager();
	}
}
