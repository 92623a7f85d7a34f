/*
 * Shows one list of orders filtered by a status code, loading it from the server a page at a time
 * and drawing each order from its first product. onCreateViewLazy reads the code, menuId and
 * sellerId from the fragment arguments, wires the pull-to-refresh layout and requests page 1.
 * getData either replaces or extends the list, and the adapter reads that same list directly. On
 * the KF_DD menu, rows with some process values get buttons that ask for confirmation and then
 * call sent or doFinish. Those calls update or remove the bound order and redraw the list. Every
 * request carries the stored user's id and is marked as needing a token.
 */
package com.symera.yunyouseller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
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
import com.flyco.animation.BaseAnimatorSet;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.flyco.labelview.LabelView;
import com.symera.yunyouseller.base.YYConfig;
import com.symera.yunyouseller.R;
import com.symera.yunyouseller.base.YYApplication;
import com.symera.yunyouseller.bean.MenuExpand;
import com.symera.yunyouseller.bean.CommonOrderListRequest;
import com.symera.yunyouseller.bean.CustomRequest;
import com.symera.yunyouseller.bean.CustomSentReponse;
import com.symera.yunyouseller.bean.OrderListRes;
import com.symera.yunyouseller.bean.OrderProductVO;
import com.symera.yunyouseller.bean.OrderVO;
import com.symera.yunyouseller.client.YYRequest;
import com.symera.yunyouseller.util.CommonUtil;
import com.symera.yunyouseller.util.StringUtil;
import com.symera.yunyouseller.util.VolleyUtil;
import com.symera.yunyouseller.view.YunyouLoadingDialog;
import com.shizhefei.fragment.LazyFragment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CommonOrderListFragment extends LazyFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

	private ListView listView;
	private CarListAdapter adapter;
	private BGARefreshLayout ref;
	/**
	 * The adapter holds this same list, so any change here shows up after notifyDataSetChanged.
	 */
	private List<OrderVO> list = new ArrayList<OrderVO>();
	/**
	 * Last page numbers reported by the server. Both stay 0 until the first successful response,
	 * and 0 >= 0 blocks loading more until then.
	 */
	private int currentPage;
	private int totalPage;
	private YunyouLoadingDialog progress;
	/**
	 * Status code sent as the type filter, or "0" when the arguments carry none.
	 */
	private String cat;
	private int sellerId;
	private int menuId;

	@Override
	protected void onCreateViewLazy(Bundle savedInstanceState) {
		super.onCreateViewLazy(savedInstanceState);
		setContentView(R.layout.common_order_listview);
		progress = new YunyouLoadingDialog(getActivity());
		// Clears rows kept from an earlier view of this fragment, so the first page does not get
		// appended after them.
		list.clear();
		cat = this.getArguments().getString("type", "0");
		menuId = this.getArguments().getInt("menuId", 0);
		sellerId = this.getArguments().getInt("sellerId", 0);
		ref = (BGARefreshLayout) findViewById(R.id.common_swipe_refresh);
		ref.setDelegate(this);
		BGARefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getContext(), true);
		ref.setRefreshViewHolder(refreshViewHolder);
		listView = (ListView) findViewById(R.id.common_listview);
		adapter = new CarListAdapter(getActivity(), list);
		listView.setAdapter(adapter);
		// First load. Further pages come only from the refresh layout's callbacks.
		getData(1);
	}

	private void getData(final int page) {
		CommonOrderListRequest req = new CommonOrderListRequest();
		req.setPage(page);
		req.setSize(YYConfig.SIZE);
		req.setUserId(YYApplication.getInstance().getSharePreUtil().getUser().getId());
		req.setType(cat);
		// A sellerId of 0 means no seller filter, so the field is left unset.
		if (sellerId != 0) {
			req.setSellerId(sellerId);
		}
		progress.show();
		// The KF_DD menu reads CUSTOM_ORDER_LIST and every other menu reads BIUSINESS_ORDER_LIST,
		// both with the same request body.
		YYRequest<OrderListRes> request = new YYRequest<OrderListRes>(menuId == MenuExpand.KF_DD ? YYConfig.CUSTOM_ORDER_LIST : YYConfig.BIUSINESS_ORDER_LIST, req,
				OrderListRes.class, new Response.Listener<OrderListRes>() {

					@Override
					public void onResponse(OrderListRes response) {
						// The dialog and both layout indicators are stopped on every outcome,
						// including errors, so the next pull or scroll can start a new load.
						progress.dismiss();
						ref.endRefreshing();
						ref.endLoadingMore();
						if ("00".equals(response.getReCode())) {
							// Page 1, from the first load or a pull to refresh, replaces the rows.
							// Any later page appends, so page 2's orders land after page 1's.
							if (page == 1) {
								list.clear();
							}
							list.addAll(response.getOrders());
							// These two values drive the load-more check in
							// onBGARefreshLayoutBeginLoadingMore.
							currentPage = response.getCurrentPage();
							totalPage = response.getTotalPage();
							adapter.notifyDataSetChanged();
						} else {
							// On a non-"00" code the list and the page counters keep their earlier
							// values.
							Toast.makeText(YYApplication.getInstance(), response.getReMsg(), Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						progress.dismiss();
						ref.endRefreshing();
						ref.endLoadingMore();
						Toast.makeText(YYApplication.getInstance(), "网络请求失败,下拉,上拉重新加载", Toast.LENGTH_SHORT).show();
					}
				});
		request.setNeedToken(true);
		RequestQueue queue = VolleyUtil.getInstence().creatRequestQueue(getActivity());
		queue.add(request);
	}

	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
		getData(1);
	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
		// At currentPage 3 of totalPage 3 this returns false and no load starts. At 2 of 3, page 3
		// is requested and true keeps the loading state until getData ends it.
		if (currentPage >= totalPage)
			return false;
		getData(currentPage + 1);
		return true;

	}

	/**
	 * Draws rows straight from the fragment's list and reuses each inflated row through the
	 * ViewHolder kept in its tag.
	 */
	private class CarListAdapter extends BaseAdapter {
		protected Context mContext;
		protected List<OrderVO> mDatas;

		public CarListAdapter(Context context, List<OrderVO> datas) {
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
			// Rows have no stable ids, so the position serves as the id.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final OrderVO data = mDatas.get(position);
			ViewHolder holder = null;
			// A fresh row is inflated and its views are looked up once. A recycled row gets its
			// cached holder back from the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.common_order_item, null);
				holder = initAdapterView(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			withData(holder, data);

			// Set again on every bind, so a recycled row opens the order it now shows rather than
			// the one it first held.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(v.getContext(), OrderDetailActivity.class);
					i.putExtra("order_id", data.getId());

					v.getContext().startActivity(i);

				}
			});
			return convertView;

		}

		private void withData(ViewHolder holder, final OrderVO data) {
			// Assumes the order has at least one product, since get(0) on an empty list throws.
			// Only this first product is drawn and used by the buttons.
			final OrderProductVO orderProduct = data.getProducts().get(0);
			String imgString;
			// Product type 1 shows the seller logo, and every other type shows the product image.
			if (orderProduct.getType() == 1) {
				imgString = orderProduct.getSellerLogo();
			} else {
				imgString = orderProduct.getProductImg();
			}
			CommonUtil.PicassoLoadImg(mContext, holder.img, imgString);
			// Process values outside 2 to 6 clear the label, so a recycled row keeps no old status.
			switch (data.getProcess()) {
			case 2:
				holder.label.setText("已支付");
				break;
			case 3:
				holder.label.setText("申请退货");
				break;
			case 4:
				holder.label.setText("退货成功");
				break;
			case 5:
				holder.label.setText("退货失败");
				break;
			case 6:
				holder.label.setText("已消费");
				break;
			default:
				holder.label.setText("");
				break;
			}

			// Type 0 shows priceSale as a unit price. Other types show it times ten with the
			// suffix, e.g. a priceSale of 0.85 becomes "8.50 折".
			if (orderProduct.getType() == 0) {
				holder.price.setText("单价 ¥ " + orderProduct.getPriceSale().toString());
			} else {
				holder.price.setText(orderProduct.getPriceSale().multiply(new BigDecimal("10")).toString() + " 折");
			}
			// Types 0 and 2 show the product name, plus a dash and the package name when that is
			// neither null nor empty. Every other type shows the seller name.
			if (orderProduct.getType() == 0 || orderProduct.getType() == 2) {
				String s = (orderProduct.getPackageName() == null || orderProduct.getPackageName().equals("")) ? ""
						: "——" + orderProduct.getPackageName();
				holder.name.setText(orderProduct.getProductName() + s);
			} else {
				holder.name.setText(orderProduct.getSellerName());
			}

			holder.orderNo.setText(data.getOrderNo());
			holder.createTime.setText(data.getCreateTime());
			holder.num.setText(orderProduct.getQuantity() + "");
			// 预约时间
			if (!StringUtil.isEmpty(orderProduct.getCsTime())) {
				holder.csTimeView.setVisibility(View.VISIBLE);
				holder.csTime.setText(orderProduct.getCsTime());
			} else {
				holder.csTimeView.setVisibility(View.GONE);
			}

			// Like the reservation row above, each optional row is GONE when its value is empty.
			// Its space then collapses, and a recycled row shows no value left over from an
			// earlier order.
			if (!StringUtil.isEmpty(orderProduct.getTourTime())) {
				holder.tourTimeView.setVisibility(View.VISIBLE);
				holder.tourTime.setText(orderProduct.getTourTime());
			} else {
				holder.tourTimeView.setVisibility(View.GONE);
			}

			if (!StringUtil.isEmpty(orderProduct.getRidingAddress())) {
				holder.ridingView.setVisibility(View.VISIBLE);
				holder.riding.setText(orderProduct.getRidingAddress());
			} else {
				holder.ridingView.setVisibility(View.GONE);
			}

			if (!StringUtil.isEmpty(data.getExpressComName())) {
				holder.postTypeView.setVisibility(View.VISIBLE);
				holder.postType.setText(data.getExpressComName());
			} else {
				holder.postTypeView.setVisibility(View.GONE);
			}

			if (!StringUtil.isEmpty(data.getExpressNo())) {
				holder.postNoView.setVisibility(View.VISIBLE);
				holder.postNo.setText(data.getExpressNo());
			} else {
				holder.postNoView.setVisibility(View.GONE);
			}

			holder.totalPrice.setText(data.getTotalPrice().toString() + "");
			// Action buttons appear only on the KF_DD menu. Elsewhere both are INVISIBLE, keeping
			// their space in the row.
			if (menuId == MenuExpand.KF_DD) {
				// Only process 2 or 5 gets actions. The SMS button is always shown in that case,
				// but the finish button is only shown when the check below passes.
				if (data.getProcess() == 2 || data.getProcess() == 5) {
					holder.commonBtn2.setVisibility(View.VISIBLE);
					// The button text appends the sent count, with a null count shown as 0.
					holder.commonBtn2.setText("发短信" + (orderProduct.getSentSmsCount() == null ? 0 : orderProduct.getSentSmsCount()));
					// Like the row click, these listeners are replaced on every bind so they
					// capture the order now shown.
					holder.commonBtn2.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							final BaseAnimatorSet bas_in = new BounceTopEnter();
							final BaseAnimatorSet bas_out = new SlideBottomExit();
							final NormalDialog dialog = new NormalDialog(getContext());
							dialog.content("确定发送短信？").title("温馨提示").btnNum(2).btnText("取消").btnText("确定").showAnim(bas_in)
									.dismissAnim(bas_out).show();
							// The first listener belongs to the cancel button and only closes the
							// dialog. The second one confirms.
							dialog.setOnBtnClickL(new OnBtnClickL() {
								@Override
								public void onBtnClick() {
									dialog.dismiss();
								}
							}, new OnBtnClickL() {
								@Override
								public void onBtnClick() {
									dialog.dismiss();
									// The bound order itself goes along, so a reload meanwhile can't shift it.
									sent(data, orderProduct.getId());
								}
							});
						}
					});
					// Finishing is offered when the product needs no confirmation, or when it does
					// and confirmStatus is 2. Otherwise the button is hidden but keeps its space.
					if ((orderProduct.getNeedConfirm() == true && orderProduct.getConfirmStatus() == 2)
							|| orderProduct.getNeedConfirm() == false) {
						holder.commonBtn1.setVisibility(View.VISIBLE);
						holder.commonBtn1.setText("置为完成");
						holder.commonBtn1.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								final BaseAnimatorSet bas_in = new BounceTopEnter();
								final BaseAnimatorSet bas_out = new SlideBottomExit();
								final NormalDialog dialog = new NormalDialog(getContext());
								dialog.content("确定要置为已完成？").title("温馨提示").btnNum(2).btnText("取消").btnText("确定")
										.showAnim(bas_in).dismissAnim(bas_out).show();
								dialog.setOnBtnClickL(new OnBtnClickL() {
									@Override
									public void onBtnClick() {
										dialog.dismiss();
									}
								}, new OnBtnClickL() {
									@Override
									public void onBtnClick() {
										dialog.dismiss();
										// Passing the bound order lets doFinish remove that row on
										// success without searching by id.
										doFinish(data, data.getId(), orderProduct.getId());
									}
								});
							}
						});
					} else {
						holder.commonBtn1.setVisibility(View.INVISIBLE);
					}

				} else {
					// Processes other than 2 and 5 hide both buttons, so a recycled row keeps no
					// earlier actions.
					holder.commonBtn1.setVisibility(View.INVISIBLE);
					holder.commonBtn2.setVisibility(View.INVISIBLE);
				}
			} else {
				holder.commonBtn1.setVisibility(View.INVISIBLE);
				holder.commonBtn2.setVisibility(View.INVISIBLE);
			}
		}

		/**
		 * Looks up each child once per inflated row, and later binds reuse these references.
		 */
		private ViewHolder initAdapterView(View convertView) {
			ViewHolder holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.common_order_img);
			holder.label = (LabelView) convertView.findViewById(R.id.common_label_view);
			holder.name = (TextView) convertView.findViewById(R.id.common_order_item_name);
			holder.price = (TextView) convertView.findViewById(R.id.common_order_each_price);
			holder.orderNo = (TextView) convertView.findViewById(R.id.common_order_no);
			holder.createTime = (TextView) convertView.findViewById(R.id.common_order_create);
			holder.num = (TextView) convertView.findViewById(R.id.common_seller_order_num);
			holder.csTimeView = (LinearLayout) convertView.findViewById(R.id.common_cs_time_frame);
			holder.csTime = (TextView) convertView.findViewById(R.id.common_cs_time_info);
			holder.tourTimeView = (LinearLayout) convertView.findViewById(R.id.common_tour_time_frame);
			holder.tourTime = (TextView) convertView.findViewById(R.id.common_tour_time_info);
			holder.ridingView = (LinearLayout) convertView.findViewById(R.id.common_riding_frame);
			holder.riding = (TextView) convertView.findViewById(R.id.common_riding_info);
			holder.postTypeView = (LinearLayout) convertView.findViewById(R.id.common_post_info_1);
			holder.postType = (TextView) convertView.findViewById(R.id.common_post_type);
			holder.postNoView = (LinearLayout) convertView.findViewById(R.id.common_post_info_2);
			holder.postNo = (TextView) convertView.findViewById(R.id.common_order_post_no);
			holder.totalPrice = (TextView) convertView.findViewById(R.id.common_total_price);
			holder.commonBtn1 = (Button) convertView.findViewById(R.id.common_button1);
			holder.commonBtn2 = (Button) convertView.findViewById(R.id.common_button2);
			return holder;
		}

	}

	/**
	 * Cached views of one row, stored in the row's tag by getView.
	 */
	class ViewHolder {
		ImageView img;
		LabelView label;
		TextView name;
		TextView price;
		TextView num;
		TextView totalPrice;
		TextView orderNo;
		TextView createTime;
		LinearLayout csTimeView;
		TextView csTime;
		LinearLayout tourTimeView;
		TextView tourTime;
		LinearLayout ridingView;
		TextView riding;
		LinearLayout postTypeView;
		TextView postType;
		LinearLayout postNoView;
		TextView postNo;
		Button commonBtn1;
		Button commonBtn2;
	}

	/**
	 * Asks the server to send an SMS for one order product. On success the returned count is
	 * stored on the first product of the order and the list redrawn, updating the button
	 * text.
	 */
	private void sent(final OrderVO order, int opId) {
		CustomRequest req = new CustomRequest();
		// The request names only the user and the order product. No order id is sent for an SMS.
		req.setUserId(YYApplication.getInstance().getSharePreUtil().getUser().getId());
		req.setOrderProductId(opId);
		progress.show();
		YYRequest<CustomSentReponse> request = new YYRequest<CustomSentReponse>(YYConfig.CUSTOM_MESSAGE, req,
				CustomSentReponse.class, new Response.Listener<CustomSentReponse>() {

					@Override
					public void onResponse(CustomSentReponse response) {
						progress.dismiss();
						if ("00".equals(response.getReCode())) {
							// The count is stored on the first product, which is the one the row
							// draws and whose id the button sent.
							OrderProductVO op = order.getProducts().get(0);
							op.setSentSmsCount(response.getSentSmsCount());
							adapter.notifyDataSetChanged();
						} else {
							Toast.makeText(YYApplication.getInstance(), response.getReMsg(), Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						progress.dismiss();
						// On a network error the stored count is left unchanged and the button
						// keeps its old number.
						Toast.makeText(YYApplication.getInstance(), "发送失败", Toast.LENGTH_SHORT).show();
					}
				});
		request.setNeedToken(true);
		RequestQueue queue = VolleyUtil.getInstence().creatRequestQueue(getActivity());
		queue.add(request);
	}

	/**
	 * Marks the order product as finished. On success the order's row is removed from this page's
	 * list.
	 */
	private void doFinish(final OrderVO order, int oid, int opId) {
		CustomRequest req = new CustomRequest();
		req.setUserId(YYApplication.getInstance().getSharePreUtil().getUser().getId());
		// Both the order product id and the order id are sent, unlike the SMS request.
		req.setOrderProductId(opId);
		req.setOrderId(oid);
		progress.show();
		YYRequest<CustomSentReponse> request = new YYRequest<CustomSentReponse>(YYConfig.CUSTOM_FINISH, req, CustomSentReponse.class,
				new Response.Listener<CustomSentReponse>() {

					@Override
					public void onResponse(CustomSentReponse response) {
						progress.dismiss();
						if ("00".equals(response.getReCode())) {
							Toast.makeText(YYApplication.getInstance(), "设置成功", Toast.LENGTH_SHORT).show();
							// List.remove matches with OrderVO equality, so if that order is no
							// longer in the list nothing changes. currentPage and totalPage are
							// not adjusted and no page is reloaded.
							list.remove(order);
							adapter.notifyDataSetChanged();
						} else {
							Toast.makeText(YYApplication.getInstance(), response.getReMsg(), Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						progress.dismiss();
						// On a network error the row stays in the list and can be tried again.
						Toast.makeText(YYApplication.getInstance(), "设置失败", Toast.LENGTH_SHORT).show();
					}
				});
		request.setNeedToken(true);
		RequestQueue queue = VolleyUtil.getInstence().creatRequestQueue(getActivity());
		queue.add(request);
	}
}
