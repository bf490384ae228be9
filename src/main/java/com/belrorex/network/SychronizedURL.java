/*
 * Collects the relative API endpoint paths as constants. URL joins one of them to the inherited
 * TOMCAT_PATH; for example, URL(Request_goods) gives TOMCAT_PATH followed by "/api/goods.json".
 */
package com.belrorex.network;

/**
 * 所有URL统一管理类
 */
public class SychronizedURL implements SychronizedParents {
	
	 /**
	 * 更新
	 */
	 public static final String Request_updata ="api/client.json";

    public static final String Request_main ="api/partitions.json";
    /**
	 * 广告栏
	 */
    public static final String Request_gg ="api/posters.json";

   public static final String Request_goods ="api/goods.json";
   /**
	 * 获取验证码
	 */
   public static final String Request_send_code ="api/user/send_verfiy_code.json";
   /**
	 * 登录
	 */
   public static final String Request_Login ="api/user/login.json";
   /**
	 * 推荐码
	 */
  public static final String Request_invite_code ="api/user/use_invite_code.json";
  /**
	 * 三级联动
	 */
 public static final String Request_city ="api/cities.json";
 
 public static final String Request_city_search ="api/cities/search.json";
 /**
	 * 添加地址
	 */
public static final String Request_Create_Address ="api/user_shippings.json";
 /**
	 * 商品分类
	 */
public static final String Request_categories ="api/categories.json";
/**
	 *热门关键字
	 */
public static final String Request_key_words ="api/goods/hot_keywords.json";

/**
	 *搜索
	 */
public static final String Request_Search ="api/goods/search.json";

/**
 *优惠券
 */
public static final String Request_coupons ="api/coupons.json";

/**
 *订单列表
 */
public static final String Request_orderlist ="api/orders.json";

/**
 * Unlike the other constants, this one ends in a slash and has no .json suffix, so it serves as a
 * prefix for a further path segment.
 */
public static final String Request_order_info ="api/orders/";

/**
*购买下单
*/
public static final String Request_purchase ="api/orders/purchase.json";

/**
*轮播广告
*/
public static final String Request_posters ="api/posters.json";

/**
*微信下单
*/
public static final String Request_wx_purchase ="api/orders/wechat_purchase.json";

/**
 * 拼接完整的请求地址
 */
public static String URL(String str) {
		// Inserts exactly one slash between the two parts: a base B and "api/coupons.json" give
		// "B/api/coupons.json".
		return TOMCAT_PATH + "/" + str;
	}
}
