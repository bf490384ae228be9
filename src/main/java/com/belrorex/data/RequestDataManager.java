/*
 * Wraps the app's server calls behind one shared instance. Each public method builds a Volley
 * StringRequest for an address from SychronizedURL.URL, queues it through executeRequest, and
 * reports back through the caller's Handler. On success the response text is turned into a bean, a
 * list of beans, a list of strings or a boolean, then sent as a Message with what set to 0 and the
 * result in obj. On failure a Message with what set to -1 is sent, sometimes with the error text
 * in obj. GET calls put their inputs in the query string; POST calls supply form fields from an
 * overridden getParams. The instance keeps no per-request state, so calls may overlap and come in
 * any order.
 */
package com.belrorex.data;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.big.enterprise.abigenterprise.logger.BELogger;
import com.belrorex.bean.Address;
import com.belrorex.bean.AppUpdateVO;
import com.belrorex.bean.City;
import com.belrorex.bean.Coupons;
import com.belrorex.bean.Ggbean;
import com.belrorex.bean.GoodsBean;
import com.belrorex.bean.Orders;
import com.belrorex.bean.Partitions;
import com.belrorex.bean.Purchase;
import com.belrorex.bean.UserInformation;
import com.belrorex.bean.WxPayBean;
import com.belrorex.network.JsonTool;
import com.belrorex.network.RequestManager;
import com.belrorex.network.SychronizedURL;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless apart from the shared instance, so one object can serve every screen. Callers must
 * check message.what first: 0 means obj holds the parsed result, and -1 means failure, where obj
 * is either null or a String message depending on the method.
 */
public class RequestDataManager {
	/**
	 * Every log line from the success and error callbacks uses this tag, so filtering on it shows
	 * all traffic built here.
	 */
	public static final String TAG = RequestDataManager.class.getName();

	/**
	 * Filled lazily by getInstance. It is public, so code outside this class can read or replace
	 * the instance directly.
	 */
	public static RequestDataManager requestDataManager = null;

	/**
	 * Double-checked lazy creation: the outer null test skips locking once the instance exists,
	 * and the inner test under the class lock ensures two threads racing on the first call create
	 * only one object.
	 */
	public static RequestDataManager getInstance() {
		if (requestDataManager == null) {
			synchronized (RequestDataManager.class) {
				// Repeated inside the lock because another thread may have created the instance
				// while this one waited.
				if (requestDataManager == null)
					requestDataManager = new RequestDataManager();
			}
		}
		return requestDataManager;
	}

	/**
	 * Every request built in this class goes through here. It hands RequestManager the request
	 * together with this instance as the second argument, so subclasses can override it to change
	 * how requests are queued.
	 */
	protected void executeRequest(Request<?> req) {
		RequestManager.addRequest(req, this);
	}

	/**
	 * GET with no inputs. The response is parsed as a JSON array, so a success message carries a
	 * List<City>. On error, obj is left null.
	 */
	public void requestCities(final Handler handler) {
		executeRequest(new StringRequest(Method.GET, SychronizedURL.URL(SychronizedURL.Request_city),
				new Listener<String>() {
					@Override
					public void onResponse(String arg0) {
						List<City> city = JsonTool.parseArray(arg0, City.class);
						BELogger.i(TAG, "requestCities::" + city.toString());
						// obtainMessage takes a pooled Message whose target is already this
						// handler, so sendMessage needs no separate target. The message runs on
						// the handler's own thread, whichever thread Volley called back on.
						Message message = handler.obtainMessage();
						message.what = 0;
						message.obj = city;
						handler.sendMessage(message);
					}
				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						BELogger.e(TAG, "requestCities  ERROR::" + arg0.getMessage());
						Message message = handler.obtainMessage();
						message.what = -1;
						handler.sendMessage(message);
					}
				}));
	}

	/**
	 * Looks up a single City by name. Unlike requestCities, the success result is one object, not
	 * a list.
	 */
	public void requestCitiesForName(final Handler handler, final String name) {
		try {
			// The name is URL-encoded as UTF-8 before it is appended, so spaces and non-ASCII
			// characters reach the server intact. For example, "San Jose" is sent as
			// "?name=San+Jose".
			executeRequest(new StringRequest(Method.GET, SychronizedURL.URL(SychronizedURL.Request_city_search + "?name="+ URLEncoder.encode(name,"UTF-8")),
					new Listener<String>() {
						@Override
						public void onResponse(String arg0) {
							City city = (City) JsonTool.parseObject(arg0, City.class);
							BELogger.i(TAG, "requestCitiesForName::" + city.toString());
							Message message = handler.obtainMessage();
							message.what = 0;
							message.obj = city;
							handler.sendMessage(message);
						}
					}, new ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError arg0) {
							BELogger.e(TAG, "requestCitiesForName  ERROR::" + arg0.getMessage());
							Message message = handler.obtainMessage();
							message.what = -1;
							handler.sendMessage(message);
						}
					}));
		} catch (UnsupportedEncodingException e) {
			// If encoding fails, the exception is only printed: no request is queued, and the
			// handler never receives a message, so a caller waiting on it would wait indefinitely.
			e.printStackTrace();
		}
	}

	/**
	 * POST that creates an address. The caller's map becomes the form body as given: this method
	 * adds no token or other fields, so paras must already hold everything the server expects.
	 */
	public void requestCreateAddress(final Handler handler, final Map<String, String> paras) {
		executeRequest(new StringRequest(Method.POST, SychronizedURL.URL(SychronizedURL.Request_Create_Address),
				new Listener<String>() {
					@Override
					public void onResponse(String arg0) {
						Address address = (Address) JsonTool.parseObject(arg0, Address.class);
						BELogger.i(TAG, "requestCreateAddress::" + address.toString());
						Message message = handler.obtainMessage();
						message.what = 0;
						message.obj = address;
						handler.sendMessage(message);
					}
				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						BELogger.e(TAG, "requestCreateAddress  ERROR::" + arg0.getMessage());
						Message message = handler.obtainMessage();
						message.what = -1;
						handler.sendMessage(message);
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Returns the caller's map itself, not a copy. Volley reads it when it encodes the
				// body, so changes made to the map after this call but before the request is sent
				// are included.
				return paras;
			}
		});
	}

	/**
	 * POST with caller-supplied form fields. It shares requestLogin's parsing, so a success
	 * message carries a UserInformation object and an error leaves obj null.
	 */
	public void requestInvite(final Handler handler, final Map<String, String> paras) {
		executeRequest(new StringRequest(Method.POST, SychronizedURL.URL(SychronizedURL.Request_invite_code),
				new Listener<String>() {
					@Override
					public void onResponse(String arg0) {
						UserInformation userInformation = (UserInformation) JsonTool.parseObject(arg0, UserInformation.class);
						BELogger.i(TAG, "requestInvite::" + userInformation.toString());
						Message message = handler.obtainMessage();
						message.what = 0;
						message.obj = userInformation;
						handler.sendMessage(message);
					}
				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						BELogger.e(TAG, "requestInvite  ERROR::" + arg0.getMessage());
						Message message = handler.obtainMessage();
						message.what = -1;
						handler.sendMessage(message);
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return paras;
			}
		});
	}

	/**
	 * Uses the same endpoint as requestCreateAddress, but with GET and a token query parameter.
	 * Here the reply is an array, so the result is a List<Address> and not a single Address.
	 */
	public void requestAddress(final Handler handler, final String token) {
		// The token is concatenated without encoding, so it must not contain characters such as
		// '&' or '#', which would split or cut off the query string.
		executeRequest(new StringRequest(Method.GET, SychronizedURL.URL(SychronizedURL.Request_Create_Address + "?token=" + token),
				new Listener<String>() {
					@Override
					public void onResponse(String arg0) {
						List<Address> addresses = JsonTool.parseArray(arg0, Address.class);
						BELogger.i(TAG, "requestAddress::" + addresses.toString());
						Message message = handler.obtainMessage();
						message.what = 0;
						message.obj = addresses;
						handler.sendMessage(message);
					}
				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						BELogger.e(TAG, "requestAddress  ERROR::" + arg0.getMessage());
						Message message = handler.obtainMessage();
						message.what = -1;
						handler.sendMessage(message);
					}
				}));
	}

	/**
	 * POST with two form fields taken from the arguments. A success message carries the
	 * UserInformation parsed from the reply; an error leaves obj null.
	 */
	public void requestLogin(final Handler handler, final String mobile, final String verfiy_code) {
		executeRequest(new StringRequest(Method.POST, SychronizedURL.URL(SychronizedURL.Request_Login), new Listener<String>() {
			@Override
			public void onResponse(String arg0) {
				UserInformation userInformation = (UserInformation) JsonTool.parseObject(arg0, UserInformation.class);
				BELogger.i(TAG, "requestLogin::" + userInformation.toString());
				Message message = handler.obtainMessage();
				message.what = 0;
				message.obj = userInformation;
				handler.sendMessage(message);
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				BELogger.e(TAG, "requestLogin  ERROR::" + arg0.getMessage());
				Message message = handler.obtainMessage();
				message.what = -1;
				handler.sendMessage(message);
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Fresh map for each body build. The field name "verfiy_code" is spelled the way
				// the server receives it, so it must stay as written.
				Map<String, String> param = new HashMap<String, String>();
				param.put("mobile", mobile);
				param.put("verfiy_code", verfiy_code);
				return param;
			}
		});
	}

	/**
	 * Asks the server to send a code to the given mobile number. Instead of mapping the reply to a
	 * bean, this reads one field from it directly.
	 */
	public void requestCode(final Handler handler, final String mobile) {
		executeRequest(new StringRequest(Method.POST, SychronizedURL.URL(SychronizedURL.Request_send_code),
				new Listener<String>() {
					@Override
					public void onResponse(String arg0) {
						try {
							// The whole reply must be a JSON object holding a boolean "success". A
							// malformed body, a missing key or a value that is not a boolean
							// throws JSONException, which the catch below reports as what -1.
							JSONObject jsonObject = new JSONObject(arg0);
							boolean success = jsonObject.getBoolean("success");
							BELogger.i(TAG, "requestCode::" + success);
							Message message = handler.obtainMessage();
							message.what = 0;
							// The boolean is autoboxed, so obj holds a Boolean. what is 0 even
							// when success is false, so callers must inspect obj and not only
							// what.
							message.obj = success;
							handler.sendMessage(message);
						} catch (JSONException e) {
							BELogger.e(TAG, "requestCode  ERROR::" + e.getMessage());
							Message message = handler.obtainMessage();
							message.what = -1;
							handler.sendMessage(message);
						}

					}
				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						BELogger.e(TAG, "requestLogin  ERROR::" + arg0.getMessage());
						Message message = handler.obtainMessage();
						message.what = -1;
						handler.sendMessage(message);
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> param = new HashMap<String, String>();
				param.put("mobile", mobile);
				return param;
			}
		});
	}

	/**
	 * GET for the main screen. The reply is parsed into the same Partitions type that
	 * requestCategories uses.
	 */
	public void requestMain(final Handler handler) {
		executeRequest(new StringRequest(Method.GET, SychronizedURL.URL(SychronizedURL.Request_main),
				new Listener<String>() {
					@Override
					public void onResponse(String arg0) {
						List<Partitions> partitions = JsonTool.parseArray(arg0, Partitions.class);
						BELogger.i(TAG, "requestMain::" + partitions.toString());
						Message message = handler.obtainMessage();
						message.what = 0;
						message.obj = partitions;
						handler.sendMessage(message);
					}
				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						BELogger.e(TAG, "requestMain  ERROR::" + arg0.getMessage());
						Message message = handler.obtainMessage();
						message.what = -1;
						handler.sendMessage(message);
					}
				}));
	}

	/**
	 * Same parsing as requestMain, but on failure obj carries the Volley error message. That
	 * message may be null if the error had none.
	 */
	public void requestCategories(final Handler handler) {
		executeRequest(new StringRequest(Method.GET, SychronizedURL.URL(SychronizedURL.Request_categories), new Listener<String>() {
			@Override
			public void onResponse(String arg0) {
				List<Partitions> partitions = JsonTool.parseArray(arg0, Partitions.class);
				BELogger.i(TAG, "requestCategories::" + partitions.toString());
				Message message = handler.obtainMessage();
				message.what = 0;
				message.obj = partitions;
				handler.sendMessage(message);
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				BELogger.e(TAG, "requestCategories  ERROR::" + arg0.getMessage());
				Message message = handler.obtainMessage();
				message.what = -1;
				message.obj = arg0.getMessage();
				handler.sendMessage(message);
			}
		}));
	}

	/**
	 * Goods search by name. The name is appended to the query exactly as the caller passes it.
	 */
	public void requestSearch(final Handler handler, final String name) {
		executeRequest(new StringRequest(Method.GET, SychronizedURL.URL(SychronizedURL.Request_Search + "?name=" + name),
				new Listener<String>() {
					@Override
					public void onResponse(String arg0) {
						List<GoodsBean> list = JsonTool.parseArray(arg0, GoodsBean.class);
						BELogger.i(TAG, "requestSearch::" + list.toString());
						Message message = handler.obtainMessage();
						message.what = 0;
						message.obj = list;
						handler.sendMessage(message);
					}
				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						BELogger.e(TAG, "requestSearch  ERROR::" + arg0.getMessage());
						Message message = handler.obtainMessage();
						message.what = -1;
						message.obj = arg0.getMessage();
						handler.sendMessage(message);
					}
				}));
	}

	/**
	 * Lists goods for one category id with no sort options. For id 5 the path is Request_goods +
	 * "?category_id=5".
	 */
	public void requestCategory(final Handler handler, final int id) {
		executeRequest(new StringRequest(Method.GET, SychronizedURL.URL(SychronizedURL.Request_goods + "?category_id=" + id),
				new Listener<String>() {
					@Override
					public void onResponse(String arg0) {
						List<GoodsBean> list = JsonTool.parseArray(arg0, GoodsBean.class);
						BELogger.i(TAG, "requestCategory::" + list.toString());
						Message message = handler.obtainMessage();
						message.what = 0;
						message.obj = list;
						handler.sendMessage(message);
					}
				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						BELogger.e(TAG, "requestCategory  ERROR::" + arg0.getMessage());
						Message message = handler.obtainMessage();
						message.what = -1;
						message.obj = arg0.getMessage();
						handler.sendMessage(message);
					}
				}));
	}

	/**
	 * Adds a by_sales parameter to the category query. For id 5 and sales "1" the query is
	 * "?category_id=5&by_sales=1". A null sales is sent as the literal text "null", because Java
	 * string concatenation turns null into that word.
	 */
	public void requestCategory_sales(final Handler handler, final int id, final String sales) {
		executeRequest(new StringRequest(Method.GET,
				SychronizedURL.URL(SychronizedURL.Request_goods + "?category_id=" + id + "&by_sales=" + sales), new Listener<String>() {
					@Override
					public void onResponse(String arg0) {
						List<GoodsBean> list = JsonTool.parseArray(arg0, GoodsBean.class);
						// This and the sibling variants reuse the "requestCategory" log label, so
						// log lines alone do not show which variant ran.
						BELogger.i(TAG, "requestCategory::" + list.toString());
						Message message = handler.obtainMessage();
						message.what = 0;
						message.obj = list;
						handler.sendMessage(message);
					}
				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						BELogger.e(TAG, "requestCategory  ERROR::" + arg0.getMessage());
						Message message = handler.obtainMessage();
						message.what = -1;
						message.obj = arg0.getMessage();
						handler.sendMessage(message);
					}
				}));
	}
	/**
	 * Same as requestCategory_sales, but with a by_price parameter. The same rule applies: a null
	 * price becomes the text "null" in the URL.
	 */
	public void requestCategory_price(final Handler handler, final int id, final String price) {
		executeRequest(new StringRequest(Method.GET,
				SychronizedURL.URL(SychronizedURL.Request_goods + "?category_id=" + id + "&by_price=" + price), new Listener<String>() {
					@Override
					public void onResponse(String arg0) {
						List<GoodsBean> list = JsonTool.parseArray(arg0, GoodsBean.class);
						BELogger.i(TAG, "requestCategory::" + list.toString());
						Message message = handler.obtainMessage();
						message.what = 0;
						message.obj = list;
						handler.sendMessage(message);
					}
				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						BELogger.e(TAG, "requestCategory  ERROR::" + arg0.getMessage());
						Message message = handler.obtainMessage();
						message.what = -1;
						message.obj = arg0.getMessage();
						handler.sendMessage(message);
					}
				}));
	}

	/**
	 * Sends both sort parameters in a fixed order: category_id, by_sales, by_price. Neither value
	 * is checked, so callers who want only one sort should use the single-parameter variants.
	 */
	public void requestCategory(final Handler handler, final int id, final String sales, final String price) {
		executeRequest(new StringRequest(Method.GET,
				SychronizedURL.URL(SychronizedURL.Request_goods + "?category_id=" + id + "&by_sales=" + sales + "&by_price=" + price),
				new Listener<String>() {
					@Override
					public void onResponse(String arg0) {
						List<GoodsBean> list = JsonTool.parseArray(arg0, GoodsBean.class);
						BELogger.i(TAG, "requestCategory::" + list.toString());
						Message message = handler.obtainMessage();
						message.what = 0;
						message.obj = list;
						handler.sendMessage(message);
					}
				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						BELogger.e(TAG, "requestCategory  ERROR::" + arg0.getMessage());
						Message message = handler.obtainMessage();
						message.what = -1;
						message.obj = arg0.getMessage();
						handler.sendMessage(message);
					}
				}));
	}

	/**
	 * GET for the user's orders, filtered by status. Both token and status are concatenated
	 * without encoding.
	 */
	public void requestOrderList(final Handler handler, final String token, final String status) {
		executeRequest(new StringRequest(Method.GET,
				SychronizedURL.URL(SychronizedURL.Request_orderlist + "?token=" + token + "&status=" + status), new Listener<String>() {
					@Override
					public void onResponse(String arg0) {
						List<Orders> list = JsonTool.parseArray(arg0, Orders.class);
						BELogger.i(TAG, "requestOrderList::" + list.toString());
						Message message = handler.obtainMessage();
						message.what = 0;
						message.obj = list;
						handler.sendMessage(message);
					}
				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						BELogger.e(TAG, "requestOrderList  ERROR::" + arg0.getMessage());
						Message message = handler.obtainMessage();
						message.what = -1;
						message.obj = arg0.getMessage();
						handler.sendMessage(message);
					}
				}));
	}

	/**
	 * The order id becomes part of the path, not the query. For id "42" the address is
	 * Request_order_info + "42.json?token=" + token, so Request_order_info must end with a path
	 * separator.
	 */
	public void requestOrderInfo(final Handler handler, final String token, final String id) {
		executeRequest(new StringRequest(Method.GET, SychronizedURL.URL(SychronizedURL.Request_order_info + id + ".json?token=" + token),
				new Listener<String>() {
					@Override
					public void onResponse(String arg0) {
						Orders order = (Orders) JsonTool.parseObject(arg0, Orders.class);
						BELogger.i(TAG, "requestOrderInfo::" + order.toString());
						Message message = handler.obtainMessage();
						message.what = 0;
						message.obj = order;
						handler.sendMessage(message);
					}
				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						BELogger.e(TAG, "requestOrderInfo  ERROR::" + arg0.getMessage());
						Message message = handler.obtainMessage();
						message.what = -1;
						message.obj = arg0.getMessage();
						handler.sendMessage(message);
					}
				}));
	}

	/**
	 * POST to the same endpoint that requestOrderList reads with GET. This is the only method here
	 * that also shows a Toast on error, which is why it takes a Context.
	 */
	public void requestCreateOrder(final Handler handler, final String token, final String goods_info,
			final String warehouse_id, final String coupon_id, final Context context) {
		executeRequest(new StringRequest(Method.POST, SychronizedURL.URL(SychronizedURL.Request_orderlist), new Listener<String>() {
			@Override
			public void onResponse(String arg0) {
				// The raw reply is logged before parsing, so the server text is still visible in
				// the log even if parsing or toString fails afterwards.
				BELogger.i(TAG, "requestCreateOrder::" + arg0);
				Orders orders = (Orders) JsonTool.parseObject(arg0, Orders.class);
				BELogger.i(TAG, "requestCreateOrder::" + orders.toString());
				Message message = handler.obtainMessage();
				message.what = 0;
				message.obj = orders;
				handler.sendMessage(message);
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				BELogger.e(TAG, "requestCreateOrder  ERROR::" + arg0.getMessage());
				// Toast.show must run on a thread with a Looper. This works because Volley
				// delivers error callbacks on the main thread by default.
				Toast.makeText(context, arg0.getMessage(), Toast.LENGTH_LONG).show();
				Message message = handler.obtainMessage();
				message.what = -1;
				message.obj = arg0.getMessage();
				handler.sendMessage(message);
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> param = new HashMap<String, String>();
				param.put("token", token);
				param.put("goods_info", goods_info);
				param.put("warehouse_id", warehouse_id);
				// coupon_id is included only when one is given. A null is left out, not sent as an
				// empty field. token, goods_info and warehouse_id are always included, even when
				// null.
				if (coupon_id != null) {
					param.put("coupon_id", coupon_id);
				}
				return param;
			}
		});
	}

	/**
	 * Starts payment for an existing order. The success result is a Purchase, and an error leaves
	 * obj null.
	 */
	public void requestPurchase(final Handler handler, final String order_no, final String coupons_id) {
		executeRequest(new StringRequest(Method.POST, SychronizedURL.URL(SychronizedURL.Request_purchase),
				new Listener<String>() {
					@Override
					public void onResponse(String arg0) {
						Purchase purchase = (Purchase) JsonTool.parseObject(arg0, Purchase.class);
						BELogger.i(TAG, "requestPurchase::" + purchase.toString());
						Message message = handler.obtainMessage();
						message.what = 0;
						message.obj = purchase;
						handler.sendMessage(message);
					}
				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						BELogger.e(TAG, "requestPurchase  ERROR::" + arg0.getMessage());
						Message message = handler.obtainMessage();
						message.what = -1;
						handler.sendMessage(message);
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> param = new HashMap<String, String>();
				param.put("order_no", order_no);
				// Optional coupon: the argument is named coupons_id, but the form key is
				// "coupon_id", the same key requestCreateOrder uses.
				if (coupons_id != null) {
					param.put("coupon_id", coupons_id);
				}
				return param;
			}
		});
	}

	/**
	 * Mirrors requestPurchase field for field, but calls the WX purchase endpoint and parses the
	 * reply into a WxPayBean.
	 */
	public void requestPurchaseWX(final Handler handler, final String order_no, final String coupons_id) {
		executeRequest(new StringRequest(Method.POST, SychronizedURL.URL(SychronizedURL.Request_wx_purchase),
				new Listener<String>() {
					@Override
					public void onResponse(String arg0) {
						WxPayBean purchase = (WxPayBean) JsonTool.parseObject(arg0, WxPayBean.class);
						BELogger.i(TAG, "requestPurchaseWX::" + purchase.toString());
						Message message = handler.obtainMessage();
						message.what = 0;
						message.obj = purchase;
						handler.sendMessage(message);
					}
				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						BELogger.e(TAG, "requestPurchaseWX  ERROR::" + arg0.getMessage());
						Message message = handler.obtainMessage();
						message.what = -1;
						handler.sendMessage(message);
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> param = new HashMap<String, String>();
				param.put("order_no", order_no);
				if (coupons_id != null) {
					param.put("coupon_id", coupons_id);
				}
				return param;
			}
		});
	}

	/**
	 * GET for the user's coupons by token. On error, obj carries the Volley message.
	 */
	public void requestCoupons(final Handler handler, final String token) {
		executeRequest(new StringRequest(Method.GET, SychronizedURL.URL(SychronizedURL.Request_coupons + "?token=" + token),
				new Listener<String>() {
					@Override
					public void onResponse(String arg0) {
						List<Coupons> list = JsonTool.parseArray(arg0, Coupons.class);
						BELogger.i(TAG, "requestCoupons::" + list.toString());
						Message message = handler.obtainMessage();
						message.what = 0;
						message.obj = list;
						handler.sendMessage(message);
					}
				}, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						BELogger.e(TAG, "requestCoupons  ERROR::" + arg0.getMessage());
						Message message = handler.obtainMessage();
						message.what = -1;
						message.obj = arg0.getMessage();
						handler.sendMessage(message);
					}
				}));
	}

	/**
	 * The reply is parsed by JsonTool.parseString into a plain List<String> and not into beans.
	 */
	public void requestKeyWord(final Handler handler) {
		executeRequest(
				new StringRequest(Method.GET, SychronizedURL.URL(SychronizedURL.Request_key_words), new Listener<String>() {
					@Override
					public void onResponse(String arg0) {
						List<String> list = JsonTool.parseString(arg0);
						BELogger.i(TAG, "requestKeyWord::" + list.toString());
						Message message = handler.obtainMessage();
						message.what = 0;
						message.obj = list;
						handler.sendMessage(message);
					}
				}, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						BELogger.e(TAG, "requestKeyWord  ERROR::" + arg0.getMessage());
						Message message = handler.obtainMessage();
						message.what = -1;
						message.obj = arg0.getMessage();
						handler.sendMessage(message);
					}
				}));
	}

	/**
	 * GET with no inputs that yields a list of Ggbean objects. On error, obj carries the Volley
	 * message.
	 */
	public void requestGGao(final Handler handler) {
		executeRequest(
				new StringRequest(Method.GET, SychronizedURL.URL(SychronizedURL.Request_gg), new Listener<String>() {
					@Override
					public void onResponse(String arg0) {
						List<Ggbean> list = JsonTool.parseArray(arg0, Ggbean.class);
						BELogger.i(TAG, "requestGGao::" + list.toString());
						Message message = handler.obtainMessage();
						message.what = 0;
						message.obj = list;
						handler.sendMessage(message);
					}
				}, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						BELogger.e(TAG, "requestGGao  ERROR::" + arg0.getMessage());
						Message message = handler.obtainMessage();
						message.what = -1;
						message.obj = arg0.getMessage();
						handler.sendMessage(message);
					}
				}));
	}

	/**
	 * Fetches one AppUpdateVO object. Like the other calls here, it only reports back through the
	 * handler and does nothing else with the result.
	 */
	public void requestUpdata(final Handler handler) {
		executeRequest(
				new StringRequest(Method.GET, SychronizedURL.URL(SychronizedURL.Request_updata), new Listener<String>() {
					@Override
					public void onResponse(String arg0) {
						AppUpdateVO appUpdateVO = (AppUpdateVO) JsonTool.parseObject(arg0, AppUpdateVO.class);
						BELogger.i(TAG, "requestUpdata::" + appUpdateVO.toString());
						Message message = handler.obtainMessage();
						message.what = 0;
						message.obj = appUpdateVO;
						handler.sendMessage(message);
					}
				}, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						BELogger.e(TAG, "requestUpdata  ERROR::" + arg0.getMessage());
						Message message = handler.obtainMessage();
						message.what = -1;
						message.obj = arg0.getMessage();
						handler.sendMessage(message);
					}
				}));
	}
}
