/*
 * Shows the discount layout with a back control that closes the screen, and loads no data.
 */
package com.belrorex.ui;

import android.os.Bundle;
import android.view.View;

import com.belrorex.BaseActivity;
import com.belrorex.R;

/**
 * 优惠劵列表
 *
 */
public class DiscountActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Found in initView and wired in setListener so that a tap calls finish().
	 */
	private View back_view;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.c_my_discount);
		getApplactions().getAppManager().addActivity(this);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_view:
			finish();
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void initView() {
		back_view=findViewById(R.id.back_view);
	}
	@Override
	protected void initData() {
		
	}
	
	@Override
	protected void setListener() {
		back_view.setOnClickListener(this);
	}
}
