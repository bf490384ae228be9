/*
 * Lets the user choose WeChat Pay or Alipay for an order and starts the chosen payment. initData
 * takes the order number and an optional coupon id from the intent, the two rows set the static
 * PAY_WHICH choice, and the confirm button sends a server request through RequestDataManager. For
 * Alipay, handler receives a Purchase whose order string is passed to PayTask on a worker thread,
 * and mHandler reads the result back on the main thread. For WeChat, wxHandler receives the signed
 * fields, which sendPayReq copies into a PayReq and sends through the IWXAPI.
 */
package com.belrorex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.belrorex.BaseActivity;
import com.belrorex.R;
import com.belrorex.bean.Purchase;
import com.belrorex.bean.WxPayBean;
import com.belrorex.bean.WxPaySecurityPay;
import com.belrorex.data.RequestDataManager;
import com.belrorex.util.Result;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Random;

public class PayActvity extends BaseActivity implements View.OnClickListener {

	private static final int RQF_PAY = 1;
	private static final int RQF_LOGIN = 2;

	private View back_view;
	private LinearLayout weixin_lin, zfb_lin;
	private ImageView c_select_img_w, c_select_img_z, queding;
	/**
	 * Static, so the choice outlives any one instance. 1 means Alipay and 2 means WeChat; onCreate
	 * resets it to 2 to match the selection images that initView sets.
	 */
	private static int PAY_WHICH = 2;
	private String OrderNo = null;
	private String CouponsId = null;
	private Handler handler, wxHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.c_pay);
		getApplactions().getAppManager().addActivity(this);

		initHandler();

		super.onCreate(savedInstanceState);
		PAY_WHICH = 2;
	}

	// 支付宝

	/**
	 * 请求支付宝支付信息
	 */
	private void getPurchase() {
		// Without an order number no request is made; the reply arrives in handler.
		if (OrderNo != null) {
			RequestDataManager.getInstance().requestPurchase(handler, OrderNo,
					CouponsId);
		} else {
			showToast("订单号错误");
		}
	}

	/**
	 * Both handlers act only on what 0 and ignore every other code. handler checks that the
	 * Purchase carries a non-empty Alipay order string before paying, while wxHandler passes the
	 * WeChat payload straight to sendPayReq.
	 */
	public void initHandler() {
		this.handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					Purchase purchase = (Purchase) msg.obj;
					if (TextUtils.isEmpty(purchase.getAlipay_mobile_securitypay())) {
						showToast("支付信息错误");
					} else {
						getAliPay(purchase);
					}

					break;

				default:
					break;
				}
			}

		};
		// wx
		this.wxHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:

					WxPayBean wxpayBean = (WxPayBean) msg.obj;
					sendPayReq(wxpayBean.getWechat_mobile_securitypay());

					break;

				default:
					break;
				}
			}

		};
	}
	
	Map<String, String> resultunifiedorder;
	StringBuffer sb;

	/**
	 * Receives PayTask results posted from the worker thread in getAliPay. Result parses the raw
	 * string, and only a result code of 9000 counts as success: it opens MainActivity with flag 1
	 * and closes this screen, while any other code shows a failure toast.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RQF_PAY:
			case RQF_LOGIN: {
				
				
				String result = (String) msg.obj;
				Result payResult=new Result(result);
				payResult.getResultText();
				if(payResult.getResultNum().equals("9000")){
					Intent intent = new Intent(getApplicationContext(), MainActivity.class);
					intent.putExtra("flag", 1);
					startActivity(intent);
					finish();
				}else{
					
					showToast("支付失败");
				}

				break;
			}
			default:
				break;
			}
		};
	};
	
	private void getAliPay(Purchase purchase) {
try{
		Log.i("ExternalPartner", "onItemClick");
		String info = "partner=\"YOUR_ALIPAY_PARTNER_ID\"&seller_id=\"seller@shop.example\"&out_trade_no=\"201510109171803397\"&subject=\"test_title\"&body=\"test_des\"&total_fee=\"0.01\"&notify_url=\"http://203.0.113.10/api/notify/alipay\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
		String sign ="YOUR_ALIPAY_SIGN";

		info+= "&sign=\"" + sign + "\"&"
							+ getSignType();
					Log.i("ExternalPartner", "start pay" + sign);
					// The string handed to PayTask is the server-supplied order string, read
					// directly from the Purchase field.
					final String orderInfo = purchase.alipay_mobile_securitypay;

		// PayTask.pay blocks until the Alipay flow finishes, so it runs on this thread. The thread
		// posts its result string to mHandler with what RQF_PAY, which moves the handling back to
		// the main thread.
		Thread payThread = new Thread() {
			public void run() {
				PayTask alipay = new PayTask(PayActvity.this);
				String result= alipay.pay(orderInfo);
				
				Message msg = new Message();
				msg.what = RQF_PAY;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		// 必须异步调用
		
		payThread.start();

}catch(Exception ex){
	
 ex.printStackTrace();
 // Catches only exceptions thrown while preparing or starting the thread; errors inside the
 // thread's run are not caught here.
 Toast.makeText(getApplicationContext(), "Failure calling remote service", Toast.LENGTH_SHORT).show();
}
	}

	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	private String getSignType() {
		return "sign_type=\"RSA\"";
	}

	/* 获取prepayID */
	private void getPrepayId() {
		// The loading indicator shown here is dismissed only in sendPayReq, after wxHandler gets a
		// reply with what 0.
		if (OrderNo != null) {
			showLoading();
			RequestDataManager.getInstance().requestPurchaseWX(wxHandler,
					OrderNo, CouponsId);
		} else {
			showToast("订单号错误");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_view:
			finish();
			break;
		case R.id.weixin_lin:
			c_select_img_w
					.setBackgroundResource(R.drawable.c_my_add_selected_y);
			c_select_img_z
					.setBackgroundResource(R.drawable.c_my_add_selected_n);
			PAY_WHICH = 2;
			break;
		case R.id.zfb_lin:
			c_select_img_w
					.setBackgroundResource(R.drawable.c_my_add_selected_n);
			c_select_img_z
					.setBackgroundResource(R.drawable.c_my_add_selected_y);
			PAY_WHICH = 1;
			break;
		// Dispatches on PAY_WHICH; if neither row has been tapped, it uses WeChat, the value
		// onCreate set.
		case R.id.queding:
			if (PAY_WHICH == 1) {

				getPurchase();

			} else if (PAY_WHICH == 2) {
				// Must run before getPrepayId, because the wxHandler callback fills the req this
				// call creates.
				initWXpay();
				getPrepayId();

			}

			break;

		default:
			break;
		}

	}

	@Override
	protected void initView() {
		back_view = findViewById(R.id.back_view);
		weixin_lin = (LinearLayout) findViewById(R.id.weixin_lin);
		zfb_lin = (LinearLayout) findViewById(R.id.zfb_lin);
		c_select_img_w = (ImageView) findViewById(R.id.c_select_img_w);
		c_select_img_z = (ImageView) findViewById(R.id.c_select_img_z);
		queding = (ImageView) findViewById(R.id.queding);

		c_select_img_w.setBackgroundResource(R.drawable.c_my_add_selected_y);
		c_select_img_z.setBackgroundResource(R.drawable.c_my_add_selected_n);

	}

	@Override
	protected void initData() {
		// coupons_no may be absent, leaving CouponsId null; it is passed as is to both purchase
		// requests.
		OrderNo = getIntent().getStringExtra("order_no");
		CouponsId = getIntent().getStringExtra("coupons_no");
	}

	public static final String TAG = "PayActivity";

	private String getNewOrderInfo(String order_id, String subject,
			String body, String total_fee) {
		StringBuilder sb = new StringBuilder();
		sb.append("partner=");
		sb.append("\"");
		sb.append("YOUR_ALIPAY_PARTNER_ID");
		sb.append("\"&trade_no=");
		sb.append("\"");
		sb.append(getOutTradeNo());
		sb.append("\"&out_trade_no=");
		sb.append("\"");
		sb.append(OrderNo);
		sb.append("\"&subject=");
		sb.append("\"");
		sb.append("苹果（产品）");
		sb.append("\"&body=");
		sb.append("\"");
		sb.append("付款说明");

		sb.append("\"&total_fee=");
		sb.append("\"");
		sb.append("0.01");
		sb.append("\"&notify_url=");
		sb.append("\"");
		sb.append(URLEncoder.encode("http://203.0.113.10/api/notify/alipay"));
		sb.append("\"&service=\"mobile.securitypay.pay");
		sb.append("\"&_input_charset=\"UTF-8");
		sb.append("\"&return_url=\"");
		sb.append(URLEncoder.encode("http://m.alipay.com"));
		sb.append("\"&payment_type=\"1");
		sb.append("\"&seller_id=\"");
		sb.append("seller@shop.example");

		sb.append("\"&it_b_pay=\"1m");
		sb.append("\"");
		return new String(sb);
	}

	private String getOrderInfo(Purchase purchase) {

		StringBuilder sb = new StringBuilder(purchase.alipay_mobile_securitypay);

		return new String(sb);

	}

	private String getOutTradeNo() {
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss");
		Date date = new Date();
		String key = format.format(date);

		Random r = new Random();
		key = key + r.nextInt();
		key = key.substring(0, 15);
		return key;
	}

	@Override
	protected void setListener() {
		back_view.setOnClickListener(this);
		zfb_lin.setOnClickListener(this);
		weixin_lin.setOnClickListener(this);
		queding.setOnClickListener(this);
	}

	/**
	 * Created during field initialization with this activity as context; initWXpay and sendPayReq
	 * register the app id on it before sending.
	 */
	final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
	PayReq req;

	/**
	 * Each WeChat attempt gets a fresh PayReq, so fields from an earlier attempt are not reused.
	 */
	private void initWXpay() {

		req = new PayReq();
		msgApi.registerApp("YOUR_WECHAT_APP_ID");

	}

	/**
	 * Every field, including the sign, comes from the server's response, and nothing is signed on
	 * the device. The package value is the fixed string the WeChat SDK expects for app payments.
	 */
	private void sendPayReq(WxPaySecurityPay wxPaySecurityPay) {
		req.appId = wxPaySecurityPay.getAppid();

		req.partnerId = wxPaySecurityPay.getPartnerid();
		req.prepayId = wxPaySecurityPay.getPrepayid();
		req.packageValue = "Sign=WXPay";
		req.nonceStr = wxPaySecurityPay.getNoncestr();
		req.timeStamp = wxPaySecurityPay.getTimestamp();

		req.sign = wxPaySecurityPay.getSign();

		msgApi.registerApp("YOUR_WECHAT_APP_ID");
		msgApi.sendReq(req);

		// Ends the loading shown in getPrepayId. The payment outcome is not handled in this class.
		dismissLoading();
	}

}
