/*
 * Shows a screen of six tappable rows and sends each tap to another screen or to a phone-call
 * dialog. onCreateView inflates the layout into rootView. initView then finds the six rows inside
 * rootView, and setListener registers this fragment as their click listener, so rootView must
 * exist before either runs. onClick switches on the tapped view's id: three rows open their screen
 * only when BelroRexApp.IsLogin() is true and LoginActivity otherwise, two rows always open their
 * screen, and kefu_rel passes the stored Warehouses to showDialog.
 */
package com.belrorex.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.belrorex.CBaseFragment;
import com.belrorex.BelroRexApp;
import com.belrorex.R;
import com.belrorex.bean.Warehouses;
import com.belrorex.ui.CouponsActivity;
import com.belrorex.ui.DiscountActivity;
import com.belrorex.ui.InvitationActivity;
import com.belrorex.ui.LoginActivity;
import com.belrorex.ui.MyAddressActivity;
import com.belrorex.ui.MyOrderActivity;
import com.belrorex.util.CommonTools;
import com.belrorex.util.InformationTPop;

public class TyFragment extends CBaseFragment implements View.OnClickListener {
	private View rootView;
	private RelativeLayout my_dd_rel,dz_rel,yqm_rel,yh_rel,yhq_rel,kefu_rel;


	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated with no parent, so it is not attached here; the fragment host
		// attaches the returned view itself.
		rootView = inflater.inflate(R.layout.wc_home_ty, null, false);
		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_dd_rel:
			// The MyOrderActivity, InvitationActivity and CouponsActivity rows share this gate: a
			// user who is not logged in is sent to LoginActivity instead of the target.
			if (BelroRexApp.IsLogin()) {
				startActivity(new Intent().setClass(mContext,MyOrderActivity.class));
			}else {
				startActivity(new Intent(mContext,LoginActivity.class));
			}
			break;
		case R.id.yqm_rel:
			if (BelroRexApp.IsLogin()) {
				startActivity(new Intent().setClass(mContext,InvitationActivity.class));
			}else {
				startActivity(new Intent(mContext,LoginActivity.class));
			}
			break;
		case R.id.yhq_rel:
			if (BelroRexApp.IsLogin()) {
				startActivity(new Intent().setClass(mContext,CouponsActivity.class));
			}else {
				startActivity(new Intent(mContext,LoginActivity.class));
			}
			break;
			
		case R.id.dz_rel:
			startActivity(new Intent(mContext, MyAddressActivity.class));
			break;
		case R.id.yh_rel:
			startActivity(new Intent(mContext, DiscountActivity.class));
			break;
		case R.id.kefu_rel:
		    // A null result means no address is stored, so a short toast is shown instead of the
		    // dialog.
		    final Warehouses address =CommonTools.GetAddress(spUtil);
	         if(address!=null){
	        	 showDialog(address);		        	
	         }else {
	        	 Toast.makeText(getActivity(), "请选择收货地址", Toast.LENGTH_SHORT).show();
			}	
			
			break;

		default:
			break;
		}
	}



	@Override
	protected void initView() {
		my_dd_rel=(RelativeLayout) rootView.findViewById(R.id.my_dd_rel);
		dz_rel=(RelativeLayout) rootView.findViewById(R.id.dz_rel);
		yqm_rel=(RelativeLayout) rootView.findViewById(R.id.yqm_rel);
		yh_rel=(RelativeLayout) rootView.findViewById(R.id.yh_rel);
		yhq_rel=(RelativeLayout) rootView.findViewById(R.id.yhq_rel);
		kefu_rel=(RelativeLayout) rootView.findViewById(R.id.kefu_rel);
	}

	@Override
	protected void initData() {

	}
	/**
	 * Builds an InformationTPop that shows the address's tel. Confirm starts a call to that number
	 * and then dismisses the dialog; cancel only dismisses it.
	 */
	public void showDialog(final Warehouses address){
		final InformationTPop informationTPop = new InformationTPop(getActivity());
	 	informationTPop.setData("是否拨打客服电话?"+address.getTel());
	    informationTPop.setTitle("客服电话");
	    informationTPop.setPositiveButton("确定", new View.OnClickListener() {
	          @Override
	          public void onClick(View v) {	  
		    	    String number = address.getTel();
		    	    // ACTION_CALL dials at once without stopping in the dialer, which on Android
		    	    // needs the CALL_PHONE permission.
		    	    Intent call=new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+number));  
		    	    startActivity(call);
		    	    informationTPop.dismiss();
	          }
	        });
	        informationTPop.setNegativeButton("取消", new View.OnClickListener() {
	          @Override
	          public void onClick(View v) {	        
	        	  informationTPop.dismiss();
	          }
	        });
	}
	/**
	 * Relies on initView having filled all six fields; a null field would throw a
	 * NullPointerException here.
	 */
	@Override
	protected void setListener() {
		my_dd_rel.setOnClickListener(this);
		yqm_rel.setOnClickListener(this);
		yh_rel.setOnClickListener(this);
		yhq_rel.setOnClickListener(this);
		dz_rel.setOnClickListener(this);
		kefu_rel.setOnClickListener(this);
	}

}
