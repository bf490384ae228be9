/*
 * Shows one product handed over in the intent: its name, its price per unit, an HTML description
 * in a WebView, and its photos, either as one image or as a pager that advances on its own. The
 * handler moves the pager by re-posting a delayed message to itself. onPause cancels that message
 * and onResume starts it again, while PageChangeListener keeps position in step with swipes.
 * Buttons change a quantity counter that the code never lets fall below 1, add the product with
 * that count to the shared shopping-list cache, open the cart or login screen, and share a webpage
 * message through a popup.
 */
package com.belrorex.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrorex.BaseActivity;
import com.belrorex.BelroRexApp;
import com.belrorex.R;
import com.belrorex.adapter.ViewPagerAdapter;
import com.belrorex.bean.GoodsBean;
import com.belrorex.bean.ShoppingList;
import com.belrorex.data.ShoppingListCache;
import com.belrorex.util.MMUtils;
import com.belrorex.util.ToastAlone;
import com.belrorex.view.SharePopupWindow;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 产品详情页面
 */
@SuppressLint("SetJavaScriptEnabled")
public class GoodsDetailActivity extends BaseActivity implements OnClickListener
{

	private ImageView mPlus, mReduction, mShare, mJoin_shopping, mShopping;
	private View back_view;
	private ImageView detail_img;
	private ViewPager viewpager;
	private TextView mNum;
	/**
	 * Drawable ids that nothing in this class reads; the pager gets its pages from the product's
	 * photo URLs instead.
	 */
	private int[] imgs = { R.drawable.c_home_ty_img, R.drawable.c_home_sy_sg, R.drawable.c_home_ty_img,
			R.drawable.c_home_sy_sg, R.drawable.c_home_ty_img, R.drawable.c_home_sy_sg };
	private TextView mTitle, mPrice;
	private RelativeLayout mTitle_rel;
	private WebView mContent_web;
	private ViewPagerAdapter adapter;
	private Handler mHandler;
	/**
	 * Message code for the handler; each such message advances the pager by one page and schedules
	 * the next one.
	 */
	private static final int LUNBOTYPE = 3;
	/**
	 * Delay in milliseconds between automatic page turns, so pages change every 5 seconds.
	 */
	private static final int LUNBOTIME = 5000;
	/**
	 * Index of the page last selected, written by PageChangeListener and read by the handler to
	 * pick the next page.
	 */
	private int position = 0;
	private List<View> listViews = null; // Tab页面列表

	private GoodsBean mGoodsBean;
	private SharePopupWindow mSharePopupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.c_goods_detail);

		getApplactions().getAppManager().addActivity(this);

		// mHandler must exist before any code runs initData, because initData posts the first
		// carousel message to it.
		initHandler();
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.back_view:
			finish();
			break;
		case R.id.share:
			// A new popup is made on each tap. The field keeps the latest one so that
			// shareListener can dismiss it.
			mSharePopupWindow = new SharePopupWindow(this, shareListener);
			mSharePopupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;

		case R.id.redcontion:
			// The counter holds its value as text. Comparing it with "1" stops the decrement at 1,
			// so "3" becomes 2 but "1" stays 1.
			if (!mNum.getText().toString().equals("1"))
			{
				int num_re = Integer.valueOf(mNum.getText().toString()) - 1;
				mNum.setText(num_re + "");
			}
			break;
		case R.id.plus:
			int num = Integer.valueOf(mNum.getText().toString()) + 1;
			mNum.setText(num + "");
			break;
		case R.id.join_shopping:
			// Packs the current count with the displayed product and adds it to the singleton
			// cache, so other screens reading ShoppingListCache see the entry.
			ShoppingList shoppingList = new ShoppingList();
			shoppingList.setNum(Integer.valueOf(mNum.getText().toString()));
			shoppingList.setGood(mGoodsBean);
			ShoppingListCache.getInstance().addShopping(shoppingList);
			ToastAlone.show("已加入购物车");
			break;
		case R.id.shopping:

			// A logged-in user goes straight to GwcActivity; anyone else is sent to LoginActivity.
			if (BelroRexApp.IsLogin())
			{
				startActivity(new Intent(getApplicationContext(), GwcActivity.class));
			}
			else
			{
				startActivity(new Intent(getApplicationContext(), LoginActivity.class));
			}

			break;

		default:
			break;
		}
	}

	/**
	 * 分享事件
	 */
	private OnClickListener shareListener = new OnClickListener()
	{
		public void onClick(View v)
		{
			Log.d("foodinfo", "share itemsOnClick E");
			// The popup is dismissed before the share request is built, so it is gone whichever
			// item was tapped.
			if (mSharePopupWindow != null)
			{
				mSharePopupWindow.dismiss();
			}

			switch (v.getId())
			{
			case R.id.weixin:
				// Builds a webpage message whose title is fixed and whose description is the
				// product name, then sends it to a chat session. The weixin_ring branch below is
				// identical apart from posting to the timeline scene.
				WXWebpageObject webpage = new WXWebpageObject();
				webpage.webpageUrl = "http://www.shop.example";
				WXMediaMessage msg = new WXMediaMessage(webpage);
				msg.title = "示例商城";
				msg.description = mGoodsBean.getName();
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				// Each request gets a unique transaction string, such as "webpage12345" when the
				// clock reads 12345 ms.
				req.transaction = buildTransaction("webpage");
				req.message = msg;
				req.scene = SendMessageToWX.Req.WXSceneSession;
				MMUtils.getInstance().getmWXApi().sendReq(req);
				Log.d("foodinfo", "weixin");
				break;
			case R.id.weixin_ring:
				WXWebpageObject webpage2 = new WXWebpageObject();
				webpage2.webpageUrl = "http://www.shop.example";
				WXMediaMessage msg2 = new WXMediaMessage(webpage2);
				msg2.title = "示例商城";
				msg2.description = mGoodsBean.getName();
				SendMessageToWX.Req req2 = new SendMessageToWX.Req();
				req2.transaction = buildTransaction("webpage");
				req2.message = msg2;
				req2.scene = SendMessageToWX.Req.WXSceneTimeline;
				MMUtils.getInstance().getmWXApi().sendReq(req2);
				Log.d("foodinfo", "weixin_ring");
				break;
			default:
				break;
			}

		}
	};

	@Override
	protected void initView()
	{
		back_view = findViewById(R.id.back_view);

		mTitle_rel = (RelativeLayout) findViewById(R.id.title_rel);
		mShare = (ImageView) findViewById(R.id.share);
		mTitle = (TextView) findViewById(R.id.title);
		mPrice = (TextView) findViewById(R.id.price);
		mContent_web = (WebView) findViewById(R.id.content_web);
		mReduction = (ImageView) findViewById(R.id.redcontion);
		mNum = (TextView) findViewById(R.id.num);
		mPlus = (ImageView) findViewById(R.id.plus);
		mJoin_shopping = (ImageView) findViewById(R.id.join_shopping);
		mShopping = (ImageView) findViewById(R.id.shopping);
		detail_img = (ImageView) findViewById(R.id.detail_img);
		viewpager = (ViewPager) findViewById(R.id.viewpager);

	}

	private void initHandler()
	{
		// The handler is bound to the main thread's looper, so page changes run on the UI thread.
		// Posting the next delayed message from inside handleMessage keeps the loop going until
		// onPause removes it.
		mHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				super.handleMessage(msg);

				switch (msg.what)
				{
				case LUNBOTYPE:
					// Moves one page past the one last selected: if the user swiped to page 2, the
					// next tick shows page 3.
					viewpager.setCurrentItem(position + 1);
					mHandler.sendEmptyMessageDelayed(LUNBOTYPE, LUNBOTIME);
					break;

				default:
					break;
				}
			}
		};
	}

	@Override
	protected void onPause()
	{
		// Removes pending carousel ticks so the pager does not turn while the screen is hidden.
		mHandler.removeMessages(LUNBOTYPE);
		super.onPause();
	}

	@Override
	protected void initData()
	{
		// The key "detial" must match the key that GoodsListActivity uses with putExtra. If the
		// extra is missing, the screen stays unfilled and mGoodsBean stays null.
		mGoodsBean = (GoodsBean) this.getIntent().getSerializableExtra("detial");
		if (mGoodsBean != null)
		{
			mTitle.setText(mGoodsBean.getName());
			mPrice.setText(mGoodsBean.getPrice() + "/" + mGoodsBean.getUnit());
			mContent_web.getSettings().setJavaScriptEnabled(true);
			mContent_web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			mContent_web.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			mContent_web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			mContent_web.loadUrl(mGoodsBean.getDescription_url());

			// The same LayoutParams object is given to both the pager and the single image, so
			// both get a height of screen width divided by 1.8. For example, a width of 1080 gives
			// 600.
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewpager.getLayoutParams();
			WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
			int width = wm.getDefaultDisplay().getWidth();
			lp.height = (int) (width / 1.8);
			viewpager.setLayoutParams(lp);
			detail_img.setLayoutParams(lp);
			// Resets the quantity to its starting value; the minus button relies on this text
			// being a number.
			mNum.setText("1");

			// The automatic page turn only starts when there are at least two photos to cycle
			// through.
			if (mGoodsBean.getPhoto_urls().size() > 1)
			{
				mHandler.sendEmptyMessageDelayed(LUNBOTYPE, LUNBOTIME);
			}

			// With no photos, neither branch runs and both views keep the visibility set by the
			// layout.
			if (mGoodsBean.getPhoto_urls().size() != 0)
			{
				if (mGoodsBean.getPhoto_urls().size() != 1)
				{
					detail_img.setVisibility(View.GONE);
					viewpager.setVisibility(View.VISIBLE);
					listViews = new ArrayList<View>();

					for (int i = 0; i < mGoodsBean.getPhoto_urls().size(); i++)
					{
						View view = View.inflate( getApplicationContext(), R.layout.viewpager_item, null);
						listViews.add(view);
					}
					// The adapter is built from the photo URL list.
					adapter = new ViewPagerAdapter(mContext, mGoodsBean.getPhoto_urls());
					viewpager.setAdapter(adapter); // 绑定适配器
					viewpager.setOnPageChangeListener(new PageChangeListener()); // 设置viewPager页面滑动监听事件
				}
				else
				{
					detail_img.setVisibility(View.VISIBLE);
					viewpager.setVisibility(View.GONE);
					// With exactly one photo, the static image replaces the pager and the photo is
					// loaded into it through imageLoader.
					imageLoader.displayImage(mGoodsBean.getPhoto_urls().get(0), detail_img);
				}

			}
		}
	}

	/**
	 * 构造一个用于请求的唯一标识
	 */
	private String buildTransaction(String type)
	{
		// Prefixes the current time in milliseconds with the type, or uses the time alone when the
		// type is null.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	@Override
	protected void onResume()
	{
		// MMUtils.regToWx is called on every resume, before the user can reach any share action.
		MMUtils.getInstance().regToWx(this);
		// Restarts the carousel that onPause stopped; on the first resume initData has started it.
		if (mGoodsBean != null && mGoodsBean.getPhoto_urls().size() > 1 && !mHandler.hasMessages(LUNBOTYPE))
			mHandler.sendEmptyMessageDelayed(LUNBOTYPE, LUNBOTIME);
		super.onResume();
	}

	/**
	 * Returns name URL-encoded as UTF-8; for example "a b" becomes "a+b". If encoding throws, it
	 * returns the empty string.
	 */
	public String encode(String name)
	{
		String s = "";
		try
		{
			s = URLEncoder.encode(name, "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		return s;
	}

	@Override
	protected void setListener()
	{
		// The six views share this activity's onClick, which branches on the view id; the share
		// popup's items use shareListener instead.
		mPlus.setOnClickListener(this);
		mReduction.setOnClickListener(this);
		mShare.setOnClickListener(this);
		back_view.setOnClickListener(this);
		mJoin_shopping.setOnClickListener(this);
		mShopping.setOnClickListener(this);

	}

	private class PageChangeListener implements ViewPager.OnPageChangeListener
	{

		@Override
		public void onPageScrollStateChanged(int arg0)
		{

		}

		@Override
		public void onPageScrolled(int position, float arg1, int arg2)
		{

		}

		@Override
		public void onPageSelected(int position)
		{
			// Stores the selected page, whether the user swiped or the handler moved it, so the
			// next automatic tick continues from there.
			GoodsDetailActivity.this.position = position;
		}
	}
}
