/*
 * Shows the seller's orders in a paged list with sticky headers and dividers, loading each page
 * through requestOrder and feeding it to SellerOrderAdapter. Filter values live in a popup opened
 * by the toolbar's right button, and requestOrder copies them through getInfo before every call.
 * Pulling down clears the filters and reloads page 1; pulling up loads the next page until
 * totalPage is reached. After page 1 loads, row 0 is a blank placeholder OrderVO, so every adapter
 * position used here counts that row. The public getExpresses, changePostType and confirmOrder
 * methods send express and confirmation requests and update the affected rows in place when the
 * server replies with code "00".
 */
package com.symera.yunyouseller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.symera.yunyouseller.R;
import com.symera.yunyouseller.adapter.DividerDecoration;
import com.symera.yunyouseller.base.ToolBarActivity;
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
import com.symera.yunyouseller.util.StringUtil;
import com.symera.yunyouseller.util.VolleyUtil;
import com.symera.yunyouseller.view.RecommendUserPopupWindow;
import com.symera.yunyouseller.view.YunyouLoadingDialog;
import com.skocken.efficientadapter.lib.adapter.EfficientAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

public class OrderListActivity extends ToolBarActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private RecyclerView recyclerView;
    private BGARefreshLayout ref;
    public SellerOrderAdapter adapter;

    private Context mContext;
    /**
     * Copied from each successful response; onBGARefreshLayoutBeginLoadingMore compares the two to
     * decide whether another page exists.
     */
    private int currentPage;
    private int totalPage;

    private RecommendUserPopupWindow rupw;
    private String startTime;
    private String endTime;
    private String keyWord;
    /**
     * Comma-separated state list that refresh restores, though getInfo replaces it with the
     * popup's value before each request is built.
     */
    private String orderState="2,3,4,5,6";
    /**
     * One loading dialog is shared by all requests: each request shows it and each of its
     * callbacks dismisses it.
     */
    private YunyouLoadingDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);

        mContext = this;
        progress = new YunyouLoadingDialog(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);

        ref = (BGARefreshLayout) findViewById(R.id.ll_root);
        ref.setDelegate(this);
        BGARefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(context, true);
        ref.setRefreshViewHolder(refreshViewHolder);

        adapter = new SellerOrderAdapter();
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new EfficientAdapter.OnItemClickListener<OrderVO>() {
            @Override
            public void onItemClick(EfficientAdapter<OrderVO> adapter, View view, OrderVO order, int position) {
                if (position == 0) return; // the placeholder row has no order
                Intent i = new Intent(OrderListActivity.this, OrderDetailActivity.class);
                // The id is narrowed to an int with intValue() before it goes into the "order_id"
                // extra.
                i.putExtra("order_id", order.getId().intValue());
                startActivity(i);
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);


        //头部
        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(headersDecor);

        //分割线
        recyclerView.addItemDecoration(new DividerDecoration(this));

        // The sticky header decoration caches headers, so they must be rebuilt when the data
        // changes. Every update in this class calls notifyDataSetChanged, which fires onChanged
        // and refreshes the cache.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });

        rupw = new RecommendUserPopupWindow(context, getFragmentManager(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // All four popup fields empty shows a toast and leaves the popup open. Otherwise
                // the popup closes and page 1 is reloaded, and getInfo picks the popup's values
                // into that request.
                if (StringUtil.isEmpty(rupw.getStartTime()) && StringUtil.isEmpty(rupw.getEndTime()) && StringUtil.isEmpty(rupw.getOrderState()) && StringUtil.isEmpty(rupw.getKeyStr())) {
                    Toast.makeText(context, "至少填充一个查询条件", Toast.LENGTH_LONG).show();
                } else {
                    rupw.dismiss();
                    requestOrder(1);
                }
            }
        });
        // Initial load uses whatever the freshly built popup holds as its filters.
        requestOrder(1);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // A non-negative shared position marks the first product of the order at that adapter row
        // as confirmStatus 2. The position is then reset to -1 so each value is applied once. If
        // no order is found there, the position stays set.
        if (YYConfig.LIST_ORDER_CONFIRMED_POS>=0){
            OrderVO orderVO=adapter.get(YYConfig.LIST_ORDER_CONFIRMED_POS);
            if (orderVO!=null){
                OrderProductVO op=orderVO.getProducts().get(0);
                op.setConfirmStatus(2);
                adapter.notifyDataSetChanged();
                YYConfig.LIST_ORDER_CONFIRMED_POS=-1;
            }
        }
    }

    /**
     * Called at the start of every requestOrder, so each request carries the popup's current
     * values rather than earlier field contents.
     */
    private void getInfo() {
        startTime = rupw.getStartTime();
        endTime = rupw.getEndTime();
        keyWord = rupw.getKeyStr();
        orderState = rupw.getOrderState();
    }

    @Override
    protected void onCreateToolBar(Toolbar toolbar) {
        super.onCreateToolBar(toolbar);
        title.setText("订单列表");
        right.setText("筛选");
        right.setTextSize(18);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rupw.setAnimationStyle(R.style.jac_common_popup_anim);
                // Each time the button is pressed, the popup is shown at the bottom of the window
                // and its radio group and keyword field are made visible again.
                rupw.showAtLocation(recyclerView, Gravity.BOTTOM, 0, 0);
                rupw.showRadioGroup();
                rupw.showkeyEt();
            }
        });
    }

    @Override
    public void clickRight(View view) {
        super.clickRight(view);
    }


    /**
     * page is 1-based; page 1 replaces the list and higher pages append to it. The request asks
     * for YYConfig.SIZE orders for the seller stored in shared preferences, and the cs start and
     * end times are always empty strings.
     */
    private void requestOrder(final int page) {
        progress.show();
        getInfo();
        OrderListReq req = new OrderListReq();
        req.setUserId(CommonUtil.getUserId());
        req.setPage(page);
        req.setSize(YYConfig.SIZE);
        req.setSellerId(YYApplication.getInstance().getSharePreUtil().getSeller().getId());
        req.setStartTime(startTime);
        req.setEndTime(endTime);
        req.setKeyWord(keyWord);
        req.setOrderState(orderState);
        req.setCsStartTime("");
        req.setCsEndTime("");

        YYRequest<OrderListRes> request = new YYRequest<OrderListRes>(YYConfig.SELLER_ORDER, req, OrderListRes.class,
                new Response.Listener<OrderListRes>() {
                    @Override
                    public void onResponse(OrderListRes response) {
                        progress.dismiss();
                        // Both the refresh header and the load-more footer are stopped on every
                        // reply, whether it succeeded or not, so neither spinner stays stuck.
                        ref.endLoadingMore();
                        ref.endRefreshing();
                        if ("00".equals(response.getReCode())) {

                            // Example: a reply with currentPage 1 and totalPage 3 allows two more
                            // load-more requests, for pages 2 and 3.
                            currentPage = response.getCurrentPage();
                            totalPage = response.getTotalPage();

                            // The placeholder is put back at index 0 after clearing, so real
                            // orders start at position 1 and item clicks on row 0 are ignored.
                            if (page == 1) {
                                adapter.clear();
                                adapter.add(0, new OrderVO());
                            }
                            adapter.addAll(response.getOrders());
                            adapter.notifyDataSetChanged();

                        } else {
                            // A non-"00" reply leaves the rows and paging state unchanged and
                            // shows the server's message.
                            Toast.makeText(mContext, response.getReMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // currentPage is not touched on a network error, so the next pull-up asks
                        // for the same page again.
                        ref.endLoadingMore();
                        ref.endRefreshing();
                        progress.dismiss();
                        Toast.makeText(mContext, "请求订单列表失败", Toast.LENGTH_SHORT).show();
                    }
                }
        );

        RequestQueue queue = VolleyUtil.getInstence().creatRequestQueue(this);
        request.setNeedToken(true);
        queue.add(request);
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        startTime = "";
        endTime = "";
        keyWord = "";
        orderState = "2,3,4,5,6";
        // The popup must be cleared as well, because requestOrder reloads the filters from it
        // through getInfo and would otherwise overwrite the reset fields.
        rupw.clear();
        requestOrder(1);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Example: with currentPage 2 and totalPage 3, page 3 is requested and true keeps the
        // footer loading. Once currentPage reaches 3, false tells the layout there is nothing more
        // to load.
        if (currentPage < totalPage) {
            requestOrder(currentPage + 1);
            return true;
        }
        return false;
    }


    /**
     * The listener is called only for a "00" reply with a non-empty company list; null or empty
     * lists and failures end in a toast instead.
     */
    public void getExpresses(final SellerOrderAdapter.OnGetExpressesListener listener) {
        progress.show();
        UserIdRequest req = new UserIdRequest();
        YYRequest<ExpressResponse> request = new YYRequest<ExpressResponse>(YYConfig.GET_EXPRESSES, req, ExpressResponse.class,
                new Response.Listener<ExpressResponse>() {
                    @Override
                    public void onResponse(ExpressResponse response) {
                        progress.dismiss();
                        if ("00".equals(response.getReCode())) {
                            if (response.getExpresses() == null || response.getExpresses().size() == 0) {
                                Toast.makeText(mContext, "没有快递公司的信息", Toast.LENGTH_SHORT).show();
                            } else {
                                listener.getExpressesCallack(response.getExpresses());
                            }
                        } else {
                            Toast.makeText(mContext, "获取快递公司列表失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        progress.dismiss();
                        Toast.makeText(mContext, "请求快递公司列表失败", Toast.LENGTH_SHORT).show();
                    }
                }
        );

        RequestQueue queue = VolleyUtil.getInstence().creatRequestQueue(this);
        request.setNeedToken(true);
        queue.add(request);
    }

    public void changePostType(final Express express, final String postNo,String orderId,final int position,final PostInfoDialog postInfoDialog) {
        // The express id is turned into a string by concatenation. orderId and the user id are
        // sent alongside the tracking number.
        UpdatePostInfoRequest req = new UpdatePostInfoRequest(express.getId() + "", postNo, orderId, CommonUtil.getUserId());
        progress.show();
        YYRequest<BaseResponse> request = new YYRequest<BaseResponse>(YYConfig.UPDATE_POST_INFO, req, BaseResponse.class, new Response.Listener<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response) {
                progress.dismiss();
                if ("00".equals(response.getReCode())) {
                    // The dialog is closed only on success, so after a failure it stays open with
                    // its input for another try.
                    postInfoDialog.dismiss();
                    Toast.makeText(mContext, "邮寄信息更新成功", Toast.LENGTH_SHORT).show();
                    // position is an adapter index that counts the placeholder row; the order
                    // there is changed in place rather than reloaded.
                    OrderVO orderVO = adapter.get(position);
                    orderVO.setExpressComId(express.getId());
                    orderVO.setExpressComName(express.getName());
                    orderVO.setExpressNo(postNo);
                    adapter.notifyDataSetChanged();

                } else {
                    Toast.makeText(mContext, response.getReMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progress.dismiss();
                Toast.makeText(mContext, "请求更新邮寄信息失败", Toast.LENGTH_SHORT).show();
            }
        });
        RequestQueue queue = VolleyUtil.getInstence().creatRequestQueue(this);
        request.setNeedToken(true);
        queue.add(request);
    }

    //订单确认
    public void confirmOrder(final OrderProductVO product,final int position) {
        // A null needDriver counts as not needing a driver. In the driver branch no request is
        // sent from here; the driver screen receives the order id, product id and list position.
        if (product.getNeedDriver()!=null && product.getNeedDriver()) {
            //选择司机
            Intent i=new Intent(getApplicationContext(),DriverManagementActivity.class);
            i.putExtra("selectDriver",true);
            i.putExtra("orderId",product.getOrderId());
            i.putExtra("orderProductId",product.getId());
            i.putExtra("listOrderPos",position);
            startActivity(i);
        } else {
            //不需要司机
            ConfirmOrderRequest req = new ConfirmOrderRequest("" + product.getOrderId(), "" + product.getId(), "", 2
                    , CommonUtil.getUserId());
            progress.show();
            YYRequest<BaseResponse> request = new YYRequest<BaseResponse>(YYConfig.CONFIRM_ORDER, req, BaseResponse.class, new Response.Listener<BaseResponse>() {
                @Override
                public void onResponse(BaseResponse response) {
                    progress.dismiss();
                    if ("00".equals(response.getReCode())) {
                        Toast.makeText(mContext, "订单确认成功", Toast.LENGTH_SHORT).show();
                        // The product passed in is marked; its orderId opens the detail screen.
                        product.setConfirmStatus(2);
                        adapter.notifyDataSetChanged();

                        Intent intent=new Intent(mContext,OrderDetailActivity.class);
                        intent.putExtra("order_id",product.getOrderId());
                        startActivity(intent);
                    } else {
                        Toast.makeText(mContext, response.getReMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    progress.dismiss();
                    Toast.makeText(mContext, "请求确认订单失败", Toast.LENGTH_SHORT).show();
                }
            });
            RequestQueue queue = VolleyUtil.getInstence().creatRequestQueue(this);
            request.setNeedToken(true);
            queue.add(request);
        }
    }

}
