package com.belrorex.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.belrorex.R;

/**
 * 分享弹窗: 微信好友 / 朋友圈 / 微博 and 取消, shown at the bottom of the screen. The three share
 * buttons go to the given listener; cancel, back or a touch outside the panel closes it.
 */
public class SharePopupWindow extends PopupWindow {

	private View mMenuView;// 弹窗内容 (pop_layout)

	public SharePopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		mMenuView = inflater.inflate(R.layout.layout_share_window, null);
		View weixin = mMenuView.findViewById(R.id.weixin);
		View weixinRing = mMenuView.findViewById(R.id.weixin_ring);
		View weibo = mMenuView.findViewById(R.id.weibo);
		View cancel = mMenuView.findViewById(R.id.btn_cancel);

		weixin.setOnClickListener(itemsOnClick);
		weixinRing.setOnClickListener(itemsOnClick);
		weibo.setOnClickListener(itemsOnClick);
		// 取消按钮
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		setContentView(mMenuView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		// a background lets the window close on back and on touches outside it
		setBackgroundDrawable(new ColorDrawable(0x00000000));
	}
}
