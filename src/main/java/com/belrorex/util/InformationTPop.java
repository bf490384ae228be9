/*
 * Builds a dialog entirely in code: a white vertical panel with a centred title, a centred message
 * and a row of two buttons, placed in a plain Dialog. The views are kept in fields, so the setters
 * can change their text and listeners after the dialog is already on screen. dp() converts every
 * padding from density-independent units to pixels.
 */
package com.belrorex.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示对话框: a title, a text and two buttons, built in code. The constructor shows it at once;
 * the setters then fill it in. Ids follow the platform's: android.R.id.title, android.R.id.message,
 * android.R.id.button1 (positive) and android.R.id.button2 (negative).
 */
public class InformationTPop {
	private Context mContext;
	private Dialog mDialog;
	private TextView mTitle;
	private TextView mData;
	private Button mPositive;
	private Button mNegative;

	public InformationTPop(Context context) {
		this.mContext = context;
		// pad is 16dp in pixels; at density 2.0 it is 32, so the panel's bottom padding becomes
		// 16.
		int pad = dp(16);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		root.setPadding(pad, pad, pad, pad / 2);

		mTitle = new TextView(context);
		mTitle.setId(android.R.id.title);
		mTitle.setTextColor(0xFF333333);
		mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		mTitle.setGravity(Gravity.CENTER);
		root.addView(mTitle, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		mData = new TextView(context);
		mData.setId(android.R.id.message);
		mData.setTextColor(0xFF666666);
		mData.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		mData.setGravity(Gravity.CENTER);
		mData.setPadding(0, pad, 0, pad);
		root.addView(mData, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		// Negative is added first, so it sits on the left; a width of 0 with weight 1 gives each
		// button half of the row.
		mNegative = new Button(context);
		mNegative.setId(android.R.id.button2);
		mPositive = new Button(context);
		mPositive.setId(android.R.id.button1);
		buttons.addView(mNegative, new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(mPositive, new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		mDialog = new Dialog(context);
		// Must come before setContentView, because the platform rejects feature requests once
		// content is set.
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(root);
		// A touch outside the panel closes the dialog without any button listener running.
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.show();
	}

	public void setTitle(String title) {
		mTitle.setText(title);
	}

	public void setData(String data) {
		mData.setText(data);
	}

	/** 确定按钮: text and click listener. */
	public void setPositiveButton(String text, View.OnClickListener listener) {
		// Only the given listener runs on click; the dialog stays open unless that listener calls
		// dismiss().
		mPositive.setText(text);
		mPositive.setOnClickListener(listener);
	}

	/** 取消按钮: text and click listener. */
	public void setNegativeButton(String text, View.OnClickListener listener) {
		mNegative.setText(text);
		mNegative.setOnClickListener(listener);
	}

	public void dismiss() {
		// The guard makes a call after a cancel, or a second call, do nothing.
		if (mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	private int dp(int value) {
		// For dp(15) at density 1.5: 22.5 + 0.5 = 23.0, so 23 pixels; adding 0.5 before the cast
		// rounds instead of truncating.
		return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
	}
}
