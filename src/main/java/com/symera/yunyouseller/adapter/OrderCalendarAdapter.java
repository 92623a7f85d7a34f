/*
 * Binds seller orders to rows built from seller_order_item, using only the first product of each
 * order for the image, name, price and the optional date, riding and tour frames. A status label
 * comes from the order's process value. A confirm button is shown, enabled and wired only for some
 * combinations of process, confirm status and service date. Tapping that button forwards the view
 * to the CalendarOrderCallback, with the product and row position as tags. Tapping the row itself
 * opens OrderDetailActivity with the order id.
 */
package com.symera.yunyouseller.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.labelview.LabelView;
import com.symera.yunyouseller.R;
import com.symera.yunyouseller.activity.OrderDetailActivity;
import com.symera.yunyouseller.bean.OrderProductVO;
import com.symera.yunyouseller.bean.OrderVO;
import com.symera.yunyouseller.util.CommonUtil;
import com.symera.yunyouseller.util.DateUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderCalendarAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * The constructor replaces this empty list with the caller's list, and getCount and getView
     * read that list as it stands on each call.
     */
    private List<OrderVO> list=new ArrayList<>();
    private Context context;
    /**
     * May be null; onClick checks it before forwarding a click.
     */
    private  CalendarOrderCallback callBack;

    public interface  CalendarOrderCallback{
        void click(View v);
    }

    public OrderCalendarAdapter(Context context, List<OrderVO> list, CalendarOrderCallback callBack) {
        this.context = context;
        this.list = list;
        this.callBack=callBack;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so the adapter offers no stable ids.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row still holds the previous order's views, so each optional part below is
        // set on both of its branches.
        if(convertView==null){
            convertView = LinearLayout.inflate(context, R.layout.seller_order_item,null);
        }
        final OrderVO order=list.get(position);
        // Only the first product of the order is shown; an order whose product list is empty makes
        // get(0) throw IndexOutOfBoundsException.
        OrderProductVO product=order.getProducts().get(0);

        ImageView img=(ImageView) convertView.findViewById(R.id.order_img);
        LabelView labelView = (LabelView) convertView.findViewById(R.id.label_view);
        TextView name=(TextView) convertView.findViewById(R.id.order_item_name);
        TextView price=(TextView) convertView.findViewById(R.id.order_each_price);
        TextView orderNo=(TextView) convertView.findViewById(R.id.order_no);
        TextView createTime=(TextView) convertView.findViewById(R.id.order_create);
        TextView orderNumber=(TextView) convertView.findViewById(R.id.seller_order_num);
        TextView csDate=(TextView) convertView.findViewById(R.id.cs_time_info);
        TextView tourTime=(TextView) convertView.findViewById(R.id.tour_time_info);
        TextView ridingInfo=(TextView) convertView.findViewById(R.id.riding_info);
        TextView postType=(TextView) convertView.findViewById(R.id.post_type);
        TextView postNo=(TextView) convertView.findViewById(R.id.order_post_no);
        TextView totalPrice=(TextView) convertView.findViewById(R.id.total_price);
        Button cofirmOrder=(Button) convertView.findViewById(R.id.confirm_order);
        Button post=(Button) convertView.findViewById(R.id.post_opts);
        // Product type 0 shows the product image; any other type shows the seller's logo.
        CommonUtil.PicassoLoadImg(context, img,product.getType() == 0 ? product.getProductImg(): product.getSellerLogo());
        // Any process value other than 2 to 6 clears the label.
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
        }else{
            name.setText(product.getSellerName());
        }

        if (product.getType() == 0) {
            price.setText("单价 ¥ " + product.getPriceSale().toString());
        }else {
            // For types other than 0, priceSale is shown times ten as a discount, e.g. 0.85
            // becomes "8.50 折".
            price.setText(product.getPriceSale().multiply(new BigDecimal("10")).toString() + " 折");
        }

        orderNo.setText(order.getOrderNo());
        createTime.setText(order.getCreateTime());
        orderNumber.setText(product.getQuantity() + "");
        totalPrice.setText(order.getPayMoney().toString());
        // Each info frame is shown only when its value is non-null and non-empty, and is set to
        // GONE otherwise so a recycled row shows no stale text.
        if(product.getCsTime() != null && !product.getCsTime().equals("")){
            convertView.findViewById(R.id.cs_time_frame).setVisibility(View.VISIBLE);
            csDate.setText(product.getCsTime());
        }else{
            convertView.findViewById(R.id.cs_time_frame).setVisibility(View.GONE);
        }
        if(product.getRidingAddress() != null && !product.getRidingAddress().equals("")){
            convertView.findViewById(R.id.riding_frame).setVisibility(View.VISIBLE);
            ridingInfo.setText(product.getRidingAddress());
        }else{
            convertView.findViewById(R.id.riding_frame).setVisibility(View.GONE);
        }
        if(product.getTourTime() != null && !product.getTourTime().equals("")){
            convertView.findViewById(R.id.tour_time_frame).setVisibility(View.VISIBLE);
            tourTime.setText(product.getTourTime());
        }else{
            convertView.findViewById(R.id.tour_time_frame).setVisibility(View.GONE);
        }

        // Only process 2 or 5 can show the button; all other processes make it INVISIBLE, which
        // keeps its space in the layout.
        if(order.getProcess() != 2 && order.getProcess() != 5){
            cofirmOrder.setVisibility(View.INVISIBLE);
        }else {
            if (product.getNeedConfirm()){
                cofirmOrder.setVisibility(View.VISIBLE);
                // Confirm status 1, or status 2 with needDriver TRUE, is actionable;
                // Boolean.TRUE.equals treats a null needDriver as false.
                if(product.getConfirmStatus() == 1 || (product.getConfirmStatus() == 2 && Boolean.TRUE.equals(product.getNeedDriver())) ){

                    boolean jd = true;
                    if(product.getCsTime() != null && !product.getCsTime().equals("")){
                        //日期在今日之前时不能接单
                        long cs = DateUtil.parseDate(product.getCsTime(),"yyyy-MM-dd").getTime();
                        // Both sides are cut to day precision, so a service date of today equals
                        // now and stays allowed, while yesterday's date gives cs < now and hides
                        // the button.
                        long now = DateUtil.parseDate(DateUtil.format(new Date(), "yyyy-MM-dd"), "yyyy-MM-dd").getTime();
                        if(cs < now){
                            jd = false;
                        }
                    }
                    if(jd){
                        cofirmOrder.setEnabled(true);
                        if(product.getConfirmStatus() == 1){
                            cofirmOrder.setText("确定接单");
                        }else if(product.getConfirmStatus() == 2){
                            cofirmOrder.setText("更换司机");
                        }
                        // Clicks go to this adapter's onClick, and the tags let the callback
                        // recover which product and position were tapped.
                        cofirmOrder.setOnClickListener(this);
                        cofirmOrder.setTag(R.id.entity, product);
                        cofirmOrder.setTag(R.id.pos, position);
                    }else{
                        cofirmOrder.setVisibility(View.INVISIBLE);
                    }
                }else if(product.getConfirmStatus() == 2 && !Boolean.TRUE.equals(product.getNeedDriver())){
                    cofirmOrder.setEnabled(false);
                    cofirmOrder.setText("已接单");
                    cofirmOrder.setOnClickListener(null);
                }else{
                    cofirmOrder.setVisibility(View.INVISIBLE);
                }
            }else{
                cofirmOrder.setVisibility(View.INVISIBLE);
            }
        }

        
        // The postal info frame and the post button are hidden for every order, whatever its
        // state.
        convertView.findViewById(R.id.post_info_1).setVisibility(View.GONE);
        post.setVisibility(View.GONE); //两个入口都去掉邮寄

        // A new listener is set on each bind, capturing this position's order so a recycled row
        // opens the right detail.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(context,OrderDetailActivity.class);
                i.putExtra("order_id",order.getId());
                context.startActivity(i);
            }
        });
        return convertView;
    }

    @Override
    public void onClick(View v) {
        if(callBack !=null){
            callBack.click(v);
        }
    }
}
