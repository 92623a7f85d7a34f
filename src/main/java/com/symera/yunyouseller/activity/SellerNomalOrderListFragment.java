/*
 * Shows one category of a seller's orders as a paged, pull-to-refresh list, and lets the seller
 * accept orders, change drivers and enter shipping details from each row. The category comes from
 * the "type" argument and is sent as the order state with every page request. getData fills the
 * shared list that the inner adapter draws, and the refresh layout's callbacks decide which page
 * is asked for. Row buttons call back into confirmOrder and getExpresses, which post to the server
 * and then patch that same list in place. A pending confirmation recorded in YYConfig's static
 * category and position is applied on resume.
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
import com.symera.yunyouseller.R;
import com.symera.yunyouseller.base.YYApplication;
import com.symera.yunyouseller.base.YYConfig;
import com.symera.yunyouseller.bean.BaseResponse;
import com.symera.yunyouseller.bean.ConfirmOrderRequest;
import com.symera.yunyouseller.bean.Express;
import com.symera.yunyouseller.bean.ExpressResponse;
import com.symera.yunyouseller.bean.OrderListReq;
import com.symera.yunyouseller.bean.OrderListRes;
import com.symera.yunyouseller.bean.OrderProductVO;
import com.symera.yunyouseller.bean.OrderVO;
import com.symera.yunyouseller.bean.UpdatePostInfoRequest;
import com.symera.yunyouseller.bean.UserIdRequest;
import com.symera.yunyouseller.client.YYRequest;
import com.symera.yunyouseller.util.CommonUtil;
import com.symera.yunyouseller.util.DateUtil;
import com.symera.yunyouseller.util.StringUtil;
import com.symera.yunyouseller.util.VolleyUtil;
import com.symera.yunyouseller.view.YunyouLoadingDialog;
import com.shizhefei.fragment.LazyFragment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SellerNomalOrderListFragment extends LazyFragment implements BGARefreshLayout.BGARefreshLayoutDelegate{
    private BGARefreshLayout ref;
    private ListView listView;
    /**
     * The adapter is given this exact instance and the field is never reassigned, so every add,
     * remove or clear here followed by notifyDataSetChanged is what the ListView shows.
     */
    private List<OrderVO> list = new ArrayList<OrderVO>();
    private CarListAdapter adapter;
    /**
     * currentPage and totalPage are copied from the last successful response. Both start at 0, so
     * a load-more gesture before the first page arrives is refused because 0 >= 0.
     */
    private int currentPage;
    private int totalPage;
    private PostInfoDialog postInfoDialog;
    private int postInfoPosition;
    private YunyouLoadingDialog progress;
    /**
     * getInt returns 0 when "type" is absent, so 0 means no category; onResumeLazy skips its patch
     * for 0.
     */
    private Integer cat;
    /**
     * Filled only by a successful, non-empty fetch in getExpresses. While it is null, each postage
     * tap fetches again.
     */
    private List<Express> expressesLt;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.common_order_listview);
        progress = new YunyouLoadingDialog(getActivity());

        // The field list lives as long as this fragment object, so clearing it keeps rows from an
        // earlier view from showing before page 1 arrives.
        list.clear();

        cat = getArguments().getInt("type");
        ref = (BGARefreshLayout) findViewById(R.id.common_swipe_refresh);
        ref.setDelegate(this);
        // The true argument turns on the load-more footer, which is what triggers
        // onBGARefreshLayoutBeginLoadingMore.
        BGARefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getContext(), true);
        ref.setRefreshViewHolder(refreshViewHolder);
        listView = (ListView)findViewById(R.id.common_listview);
        adapter = new CarListAdapter(getActivity(), list);
        listView.setAdapter(adapter);
        getData(1);
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // -1 is the reset value, so the last two checks mean a confirmation is actually pending.
        // The category match keeps a fragment for another tab from patching its own rows at that
        // index.
        if(cat!=null
                &&cat!=0
                && cat == YYConfig.SELLER_ORDER_CONFIRMED_CAT
                && YYConfig.SELLER_ORDER_CONFIRMED_CAT!=-1
                && YYConfig.SELLER_ORDER_CONFIRMED_POS!=-1){
            System.out.println("->->->->->->->->->->->->->->->->->->"+cat);
            // Category 7 drops the row locally; other categories keep it and show it as accepted.
            if(cat==7){
                OrderVO orderVO = list.get(YYConfig.SELLER_ORDER_CONFIRMED_POS);
                if(orderVO!=null){
                    list.remove(YYConfig.SELLER_ORDER_CONFIRMED_POS);
                    adapter.notifyDataSetChanged();
                }
            }else{
                // Only the first product is touched, because the adapter reads nothing but
                // products.get(0).
                list.get(YYConfig.SELLER_ORDER_CONFIRMED_POS).getProducts().get(0).setConfirmStatus(2);
                adapter.notifyDataSetChanged();
            }
            // Without this reset each later resume would repeat the patch. For category 7 that
            // would remove another row each time.
            YYConfig.SELLER_ORDER_CONFIRMED_CAT = -1;
            YYConfig.SELLER_ORDER_CONFIRMED_POS = -1;
        }
    }

    /**
     * Requests one page of this category: user id, page number, page size YYConfig.SIZE, the
     * seller id from saved preferences, and the category as a string (cat 7 becomes "7"). On
     * reCode "00", page 1 replaces the list and any other page appends, so pulling down resets
     * paging. Any other code shows the server's message and leaves the list as it was.
     */
    private void getData(int page){
        OrderListReq req = new OrderListReq();
        req.setUserId(CommonUtil.getUserId());
        req.setPage(page);
        req.setSize(YYConfig.SIZE);
        req.setSellerId(YYApplication.getInstance().getSharePreUtil().getSeller().getId());
        req.setOrderState(""+cat);
        YYRequest<OrderListRes> request = new YYRequest<OrderListRes>(
                YYConfig.SELLER_ORDER, req,
                OrderListRes.class,
                new Response.Listener<OrderListRes>() {
                    @Override
                    public void onResponse(OrderListRes response) {
                        progress.dismiss();
                        // The same handler serves the initial load, refresh and load-more, so both
                        // indicators are ended whichever one started the request.
                        ref.endLoadingMore();
                        ref.endRefreshing();
                        if("00".equals(response.getReCode())){
                            if(page == 1){
                                list.clear();
                            }
                            list.addAll(response.getOrders());
                            // The page counters come from the server's answer, not from the page
                            // that was asked for, so the load-more check follows what the server
                            // reports.
                            currentPage = response.getCurrentPage();
                            totalPage = response.getTotalPage();
                            adapter.notifyDataSetChanged();
                        }else{
                            Toast.makeText(YYApplication.getInstance(),response.getReMsg(),Toast.LENGTH_SHORT).show();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        ref.endLoadingMore();
                        ref.endRefreshing();
                        progress.dismiss();
                        // Network failures leave the list and page counters unchanged, so the same
                        // page can be asked for again.
                        Toast.makeText(YYApplication.getInstance(),"请求订单列表失败",Toast.LENGTH_SHORT).show();
                    }
                });
        RequestQueue queue = VolleyUtil.getInstence().creatRequestQueue(getActivity());
        request.setNeedToken(true);
        queue.add(request);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        getData(1);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        if(currentPage >= totalPage){
            return false;
        }
        getData(currentPage+1);
        return true;
    }



    /**
     * Holds the row's child views, found once in initAdapterView and stored as the convertView tag
     * so recycled rows skip the lookups.
     */
    class ViewHolder {
        ImageView img;
        TextView name;
        TextView price;
        LabelView label;
        TextView num;
        TextView orderNo;
        TextView createTime;
        LinearLayout csTimeView;
        TextView csTime;
        LinearLayout tourTimeView;
        TextView tourTime;
        LinearLayout ridingView;
        TextView riding;
        TextView totalPrice;
        Button confirmBtn;
        LinearLayout postTypeView;
        TextView postType;
        LinearLayout postNoView;
        TextView postNo;
        Button postOptBtn;
    }

    /**
     * The first tap fetches the express company list and opens the shipping dialog from the
     * response; later taps open it straight from the cache. A missing or empty list shows a toast
     * and leaves the cache null, so the next tap asks again. The context and position are captured
     * for use inside the response callback.
     */
    public void getExpresses(Context context,int position){
        if(expressesLt == null){
            progress.show();
            UserIdRequest req = new UserIdRequest();
            YYRequest<ExpressResponse> request = new YYRequest<ExpressResponse>(
                    YYConfig.GET_EXPRESSES, req,
                    ExpressResponse.class,
                    new Response.Listener<ExpressResponse>() {
                        @Override
                        public void onResponse(ExpressResponse response) {
                            progress.dismiss();
                            if("00".equals(response.getReCode())){
                                if(response.getExpresses() == null || response.getExpresses().size() == 0){
                                    Toast.makeText(YYApplication.getInstance(),"没有快递公司的信息",Toast.LENGTH_SHORT).show();
                                    return ;
                                }
                                expressesLt = response.getExpresses();
                                showDialog(context,position);
                            }else{
                                Toast.makeText(YYApplication.getInstance(),"获取快递公司列表失败",Toast.LENGTH_SHORT).show();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            progress.dismiss();
                            Toast.makeText(YYApplication.getInstance(),"请求快递公司列表失败",Toast.LENGTH_SHORT).show();
                        }
                    });
            RequestQueue queue = VolleyUtil.getInstence().creatRequestQueue(getContext());
            request.setNeedToken(true);
            queue.add(request);
        } else{
            showDialog(context,position);
        }
    }

    /**
     * The dialog is built on the first call with that call's context and the cached express list.
     * Later calls only update postInfoPosition and show it again. onConfirm reads the field when
     * confirm is pressed, so tapping row 4 and confirming sends the id of list.get(4).
     */
    private void showDialog(final Context context,final int position){
        // the dialog is reused, so the target row is kept in a field
        postInfoPosition = position;
        if(postInfoDialog==null){
            postInfoDialog = new PostInfoDialog(context,expressesLt,new PostInfoDialog.onConfirmPostInfo() {
                @Override
                public void onConfirm(Express express, String postNo) {
                    String orderId = String.valueOf(list.get(postInfoPosition).getId());
                    changePostType(express,postNo,orderId,postInfoPosition,postInfoDialog);
                }
            });
        }
        postInfoDialog.show();
    }


    /*
    确定接单 或 重新指派司机
     */
    public void confirmOrder(final OrderProductVO product,final int position){
        // getNeedDriver returns a Boolean, so null is treated as false. When a driver is needed,
        // no request is sent here. The driver screen is opened with the order id, product id, row
        // position and category, which are the same position and category keys that onResumeLazy
        // later reads from YYConfig.
        if(product.getNeedDriver()!=null&&product.getNeedDriver()){
            Intent i = new Intent(getApplicationContext(), DriverManagementActivity.class);
            i.putExtra("selectDriver",true);
            i.putExtra("orderId",product.getOrderId());
            i.putExtra("orderProductId",product.getId());
            i.putExtra("sellerOrderPos",position);
            i.putExtra("sellerOrderCat",cat);
            startActivity(i);
        } else{
            // Sends the order id and product id as strings, an empty third field, the value 2 (the
            // same confirmStatus value onResumeLazy writes for an accepted product) and the user
            // id.
            ConfirmOrderRequest req = new ConfirmOrderRequest(product.getOrderId()+"",product.getId()+"","",2,CommonUtil.getUserId());
            progress.show();
            YYRequest<BaseResponse> request = new YYRequest<BaseResponse>(
                    YYConfig.CONFIRM_ORDER, req,
                    BaseResponse.class,
                    new Response.Listener<BaseResponse>() {
                        @Override
                        public void onResponse(BaseResponse response) {
                            progress.dismiss();
                            if("00".equals(response.getReCode())){
                                Toast.makeText(YYApplication.getInstance(),"订单确认成功",Toast.LENGTH_SHORT).show();
                                // The confirmed product's row is removed, wherever a reload put it, before
                                // the detail screen opens, so the list no longer shows it as waiting.
                                for (OrderVO o : list) {
                                    // Matches by reference against each row's first product, so
                                    // only the exact object this row was bound from is found. The
                                    // break ends the for-each loop right after the removal, so
                                    // iteration never continues over the changed list.
                                    if (o.getProducts().get(0) == product) {
                                        list.remove(o);
                                        break;
                                    }
                                }
                                adapter.notifyDataSetChanged();
                                Intent intent = new Intent(getApplicationContext(),OrderDetailActivity.class);
                                intent.putExtra("order_id",product.getOrderId());
                                // The response can arrive after the fragment has left its
                                // activity, and starting an activity from a detached fragment
                                // throws, so the detail screen opens only while attached.
                                if (getActivity() != null) startActivity(intent);
                            }else{
                                Toast.makeText(YYApplication.getInstance(),response.getReMsg(),Toast.LENGTH_SHORT).show();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            progress.dismiss();
                            Toast.makeText(YYApplication.getInstance(),"请求确认订单失败",Toast.LENGTH_SHORT).show();
                        }
                    });
            RequestQueue queue = VolleyUtil.getInstence().creatRequestQueue(getContext());
            request.setNeedToken(true);
            queue.add(request);
        }
    }

    /*
    更新邮寄信息
     */
    public void changePostType(Express express,String postNo,String orderId,final int position,final PostInfoDialog postInfoDialog){
        UpdatePostInfoRequest req = new UpdatePostInfoRequest(express.getId()+"",postNo,orderId,CommonUtil.getUserId());
        progress.show();
        YYRequest<BaseResponse> request = new YYRequest<BaseResponse>(
                YYConfig.UPDATE_POST_INFO, req,
                BaseResponse.class,
                new Response.Listener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response) {
                        progress.dismiss();
                        if("00".equals(response.getReCode())){
                            postInfoDialog.dismiss();
                            Toast.makeText(getApplicationContext(),"邮寄信息更新成功",Toast.LENGTH_SHORT).show();
                            // After this patch the company name and number are non-empty, so
                            // withData makes postTypeView and postNoView visible for this row.
                            OrderVO orderVO = list.get(position);
                            orderVO.setExpressComId(express.getId());
                            orderVO.setExpressComName(express.getName());
                            orderVO.setExpressNo(postNo);
                            adapter.notifyDataSetChanged();
                        }else{
                            Toast.makeText(getApplicationContext(),response.getReMsg(),Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        progress.dismiss();
                        Toast.makeText(getApplicationContext(),"请求更新邮寄信息失败",Toast.LENGTH_SHORT).show();
                    }
                });
        RequestQueue queue = VolleyUtil.getInstence().creatRequestQueue(getApplicationContext());
        request.setNeedToken(true);
        queue.add(request);
    }

    /**
     * Reads the fragment's list by reference and never copies it. Item ids are just positions, so
     * they change whenever rows are removed.
     */
    private class CarListAdapter extends BaseAdapter {
        protected Context mContext;
        protected List<OrderVO> mDatas;

        public CarListAdapter(Context context, List<OrderVO> datas) {
            this.mContext = context;
            this.mDatas = datas;
        }

        @Override
        public int getCount() {
            return this.mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return this.mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses a recycled row when there is one. withData then rewrites every field, visibility
         * and listener, because a recycled view still carries the previous row's state. The row
         * click listener is replaced on each bind so it opens the detail screen for this row's
         * order id.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final OrderVO data = mDatas.get(position);
            ViewHolder holder;
            if(convertView==null){
                convertView = LayoutInflater.from(this.mContext).inflate(R.layout.common_order_item, null);
                holder = initAdapterView(convertView);
                convertView.setTag(holder);
            } else{
                holder = (ViewHolder)convertView.getTag();
            }
            withData(holder,data,position);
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

        /**
         * Binds a row from the order and its first product only. The image is the seller logo for
         * type 1 and the product image otherwise. For type 0 the price is a unit price. Other
         * types show priceSale times ten with the 折 suffix: 0.85 becomes "8.50 折", since a
         * BigDecimal product keeps the scale 2 of 0.85.
         */
        private void withData(ViewHolder holder, final OrderVO order,final int position){
            final OrderProductVO orderProduct = order.getProducts().get(0);
            String imgString;
            if(orderProduct.getType() == 1){
                imgString = orderProduct.getSellerLogo();
            }else{
                imgString = orderProduct.getProductImg();
            }
            CommonUtil.PicassoLoadImg(mContext, holder.img, imgString);
            // Process values outside 2 to 6 clear the label, so a recycled row keeps no old status.
            switch (order.getProcess()){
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
            if(orderProduct.getType() == 0){
                holder.price.setText("单价 ¥ "+orderProduct.getPriceSale().toString());
            }else{
                holder.price.setText(orderProduct.getPriceSale().multiply(new BigDecimal("10")).toString()+" 折");
            }
            if(orderProduct.getType() == 0 || orderProduct.getType() == 2){
                // For types 0 and 2 the package name is appended after a dash only when it is
                // non-empty; other types show the seller name instead.
                String s = (orderProduct.getPackageName()!=null&&!orderProduct.getPackageName().equals("")) ? "——"+orderProduct.getPackageName() : "";
                holder.name.setText(orderProduct.getProductName()+s);
            }else{
                holder.name.setText(orderProduct.getSellerName());
            }
            holder.orderNo.setText(order.getOrderNo());
            holder.createTime.setText(order.getCreateTime());
            holder.num.setText(""+orderProduct.getQuantity());

            // Each optional line is shown only when its text is non-empty and set to GONE
            // otherwise, so empty lines take no space and a recycled row shows none of the
            // previous row's values.
            if(!StringUtil.isEmpty(orderProduct.getCsTime())){
                holder.csTimeView.setVisibility(View.VISIBLE);
                holder.csTime.setText(orderProduct.getCsTime());
            } else{
                holder.csTimeView.setVisibility(View.GONE);
            }
            if(!StringUtil.isEmpty(orderProduct.getTourTime())){
                holder.tourTimeView.setVisibility(View.VISIBLE);
                holder.tourTime.setText(orderProduct.getTourTime());
            } else{
                holder.tourTimeView.setVisibility(View.GONE);
            }
            if(!StringUtil.isEmpty(orderProduct.getRidingAddress())){
                holder.ridingView.setVisibility(View.VISIBLE);
                holder.riding.setText(orderProduct.getRidingAddress());
            } else{
                holder.ridingView.setVisibility(View.GONE);
            }
            if(!StringUtil.isEmpty(order.getExpressComName())){
                holder.postTypeView.setVisibility(View.VISIBLE);
                holder.postType.setText(order.getExpressComName());
            } else{
                holder.postTypeView.setVisibility(View.GONE);
            }
            if(!StringUtil.isEmpty(order.getExpressNo())){
                holder.postNoView.setVisibility(View.VISIBLE);
                holder.postNo.setText(order.getExpressNo());
            } else{
                holder.postNoView.setVisibility(View.GONE);
            }
            holder.totalPrice.setText(""+order.getTotalPrice().toString());

            // The accept button appears only for process 2 or 5 on products that need
            // confirmation. confirmStatus 1 gives "accept". Status 2 with a driver needed gives
            // "change driver". Status 2 without a driver gives a disabled "accepted". Every other
            // case hides the button but keeps its space.
            if((order.getProcess() == 2 || order.getProcess() == 5)){
                if(orderProduct.getNeedConfirm()){

                    holder.confirmBtn.setVisibility(View.VISIBLE);
                    if(orderProduct.getConfirmStatus() == 1 || (orderProduct.getConfirmStatus() == 2 && Boolean.TRUE.equals(orderProduct.getNeedDriver()))){
                        boolean canConfirm = true;    //判定是否能接单的条件
                        if(orderProduct.getCsTime() != null && !orderProduct.getCsTime().equals("")){
                            // Both sides are reduced to midnight of their day: today is formatted
                            // to yyyy-MM-dd and parsed back. A csTime of today therefore still
                            // allows accepting, and only an earlier day hides the button.
                            long cs = DateUtil.parseDate(orderProduct.getCsTime(),"yyyy-MM-dd").getTime();
                            long now = DateUtil.parseDate(DateUtil.format(new Date(),"yyyy-MM-dd"),"yyyy-MM-dd").getTime();
                            if(cs < now){
                                canConfirm = false;
                            }
                        }
                        if(canConfirm){
                            // Re-enabling is needed because a recycled button may have been
                            // disabled by the accepted branch.
                            holder.confirmBtn.setEnabled(true);
                            if(orderProduct.getConfirmStatus() == 1){
                                holder.confirmBtn.setText("确定接单");
                                holder.confirmBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        BaseAnimatorSet bas_in = new BounceTopEnter();
                                        BaseAnimatorSet bas_out = new SlideBottomExit();
                                        final NormalDialog dialog = new NormalDialog(v.getContext());
                                        dialog.content("确认要接单？")
                                                .title("温馨提示")
                                                .btnNum(2)
                                                .btnText("取消")
                                                .btnText("确定")
                                                .showAnim(bas_in)
                                                .dismissAnim(bas_out)
                                                .show();
                                        // The listeners pair with the buttons in the order their
                                        // texts were added. The first only closes the dialog; the
                                        // second closes it and calls confirmOrder with this row's
                                        // product and position.
                                        dialog.setOnBtnClickL(
                                                new OnBtnClickL() {
                                                    @Override
                                                    public void onBtnClick() {
                                                        dialog.dismiss();
                                                    }
                                                },
                                                new OnBtnClickL() {
                                                    @Override
                                                    public void onBtnClick() {
                                                        dialog.dismiss();
                                                        confirmOrder(orderProduct,position);
                                                    }
                                                }
                                        );
                                    }
                                });
                            } else if(orderProduct.getConfirmStatus() == 2){
                                holder.confirmBtn.setText("更换司机");
                                holder.confirmBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        BaseAnimatorSet bas_in = new BounceTopEnter();
                                        BaseAnimatorSet bas_out = new SlideBottomExit();
                                        final NormalDialog dialog = new NormalDialog(v.getContext());
                                        dialog.content("确认要更换司机？")
                                                .title("温馨提示")
                                                .btnNum(2)
                                                .btnText("取消")
                                                .btnText("确定")
                                                .showAnim(bas_in)
                                                .dismissAnim(bas_out)
                                                .show();
                                        dialog.setOnBtnClickL(
                                                new OnBtnClickL() {
                                                    @Override
                                                    public void onBtnClick() {
                                                        dialog.dismiss();
                                                    }
                                                },
                                                new OnBtnClickL() {
                                                    @Override
                                                    public void onBtnClick() {
                                                        dialog.dismiss();
                                                        confirmOrder(orderProduct,position);
                                                    }
                                                }
                                        );
                                    }
                                });
                            }
                        } else {
                            holder.confirmBtn.setVisibility(View.INVISIBLE);
                        }
                    } else if(orderProduct.getConfirmStatus() == 2 && !Boolean.TRUE.equals(orderProduct.getNeedDriver())){
                        // The listener is cleared so a recycled accepted row keeps no accept or
                        // change-driver handler from the row it last showed.
                        holder.confirmBtn.setEnabled(false);
                        holder.confirmBtn.setText("已接单");
                        holder.confirmBtn.setOnClickListener(null);
                    } else{
                        holder.confirmBtn.setVisibility(View.INVISIBLE);
                    }
                } else{
                    holder.confirmBtn.setVisibility(View.INVISIBLE);
                }
            } else{
                holder.confirmBtn.setVisibility(View.INVISIBLE);
            }

            if(order.getIsPost()){  //不是实体商品时不显示
                holder.postOptBtn.setVisibility(View.VISIBLE);
                // A row counts as received when receiveTime is non-empty and receiveType is set
                // and nonzero. In that case the button is disabled with a received label.
                // Otherwise its label depends on whether sendTime is set, and tapping it opens the
                // shipping dialog for this row through getExpresses.
                if(order.getReceiveTime() != null && !order.getReceiveTime().equals("") && order.getReceiveType() != null && order.getReceiveType() != 0){
                    holder.postOptBtn.setEnabled(false);
                    holder.postOptBtn.setText("已收货");
                } else{
                    holder.postOptBtn.setEnabled(true);
                    if(order.getSendTime() != null && !order.getSendTime().equals("")){
                        holder.postOptBtn.setText("修改邮寄");
                    } else{
                        holder.postOptBtn.setText("邮寄");
                    }
                    holder.postOptBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getExpresses(v.getContext(),position);
                        }
                    });
                }
            } else{
                holder.postOptBtn.setVisibility(View.INVISIBLE);
            }
        }


        /**
         * Runs once per inflated row. The ids all come from common_order_item, and the two buttons
         * are common_button1 for accepting and common_button2 for postage.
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
            holder.confirmBtn = (Button) convertView.findViewById(R.id.common_button1);
            holder.postOptBtn = (Button) convertView.findViewById(R.id.common_button2);
            return holder;
        }
    }
}
