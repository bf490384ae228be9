/*
 * Keeps the shopping cart in memory as one static list of ShoppingList entries, each pairing a
 * GoodsBean with a quantity and two flags. Entries are matched by their good's id, so adding a
 * good that is already present raises its quantity instead of adding a row. The is_move flag marks
 * rows for removal and is_del marks rows picked for checkout, and each delete, listing and pricing
 * method reads one of these flags.
 */
package com.belrorex.data;

import com.belrorex.bean.GoodsBean;
import com.belrorex.bean.ShoppingList;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShoppingListCache {
	public static final String TAG = ShoppingListCache.class.getName();

	public static ShoppingListCache shoppingListCache = null;

	/**
	 * Cart contents shared by every caller; other classes such as GwcFragment read this list
	 * directly.
	 */
	public static ArrayList<ShoppingList> mShopping = new ArrayList<ShoppingList>();
	/**
	 * Lazily creates the single instance with double-checked locking; the instance has no state of
	 * its own, since only static fields hold data.
	 */
	public static ShoppingListCache getInstance() {
		if (shoppingListCache == null) {
			synchronized (ShoppingListCache.class) {
				if (shoppingListCache == null) {
					shoppingListCache = new ShoppingListCache();
				}
			}
		}
		return shoppingListCache;
	}
	/**
	 * If no entry has the same good id, the given object itself is added; otherwise its num is
	 * added to the matching entry, e.g. an entry holding 2 plus one holding 3 gives 5.
	 */
	public void addShopping(ShoppingList sl) {
		if (mShopping != null) {
			if (!isShopping(sl)) {
				mShopping.add(sl);
			} else {
				int id = sl.getGood().getId();
				for (ShoppingList shopping : mShopping) {
					 
					if (shopping.getGood().getId() == id) {
						shopping.setNum(shopping.getNum() + sl.getNum());
					}
				}
			}
		}
	}
	/**
	 * 删除标记为移除的商品
	 */
	public void shoppingDel() {
		// Removal goes through the iterator because removing from the list inside a for-each loop
		// would throw ConcurrentModificationException.
		Iterator<ShoppingList> it = mShopping.iterator();
		while (it.hasNext()) {
			ShoppingList t = it.next();
			if(t.isIs_move()){
				it.remove();
			}
		}
	}
	/**
	 * 结算时删除的
	 */
	public void shoppingDelshop() {
		Iterator<ShoppingList> it = mShopping.iterator();
		while (it.hasNext()) {
			ShoppingList t = it.next();
			if(t.isIs_del()){
				it.remove();
			}
		}
	}
	/**
	 * Adds a new entry with quantity 1, or adds 1 to the entry whose good has the same id.
	 */
	public void addShopping(GoodsBean goodsbean) {
		if (mShopping != null) {
			if (!isShopping(goodsbean)) {
				ShoppingList shoppinglist = new ShoppingList();
				shoppinglist.setNum(1);
				shoppinglist.setGood(goodsbean);
				mShopping.add(shoppinglist);
			} else {
				 int id = goodsbean.getId();
				for (ShoppingList shopping : mShopping) {
					if (shopping.getGood().getId() == id) {
						shopping.setNum(shopping.getNum() + 1);
					}
				}
			}
		}
	}

	public void shoppingClean() {
		mShopping.clear();
	}


	/**
	 * 判断购物车中是否存在该商品
	 * @param goodsbean
	 * @return boolean
	 */
	public boolean isShopping(GoodsBean goodsbean) {
		// Linear scan that stops at the first entry with the same good id; an empty cart gives
		// false.
		boolean result = false;
		if (mShopping != null) {
			int id = goodsbean.getId();
			for (ShoppingList goods : mShopping) {
				if (goods.getGood().getId() == id){
					result = true;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * 判断购物车中是否存在该商品
	 * @param shopping
	 * @return boolean
	 */
	public boolean isShopping(ShoppingList shopping) {
		boolean result = false;
		if (mShopping != null) {
			int id = shopping.getGood().getId();
			for (ShoppingList goods : mShopping) {
				if (goods.getGood().getId() == id){
					result = true;
					break;
				}
			}
		}
		return result;
	}
	/**
	 * 拿到打算购买的
	 * @return List<ShoppingList>
	 */
	public List<ShoppingList> getToShopList(List<ShoppingList> mList) {
		// Keeps the rows of mList whose is_del flag is set; the given list is only read, never
		// changed.
		List<ShoppingList> list = new ArrayList<ShoppingList>();
		for (ShoppingList shopping : mList) {
			if (shopping.isIs_del()) {
				list.add(shopping);
			}
		}
		return list;
	}
	public List<ShoppingList> getToShopList() {
		List<ShoppingList> list = new ArrayList<ShoppingList>();
		for (ShoppingList shopping : mShopping) {
			if (shopping.isIs_del()) {
				list.add(shopping);
			}
		}
		return list;
	}
	/**
	 * 总和的方法
	 * @return double
	 */
	public double allPrice() {
		double allnum = 0;
		if (mShopping.size() == 0)
			return 0;
		for (ShoppingList temp : mShopping) {
			// Every entry's price is converted, but only rows with is_del set are added to the
			// sum.
			double prices = Double.valueOf(temp.getGood().getPrice());
			if (temp.isIs_del()) {
				allnum += temp.getNum() * prices;
			}
		}
		// The double sum is rounded half up to two decimals, e.g. 3 × 1.1 sums to
		// 3.3000000000000003 and returns 3.3.
		BigDecimal b = new BigDecimal(allnum);
		return b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
	/**
	 * Like allPrice(), but every entry in the given list counts, whatever its flags.
	 */
	public double allPrice(List<ShoppingList> list) {
		double allnum = 0;
		if (list.size() == 0)
			return 0;
		for (ShoppingList temp : list) {
			double prices = Double.valueOf(temp.getGood().getPrice());
			allnum += temp.getNum() * prices;
		}
		BigDecimal b = new BigDecimal(allnum);
		return b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	
}
