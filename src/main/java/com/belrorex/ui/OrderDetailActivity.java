/*
 * Shows one order passed in the launching intent and lets the user pick a coupon and go on to
 * payment. initView binds the views, initData reads the Orders extra, setData fills the header,
 * warehouse, goods list, totals and status label, and setStatus maps the status string to a label.
 * The coupon and pay actions only act while the order status is "pending". The coupon screen is
 * started for a result, and onActivityResult stores the chosen Coupons and shows the reduced
 * total. The pay button hands the order number and that coupon's id to PayActvity, then closes
 * this screen.
 */
package com.belrorex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrorex.BaseActivity;
import com.belrorex.BelroRexApp;
import com.belrorex.R;
import com.belrorex.adapter.OrderBeanAdapter;
import com.belrorex.bean.Coupons;
import com.belrorex.bean.Orders;
import com.belrorex.util.CommonTools;
import com.belrorex.view.ListViewForSc;

import java.math.BigDecimal;
import java.util.ArrayList;

public class OrderDetailActivity extends BaseActivity implements
        View.OnClickListener {
    private View mBack_view;
    private RelativeLayout mTitle_lin, mBottom_lin, mToCoupons;
    private LinearLayout mBody_id;
    private TextView mOrder_type, mOrder_time, mTime, mUsername,
            mPhone, myouhuiPrice_tv,
            mAddress, mOrder_list, mNum, mPrice_list, mPrice_tv, mPrice_tv1,
            mPrice_num, mTv1, mAll_price, mOrder_no, mName;
    private ListViewForSc mOrder_good;
    private Orders mOrders;
    private ImageView pay_img;
    private LinearLayout body_id;
    private OrderBeanAdapter mAdapter;
    /**
     * Set only by onActivityResult, so it stays null until a coupon comes back; while null, the
     * pay intent carries no coupons_no extra.
     */
    Coupons coupons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.c_order_detail);
        getApplactions().getAppManager().addActivity(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        pay_img = (ImageView) findViewById(R.id.pay_img);
        body_id = (LinearLayout) findViewById(R.id.body_id);
        mTitle_lin = (RelativeLayout) findViewById(R.id.title_lin);
        mBack_view = findViewById(R.id.back_view);
        mOrder_type = (TextView) findViewById(R.id.status);
        mOrder_time = (TextView) findViewById(R.id.order_time);
        mTime = (TextView) findViewById(R.id.time);

        mUsername = (TextView) findViewById(R.id.username);
        mPhone = (TextView) findViewById(R.id.phone);
        mAddress = (TextView) findViewById(R.id.address);
        mOrder_list = (TextView) findViewById(R.id.order_list);
        mNum = (TextView) findViewById(R.id.num);
        mBody_id = (LinearLayout) findViewById(R.id.body_id);
        mOrder_good = (ListViewForSc) findViewById(R.id.order_good);
        mPrice_list = (TextView) findViewById(R.id.price_list);
        mPrice_tv = (TextView) findViewById(R.id.price_tv);
        mPrice_tv1 = (TextView) findViewById(R.id.price_tv1);
        mPrice_num = (TextView) findViewById(R.id.price_num);
        mBottom_lin = (RelativeLayout) findViewById(R.id.bottom_lin);
        mTv1 = (TextView) findViewById(R.id.tv1);
        mAll_price = (TextView) findViewById(R.id.all_price);
        mOrder_no = (TextView) findViewById(R.id.order_no);
        mName = (TextView) findViewById(R.id.youhui_name);
        myouhuiPrice_tv = (TextView) findViewById(R.id.youhui_price_tv);
        mToCoupons = (RelativeLayout) findViewById(R.id.country);
    }

    @Override
    protected void initData() {

        // The "order" extra must be an Orders. Nothing here checks for null, so a missing extra
        // fails in setData.
        mOrders = (Orders) getIntent().getSerializableExtra("order");

        setData(mOrders);

    }

    /**
     * Reads every value from the mOrders field rather than the order parameter, so initData must
     * assign the field first. The phone shown is the signed-in user's mobile from the app-wide
     * userInformation, while the name and address come from the order's warehouse. The same total
     * fills three price views, and a coupon later changes only two of them.
     */
    private void setData(Orders order) {
        mOrder_no.setText(mOrders.getOrder_no());
        mTime.setText(CommonTools.FormatTime(mOrders.getCreated_at()));
        mUsername.setText(mOrders.getWarehouse().getName());
        mAddress.setText(mOrders.getWarehouse().getAddress());
        mPrice_tv.setText(mOrders.getTotal_price() + "元");
        mAll_price.setText(mOrders.getTotal_price() + "元");
        mPhone.setText(BelroRexApp.userInformation.getMobile());
        mAdapter = new OrderBeanAdapter(mContext, imageLoader,
                (ArrayList) mOrders.getGoods());
        mPrice_num.setText(mOrders.getTotal_price() + "元");
        mOrder_good.setAdapter(mAdapter);
        setStatus(mOrders.getStatus());
        // The piece count is whatever the adapter reports for the goods, e.g. "共3件" when getAllNum
        // returns 3.
        mNum.setText("共" + mAdapter.getAllNum() + "件");
        // The pay button is visible only for pending orders; INVISIBLE keeps its space in the
        // layout, so the surrounding views do not shift.
        if (!mOrders.getStatus().equals("pending")) {
            pay_img.setVisibility(View.INVISIBLE);
        } else {
            pay_img.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void setListener() {
        mBack_view.setOnClickListener(this);
        pay_img.setOnClickListener(this);
        mToCoupons.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_view:
                finish();
                break;
            // The coupon row reacts only for pending orders. The order total goes along as
            // "price", request code 2 is used, and the reply is read in onActivityResult.
            case R.id.country:
                if (mOrders.getStatus().equals("pending")) {
                    Intent intent = new Intent(getApplicationContext(),
                            CouponsActivity.class);
                    intent.putExtra("price", mOrders.getTotal_price());
                    intent.putExtra("id",  1);
                    startActivityForResult(intent, 2);
                }
                break;
            case R.id.pay_img:
                if (mOrders.getStatus().equals("pending") && mOrders != null
                        && mOrders.getOrder_no() != null) {
                    Intent intent = new Intent().setClass(getApplicationContext(),
                            PayActvity.class);
                    // Only the coupon id is forwarded, not the reduced price shown here;
                    // PayActvity passes the order number and coupon id on to its purchase
                    // requests.
                    if (coupons != null) {
                        intent.putExtra("coupons_no", String.valueOf(coupons.getId()));
                    }
                    intent.putExtra("order_no", mOrders.getOrder_no());
                    startActivity(intent);
                    // This screen closes once payment starts, so leaving PayActvity does not
                    // return to this order.
                    finish();
                }
                break;

            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code rather than the request code; a result code of 2 carries the
        // chosen coupon under the "detial" key.
        switch (resultCode) {
            case 2:
                coupons = (Coupons) data.getSerializableExtra("detial");
                if (coupons != null) {
                    mName.setText(coupons.getName() + "  ");
                    myouhuiPrice_tv.setText(coupons.getPrice() + "元");
                    // Total minus coupon value, as doubles. Example: a total of 19.9 and a coupon
                    // of 5 give 14.899999999999999, which the else branch rounds half-up to two
                    // places and shows as "14.9元".
                    Double num = Double.valueOf(mOrders.getTotal_price())
                            - Double.valueOf(coupons.getPrice());
                    // A coupon worth the whole total or more never shows a zero or negative price:
                    // with a total of 5 and a coupon of 5, num is 0 and both total views are
                    // pinned to 0.01.
                    if (num <= 0) {
                        showToast("以达到全网最低价0.01元");

                        mAll_price.setText("0.01" + "元");
                        mPrice_tv.setText("0.01" + "元");
                    } else {
                        BigDecimal b = new BigDecimal(num);
                        Double f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP)
                                .doubleValue();
                        mAll_price.setText(f1 + "元");
                        mPrice_tv.setText(f1 + "元");
                    }

                }
                break;

            default:
                break;
        }

    }

    /**
     * Maps the four known status strings to their labels, and any other string clears the label. A
     * null status throws on equals here, as it does in the pending check in setData.
     */
    private void setStatus(String order) {
        if (order.equals("pending")) {
            mOrder_type.setText("未支付");
        } else if (order.equals("finished")) {
            mOrder_type.setText("已完成");
        } else if (order.equals("paid")) {
            mOrder_type.setText("已支付");
        } else if (order.equals("delivering")) {
            mOrder_type.setText("配送中");
        } else {
            mOrder_type.setText("");
        }
    }

}
