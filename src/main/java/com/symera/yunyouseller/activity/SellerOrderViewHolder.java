/*
 * Fills one seller order row from an OrderVO, using only its first product for the image, name,
 * price, quantity and service details. Product type 0 shows the product's own image, name and unit
 * price, while any other type shows the seller's logo, name and a discount. The order's process
 * code picks the status label. The blocks for consumption time, riding address, tour time and
 * shipping are each shown or hidden depending on whether their text is empty.
 */
package com.symera.yunyouseller.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.labelview.LabelView;
import com.symera.yunyouseller.R;
import com.symera.yunyouseller.bean.OrderProductVO;
import com.symera.yunyouseller.bean.OrderVO;
import com.symera.yunyouseller.util.CommonUtil;
import com.symera.yunyouseller.util.StringUtil;
import com.skocken.efficientadapter.lib.viewholder.EfficientViewHolder;

import java.math.BigDecimal;

/**
 * One order row of SellerOrderAdapter, bound from the order's first product. The accept button
 * and the detail icon, and the post button's action, are set up by the adapter after this bind.
 */
public class SellerOrderViewHolder extends EfficientViewHolder<OrderVO> {

	public SellerOrderViewHolder(View itemView) {
		super(itemView);
	}

	@Override
	protected void updateView(Context context, OrderVO order) {
		// Throws if the order has no products; when there are several, only the first is shown.
		OrderProductVO product = order.getProducts().get(0);

		ImageView img = (ImageView) findViewByIdEfficient(R.id.order_img);
		LabelView labelView = (LabelView) findViewByIdEfficient(R.id.label_view);
		TextView name = (TextView) findViewByIdEfficient(R.id.order_item_name);
		TextView price = (TextView) findViewByIdEfficient(R.id.order_each_price);
		TextView orderNo = (TextView) findViewByIdEfficient(R.id.order_no);
		TextView createTime = (TextView) findViewByIdEfficient(R.id.order_create);
		TextView orderNumber = (TextView) findViewByIdEfficient(R.id.seller_order_num);
		TextView csDate = (TextView) findViewByIdEfficient(R.id.cs_time_info);
		TextView tourTime = (TextView) findViewByIdEfficient(R.id.tour_time_info);
		TextView ridingInfo = (TextView) findViewByIdEfficient(R.id.riding_info);
		TextView postType = (TextView) findViewByIdEfficient(R.id.post_type);
		TextView postNo = (TextView) findViewByIdEfficient(R.id.order_post_no);
		TextView totalPrice = (TextView) findViewByIdEfficient(R.id.total_price);

		// The image source follows the same type test as the name and price below.
		CommonUtil.PicassoLoadImg(context, img, product.getType() == 0 ? product.getProductImg() : product.getSellerLogo());
		// Process codes 2 to 6 have labels. Any other code blanks the label, so a recycled row
		// does not keep the previous order's status.
		switch (order.getProcess()) {
			case 2:
				labelView.setText("已支付");
				break;
			case 3:
				labelView.setText("申请退货");
				break;
			case 4:
				labelView.setText("退货成功");
				break;
			case 5:
				labelView.setText("退货失败");
				break;
			case 6:
				labelView.setText("已消费");
				break;
			default:
				labelView.setText("");
				break;
		}
		if (product.getType() == 0) {
			name.setText(product.getProductName());
			price.setText("单价 ¥ " + product.getPriceSale().toString());
		} else {
			name.setText(product.getSellerName());
			// the sale price of other types is a ratio, shown as a discount: 0.85 → "8.50 折"
			price.setText(product.getPriceSale().multiply(new BigDecimal("10")).toString() + " 折");
		}

		orderNo.setText(order.getOrderNo());
		createTime.setText(order.getCreateTime());
		// Concatenating with an empty string turns the quantity into text; a number passed to
		// setText would select the resource-id overload instead.
		orderNumber.setText(product.getQuantity() + "");
		totalPrice.setText(order.getPayMoney().toString());

		// rows are recycled, so every frame is set both ways
		if (!StringUtil.isEmpty(product.getCsTime())) {
			findViewByIdEfficient(R.id.cs_time_frame).setVisibility(View.VISIBLE);
			csDate.setText(product.getCsTime());
		} else {
			findViewByIdEfficient(R.id.cs_time_frame).setVisibility(View.GONE);
		}
		if (!StringUtil.isEmpty(product.getRidingAddress())) {
			findViewByIdEfficient(R.id.riding_frame).setVisibility(View.VISIBLE);
			ridingInfo.setText(product.getRidingAddress());
		} else {
			findViewByIdEfficient(R.id.riding_frame).setVisibility(View.GONE);
		}
		if (!StringUtil.isEmpty(product.getTourTime())) {
			findViewByIdEfficient(R.id.tour_time_frame).setVisibility(View.VISIBLE);
			tourTime.setText(product.getTourTime());
		} else {
			findViewByIdEfficient(R.id.tour_time_frame).setVisibility(View.GONE);
		}

		// shipping company and number, once the order has been posted
		if (!StringUtil.isEmpty(order.getExpressComName()) || !StringUtil.isEmpty(order.getExpressNo())) {
			findViewByIdEfficient(R.id.post_info_1).setVisibility(View.VISIBLE);
			postType.setText(order.getExpressComName());
			postNo.setText(order.getExpressNo());
		} else {
			findViewByIdEfficient(R.id.post_info_1).setVisibility(View.GONE);
		}
		// only orders that are posted offer the post button
		findViewByIdEfficient(R.id.post_opts).setVisibility(order.getIsPost() ? View.VISIBLE : View.INVISIBLE);
	}
}
