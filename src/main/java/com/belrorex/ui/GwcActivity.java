/*
 * Runs the shopping-cart screen: rows from ShoppingListCache.mShopping are shown through a
 * ShoppingAdapter. The price label is recomputed from the cache on resume and whenever the adapter
 * reports a change through its OnSumListener callbacks. The flag is_edit switches between two
 * modes. In browsing mode the checkout bar is visible and a row tap opens the goods detail. In
 * edit mode the select-all and delete bars are visible, and each row carries an is_move selection
 * flag. isAll and isAny read those flags to set the select-all icon and to decide whether deletion
 * may run.
 */
package com.belrorex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrorex.BaseActivity;
import com.belrorex.R;
import com.belrorex.adapter.ShoppingAdapter;
import com.belrorex.adapter.ShoppingAdapter.OnSumListener;
import com.belrorex.bean.OrderBean;
import com.belrorex.bean.Orders;
import com.belrorex.bean.ShoppingList;
import com.belrorex.data.ShoppingListCache;
import com.belrorex.network.JsonTool;

import java.util.ArrayList;
import java.util.List;

public class GwcActivity extends BaseActivity implements OnClickListener,OnSumListener{
	private ListView listview;
	private TextView mPrice;
	private View mback;
	private Handler mHandler;
	private ImageView mjiesuan;
	private ImageView delete_img;
	private ImageView edit_img;
	private LinearLayout selector_lin;
	private ShoppingAdapter mAdapter;
	private boolean is_all_selector;
	private ImageView selector_img;
	private RelativeLayout bottom_rel,edit_rel;
	/**
	 * True while edit mode is on; decides which branch the edit button takes and stops row taps
	 * from opening the detail screen.
	 */
	private boolean is_edit;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.c_gwc_activity);
		getApplactions().getAppManager().addActivity(this);
		initHandler();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		listview=(ListView)findViewById(R.id.listview);
		mPrice=(TextView)findViewById(R.id.price);
		mback=findViewById(R.id.back_view);
		mjiesuan=(ImageView)findViewById(R.id.jiesuan);
		delete_img=(ImageView)findViewById(R.id.delete_img);
		edit_img=(ImageView)findViewById(R.id.edit_img);
		selector_img=(ImageView)findViewById(R.id.selector_img);
		selector_lin=(LinearLayout)findViewById(R.id.selector_lin);
		bottom_rel=(RelativeLayout)findViewById(R.id.bottom_rel);
		edit_rel=(RelativeLayout)findViewById(R.id.edit_rel);
		View empty=findViewById(R.id.no_goods_rel);
		// The list widget shows the no-goods panel in place of the rows whenever the adapter has
		// no rows, for example after the last item is deleted.
		listview.setEmptyView(empty);
		ImageView button=(ImageView)findViewById(R.id.button_em);
		button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(),MainActivity.class));
				
			}
		});
	}

	@Override
	protected void initData() {

		// The price is the cache's no-argument allPrice() with the yuan sign appended; sumListener
		// and onResume reapply the same formula.
		mPrice.setText(ShoppingListCache.getInstance().allPrice()+"元");

		// The adapter is built over the cache's static mShopping list; deletion goes through the
		// cache and only then asks the adapter to redraw.
		mAdapter=new ShoppingAdapter(mContext, imageLoader,ShoppingListCache.mShopping);
		// Registering this activity lets the adapter call sumListener, editDel and editGoShop when
		// rows change.
		mAdapter.setOnSumListener(this);
		listview.setAdapter(mAdapter);
	}

	@Override
	protected void setListener() {
		mback.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();	
			}
		});
		edit_img.setOnClickListener(this);
		selector_lin.setOnClickListener(this);
		delete_img.setOnClickListener(this);
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//判断当前状态
				if(!is_edit){
					// Row taps open the detail only outside edit mode; position indexes getDatas()
					// directly, and the good object travels under the extra key "detial".
					Intent intent=new Intent(getApplicationContext(), GoodsDetailActivity.class);
					intent.putExtra("detial", mAdapter.getDatas().get(position).getGood());
					startActivity(intent);
				}
			}
		});
			mjiesuan.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Checkout opens ShopOrderDetil only when the cache's getToShopList() has at
					// least one row; otherwise the tap does nothing.
					if(ShoppingListCache.getInstance().getToShopList().size()>0){
						 startActivity(new Intent(getApplicationContext(),ShopOrderDetil.class));
					}
				}
			});
	}
	
	
	/**
	 * Returns true when every row's is_move flag is set, and also for an empty list because the
	 * loop never runs. Returns false while the adapter is not yet built. For example, flags true,
	 * false, true stop at the second row and give false.
	 */
	private boolean isAll(){
		if(mAdapter!=null){
    		List<ShoppingList> list = mAdapter.getDatas();
    		 for(int i =0;i<list.size();i++){
    			 if(!list.get(i).isIs_move()){
    				 return false;
    			 }
    		 }
    		 return true;
		}
		return false;
	}
	
     /**
      * Returns true at the first row whose is_move flag is set, and false for an empty list or a
      * missing adapter; the delete button uses it to refuse deletion when nothing is selected.
      */
     private boolean isAny(){
    		if(mAdapter!=null){
        		List<ShoppingList> list = mAdapter.getDatas();
        		 for(int i =0;i<list.size();i++){
        			 if(list.get(i).isIs_move()){
        				 return true;
        			 }
        		 }
    		}
		return false;
	}
	@Override
	public void sumListener() {
		// Adapter callback; recomputes the label from the whole cache with the no-argument
		// allPrice().
		mPrice.setText(ShoppingListCache.getInstance().allPrice()+"元");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.edit_img:
			// Entering edit mode shows the select-all and delete bars in place of the checkout bar
			// and switches the adapter with setZk(true) and trueToShop(false). The select-all icon
			// starts from the current flags.
			if(!is_edit){
				selector_lin.setVisibility(View.VISIBLE);
				bottom_rel.setVisibility(View.GONE);
				edit_rel.setVisibility(View.VISIBLE);
				mAdapter.setZk(true);
				is_edit=true;
				mAdapter.trueToShop(false);
				edit_img.setBackgroundResource(R.drawable.c_home_gwc_complete);
				if(isAll()){
					selector_img.setBackgroundResource(R.drawable.c_my_add_selected_y);
				}else{
					selector_img.setBackgroundResource(R.drawable.c_my_add_selected_n);
				}
			}else{
				// Leaving edit mode restores the checkout bar and reprices from getToShopList over
				// the adapter's rows rather than from the whole cache.
				selector_lin.setVisibility(View.GONE);
				bottom_rel.setVisibility(View.VISIBLE);
				edit_rel.setVisibility(View.GONE);
				mAdapter.setZk(false);
				is_edit=false;
				edit_img.setBackgroundResource(R.drawable.c_home_gwc_edit);
				//刷新价钱
				List<ShoppingList> list = ShoppingListCache.getInstance().getToShopList(mAdapter.getDatas());
				mPrice.setText(ShoppingListCache.getInstance().allPrice(list)+"元");
			}
			break;
		case R.id.selector_lin:
			// Select-all toggles is_all_selector, taken first from the rows, sets is_move on every
			// row to match, then redraws.
			is_all_selector=isAll();
			// Example: with three rows, two of them flagged, isAll gives false, so the else branch
			// flags all three and shows the selected icon; a second tap then finds all flagged and
			// clears them.
			if(is_all_selector){
				is_all_selector=is_all_selector?false:true;
				selector_img.setBackgroundResource(R.drawable.c_my_add_selected_n);
				selectAll(false);
				mAdapter.notifyDataSetInvalidated();
			}else{
				is_all_selector=is_all_selector?false:true;
				selector_img.setBackgroundResource(R.drawable.c_my_add_selected_y);
				selectAll(true);
				mAdapter.notifyDataSetInvalidated();
			}
			break;
		case R.id.delete_img:
			// Deletion runs only if at least one row is flagged; the cache's shoppingDel() removes
			// rows and the list is then redrawn.
			if(isAny()){
				ShoppingListCache.getInstance().shoppingDel();
				mAdapter.notifyDataSetInvalidated();
				//判断数据位是否空
				if(mAdapter.getDatas().size()==0){
					//恢复原状
					selector_img.setBackgroundResource(R.drawable.c_my_add_selected_n);
				}
			}else{
				showToast("请先选中商品");
			}
			
			break;

		default:
			break;
		}
		
	}
	
	public void initHandler(){
		mHandler=new Handler(){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					Orders obj = (Orders)msg.obj;
					break;
				}
			}
			
		};
	}
	/**
	 * Sets each adapter row's is_move flag to the argument: true flags every row and false clears
	 * every one.
	 */
	public void selectAll(boolean isdel){
		 for(int i=0;i<mAdapter.getDatas().size();i++){
			 mAdapter.getDatas().get(i).setIs_move(isdel);
		 }
	}
	
	@Override
	protected void onResume() {
		// Each resume redraws the list and recomputes the whole-cache price, so cache changes made
		// while another screen was in front show up here; the null checks skip fields not yet
		// assigned.
		if(mAdapter!=null){
			mAdapter.notifyDataSetChanged();
		}
		if(mPrice!=null){
			mPrice.setText(ShoppingListCache.getInstance().allPrice()+"元");
		}
		super.onResume();
	}
	
	/**
	 * Maps each row, in list order, to an OrderBean holding the good's id and the row's quantity,
	 * then serializes the list with JsonTool.
	 */
	public String getGoodList(List<ShoppingList> list){
		List<OrderBean> list_bean=new ArrayList<OrderBean>();
		for(ShoppingList shoppingList:list){
  	    	OrderBean orderBean=new OrderBean();
  	    	orderBean.setGood_id(shoppingList.getGood().getId());
  	    	orderBean.setQuantity(shoppingList.getNum());
  	    	list_bean.add(orderBean);
  	    }
    	return JsonTool.javaBeanToJson(list_bean);
	}
	/**
	 * Adapter callback; keeps the select-all icon in step with isAll after row flags change.
	 */
	@Override
	public void editDel() {
		//判断是否全部选中
		if(isAll()){
			selector_img.setBackgroundResource(R.drawable.c_my_add_selected_y);
		}else{
			selector_img.setBackgroundResource(R.drawable.c_my_add_selected_n);
		}
	}

	/**
	 * Adapter callback; reprices using only the rows getToShopList picks from the adapter's data,
	 * the same calculation used on leaving edit mode.
	 */
	@Override
	public void editGoShop() {
		//刷新价钱
		List<ShoppingList> list = ShoppingListCache.getInstance().getToShopList(mAdapter.getDatas());
		mPrice.setText(ShoppingListCache.getInstance().allPrice(list)+"元");
	}
}
