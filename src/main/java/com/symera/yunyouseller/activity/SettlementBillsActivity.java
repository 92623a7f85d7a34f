/*
 * Shows a paged list of settlement bills from the seller-bills endpoint, grouped under sticky date
 * headers. onCreate wires the pull-to-refresh layout and the RecyclerView with its header and
 * divider decorations, then asks for page 1. getBills builds the request from the stored user and
 * seller and from an optional balanceId in the launching Intent. Refresh reloads page 1 and
 * load-more asks for currentPage + 1 while pages remain. The response listener replaces the list
 * when page 1 returns and appends otherwise, then records the page counts that drive the next
 * load-more.
 */
package com.symera.yunyouseller.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.symera.yunyouseller.base.YYConfig;
import com.symera.yunyouseller.R;
import com.symera.yunyouseller.adapter.AnimalsAdapter;
import com.symera.yunyouseller.adapter.DividerDecoration;
import com.symera.yunyouseller.base.ToolBarActivity;
import com.symera.yunyouseller.bean.BillVO;
import com.symera.yunyouseller.bean.BillsRecordRequest;
import com.symera.yunyouseller.bean.BillsRecordResponse;
import com.symera.yunyouseller.client.YYRequest;
import com.symera.yunyouseller.util.SharedPreferenceUtil;
import com.symera.yunyouseller.util.VolleyUtil;
import com.symera.yunyouseller.view.YunyouLoadingDialog;
import com.symera.yunyouseller.widgets.IconView;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class SettlementBillsActivity extends ToolBarActivity implements BGARefreshLayout.BGARefreshLayoutDelegate{

    private RecyclerView recyclerView;
    private BillAdapter adapter;
    private BGARefreshLayout ref;
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    private String[] weeks = {"周日","周一","周二","周三","周四","周五","周六"};
    private YunyouLoadingDialog progressDialog;
    /**
     * Set only from a successful response and both start at 0, so a load-more before the first
     * answer sees 0 < 0 and sends nothing.
     */
    private int currentPage;
    private int totalPage;
    private List<BillVO> bills = new ArrayList<>();

    private SharedPreferenceUtil _prefs;

    /**
     * Read from the Intent with 0 as the default when the extra is absent; 0 switches getBills to
     * the seller-wide query filtered by status instead of a single balance.
     */
    private int balanceId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement_detail);
        progressDialog = new YunyouLoadingDialog(this);
        _prefs = SharedPreferenceUtil.getInstance(context);

        balanceId = getIntent().getIntExtra("balanceId",0);

        ref = (BGARefreshLayout) findViewById(R.id.bills_swipe_refresh);
        ref.setDelegate(this);
        // The true flag enables the load-more footer, which is what calls
        // onBGARefreshLayoutBeginLoadingMore.
        BGARefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        ref.setRefreshViewHolder(refreshViewHolder);


        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        adapter = new BillAdapter();
        recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(headersDecor);
        recyclerView.addItemDecoration(new DividerDecoration(this));
        // The sticky-header decoration caches header views, so each notifyDataSetChanged must
        // clear that cache or a reloaded list could keep headers built for the previous items.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });

        getBills(1);
    }

    /**
     * Shows the loading dialog and queues one request for the given page. Both listeners dismiss
     * the dialog and end the refresh and load-more animations, so no spinner is left running
     * whatever the outcome.
     */
    private void getBills(int page){
        progressDialog.show();
        BillsRecordRequest req = new BillsRecordRequest();
        req.setUserId(_prefs.getUser().getId());
        // A non-zero balanceId limits the query to that balance. Otherwise the seller's user id is
        // added only when a seller with a non-zero id is stored, and statuses 1,2,3,4 are
        // requested.
        if (balanceId != 0){
            req.setBalanceId(balanceId);
        }else{
            if (_prefs.getSeller() != null && _prefs.getSeller().getUserId() != 0){
                req.setSellerUserId(_prefs.getSeller().getUserId());
            }
            req.setStatus("1,2,3,4");
        }

        req.setPage(page);
        req.setSize(YYConfig.SIZE);

        YYRequest<BillsRecordResponse> request = new YYRequest<>(YYConfig.SELLER_BILLS, req, BillsRecordResponse.class, new Response.Listener<BillsRecordResponse>() {
            @Override
            public void onResponse(BillsRecordResponse res) {
                progressDialog.dismiss();
                ref.endRefreshing();
                ref.endLoadingMore();
                // Only the code "00" counts as success; any other code shows the server's message
                // and leaves both the list and the paging state unchanged.
                if ("00".equals(res.getReCode())){
                    // Page 1 means a first load or a pull-to-refresh, so old items are dropped
                    // before adding; later pages are appended. Example: with currentPage 2 and
                    // totalPage 3, load-more asks for page 3 and its items follow the existing
                    // ones.
                    if (res.getCurrentPage() == 1){
                        adapter.clear();
                    }
                    adapter.addAll(res.getList());
                    currentPage = res.getCurrentPage();
                    totalPage = res.getTotalPage();
                    // This notify fires the observer registered in onCreate, which rebuilds the
                    // date headers.
                    adapter.notifyDataSetChanged();
                }else{
                    Toast.makeText(context, res.getReMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.dismiss();
                ref.endRefreshing();
                ref.endLoadingMore();
                Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
            }
        });
        // Marks the request as needing the login token.
        request.setNeedToken(true);
        RequestQueue queue = VolleyUtil.getInstence().creatRequestQueue(this);
        queue.add(request);
    }

    @Override
    protected void setRight(IconView right) {
        // Blanks the text of the right-hand toolbar icon before the base class sets it up.
        right.setText("");
        super.setRight(right);
    }

    @Override
    protected void setBarTitle(String title) {
        // Ignores the passed title and always shows the fixed bill-list caption.
        super.setBarTitle("账单列表");
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        getBills(1);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Returning false tells the layout nothing more can load. For example, currentPage 3 of
        // totalPage 3 returns false and sends no request.
        if (currentPage < totalPage) {
            getBills(currentPage + 1);
            return true;
        }
        return false;
    }


    public static class HeaderViewHolder extends RecyclerView.ViewHolder{

        TextView headerTv;

        public HeaderViewHolder(View headerView) {
            super(headerView);
            headerTv = (TextView) headerView.findViewById(R.id.tv_title);
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder{

        TextView billType,billStatus,billName,billPrice;

        public ItemViewHolder(View itemView) {
            super(itemView);
            billType = (TextView) itemView.findViewById(R.id.tv_type);
            billStatus = (TextView) itemView.findViewById(R.id.tv_status);
            billName = (TextView) itemView.findViewById(R.id.tv_name);
            billPrice = (TextView) itemView.findViewById(R.id.tv_price);
        }
    }


    /**
     * Supplies the bill rows and, through StickyRecyclerHeadersAdapter, the date headers. Rows
     * have one view type, so every holder can be cast to ItemViewHolder.
     */
    private class BillAdapter extends AnimalsAdapter<BillVO, RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder>{

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_bill_item,parent, false);
            ItemViewHolder itemViewHolder = new ItemViewHolder(view);
            return itemViewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            BillVO bill = getItem(position);

            // Type 2 bills get a recommendation prefix; all others get an empty prefix, which
            // clears text left in a recycled view.
            String type = bill.getType() == 2 ? "推荐-" : "";
            itemViewHolder.billType.setText(type);
            // Maps balanceStatus 0 to 4 to a label and colour; any other value leaves the recycled
            // view's previous label and colour in place.
            switch (bill.getBalanceStatus()){
                case 0:
                    itemViewHolder.billStatus.setTextColor(Color.parseColor("#FF5C5D"));
                    itemViewHolder.billStatus.setText("不可结算");
                    break;
                case 1:
                    itemViewHolder.billStatus.setTextColor(Color.parseColor("#999999"));
                    itemViewHolder.billStatus.setText("未结算");
                    break;
                case 2:
                    itemViewHolder.billStatus.setTextColor(Color.parseColor("#999999"));
                    itemViewHolder.billStatus.setText("已申请结算");
                    break;
                case 3:
                    itemViewHolder.billStatus.setTextColor(Color.parseColor("#999999"));
                    itemViewHolder.billStatus.setText("结算处理中");
                    break;
                case 4:
                    itemViewHolder.billStatus.setTextColor(Color.parseColor("#71B721"));
                    itemViewHolder.billStatus.setText("已结算");
                    break;
            }
            // opType 0 or 2 shows the product name; any other opType shows the seller name.
            if(bill.getOpType() == 0 || bill.getOpType() == 2) {
                itemViewHolder.billName.setText(bill.getProductName());
            }else{
                itemViewHolder.billName.setText(bill.getSellerName());
            }
            itemViewHolder.billPrice.setText("¥ " + bill.getBill().toString());

        }

        // Items created on the same day share one header: the id is the start of that day
        @Override
        public long getHeaderId(int position) {
            long time = 2000;
            try{
                // Formatting to yyyy-MM-dd and parsing back drops the time of day, so bills at
                // 09:15 and 18:40 on the same date get the same millisecond value in the default
                // time zone. If parsing fails, the id stays at 2000.
                time = format.parse(format.format(getItem(position).getCreateTime())).getTime();
            }catch (ParseException e){
                e.printStackTrace();
            }
            return time;
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            // Header views are inflated separately from rows and only need the tv_title text view
            // that HeaderViewHolder looks up.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_user_group,parent, false);
            HeaderViewHolder headerViewHolder = new HeaderViewHolder(view);
            return headerViewHolder;
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            BillVO bill = getItem(position);
            SimpleDateFormat   sdf   =   new   SimpleDateFormat( "yyy-MM-dd" );
            String d = sdf.format(bill.getCreateTime());

            headerViewHolder.headerTv.setText(d);
        }
    }
}
