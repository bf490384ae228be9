/*
 * Runs an update in three steps: updateApp asks the user, showDownloadDialog opens a progress
 * dialog and starts a worker thread, and download streams the package into a cache file. The
 * worker reaches the views only through messages to mHandler, so progress, dismissal and the
 * installer all run on the handler's thread. interceptFlag is the one value both threads touch,
 * and volatile makes the cancel visible to the loop.
 */
package com.belrorex.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;

import com.belrorex.R;
import com.belrorex.bean.AppUpdateVO;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新: asks the user, downloads the new package with its progress, then opens the installer.
 */
public class UpdataManager {
	private static final int DOWN_UPDATE = 1;
	private Context mContext;
	private AlertDialog mDownloadDialog;
	private ProgressBar mProgress;
	private File apkFile;
	private volatile boolean interceptFlag = false;

	/**
	 * The no-argument Handler binds to the looper of the thread that builds this object, so
	 * construct it on the main thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWN_UPDATE:
				mProgress.setProgress(msg.arg1);
				break;
			// 0 is sent only after the whole body was written without a cancel; -1 is sent after
			// any exception.
			case 0:
				mDownloadDialog.dismiss();
				installApk();
				break;
			case -1:
				mDownloadDialog.dismiss();
				ToastAlone.show("下载失败");
				break;
			default:
				break;
			}
		};
	};

	public UpdataManager(Context context) {
		this.mContext = context;
	}

	public void updateApp(final AppUpdateVO appUpdateVO) {
		new AlertDialog.Builder(mContext).setTitle("发现新版本 " + appUpdateVO.getVersion())
				.setMessage(appUpdateVO.getContent())
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						showDownloadDialog(appUpdateVO.getUrl());
					}
				}).setNegativeButton("以后再说", null).show();
	}

	private void showDownloadDialog(final String url) {
		View v = View.inflate(mContext, R.layout.progress, null);
		mProgress = (ProgressBar) v.findViewById(R.id.progress);
		mDownloadDialog = new AlertDialog.Builder(mContext).setTitle("正在下载").setView(v)
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The loop checks this flag before each read; once it is set, no
						// completion message is sent and the installer never opens.
						interceptFlag = true;
					}
				}).show();
		// A fixed name means each download overwrites the last file; the internal cache is used
		// when getExternalCacheDir returns null.
		apkFile = new File(mContext.getExternalCacheDir() != null ? mContext.getExternalCacheDir()
				: mContext.getCacheDir(), "belrorex.apk");
		new Thread() {
			public void run() {
				download(url);
			}
		}.start();
	}

	private void download(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			int length = conn.getContentLength();
			InputStream is = conn.getInputStream();
			FileOutputStream fos = new FileOutputStream(apkFile);
			byte[] buf = new byte[8192];
			int count = 0;
			int read;
			while (!interceptFlag && (read = is.read(buf)) > 0) {
				fos.write(buf, 0, read);
				count += read;
				// arg1 is the percentage of the declared length: 4,096,000 of 8,192,000 bytes
				// gives 50. An unknown length (-1) reports 0.
				mHandler.obtainMessage(DOWN_UPDATE, length > 0 ? count * 100 / length : 0, 0).sendToTarget();
			}
			fos.close();
			is.close();
			if (!interceptFlag) {
				mHandler.sendEmptyMessage(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(-1);
		}
	}

	private void installApk() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		// Needed because mContext may not be an Activity, and starting an activity from a
		// non-Activity context requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}
}
