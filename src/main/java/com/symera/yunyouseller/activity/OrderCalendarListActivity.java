/*
 * Shows a seller's orders for one day chosen on a collapsible calendar and lets the seller accept
 * an order from the list. onCreate wires up the calendar, the list adapter and the pull-to-refresh
 * layout, then loads page 1 for today. Picking a date, pulling down and scrolling past the end all
 * go through loadData, which fills the shared list field that the adapter draws. Accepting an
 * order either posts a confirm request at once or opens the driver screen when the product needs a
 * driver. onResume marks a row confirmed whenever a static position in YYConfig has been set.
 */
package com.symera.yunyouseller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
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
import com.symera.yunyouseller.R;
import com.symera.yunyouseller.adapter.OrderCalendarAdapter;
import com.symera.yunyouseller.base.ToolBarActivity;
import com.symera.yunyouseller.base.YYApplication;
import com.symera.yunyouseller.base.YYConfig;
import com.symera.yunyouseller.bean.BaseResponse;
import com.symera.yunyouseller.bean.ConfirmOrderRequest;
import com.symera.yunyouseller.bean.OrderListReq;
import com.symera.yunyouseller.bean.OrderListRes;
import com.symera.yunyouseller.bean.OrderProductVO;
import com.symera.yunyouseller.bean.OrderVO;
import com.symera.yunyouseller.bean.Seller;
import com.symera.yunyouseller.calendar.CollapseCalendarView;
import com.symera.yunyouseller.calendar.manager.CalendarManager;
import com.symera.yunyouseller.client.YYRequest;
import com.symera.yunyouseller.util.CommonUtil;
import com.symera.yunyouseller.util.DateUtil;
import com.symera.yunyouseller.util.SharedPreferenceUtil;
import com.symera.yunyouseller.util.VolleyUtil;
import com.symera.yunyouseller.view.YunyouLoadingDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class OrderCalendarListActivity extends ToolBarActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private Context mContext;
    private YunyouLoadingDialog progress;
    private static final String TAG = "出游订单";
    private ListView lvMain;
    private OrderCalendarAdapter adapter;
    private CollapseCalendarView collapseCalendarView;
    private BGARefreshLayout refreshLayout;
    /**
     * A "yyyy-MM-dd" string sent as both the start and the end of the query window; it is empty
     * until onCreate sets it to today.
     */
    private String day = "";
    /**
     * Sent unchanged with every list request; nothing in this class changes it.
     */
    private String orderState = "2";
    /**
     * The same instance is passed to the adapter; loadData and onResume change it in place and
     * then call notifyDataSetChanged.
     */
    private List<OrderVO> list = new ArrayList<>();
    /**
     * Paging state copied from the last successful response; with both at 0, load-more does
     * nothing until a first page has arrived.
     */
    private int currentPage = 0;
    private int totalPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);
        mContext = this;

        progress = new YunyouLoadingDialog(this);
        // Must be set before the loadData(1) at the end of onCreate so the first request asks for
        // today.
        day = DateUtil.format(new Date(), "yyyy-MM-dd");

        // The calendar opens on today in month view and can move from ten years back to three
        // months ahead.
        CalendarManager manager = new CalendarManager(LocalDate.now(), CalendarManager.State.MONTH,
                LocalDate.now().plusYears(-10), LocalDate.now().plusMonths(3));

        collapseCalendarView = (CollapseCalendarView) findViewById(R.id.order_calendar);
        collapseCalendarView.init(manager);
        // A new date replaces day and reloads from page 1, which clears the list so the previous
        // day's orders are not mixed in.
        collapseCalendarView.setListener(new CollapseCalendarView.OnDateSelect() {
            @Override
            public void onDateSelected(LocalDate date) {
                Date dt = date.toDate();
                Log.v(TAG, DateUtil.format(dt, "当前时间：yyyy-MM-dd"));
                day = DateUtil.format(dt, "yyyy-MM-dd");
                loadData(1);
            }
        });

        lvMain = (ListView) findViewById(R.id.order_calendar_list);
        // The adapter reports clicks by view; only confirm_order is handled, and the row's product
        // and position are read from the view tags R.id.entity and R.id.pos.
        adapter = new OrderCalendarAdapter(context, list, new OrderCalendarAdapter.CalendarOrderCallback() {
            @Override
            public void click(View v) {
                switch (v.getId()) {
                    case R.id.confirm_order:
                        final OrderProductVO pro = (OrderProductVO) v.getTag(R.id.entity);
                        final int position = (Integer) v.getTag(R.id.pos);
                        BaseAnimatorSet animIn = new BounceTopEnter();
                        BaseAnimatorSet animOut = new SlideBottomExit();
                        final NormalDialog dialog = new NormalDialog(v.getContext());
                        String msg = "确认要接单？";
                        // Status 2 is the value set after a successful confirmation, so pressing
                        // confirm on such a row is worded as changing the driver.
                        if (pro.getConfirmStatus() == 2) {
                            msg = "确认要更换司机？";
                        }

                        dialog.content(msg)
                                .title("温馨提示")
                                .btnNum(2).btnText("取消").btnText("确定")
                                .showAnim(animIn)
                                .dismissAnim(animOut)
                                .show();
                        // The first button (cancel) only closes the dialog; the second closes it
                        // and then runs confirmOrder for the tagged product and row.
                        dialog.setOnBtnClickL(new OnBtnClickL() {
                                                  @Override
                                                  public void onBtnClick() {
                                                      dialog.dismiss();
                                                  }
                                              },
                                new OnBtnClickL() {
                                    @Override
                                    public void onBtnClick() {
                                        dialog.dismiss();
                                        confirmOrder(pro, position);
                                    }
                                });

                        break;
                }
            }
        });
        lvMain.setAdapter(adapter);

        refreshLayout = (BGARefreshLayout) findViewById(R.id.order_calendar_list_ref);
        refreshLayout.setDelegate(this);
        BGARefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(context, true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);

        loadData(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A value of -1 means nothing is pending; only the first product of the order at that row
        // is marked, and the field is reset so a later resume does not mark it again.
        if (YYConfig.CALENDAR_ORDER_CONFIRMED_POS >= 0) {
            OrderVO order = list.get(YYConfig.CALENDAR_ORDER_CONFIRMED_POS);
            if (order != null) {
                OrderProductVO op = order.getProducts().get(0);
                op.setConfirmStatus(2);

                adapter.notifyDataSetChanged();

                YYConfig.CALENDAR_ORDER_CONFIRMED_POS = -1;
            }
        }
    }

    /**
     * Chooses between two paths: products needing a driver go to the driver screen with the order,
     * product and row passed as extras, and all others are confirmed here by a network request.
     */
    public void confirmOrder(final OrderProductVO product, final int position) {
        // Boolean.TRUE.equals treats a null flag as false, so a product without the flag is
        // confirmed directly.
        if (Boolean.TRUE.equals(product.getNeedDriver())) {
            Intent i = new Intent(getApplicationContext(), DriverManagementActivity.class);
            i.putExtra("selectDriver", true);
            i.putExtra("orderId", product.getOrderId());
            i.putExtra("orderProductId", product.getId());
            i.putExtra("calendarOrderPos", position);
            startActivity(i);
        } else {
            // Order id and product id are sent as strings, with an empty third field, the value 2
            // and the current user id.
            final ConfirmOrderRequest req = new ConfirmOrderRequest("" + product.getOrderId(),
                    "" + product.getId(), "", 2, CommonUtil.getUserId());
            progress.show();
            YYRequest<BaseResponse> request = new YYRequest<BaseResponse>(YYConfig.CONFIRM_ORDER,
                    req, BaseResponse.class, new Response.Listener<BaseResponse>() {
                @Override
                public void onResponse(BaseResponse response) {
                    progress.dismiss();
                    // "00" is the success code checked by both requests in this class; any other
                    // code shows the server's message and leaves the row as it is.
                    if ("00".equals(response.getReCode())) {
                        Toast.makeText(mContext, "订单确认成功", Toast.LENGTH_SHORT).show();
                        // The confirmed product itself is marked, so a reload in between can't
                        // move the mark to another row.
                        product.setConfirmStatus(2);

                        adapter.notifyDataSetChanged();

                        // After success the seller is taken to the detail screen of the confirmed
                        // order.
                        Intent intent = new Intent(mContext, OrderDetailActivity.class);
                        intent.putExtra("order_id", product.getOrderId());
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
            // Both requests here are marked as needing a token before being queued.
            request.setNeedToken(true);
            queue.add(request);
        }
    }

    /**
     * Fetches one page of orders for the selected day; page 1 replaces the list and higher pages
     * append to it, while the loading dialog covers the request.
     */
    private void loadData(final int page) {
        OrderListReq req = new OrderListReq();
        req.setUserId(CommonUtil.getUserId());
        req.setPage(page);
        req.setSize(YYConfig.SIZE);
        req.setSellerId(YYApplication.getInstance().getSharePreUtil().getSeller().getId());
        req.setOrderState(orderState);
        // Equal start and end values limit the result to the single selected day.
        req.setCsStartTime(day);
        req.setCsEndTime(day);
        progress.show();
        YYRequest<OrderListRes> request = new YYRequest<>(YYConfig.SELLER_ORDER,
                req, OrderListRes.class, new Response.Listener<OrderListRes>() {
            @Override
            public void onResponse(OrderListRes response) {
                progress.dismiss();
                // Both indicators are stopped because the callback cannot tell whether a refresh
                // or a load-more started the request.
                refreshLayout.endLoadingMore();
                refreshLayout.endRefreshing();
                if ("00".equals(response.getReCode())) {
                    // With a response of currentPage 2 and totalPage 3, one more load-more is
                    // still allowed.
                    currentPage = response.getCurrentPage();
                    totalPage = response.getTotalPage();
                    // For example, after a pull-down the old day's rows are dropped, while page 2
                    // adds its orders below page 1.
                    if (page == 1) {
                        list.clear();
                    }
                    list.addAll(response.getOrders());
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(mContext, response.getReMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On failure the indicators and dialog are cleared but the list keeps its earlier
                // rows.
                refreshLayout.endLoadingMore();
                refreshLayout.endRefreshing();
                progress.dismiss();
                Toast.makeText(mContext, "请求订单列表失败", Toast.LENGTH_SHORT).show();
            }
        });
        RequestQueue queue = VolleyUtil.getInstence().creatRequestQueue(this);
        request.setNeedToken(true);
        queue.add(request);
    }

    @Override
    protected void onCreateToolBar(Toolbar toolbar) {
        super.onCreateToolBar(toolbar);
        // The right toolbar button opens a fuller order list instead of acting on this screen.
        title.setText("出游订单");
        right.setText("更多");
        right.setTextSize(18);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Seller seller = SharedPreferenceUtil.getInstance(getApplicationContext()).getSeller();
                // Sellers with the slide-order flag get one list screen; everyone else, including
                // the case of no stored seller, gets the other.
                if(seller != null && seller.getIsSlideOrder()) {
                    Intent intent = new Intent(mContext, SellerOrderListActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, SellerNomalOrderListActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void clickRight(View view) {
        super.clickRight(view);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        loadData(1);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // If currentPage is 3 and totalPage is 3, nothing is requested and false is returned, so
        // the layout does not show a loading state.
        boolean hasMore = false;
        if (currentPage < totalPage) {
            loadData(currentPage + 1);
            hasMore = true;
        }
        return hasMore;
    }
}
