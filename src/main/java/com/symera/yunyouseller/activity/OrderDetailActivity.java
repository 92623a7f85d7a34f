/*
 * Shows a seller's order in detail. onCreate requests the order by the id passed in the intent,
 * and the success callback stores the order, its refunds and its first product in fields before
 * calling initMore and then initViews, which both read them. Each section of the layout is filled
 * and shown only when its data is present, and otherwise hidden. For products that need SMS, a
 * "更多" bottom dialog lets the user copy the text meesgeInfo built in initViews, or send it through
 * WeChat or SMS. ShareSDK is started in initMore and stopped in onDestroy.
 */
package com.symera.yunyouseller.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.flyco.animation.SlideEnter.SlideBottomEnter;
import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.symera.yunyouseller.base.YYConfig;
import com.symera.yunyouseller.R;
import com.symera.yunyouseller.adapter.CommonAdapter;
import com.symera.yunyouseller.adapter.ViewHolder;
import com.symera.yunyouseller.base.ToolBarActivity;
import com.symera.yunyouseller.bean.ContactVO;
import com.symera.yunyouseller.bean.OrderDetailReq;
import com.symera.yunyouseller.bean.OrderDetailRes;
import com.symera.yunyouseller.bean.OrderProductVO;
import com.symera.yunyouseller.bean.OrderVO;
import com.symera.yunyouseller.bean.Refund;
import com.symera.yunyouseller.bean.TicketVO;
import com.symera.yunyouseller.client.YYRequest;
import com.symera.yunyouseller.util.CommonUtil;
import com.symera.yunyouseller.util.StringUtil;
import com.symera.yunyouseller.util.VolleyUtil;
import com.symera.yunyouseller.view.YunyouLoadingDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OrderDetailActivity extends ToolBarActivity {

	/**
	 * The activity itself, kept as a field so the inner dialog and adapter classes can use it for
	 * toasts, image loading and inflation.
	 */
	private Context context = this;
	/**
	 * Starts empty and is replaced by the product's contact list only when that list has entries.
	 */
	private List<ContactVO> list = new ArrayList<>();
	private ListView travelListView;
	private LinearLayout quanMsg;
	private LinearLayout postMsg;
	private LinearLayout orderMsg;
	private LinearLayout callPerple;
	private RelativeLayout productInfo;
	private LinearLayout travelMsg;
	/** 我要退货 */
	private LinearLayout returnMsg;
	private TextView count;
	private TextView sellerName;
	private TextView creatTime;
	private TextView totalPrice;
	private TextView serviceTime;
	/**
	 * 产品logo
	 */
	private ImageView logo;
	private TextView csDate;
	private TextView name;
	private TextView phone;
	/**
	 * Null until a successful response arrives; every method that reads product or order must run
	 * after onResponse has assigned them.
	 */
	private OrderProductVO product;
	private OrderVO order;
	private TextView productName;

	private TextView productPrice;

	private YunyouLoadingDialog progress;
	/**
	 * The same list object as order.getRefunds(), assigned in onResponse so initViews can index it
	 * directly.
	 */
	private List<Refund> refunds;
	/** 用于复制和分享的订单信息 */
	private String meesgeInfo = "";

	private TextView postName;

	private TextView postNo;

	private TextView postPrice;

	private TextView postOwner;

	private TextView postOwnerPhone;

	private TextView postAddress;

	private WebView web;
	/** 更多操作弹框 */
	private OptDialog optDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		progress = new YunyouLoadingDialog(this);
		// The extra defaults to 0 when absent. Views are only filled once the request returns, so
		// until then the layout stays as inflated.
		getOrderDetail(getIntent().getIntExtra("order_id", 0));
	}

	private void initMore() {
		// 是否需要短信
		if (product.getNeedSMS() != null && product.getNeedSMS() == true) {
			// ShareSDK is initialised only on this branch, so WeChat sharing from the dialog works
			// only for products that need SMS, which are the only ones that get the button.
			ShareSDK.initSDK(this);
			right.setText("更多");
			right.setTextSize(16);
			right.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The dialog is built on the first tap and reused on later taps, so its views
					// are inflated only once.
					if (optDialog == null) {
						optDialog = new OptDialog(OrderDetailActivity.this);
					}
					optDialog.show();
				}
			});
		}
	}

	/**
	 * Bottom sheet that slides in over 100 ms. onCreateView inflates the three buttons and
	 * setUiBeforShow wires them; each action uses meesgeInfo as it stands when tapped, then closes
	 * the sheet.
	 */
	class OptDialog extends BottomBaseDialog<OptDialog> {
		private Button copyBtn;
		private Button smsBtn;
		private Button weichatBtn;

		public OptDialog(Context context) {
			super(context);
		}

		@Override
		public View onCreateView() {
			showAnim(new SlideBottomEnter().duration(100));
			View inflate = View.inflate(getContext(), R.layout.layout_opt, null);
			copyBtn = (Button) inflate.findViewById(R.id.opt_copy);
			weichatBtn = (Button) inflate.findViewById(R.id.opt_weixin);
			smsBtn = (Button) inflate.findViewById(R.id.opt_sms);
			return inflate;
		}

		@Override
		public void setUiBeforShow() {
			// 复制到剪切板
			copyBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					copyTxt(meesgeInfo);
					Toast.makeText(context, "订单内容已经复制到剪切板", Toast.LENGTH_SHORT).show();
					// Dismisses through the outer optDialog field, which by now holds this same
					// dialog instance.
					optDialog.dismiss();
				}
			});

			// 微信分享
			weichatBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Platform.ShareParams sp = new Platform.ShareParams();
					// SHARE_TEXT sends only the order summary text, with no image or link.
					sp.setShareType(Platform.SHARE_TEXT);
					sp.setText(meesgeInfo);
					Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
					wechat.share(sp);
					optDialog.dismiss();
				}
			});

			// 短信分享
			smsBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent sendIntent = new Intent(Intent.ACTION_VIEW);
					sendIntent.putExtra("sms_body", meesgeInfo);
					// An "sms:" URI with no number opens the messaging app with the body from
					// sms_body filled in and the recipient left for the user to choose.
					sendIntent.setData(Uri.parse("sms:"));
					startActivity(sendIntent);
					optDialog.dismiss();
				}
			});

		}
	}

	/**
	 * Requires order and product to be set. It first builds the share text, then fills each
	 * section and sets its visibility.
	 */
	private void initViews() {
		// Null parts become empty strings. For example, csTime null, tourTime "9:00", linkman
		// "A"/"123", quantity 2 and an empty riding address give "出游时间：
		// 9:00，姓名：A，联系电话：123，出游人数：2，".
		String cysj1 = "出游时间：" + (product.getCsTime() == null ? "" : product.getCsTime()) + " "
				+ (product.getTourTime() == null ? "" : product.getTourTime()) + "，";
		String name1 = "";
		String phone1 = "";
		String num1 = "";
		String address1 = "";
		if (product.getLinkman() != null) {
			name1 = "姓名：" + (product.getLinkman().getName() == null ? "" : product.getLinkman().getName()) + "，";
			phone1 = "联系电话：" + (product.getLinkman().getPhone() == null ? "" : product.getLinkman().getPhone())
					+ "，";
		}
		// A null or zero quantity leaves the head-count part out of the share text.
		if (product.getQuantity() != null && product.getQuantity() != 0) {
			num1 = "出游人数：" + product.getQuantity() + "，";
		}
		if (product.getRidingAddress() != null && !product.getRidingAddress().equals("")) {
			address1 = "备注：" + product.getRidingAddress();
		}
		meesgeInfo = cysj1 + name1 + phone1 + num1 + address1;

		web = (WebView) findViewById(R.id.web);
		logo = (ImageView) findViewById(R.id.logo);
		// Type 0 shows the product image; every other type shows the seller logo.
		if (product.getType() == 0) {
			CommonUtil.PicassoLoadImg(context, logo, product.getProductImg());
		} else {
			CommonUtil.PicassoLoadImg(context, logo, product.getSellerLogo());
		}
		// 订单状态
		orderStateDo();

		// 产品信息
		productInfo = (RelativeLayout) findViewById(R.id.product_info);
		productInfo.setVisibility(View.VISIBLE);
		productName = (TextView) findViewById(R.id.product_name);
		productPrice = (TextView) findViewById(R.id.product_price);
		// Type 0 shows a unit price. Other types treat priceSale as a fraction and scale it by
		// ten, so 0.85 becomes "8.50 折", because the BigDecimal product keeps the scale of 2.
		if(product.getType() == 0){
			productPrice.setText("单价 ¥ "+product.getPriceSale().toString());
		}else{
			productPrice.setText(product.getPriceSale().multiply(new BigDecimal("10")).toString()+" 折");
		}
		
		// Types 0 and 2 show the product name, with "——" and the package name when one is set;
		// other types show the seller name.
		if (product.getType() == 0 || product.getType() == 2) {
			String s = ((product.getPackageName() != null && !product.getPackageName().equals(""))
					? "——" + product.getPackageName() : "");
			productName.setText(product.getProductName() + s);
		} else {
			productName.setText(product.getSellerName());
		}

		// 订单信息
		orderMsg = (LinearLayout) findViewById(R.id.order_msg);
		count = (TextView) findViewById(R.id.count);
		// Appending "" turns the Integer quantity into its text form.
		count.setText(product.getQuantity() + "");
		totalPrice = (TextView) findViewById(R.id.total_price);
		totalPrice.setText("￥" + order.getTotalPrice());
		sellerName = (TextView) findViewById(R.id.seller_name);
		sellerName.setText(product.getSellerName());
		creatTime = (TextView) findViewById(R.id.create_time);
		creatTime.setText(order.getCreateTime());
		// The service-time and date rows are made visible only when their value is non-empty,
		// while the tour-time and boarding-place rows below are hidden when empty.
		if (!TextUtils.isEmpty(product.getServiceTime())) {
			serviceTime = (TextView) findViewById(R.id.service_time);
			serviceTime.setText(product.getServiceTime());
			findViewById(R.id.service_time_ll).setVisibility(View.VISIBLE);
		}
		if (!TextUtils.isEmpty(product.getCsTime())) {
			csDate = (TextView) findViewById(R.id.cs_date);
			csDate.setText(product.getCsTime());
			findViewById(R.id.cs_date_ll).setVisibility(View.VISIBLE);
		}
		if (!TextUtils.isEmpty(product.getTourTime())) {
			TextView csTime = (TextView) findViewById(R.id.cs_time);
			csTime.setText(product.getTourTime());
		} else {
			findViewById(R.id.cs_time_ll).setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(product.getRidingAddress())) {
			TextView placeTv = (TextView) findViewById(R.id.place_tv);
			placeTv.setText(product.getRidingAddress());
		} else {
			findViewById(R.id.board_place).setVisibility(View.GONE);
		}

		// 联系人
		callPerple = (LinearLayout) findViewById(R.id.call_perple);
		// The contact section depends only on the linkman object being present; its name and phone
		// are set as they are.
		if (product.getLinkman() != null) {
			name = (TextView) findViewById(R.id.name);
			name.setText(product.getLinkman().getName());
			phone = (TextView) findViewById(R.id.phone);
			phone.setText(product.getLinkman().getPhone());
			callPerple.setVisibility(View.VISIBLE);
		} else {
			callPerple.setVisibility(View.GONE);
		}

		// 司机信息
		LinearLayout driverPerple = (LinearLayout) findViewById(R.id.driver_perple);
		// Each driver row is hidden on its own when its value is null, so a driver with only a
		// phone shows just that row. An empty string still shows its row.
		if (product.getDriver() != null) {
			driverPerple.setVisibility(View.VISIBLE);
			LinearLayout driverNameView = (LinearLayout) findViewById(R.id.dirder_name_view);
			TextView driverName = (TextView) findViewById(R.id.driver_name);
			LinearLayout driverPhoneView = (LinearLayout) findViewById(R.id.driver_phone_view);
			TextView driverPhone = (TextView) findViewById(R.id.driver_phone);
			LinearLayout driverModelView = (LinearLayout) findViewById(R.id.driver_model_view);
			TextView driverModel = (TextView) findViewById(R.id.driver_model);
			LinearLayout driverNumberView = (LinearLayout) findViewById(R.id.driver_number_view);
			TextView driverNumber = (TextView) findViewById(R.id.driver_number);
			if (product.getDriver().getName() != null) {
				driverName.setText(product.getDriver().getName());
			} else {
				driverNameView.setVisibility(View.GONE);
			}
			if (product.getDriver().getPhone() != null) {
				driverPhone.setText(product.getDriver().getPhone());
			} else {
				driverPhoneView.setVisibility(View.GONE);
			}
			if (product.getDriver().getCarModel() != null) {
				driverModel.setText(product.getDriver().getCarModel());
			} else {
				driverModelView.setVisibility(View.GONE);
			}
			if (product.getDriver().getCarNumber() != null) {
				driverNumber.setText(product.getDriver().getCarNumber());
			} else {
				driverNumberView.setVisibility(View.GONE);
			}
		} else {
			driverPerple.setVisibility(View.GONE);
		}
		// 乘坐人信息
		travelMsg = (LinearLayout) findViewById(R.id.travel_msg);
		// One list row per contact, built by ListAdapter from item_travel_person.
		if (product.getContacts() != null && product.getContacts().size() > 0) {
			travelListView = (ListView) findViewById(R.id.travel_persons);
			list = product.getContacts();
			travelListView.setAdapter(new ListAdapter(context, R.layout.item_travel_person, list));
			// Makes the list non-focusable, so it does not take focus when the screen is shown.
			travelListView.setFocusable(false);
			travelMsg.setVisibility(View.VISIBLE);
		} else {
			travelMsg.setVisibility(View.GONE);
		}
		// 我要退货信息
		returnMsg = (LinearLayout) findViewById(R.id.return_msg);
		// With exactly one refund, its reason is filled in. State, remark and amount come from the
		// last entry: "0" is pending, "1" is success, and any other value is failure.
		if (order.getRefunds() != null && order.getRefunds().size() > 0) {
			returnMsg.setVisibility(View.VISIBLE);
			TextView refundReason = (TextView) findViewById(R.id.refund_reason);
			// refunds is the list just checked, so it has at least one entry here. The reason text
			// is filled only when there is exactly one refund.
			if (refunds.size() == 1) {
				refundReason.setText(refunds.get(0).getRefundReason());
			}
			TextView state = (TextView) findViewById(R.id.refund_state);
			TextView result = (TextView) findViewById(R.id.refund_result);
			TextView refundMoney = (TextView) findViewById(R.id.refund_money);
			if (refunds.size() > 0) {
				Refund refund = refunds.get(refunds.size() - 1);
				if ("0".equals(refund.getProcess())) {
					state.setText("商家处理中");
					result.setVisibility(View.GONE);
					refundMoney.setVisibility(View.GONE);
				} else if ("1".equals(refund.getProcess())) {
					state.setText("退货成功");
					result.setText(refund.getProcessRemark());
					refundMoney.setText("退款金额:" + refund.getRefundMoney());
				} else {
					state.setText("退货失败");
					result.setText(refund.getProcessRemark());
					refundMoney.setText("退款金额:" + refund.getRefundMoney());
				}
			}
			returnMsg.setVisibility(View.VISIBLE);
		} else {
			returnMsg.setVisibility(View.GONE);
		}

		web = (WebView) findViewById(R.id.web);
		// The purchase notes are an HTML string. The encoding is set before loadData so non-ASCII
		// text renders correctly.
		if (product.getBuyInfo() != null && !product.getBuyInfo().equals("")) {
			findViewById(R.id.buyer_reading).setVisibility(View.VISIBLE);

			web.getSettings().setDefaultTextEncodingName("utf-8");
			web.getSettings().setJavaScriptEnabled(true);
			web.loadData(product.getBuyInfo(), "text/html;charset=utf-8", "utf-8");
		} else {
			findViewById(R.id.buyer_reading).setVisibility(View.GONE);
		}

		// 快递详情
		postMsg = (LinearLayout) findViewById(R.id.post_msg);
		// The shipping section takes the courier name, tracking number and recipient from the
		// order, but the postage from the product.
		if (order.getIsPost() == true) {
			postMsg.setVisibility(View.VISIBLE);
			postName = (TextView) findViewById(R.id.post_name);
			postName.setText(order.getExpressComName());
			postNo = (TextView) findViewById(R.id.post_no);
			postNo.setText(order.getExpressNo());
			postPrice = (TextView) findViewById(R.id.post_price);
			postPrice.setText("￥" + product.getPostMoney());
			postOwner = (TextView) findViewById(R.id.post_owner);
			postOwner.setText(order.getAddress().getName());
			postOwnerPhone = (TextView) findViewById(R.id.post_owner_phone);
			postOwnerPhone.setText(order.getAddress().getPhone() + "");
			postAddress = (TextView) findViewById(R.id.post_address);
			postAddress.setText(order.getAddress().getAddress());
			postMsg.setVisibility(View.VISIBLE);
		} else {
			postMsg.setVisibility(View.GONE);
		}

		// 消费券
		quanMsg = (LinearLayout) findViewById(R.id.quan_msg);
		// The voucher section appears only when a ticket exists and its code is non-empty; it
		// shows the cutoff time and the code.
		if (product.getTicket() != null && !TextUtils.isEmpty(product.getTicket().getTicketCode())) {
			quanMsg.setVisibility(View.VISIBLE);
			TicketVO t = product.getTicket();
			TextView youxiaoqi = (TextView) findViewById(R.id.youxiaoqi);
			youxiaoqi.setText(t.getCutOffTime());
			TextView pwd = (TextView) findViewById(R.id.quan_pwd);
			pwd.setText(product.getTicket().getTicketCode());
		} else {
			quanMsg.setVisibility(View.GONE);
		}

		// These sections are made visible at the end of the method, regardless of the order's
		// data.
		productInfo.setVisibility(View.VISIBLE);
		findViewById(R.id.order_state).setVisibility(View.VISIBLE);
		orderMsg.setVisibility(View.VISIBLE);
	}

	/**
	 * 订单状态处理
	 */
	private void orderStateDo() {
		// Shows the order number and passes the order's process code to setProgress, together with
		// the status text and action button.
		TextView stateMsg = (TextView) findViewById(R.id.state_msg);
		TextView orderNo = (TextView) findViewById(R.id.order_no);
		orderNo.setText(order.getOrderNo());
		Button event = (Button) findViewById(R.id.order_event);
		setProgress(order.getProcess(), stateMsg, event);
	}

	/**
	 * Maps process codes 0 to 6 to status text. Only an unknown code touches the button, hiding
	 * it; known codes leave its visibility as it is, and leave the status text empty for unknown
	 * codes.
	 */
	private void setProgress(int state, TextView stateMsg, Button event) {

		switch (state) {
		case 0:
			// 待支付
			stateMsg.setText("待付款");
			break;
		case 1:
			// 取消订单
			stateMsg.setText("订单已取消");
			break;
		case 2:
			// 已付款， 等待消费
			stateMsg.setText("等待消费");
			break;
		case 3:
			stateMsg.setText("退货中");
			break;
		case 4:
			// 退款完成
			stateMsg.setText("退款成功");
			break;
		case 5:
			// 退款失败
			stateMsg.setText("退款失败");
			break;
		case 6:
			// 消费成功
			stateMsg.setText("消费成功");
			break;
		default:
			event.setVisibility(View.GONE);
			break;
		}
	}

	/** 获取订单详情 */
	private void getOrderDetail(int orderId) {
		// The loading dialog is dismissed on every path: success, an error code and a network
		// failure.
		progress.show();
		OrderDetailReq req = new OrderDetailReq(CommonUtil.getUserId(), orderId);
		RequestQueue queue = VolleyUtil.getInstence().creatRequestQueue(this);
		YYRequest<OrderDetailRes> request = new YYRequest<OrderDetailRes>(YYConfig.ORDER_DETAIL, req, OrderDetailRes.class,
				new Response.Listener<OrderDetailRes>() {

					@Override
					public void onResponse(OrderDetailRes response) {
						// "00" is the success code; any other code shows the server's message and
						// leaves the views unfilled.
						if ("00".equals(response.getReCode())) {
							progress.dismiss();
							order = response.getOrder();
							refunds = order.getRefunds();
							// Only the first product of the order is shown. With no products,
							// product keeps its previous value.
							if (order.getProducts() != null && order.getProducts().size() > 0) {
								product = order.getProducts().get(0);
							}
							// initMore runs before initViews, and both read product, so they must
							// follow the assignments above.
							initMore();
							initViews();
						} else {
							progress.dismiss();
							showMessage(response.getReMsg());
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						progress.dismiss();
						// Transport-level failures get a generic network error message instead of
						// a server message.
						showMessage("网络异常");
					}
				});
		// The request is marked as needing the login token before it is queued.
		request.setNeedToken(true);
		queue.add(request);
	}

	@Override
	protected void setBarTitle(String str) {
		// Ignores the argument, so the bar always reads "订单详情".
		super.setBarTitle("订单详情");
	}

	/**
	 * Writes the text to the system clipboard and returns it as read back from the clipboard; the
	 * copy button ignores that result.
	 */
	private String copyTxt(String str) {
		ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setText(str);
		return clipboard.getText().toString();
	}

	private class ListAdapter extends CommonAdapter<ContactVO> {

		public ListAdapter(Context context, int layoutId, List<ContactVO> datas) {
			super(context, layoutId, datas);
		}

		@Override
		public void convert(ViewHolder holder, ContactVO data) {
			TextView name = holder.getView(R.id.name);
			TextView card = holder.getView(R.id.card);
			name.setText(data.getName());
			// Shows the ID card number when one is set; otherwise it falls back to the contact's
			// phone.
			card.setText(!StringUtil.isEmpty(data.getIdCardNo()) ? data.getIdCardNo() : data.getPhone());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops ShareSDK when the screen is destroyed, matching the initSDK call in initMore.
		ShareSDK.stopSDK();
	}
}
