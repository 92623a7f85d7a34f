/*
 * Shows a paged, searchable list of sellers loaded from the server, with pull-to-refresh and
 * load-more. getData builds the request from the logged-in user, an optional driver id and
 * optional keywords, and picks the endpoint from menuId. Its response handler clears the shared
 * list on page 1 or appends to it on later pages, then stores currentPage and totalPage for
 * load-more to use. The adapter holds that same list, so notifyDataSetChanged is enough to redraw
 * it. Tapping a row opens an order list for that seller, and menuId decides which screen.
 */
package com.symera.yunyouseller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.symera.yunyouseller.base.YYConfig;
import com.symera.yunyouseller.R;
import com.symera.yunyouseller.base.ToolBarActivity;
import com.symera.yunyouseller.base.YYApplication;
import com.symera.yunyouseller.bean.MenuExpand;
import com.symera.yunyouseller.bean.Seller;
import com.symera.yunyouseller.bean.SellerListRequest;
import com.symera.yunyouseller.bean.SellerListResponse;
import com.symera.yunyouseller.client.YYRequest;
import com.symera.yunyouseller.util.CommonUtil;
import com.symera.yunyouseller.util.VolleyUtil;
import com.symera.yunyouseller.view.YunyouLoadingDialog;
import com.symera.yunyouseller.widgets.IconView;

import java.util.ArrayList;
import java.util.List;

public class SellerListActivity extends ToolBarActivity implements BGARefreshLayout.BGARefreshLayoutDelegate{
	
	/**
	 * The adapter keeps a reference to this exact instance, so it is only changed in place with
	 * clear and addAll and is never reassigned.
	 */
	private List<Seller> list=new ArrayList<Seller>();
	
	private ListView listView;
	private SellerListAdapter adapter;
	private BGARefreshLayout ref;
	
	private YunyouLoadingDialog progress;
	
	/**
	 * Set from the last successful response. Both start at 0, so load-more before any response
	 * finds 0 >= 0 and does nothing.
	 */
	private int currentPage;
	
	private int totalPage;
	
	/**
	 * Read from the "menuId" intent extra, defaulting to 0. It chooses the endpoint, whether a
	 * driver id is sent and which screen a row tap opens.
	 */
	private int menuId;
	
	private EditText search;
	
	@Override
	protected void onCreateToolBar(Toolbar toolbar) {
		toolbar.setContentInsetsRelative(0,0);
		// Passing the toolbar as root attaches the inflated search bar to it.
		toolView=getLayoutInflater().inflate(R.layout.search_tool_bar, toolbar);
		
		left=(IconView) toolView.findViewById(R.id.left_part);
		LinearLayout searchLinear=(LinearLayout) toolView.findViewById(R.id.search_border);
		TextView titleText=(TextView) toolView.findViewById(R.id.middle_part);
		
		right=(IconView) toolView.findViewById(R.id.right_part);
		right.setVisibility(View.GONE);
		
		left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		searchLinear.setVisibility(View.VISIBLE);
		titleText.setVisibility(View.GONE);
		
		search=(EditText) toolView.findViewById(R.id.search);
		// Any editor action starts a new search from page 1 with the current text. Returning false
		// leaves default editor handling in place.
		search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				
				// Empty text is still non-null, so it is sent as an empty keywords value.
				getData(1, search.getText().toString());
				return false;
			}
		});
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seller_list);

		progress=new YunyouLoadingDialog(this);
		
		menuId=getIntent().getIntExtra("menuId", 0);
		
		list.clear();
		
		ref=(BGARefreshLayout) findViewById(R.id.seller_swipe_refresh);
		ref.setDelegate(this);
		
		// The true argument turns on the library's load-more footer, which
		// onBGARefreshLayoutBeginLoadingMore depends on.
		BGARefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
		ref.setRefreshViewHolder(refreshViewHolder);
		
		listView=(ListView) findViewById(R.id.seller_listview);
		adapter=new SellerListAdapter(this, list);
		listView.setAdapter(adapter);
		
		// First load is page 1 with no keyword filter.
		getData(1,null);
	}
	
	
	/**
	 * page is 1-based. A null key sends no keywords, and any non-null key, including "", is set on
	 * the request.
	 */
	private void getData(final int page,final String key) {
		SellerListRequest req=new SellerListRequest();
		req.setPage(page);
		req.setSize(YYConfig.SIZE);
		req.setUserId(YYApplication.getInstance().getSharePreUtil().getUser().getId());
		
		// A driver id is added only for the SJ_SJ menu.
		if(menuId==MenuExpand.SJ_SJ){
			req.setDriverId(YYApplication.getInstance().getSharePreUtil().getDriver().getId());
		}
		if(key!=null){
			req.setKeyWords(key);
		}
		progress.show();
		// SW_SJ uses the business seller endpoint, and every other menuId, including the default
		// 0, uses the driver seller endpoint.
		YYRequest<SellerListResponse> request = new YYRequest<SellerListResponse>(menuId==MenuExpand.SW_SJ?YYConfig.BIUSINESS_SELLER_LIST:YYConfig.DRIVER_SELLER_LIST, req, SellerListResponse.class, 
				new Response.Listener<SellerListResponse>() {

					@Override
					public void onResponse(SellerListResponse response) {
						// Success and failure both close the dialog and stop both refresh
						// animations, whichever gesture started the request.
						progress.dismiss();
						ref.endRefreshing();
						ref.endLoadingMore();
						
						// "00" marks success. Any other code shows the server's message and leaves
						// the list unchanged.
						if("00".equals(response.getReCode())){
							// Page 1 replaces the list and later pages append. For example,
							// load-more after page 1 requests page 2 and adds its sellers below
							// the existing rows.
							if(page==1){
								list.clear();
							}
							list.addAll(response.getSellers());
							// Paging state comes from the server's reply, not from the page that
							// was requested.
							currentPage=response.getCurrentPage();
							totalPage=response.getTotalPage();
							
							adapter.notifyDataSetChanged();
						}else{
							Toast.makeText(getApplicationContext(), response.getReMsg(),Toast.LENGTH_SHORT).show();
						}
					}
				}, 
				new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						progress.dismiss();
						ref.endRefreshing();
						ref.endLoadingMore();
						Toast.makeText(getApplicationContext(), "网络请求失败,下拉,上拉重新加载", Toast.LENGTH_SHORT).show();
					}
				});
		
		// The request is flagged to carry the user token.
		request.setNeedToken(true);
		RequestQueue queue = VolleyUtil.getInstence().creatRequestQueue(getApplicationContext());
		queue.add(request);
	}
	
	/**
	 * Caches a row's child views so findViewById runs once per inflated row, not on every bind.
	 */
	class ViewHolder {
		ImageView img;
		TextView name;
		TextView phone;
		TextView address;
	}
	
	private class SellerListAdapter extends BaseAdapter {
		protected Context mContext;
		protected List<Seller> mDatas;

		public SellerListAdapter(Context context, List<Seller> datas) {
			mContext = context;
			mDatas = datas;
		}

		@Override
		public int getCount() {
			return mDatas.size();
		}

		@Override
		public Object getItem(int position) {
			return mDatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the row id, so ids are not stable across reloads.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final Seller data = mDatas.get(position);
			ViewHolder holder;
			// Only new rows are inflated. Recycled rows reuse the holder stored in their tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_seller, null);
				holder=initAdapterView(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			withData(holder, data);
			
			// The listener is reset on every bind, so a recycled row opens the seller it now
			// shows.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// SW_SJ opens the common order list and also passes menuId. Other menus open
					// the driver order list with only sellerId.
					if(menuId==MenuExpand.SW_SJ){
						Intent i=new Intent(v.getContext(),CommonOrderListActivity.class);
						i.putExtra("sellerId", data.getId());
						i.putExtra("menuId", menuId);
						v.getContext().startActivity(i);
					}else{
						Intent i=new Intent(v.getContext(),DriverOrderListActivity.class);
						i.putExtra("sellerId", data.getId());
						v.getContext().startActivity(i);
					}
				}
			});

			return convertView;
		}

		private void withData(ViewHolder holder, Seller data) {
			CommonUtil.PicassoLoadImg(mContext, holder.img, data.getLogo());
			holder.name.setText(data.getName());
			holder.phone.setText(data.getTel());
			holder.address.setText(data.getAddress());
			
		}

		private ViewHolder initAdapterView(View convertView) {
			ViewHolder holder=new ViewHolder();
			holder.img=(ImageView) convertView.findViewById(R.id.seller_img);
			holder.name=(TextView) convertView.findViewById(R.id.seller_name);
			holder.phone=(TextView) convertView.findViewById(R.id.seller_phone);
			holder.address=(TextView) convertView.findViewById(R.id.seller_address);
			return holder;
		}
	}

	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
		// Pull-to-refresh clears the search box so the field matches the unfiltered page 1 reload.
		if(search!=null){
			search.setText("");
		}
		getData(1,null);
	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
		// Returning false tells the layout there is nothing more to load. For example, currentPage
		// 2 and totalPage 3 requests page 3 with the current search text, so an active filter
		// carries over.
		if(currentPage>=totalPage){
			return false;
		}else{
			getData(currentPage+1,search.getText().toString());
			return true;
		}
	}
}
