/*
 * Shows a paged list of orders for the driver stored in shared preferences, narrowed to one seller
 * when a nonzero "sellerId" extra was passed. onCreate loads page 1. Pull-to-refresh reloads page
 * 1, and load-more asks for the page after currentPage until totalPage is reached. Every response
 * either replaces the shared list (page 1) or extends it, then tells the adapter to redraw,
 * because the adapter reads that same list directly. Tapping a row opens OrderDetailActivity with
 * the order's id.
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
import com.flyco.labelview.LabelView;
import com.symera.yunyouseller.base.YYConfig;
import com.symera.yunyouseller.R;
import com.symera.yunyouseller.base.ToolBarActivity;
import com.symera.yunyouseller.base.YYApplication;
import com.symera.yunyouseller.bean.CommonOrderListRequest;
import com.symera.yunyouseller.bean.OrderListRes;
import com.symera.yunyouseller.bean.OrderProductVO;
import com.symera.yunyouseller.bean.OrderVO;
import com.symera.yunyouseller.client.YYRequest;
import com.symera.yunyouseller.util.CommonUtil;
import com.symera.yunyouseller.util.StringUtil;
import com.symera.yunyouseller.util.VolleyUtil;
import com.symera.yunyouseller.view.YunyouLoadingDialog;
import com.symera.yunyouseller.widgets.IconView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class DriverOrderListActivity extends ToolBarActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private ListView listView;
    private CarListAdapter adapter;
    private BGARefreshLayout ref;
    /**
     * This exact list instance is handed to the adapter, so it must be changed in place with clear
     * and addAll. Assigning a new list here would leave the adapter showing the old one.
     */
    private List<OrderVO> list = new ArrayList<OrderVO>();
    /**
     * Paging state is copied from each successful response. Both start at 0, so a load-more before
     * the first reply sees 0 >= 0 and reports that there is nothing more.
     */
    private int currentPage;
    private int totalPage ;
    private YunyouLoadingDialog progress;
    /**
     * 0 means no seller filter. onCreate reads it with 0 as the default, and getData only puts it
     * on the request when it is nonzero.
     */
    private int sellerId = 0;

    @Override
    protected void setRight(IconView right) {
        super.setRight(right);
        // INVISIBLE hides the right icon but keeps its space in the toolbar layout, unlike GONE.
        right.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void setBarTitle(String barTitle) {
        super.setBarTitle(barTitle);
        // The passed-in title is ignored. After the base call, the fixed text is written straight
        // into the inherited title view.
        title.setText("订单列表");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_order_listview);
        progress = new YunyouLoadingDialog(this);
        list.clear();
        sellerId = getIntent().getIntExtra("sellerId",0);

        initViews();
        // Only the first page is fetched here; later pages come from the refresh-layout callbacks.
        getData(1);
    }


    private void initViews() {
        ref = (BGARefreshLayout) findViewById(R.id.common_swipe_refresh);
        ref.setDelegate(this);

        // The true argument turns on the load-more footer, without which
        // onBGARefreshLayoutBeginLoadingMore would not be triggered.
        BGARefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);

        ref.setRefreshViewHolder(refreshViewHolder);

        listView = (ListView) findViewById(R.id.common_listview);

        adapter = new CarListAdapter(this,list);
        listView.setAdapter(adapter);

    }

    /**
     * Initial load, refresh and load-more all use this one method. The user and driver ids are
     * read from shared preferences on every call, and the page size comes from YYConfig.SIZE.
     */
    private void getData(final int page) {//请求订单信息
        CommonOrderListRequest req = new CommonOrderListRequest();
        req.setPage(page);
        req.setSize(YYConfig.SIZE);
        req.setUserId(YYApplication.getInstance().getSharePreUtil().getUser().getId());
        req.setDriverId(YYApplication.getInstance().getSharePreUtil().getDriver().getId());

        if(sellerId != 0) {
            req.setSellerId(sellerId);
        }
        // Both listeners dismiss this dialog and end both the refresh and the load-more states.
        // They cannot know which trigger started the request, so they reset everything.
        progress.show();

        YYRequest<OrderListRes> request = new YYRequest<OrderListRes>(YYConfig.DRIVER_ORDER_LIST,
                req,OrderListRes.class, new Response.Listener<OrderListRes>() {
            @Override
            public void onResponse(OrderListRes response) {

                progress.dismiss();
                ref.endRefreshing();
                ref.endLoadingMore();
                // "00" is the success code. Any other code only shows the server's message and
                // leaves the list and the paging state as they were.
                if("00".equals(response.getReCode())){
                    // Page 1 replaces the contents, on first load or on pull-to-refresh. Any later
                    // page is appended, so page 2's orders follow page 1's.
                    if(page==1){
                        list.clear();
                    }
                    list.addAll(response.getOrders());

                    currentPage = response.getCurrentPage();
                    totalPage = response.getTotalPage();

                    adapter.notifyDataSetChanged();
                }else{
                    Toast.makeText(getApplicationContext(),response.getReMsg(),Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progress.dismiss();
                ref.endRefreshing();
                ref.endLoadingMore();
                Toast.makeText(getApplicationContext(),"网络请求失败,下拉,上拉重新加载",Toast.LENGTH_SHORT).show();
            }
        });
        // Marks the request as one that must carry the login token.
        request.setNeedToken(true);
        RequestQueue queue = VolleyUtil.getInstence().creatRequestQueue(getApplicationContext());
        queue.add(request);


    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        getData(1);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Returning false tells BGARefreshLayout there is nothing to load. Returning true means a
        // request is in flight, and its listener will call endLoadingMore. Example: with
        // currentPage 2 and totalPage 3, page 3 is requested and true is returned. Once that reply
        // sets currentPage to 3, the next pull returns false without sending anything.
        boolean hasMore;
        if(currentPage>=totalPage){
            hasMore = false;
        }else{
            getData(currentPage+1);
            hasMore = true;
        }

        return hasMore;
    }

    /**
     * Holds each row's subviews, looked up once when the row is inflated, so recycled rows skip
     * findViewById. Each LinearLayout/TextView pair is an optional line that is hidden when its
     * value is empty.
     */
    class ViewHolder{

        ImageView img;
        LabelView label;
        TextView name;
        TextView price;
        TextView orderNo;
        TextView createTime;
        TextView num;

        //入住日期框
        LinearLayout csTimeView;
        TextView csTime;
        //到店时间框
        LinearLayout tourTimeView;
        TextView tourTime;
        //上车地点
        LinearLayout ridingView;
        TextView riding;
        //快递公司
        LinearLayout postTypeView;
        TextView postType;
        //快递单号
        LinearLayout postNoView;
        TextView postNo;

        TextView totalPrice;

        Button commonBtn1;
        Button commonBtn2;

    }



    /**
     * Reads the activity's list by reference. Item ids are simply positions.
     */
    private class CarListAdapter extends BaseAdapter {
        protected Context mContext;
        protected List<OrderVO> mDatas;
        public CarListAdapter(Context context,List<OrderVO> datas){
            mContext=context;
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final OrderVO data = mDatas.get(position);
            ViewHolder holder;
            // A newly inflated row gets its holder attached as a tag, and a recycled row reuses
            // that holder. withData then overwrites every field, so no value from the order the
            // row showed before is left behind.
            if(convertView==null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.common_order_item,null);
                holder = initAdapterView(convertView);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder)convertView.getTag();
            }
            withData(holder,data);
            // The listener is replaced on every bind so that a click opens the order now in this
            // row, not the one the recycled view showed earlier.
            convertView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(v.getContext(),OrderDetailActivity.class);
                    i.putExtra("order_id",data.getId());
                    v.getContext().startActivity(i);
                }
            });
            return convertView;
        }

        /**
         * Fills a row from the order and its first product only, so every order must carry at
         * least one product. Type 0 shows the product image, the product name and a unit price.
         * Type 2 shows the product image, the product name and a discount. Type 1 shows the seller
         * logo, the seller name and a discount.
         */
        private void withData(ViewHolder holder,OrderVO data){
            OrderProductVO orderProduct = data.getProducts().get(0);

            String imgString;
            if (orderProduct.getType()==1){
                imgString=orderProduct.getSellerLogo();
            }else{
                imgString=orderProduct.getProductImg();
            }
            CommonUtil.PicassoLoadImg(mContext,holder.img,imgString);

            // Process codes 2 to 6 map to a status label. Any other value clears the label, so a
            // recycled row does not keep an old one.
            switch (data.getProcess()){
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
            if (orderProduct.getType()==0){
                holder.price.setText("单价 ¥ "+orderProduct.getPriceSale().toString());
            }else{
                // Any type other than 0 treats priceSale as a fraction and shows it in tenths. For
                // example, 0.85 × 10 gives "8.50 折", because BigDecimal multiply keeps the scale
                // of 0.85.
                holder.price.setText(orderProduct.getPriceSale().multiply(new BigDecimal("10")).toString() + " 折");
            }

            if (orderProduct.getType()==0 || orderProduct.getType()==2){

                // The package name is appended after a dash only when it is non-null and
                // non-empty; otherwise the product name stands alone.
                String s = orderProduct.getPackageName()!=null && !orderProduct.getPackageName().equals("")?"——"+orderProduct.getPackageName():"";

                holder.name.setText(orderProduct.getProductName()+s);
            }else{
                holder.name.setText(orderProduct.getSellerName());
            }

            holder.orderNo.setText(data.getOrderNo());
            holder.createTime.setText(data.getCreateTime());
            holder.num.setText(orderProduct.getQuantity()+"");

            //入住时间判空
            if (!StringUtil.isEmpty(orderProduct.getCsTime())){
                // Each optional block below sets visibility in both branches. Without the GONE
                // branch, a recycled row that showed a value for an earlier order would keep
                // showing it. GONE also removes the block's space from the row.
                holder.csTimeView.setVisibility(View.VISIBLE);
                holder.csTime.setText(orderProduct.getCsTime());
            }else {
                holder.csTimeView.setVisibility(View.GONE);
            }

            //到店时间判空
            if (!StringUtil.isEmpty(orderProduct.getTourTime())){
                holder.tourTimeView.setVisibility(View.VISIBLE);
                holder.tourTime.setText(orderProduct.getTourTime());
            }else {
                holder.tourTimeView.setVisibility(View.GONE);
            }

            //上车地点判空
            if (!StringUtil.isEmpty(orderProduct.getRidingAddress())){
                holder.ridingView.setVisibility(View.VISIBLE);
                holder.riding.setText(orderProduct.getRidingAddress());
            }else {
                holder.ridingView.setVisibility(View.GONE);
            }

            //物流公司判空
            if (!StringUtil.isEmpty(data.getExpressComName())){
                holder.postTypeView.setVisibility(View.VISIBLE);
                holder.postType.setText(data.getExpressComName());
            }else {
                holder.postTypeView.setVisibility(View.GONE);
            }

            //物流单号
            if (!StringUtil.isEmpty(data.getExpressNo())){
                holder.postNoView.setVisibility(View.VISIBLE);
                holder.postNo.setText(data.getExpressNo());
            }else {
                holder.postNoView.setVisibility(View.GONE);
            }

            holder.totalPrice.setText(data.getTotalPrice().toString()+"");
            // This list offers no row actions, so both buttons are hidden on every bind.
            holder.commonBtn1.setVisibility(View.GONE);
            holder.commonBtn2.setVisibility(View.GONE);
        }

        /**
         * Runs only when a row is first inflated; recycled rows reuse the holder built here.
         */
        private ViewHolder initAdapterView(View convertView){
            ViewHolder holder = new ViewHolder();
            holder.img = (ImageView)convertView.findViewById(R.id.common_order_img);
            holder.label = (LabelView)convertView.findViewById(R.id.common_label_view);
            holder.name = (TextView)convertView.findViewById(R.id.common_order_item_name);
            holder.price = (TextView)convertView.findViewById(R.id.common_order_each_price);
            holder.orderNo = (TextView)convertView.findViewById(R.id.common_order_no);
            holder.createTime = (TextView)convertView.findViewById(R.id.common_order_create);
            holder.num = (TextView)convertView.findViewById(R.id.common_seller_order_num);

            holder.csTimeView = (LinearLayout)convertView.findViewById(R.id.common_cs_time_frame);
            holder.csTime = (TextView)convertView.findViewById(R.id.common_cs_time_info);

            holder.tourTimeView = (LinearLayout)convertView.findViewById(R.id.common_tour_time_frame);
            holder.tourTime = (TextView)convertView.findViewById(R.id.common_tour_time_info);

            holder.ridingView = (LinearLayout)convertView.findViewById(R.id.common_riding_frame);
            holder.riding = (TextView)convertView.findViewById(R.id.common_riding_info);

            holder.postTypeView = (LinearLayout)convertView.findViewById(R.id.common_post_info_1);
            holder.postType = (TextView)convertView.findViewById(R.id.common_post_type);

            holder.postNoView = (LinearLayout)convertView.findViewById(R.id.common_post_info_2);
            holder.postNo = (TextView)convertView.findViewById(R.id.common_order_post_no);

            holder.totalPrice = (TextView)convertView.findViewById(R.id.common_total_price);
            holder.commonBtn1 = (Button)convertView.findViewById(R.id.common_button1);
            holder.commonBtn2 = (Button)convertView.findViewById(R.id.common_button2);

            return holder;
        }
    }
}
