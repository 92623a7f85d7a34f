/*
 * Shows a seller's drivers in a paged, pull-to-refresh list with a search box, and lets the user
 * add, edit or delete a driver, or assign one to an order when opened with selectDriver. loadData
 * fetches one page through Volley and either replaces (page 1) or extends the list given to the
 * adapter, and stores the response's currentPage and totalPage, which decide whether load-more
 * fires. Row button clicks come back through the adapter callback and go to assigning, editing or
 * deleting. The edit and add screens report back through onActivityResult with request codes 17
 * and 46. A successful assignment copies the order positions from the starting intent into static
 * YYConfig fields, opens the order detail and finishes.
 */
package com.symera.yunyouseller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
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
import com.symera.yunyouseller.R;
import com.symera.yunyouseller.adapter.DriverListAdapter;
import com.symera.yunyouseller.base.ToolBarActivity;
import com.symera.yunyouseller.base.YYApplication;
import com.symera.yunyouseller.base.YYConfig;
import com.symera.yunyouseller.bean.BaseResponse;
import com.symera.yunyouseller.bean.ConfirmOrderRequest;
import com.symera.yunyouseller.bean.DriverListResponse;
import com.symera.yunyouseller.bean.DriverRequest;
import com.symera.yunyouseller.bean.DriverVO;
import com.symera.yunyouseller.bean.StaffListResponse;
import com.symera.yunyouseller.client.YYRequest;
import com.symera.yunyouseller.util.CommonUtil;
import com.symera.yunyouseller.util.DensityUtil;
import com.symera.yunyouseller.util.VolleyUtil;
import com.symera.yunyouseller.view.YunyouLoadingDialog;
import com.symera.yunyouseller.widgets.IconView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own refresh delegate, so the refresh layout calls back here for both pull-down
 * refresh and load-more.
 */
public class DriverManagementActivity extends ToolBarActivity implements
        BGARefreshLayout.BGARefreshLayoutDelegate {

    private BGARefreshLayout refreshLayout;
    private ListView lvMain;
    /**
     * Passed to the adapter; every change made below (clear, addAll, remove, field edits) is
     * followed by adapter.notifyDataSetChanged.
     */
    private List<DriverVO> list = new ArrayList<>();
    private DriverListAdapter adapter;

    /**
     * Both counters start at 1, so load-more returns false before the first response arrives
     * (totalPage 1 <= currentPage 1).
     */
    private int currentPage = 1;
    private int totalPage = 1;
    /**
     * Row index of a pending edit; modDriver sets it and onActivityResult resets it to -1 after
     * any result.
     */
    private int updatePos = -1;
    /**
     * Comes from the intent and decides whether a row's modify button assigns the driver or opens
     * the edit screen.
     */
    private boolean selectDriver = false;
    /**
     * Default to 0 when the intent lacks them; they are sent as strings in the confirm request.
     */
    private int orderId = 0, orderProductId = 0;
    // 日历视图订单确认索引号
    private int calendarOrderPos;
    // 列表视图订单确认索引号
    private int listOrderPos;
    // seller 订单确认索引号
    private int sellerOrderPos;
    // seller 订单页卡
    private int sellerOrderCat;

    private EditText search; // 搜索编辑框
    private YunyouLoadingDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        selectDriver = getIntent().getBooleanExtra("selectDriver", false);
        orderId = getIntent().getIntExtra("orderId", 0);
        orderProductId = getIntent().getIntExtra("orderProductId", 0);

        // Each defaults to -1 when absent and is only used when a successful assignment copies it
        // into YYConfig.
        calendarOrderPos = getIntent().getIntExtra("calendarOrderPos", -1);
        listOrderPos = getIntent().getIntExtra("listOrderPos", -1);
        sellerOrderPos = getIntent().getIntExtra("sellerOrderPos", -1);
        sellerOrderCat = getIntent().getIntExtra("sellerOrderCat", -1);

        setContentView(R.layout.activity_driver_management);

        // Created before loadData runs, because loadData shows this dialog and its listeners
        // dismiss it.
        progress = new YunyouLoadingDialog(context);

        refreshLayout = (BGARefreshLayout) findViewById(R.id.driver_main);
        lvMain = (ListView) findViewById(R.id.driver_lv_main);

        adapter = new DriverListAdapter(
                context,
                list,
                selectDriver,
                new DriverListAdapter.Callback() {
                    @Override
                    public void click(View v) {
                        // The row's entity and position are read from the clicked view's
                        // R.id.entity and R.id.pos tags.
                        DriverVO ev = (DriverVO) v.getTag(R.id.entity);
                        int position = (int) v.getTag(R.id.pos);
                        switch (v.getId()) {
                            case R.id.driver_btn_modify:
                                // In select mode the modify button assigns this driver to the
                                // order instead of editing it.
                                if (selectDriver)
                                    selectDriver(position, ev);
                                else
                                    modDriver(position, ev);
                                break;
                            case R.id.driver_btn_delete:
                                delDriver(position, ev);
                                break;
                        }
                    }
                });
        lvMain.setAdapter(adapter);

        // Initial load is page 1 with no keyword, so no keyword is added to the request.
        loadData(1, null);

        refreshLayout.setDelegate(this);
        BGARefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(context, true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);

    }

    @Override
    protected void onCreateToolBar(Toolbar toolbar) {
        toolbar.setContentInsetsRelative(0, 0);
        // Inflates the search toolbar into the toolbar; the title text is hidden further down and
        // the search border shown instead.
        toolView = getLayoutInflater().inflate(R.layout.search_tool_bar, toolbar);
        left = (IconView) toolView.findViewById(R.id.left_part);
        LinearLayout searchLinear = (LinearLayout) toolView.findViewById(R.id.search_border);
        TextView titleText = (TextView) toolView.findViewById(R.id.middle_part);

        right = (IconView) toolView.findViewById(R.id.right_part);
        right.setIconTtf("iconfont/iconfont_plus.ttf");
        right.setText(R.string.ico_add);
        right.setTextSize(DensityUtil.dip2px(context, 10));

        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DriverAddActivity.class);
                // Request code 46 is matched in onActivityResult, which reloads page 1 after a
                // successful add.
                startActivityForResult(intent, 46);
            }
        });

        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        searchLinear.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.GONE);

        search = (EditText) toolView.findViewById(R.id.search);
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Fires on any editor action and always restarts at page 1; an empty box still
                // sends an empty keyword, because the string is non-null.
                loadData(1, search.getText().toString());
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
    }

    /**
     * Asks for confirmation, then posts a confirm-order request naming this driver for orderId and
     * orderProductId.
     */
    private void selectDriver(int position, DriverVO ev) {
        BaseAnimatorSet bas_in = new BounceTopEnter();
        BaseAnimatorSet bas_out = new SlideBottomExit();
        NormalDialog dialog;
        String msg = "";

        dialog = new NormalDialog(context);
        msg = String.format("确定指派司机：%s？", ev.getName());
        dialog.content(msg)//
                .title("温馨提示")
                .btnNum(2)
                .btnText("取消")
                .btnText("确定")
                .showAnim(bas_in)//
                .dismissAnim(bas_out)//
                .show();

        final NormalDialog finalDialog = dialog;
        final DriverVO finalEv = ev;
        // The listeners follow button order: the first only closes the dialog ("取消"), the second
        // confirms ("确定").
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        finalDialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        finalDialog.dismiss();

                        // Ids become strings by concatenation, for example orderId 0 becomes "0",
                        // together with the constant 2 and the current user id.
                        ConfirmOrderRequest req = new ConfirmOrderRequest(orderId + "", orderProductId + "", finalEv.getId() + "", 2, CommonUtil.getUserId());
                        Response.Listener<BaseResponse> listener = new Response.Listener<BaseResponse>() {
                            @Override
                            public void onResponse(BaseResponse response) {
                                progress.dismiss();
                                // "00" marks success; calling equals on the literal also handles a
                                // null reCode without throwing.
                                if ("00".equals(response.getReCode())) {
                                    // Static fields, so the positions remain readable after this
                                    // activity finishes.
                                    YYConfig.CALENDAR_ORDER_CONFIRMED_POS = calendarOrderPos;
                                    YYConfig.LIST_ORDER_CONFIRMED_POS = listOrderPos;
                                    YYConfig.SELLER_ORDER_CONFIRMED_POS = sellerOrderPos;
                                    YYConfig.SELLER_ORDER_CONFIRMED_CAT = sellerOrderCat;

                                    Toast.makeText(getApplicationContext(), "订单确认成功", Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(getApplicationContext(), OrderDetailActivity.class);
                                    intent.putExtra("order_id", orderId);
                                    startActivity(intent);
                                    // Finishing after starting the detail screen removes this list
                                    // from the back stack.
                                    finish();
                                }
                                else {
                                    Toast.makeText(getApplicationContext(), response.getReMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        };

                        Response.ErrorListener errorListener = new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                progress.dismiss();
                                Toast.makeText(getApplicationContext(), "请求确认订单失败", Toast.LENGTH_SHORT).show();
                            }
                        };

                        progress.show();
                        YYRequest<BaseResponse> request = new YYRequest<BaseResponse>(YYConfig.CONFIRM_ORDER, req, BaseResponse.class, listener, errorListener);
                        RequestQueue queue = VolleyUtil.getInstence().creatRequestQueue(getApplicationContext());
                        request.setNeedToken(true);
                        queue.add(request);
                    }
                }
        );
    }

    private void modDriver(int position, DriverVO ev) {
        // Recorded before the edit screen opens so onActivityResult knows which row to update.
        updatePos = position;

        Intent intent = new Intent(context, DriverEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("DriverVO", ev);
        intent.putExtras(bundle);
        // Request code 17 selects the copy-back branch in onActivityResult.
        startActivityForResult(intent, 17);
    }

    private void delDriver(int position, DriverVO ev) {
        BaseAnimatorSet bas_in = new BounceTopEnter();
        BaseAnimatorSet bas_out = new SlideBottomExit();
        NormalDialog dialog;
        String msg = "";
        dialog = new NormalDialog(context);
        msg = String.format("确定删除司机『%s』？", ev.getName());
        dialog.content(msg)//
                .title("温馨提示")
                .btnNum(2)
                .btnText("取消")
                .btnText("确定")
                .showAnim(bas_in)//
                .dismissAnim(bas_out)//
                .show();

        final NormalDialog finalDialog = dialog;
        final int finalPosition = position;
        final DriverVO finalEv = ev;
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        finalDialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        finalDialog.dismiss();
                        // The server delete runs only after the second ("确定") button is pressed.
                        delDriverDO(finalPosition, finalEv);
                    }
                }
        );

    }

    /**
     * Builds a list request from the seller and user stored in shared preferences, with page size
     * YYConfig.SIZE; a keyword is set only when key is non-null.
     */
    void loadData(int page, String key) {
        DriverRequest req = new DriverRequest();
        req.setSellerId(YYApplication.getInstance().getSharePreUtil().getSeller().getId());
        req.setUserId(YYApplication.getInstance().getSharePreUtil().getUser().getId());
        req.setPage(page);
        req.setSize(YYConfig.SIZE);
        if (key != null) {
            req.setKeyWords(key);
        }

        Response.Listener<DriverListResponse> listener = new Response.Listener<DriverListResponse>() {
            @Override
            public void onResponse(DriverListResponse response) {
                // Both the refresh and load-more indicators are stopped, since either one may have
                // started this request.
                progress.dismiss();
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();

                if ("00".equals(response.getReCode())) {
                    // Server paging values are stored whatever the page, and
                    // onBGARefreshLayoutBeginLoadingMore uses them to pick the next page.
                    currentPage = response.getCurrentPage();
                    totalPage = response.getTotalPage();

                    // Page 1 replaces the rows; later pages append, so a page 2 response adds its
                    // drivers after the existing rows.
                    if (page == 1) list.clear();

                    if (response.getDrivers() != null && response.getDrivers().size() > 0) {
                        list.addAll(response.getDrivers());
                        adapter.notifyDataSetChanged();
                    }

                    // Called even when no drivers come back, so a list cleared for page 1 is shown
                    // as empty.
                    adapter.notifyDataSetChanged();

                } else {
                    // On a non-"00" code the list and page counters are left unchanged.
                    showMsg(response.getReMsg());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network error the indicators stop and the current rows stay as they are.
                progress.dismiss();
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
                showMsg("加载司机列表失败");
            }
        };

        YYRequest<DriverListResponse> yr = new YYRequest<DriverListResponse>(YYConfig.SELLER_DRIVER_LIST, req, DriverListResponse.class, listener, errorListener);
        progress.show();
        yr.setNeedToken(true);
        RequestQueue queue = VolleyUtil.getInstence().creatRequestQueue(context);
        queue.add(yr);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // Pull-down clears the search box and reloads page 1 with no keyword, dropping any filter.
        if (search != null) search.setText("");
        loadData(1, null);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // With currentPage 2 and totalPage 2 no request is made and false is returned; with
        // currentPage 1 and totalPage 3, page 2 is loaded.
        if (totalPage <= currentPage) {
            return false;
        }

        // Reuses the current search text so later pages keep the same filter as page 1.
        loadData(currentPage + 1, search.getText().toString());
        return true;
    }

    /**
     * Sends the driver's own seller id and the current user id; only reCode and reMsg of the
     * response are used.
     */
    private void delDriverDO(final int position, final DriverVO ev) {
        DriverRequest req = new DriverRequest();
        req.setDriverId(ev.getId());
        req.setSellerId(ev.getSellerId());
        req.setUserId(YYApplication.getInstance().getSharePreUtil().getUser().getId());

        Response.Listener<StaffListResponse> listener = new Response.Listener<StaffListResponse>() {
            @Override
            public void onResponse(StaffListResponse response) {
                progress.dismiss();
                if ("00".equals(response.getReCode())) {
                    // Removes by the index captured when the row was clicked, using
                    // List.remove(int).
                    list.remove(position);
                    adapter.notifyDataSetChanged();

                    // The success message uses the name from the removed entity.
                    showDialog("删除司机『" + ev.getName() + "』成功！");
                } else {
                    showDialog(response.getReMsg());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progress.dismiss();
                showDialog("删除司机失败");
            }
        };

        YYRequest<StaffListResponse> yr = new YYRequest<StaffListResponse>(YYConfig.SELLER_DRIVER_DELETE, req, StaffListResponse.class, listener, errorListener);
        progress.show();
        yr.setNeedToken(true);
        RequestQueue queue = VolleyUtil.getInstence().creatRequestQueue(context);
        queue.add(yr);
    }

    /**
     * Single-button message dialog; its only button just closes it.
     */
    void showDialog(String msg) {
        BaseAnimatorSet bas_in = new BounceTopEnter();
        BaseAnimatorSet bas_out = new SlideBottomExit();
        NormalDialog dialog;

        dialog = new NormalDialog(context);
        dialog.content(msg)//
                .title("温馨提示")
                .btnNum(1)
                .btnText("确定")
                .showAnim(bas_in)//
                .dismissAnim(bas_out)//
                .show();

        final NormalDialog finalDialog = dialog;
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        finalDialog.dismiss();
                    }
                }
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK change nothing, apart from the reset of updatePos below.
        if (RESULT_OK == resultCode) {

            // updatePos was set by modDriver just before the edit screen opened. Only the name,
            // phone, car model and car number are copied back; the row's other fields keep their
            // old values.
            if (requestCode == 17) {
                DriverVO driverVO = (DriverVO) data.getSerializableExtra("DriverVO");
                DriverVO driver = list.get(updatePos);
                driver.setName(driverVO.getName());
                driver.setPhone(driverVO.getPhone());
                driver.setCarModel(driverVO.getCarModel());
                driver.setCarNumber(driverVO.getCarNumber());
                adapter.notifyDataSetChanged();
            }

            // A new driver causes a reload of page 1 with no keyword, dropping any search filter
            // and any pages loaded beyond the first.
            if (requestCode == 46) {
                loadData(1, null);
            }
        }
        // Reset after every result, including a cancelled edit, so a later result cannot reuse an
        // old row index.
        updatePos = -1;
    }

}
