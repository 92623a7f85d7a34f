/*
 * Shows a paged list of settlement records for one month, with the total and monthly settled
 * amounts, and opens the bill screen for a tapped record or from the toolbar button. onCreate sets
 * the month to the current one and calls loadData(1). The month picker, pull-to-refresh and a
 * RESULT_OK return for request code 129 also reload page 1, while load-more asks for currentPage +
 * 1. loadData sends one request whose callbacks end both refresh animations, replace or extend the
 * shared list, and update currentPage and totalPage, which decide whether load-more may continue.
 */
package com.symera.yunyouseller.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.symera.yunyouseller.base.YYConfig;
import com.symera.yunyouseller.R;
import com.symera.yunyouseller.adapter.SettlementRecordAdapter;
import com.symera.yunyouseller.base.ToolBarActivity;
import com.symera.yunyouseller.base.YYApplication;
import com.symera.yunyouseller.bean.BalanceRecordVO;
import com.symera.yunyouseller.bean.SettlementRecordRequest;
import com.symera.yunyouseller.bean.SettlementRecordResponse;
import com.symera.yunyouseller.client.YYRequest;
import com.symera.yunyouseller.util.DateUtil;
import com.symera.yunyouseller.util.SharedPreferenceUtil;
import com.symera.yunyouseller.util.VolleyUtil;
import com.symera.yunyouseller.view.YunyouLoadingDialog;
import com.symera.yunyouseller.widgets.MonthYearPicker;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class SettlementRecordActivity extends ToolBarActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {


    private YunyouLoadingDialog progress;
    private TextView tvYear, tvMonth,  tvTotalFee, tvMonthFee;
    private LinearLayout llYear;

    private BGARefreshLayout refreshLayout;
    private ListView lvMain;

    /**
     * Sent as both start and end time, so each request covers a single month, written as a
     * four-digit year, a hyphen and a two-digit month.
     */
    private String yearMonth = "";
    /**
     * Backing list shared with the adapter; loadData changes it in place and then notifies the
     * adapter, so it must not be reassigned.
     */
    private List<BalanceRecordVO> list = new ArrayList<BalanceRecordVO>();
    private SettlementRecordAdapter adapter;
    private SharedPreferenceUtil _prefs;
    /**
     * Paging state from the last successful response; both start at 1, so load-more is refused
     * until a response reports more pages.
     */
    private int currentPage = 1, totalPage = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement_record);
        _prefs = SharedPreferenceUtil.getInstance(context);
        progress = new YunyouLoadingDialog(context);
        Date today = new Date();
        yearMonth = DateUtil.format(today, "yyyy-MM");
        tvYear = (TextView) findViewById(R.id.tv_year);
        tvMonth = (TextView) findViewById(R.id.tv_month);
        // Date.getYear counts from 1900 and getMonth from 0, hence the offsets; unlike the picker
        // handler, this month label is not zero-padded.
        tvYear.setText(String.valueOf(today.getYear() + 1900));
        tvMonth.setText(String.valueOf(today.getMonth() + 1));
        llYear = (LinearLayout) findViewById(R.id.ll_year);
        lvMain = (ListView) findViewById(R.id.lv_main);
        tvTotalFee = (TextView) findViewById(R.id.tv_total_settle_fee);
        tvMonthFee = (TextView) findViewById(R.id.tv_month_settle_fee);

        refreshLayout = (BGARefreshLayout) findViewById(R.id.ll_root);

        llYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final MonthYearPicker mp = new MonthYearPicker(context);
                mp.build(new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        int year = mp.getSelectedYear();
                        int month = mp.getSelectedMonth() + 1;
                        // Zero-pads the month to two digits: month 3 gives "003", whose last two
                        // characters are "03"; month 12 gives "0012", which becomes "12".
                        String strM = "00" + month;
                        strM = strM.substring(strM.length() - 2, strM.length());
                        tvYear.setText(year + "");
                        tvMonth.setText(strM + "");
                        yearMonth = year + "-" + strM;

                        // A new month restarts paging at page 1, which clears the old rows once
                        // the response succeeds.
                        loadData(1);

                    }
                }, null);

                mp.show();
            }
        });


        adapter = new SettlementRecordAdapter(this, R.layout.item_settlement_record, list);
        lvMain.setAdapter(adapter);

        refreshLayout.setDelegate(this);

        // The true argument turns on the load-more footer, which drives
        // onBGARefreshLayoutBeginLoadingMore.
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(context, true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);


        lvMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SettlementRecordActivity.this,SettlementBillsActivity.class);
                // position indexes the same list the adapter renders, so the id belongs to the
                // tapped row.
                intent.putExtra("balanceId", list.get(position).getId());//结算id
                startActivity(intent);
            }
        });

        loadData(1);
    }

    @Override
    protected void onCreateToolBar(Toolbar toolbar) {
        super.onCreateToolBar(toolbar);
        title.setText("结算记录");
        right.setText("账单");
        right.setTextSize(18);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opened without a balanceId extra, unlike a row tap.
                Intent intent = new Intent(SettlementRecordActivity.this, SettlementBillsActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void setBarTitle(String barTitle) {
        // Ignores the passed title and always uses the fixed one.
        super.setBarTitle("结算记录");
    }


    void loadData(final int page) {
        SettlementRecordRequest sr = new SettlementRecordRequest();
        sr.setUserId(YYApplication.getInstance().getSharePreUtil().getUser().getId());
        sr.setPage(page);
        sr.setSize(YYConfig.SIZE);
        sr.setStartTime(yearMonth);
        sr.setEndTime(yearMonth);
        // The seller user id is sent only when a stored seller has a non-zero userId; otherwise
        // the field is left unset.
        if (_prefs.getSeller() != null && _prefs.getSeller().getUserId() != 0)
            sr.setSellerUserId(_prefs.getSeller().getUserId());

        progress.show();
        YYRequest<SettlementRecordResponse> yr = new YYRequest<SettlementRecordResponse>(YYConfig.SELLER_SETTLE_LIST, sr,
                SettlementRecordResponse.class, new Response.Listener<SettlementRecordResponse>() {
            @Override
            public void onResponse(SettlementRecordResponse response) {
                progress.dismiss();
                // Both states are ended whichever gesture started the load, so no spinner is left
                // running after a response.
                refreshLayout.endLoadingMore();
                refreshLayout.endRefreshing();
                if ("00".equals(response.getReCode())) {
                    // Paging is updated even when the response list is null.
                    currentPage = response.getCurrentPage();
                    totalPage = response.getTotalPage();
                    if(response.getList() != null){
                        // Page 1 replaces the rows and later pages append; a null list leaves the
                        // current rows untouched.
                        if (page == 1)
                            list.clear();
                        list.addAll(response.getList());
                        adapter.notifyDataSetChanged();
                    }
                    // The empty view is set only for page 1 with a non-null, empty list.
                    if(page == 1 && response.getList()!=null && response.getList().size()==0){
                        setEmptyView(lvMain);
                    }

                    // A missing stats key shows 0.00; otherwise the amount is formatted to two
                    // decimals, so 12.5 becomes 12.50.
                    Map<String,BigDecimal> map = response.getStats();
                    DecimalFormat df = new DecimalFormat("0.00");
                    tvTotalFee.setText(map.get("total_balance_money") == null ? "0.00" : df.format(map.get("total_balance_money")));
                    tvMonthFee.setText(map.get("current_month_balance_money") == null ? "0.00" : df.format(map.get("current_month_balance_money")));
                } else {
                    showMsg(response.getReMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progress.dismiss();
                refreshLayout.endLoadingMore();
                refreshLayout.endRefreshing();
                // On a network error the current rows and paging state are kept.
                showMsg("加载结算记录失败");
            }
        });

        RequestQueue queue = VolleyUtil.getInstence().creatRequestQueue(context);
        yr.setNeedToken(true);
        queue.add(yr);
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        loadData(1);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Refuses load-more on the last page: currentPage 2 of totalPage 2 returns false, while 1
        // of 3 requests page 2 and returns true so the footer keeps loading.
        if (totalPage <= currentPage) {
            return false;
        } else {
            loadData(currentPage + 1);
            return true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            // Only request code 129 with RESULT_OK triggers a reload of page 1.
            if (requestCode == 129) {
                loadData(1);
            }
        }
    }

}
