/*
 * Shows a fixed list of bills passed in through the launching Intent, grouped by day under sticky
 * headers, with no network loading. onCreate reads the serialized list, sets up the RecyclerView
 * with header and divider decorations, and fills the adapter once. The refresh callback does
 * nothing and load-more always declines. The adapter reuses the bill row layout but fills only a
 * name and an amount, and labels each header with the day of the month and the weekday.
 */
package com.symera.yunyouseller.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.symera.yunyouseller.R;
import com.symera.yunyouseller.adapter.AnimalsAdapter;
import com.symera.yunyouseller.adapter.DividerDecoration;
import com.symera.yunyouseller.base.ToolBarActivity;
import com.symera.yunyouseller.bean.BillVO;
import com.symera.yunyouseller.widgets.IconView;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class SettlementDetailActivity extends ToolBarActivity implements BGARefreshLayout.BGARefreshLayoutDelegate{

    private RecyclerView recyclerView;
    private BillAdapter adapter;
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Ordered from Sunday so that Calendar.DAY_OF_WEEK minus 1 indexes it directly.
     */
    private String[] weeks = {"周日","周一","周二","周三","周四","周五","周六"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement_detail);

        // The cast is unchecked; the Intent extra under the key bills is expected to hold a List
        // of BillVO.
        List<BillVO> bills = (List<BillVO>) getIntent().getSerializableExtra("bills");


        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        adapter = new BillAdapter();
        recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(headersDecor);
        recyclerView.addItemDecoration(new DividerDecoration(this));
        // Clears the decoration's cached headers whenever the adapter reports a full data change.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });

        // The only place the adapter receives data, so the rows and headers come from this one
        // batch.
        adapter.addAll(bills);
    }

    @Override
    protected void setRight(IconView right) {
        right.setText("");
        super.setRight(right);
    }

    @Override
    protected void setBarTitle(String title) {
        super.setBarTitle("结算明细");
    }


    /**
     * Does nothing, since the list is fixed by the Intent data and there is nothing to reload.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Always returns false, reporting that there is never more to load.
        return false;
    }


    public static class HeaderViewHolder extends RecyclerView.ViewHolder{

        TextView headerTv;

        public HeaderViewHolder(View headerView) {
            super(headerView);
            headerTv = (TextView) headerView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Only binds the name and price views of the shared row layout; the type and status views stay
     * as inflated.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder{

        TextView billName,billPrice;

        public ItemViewHolder(View itemView) {
            super(itemView);
            billName = (TextView) itemView.findViewById(R.id.tv_name);
            billPrice = (TextView) itemView.findViewById(R.id.tv_price);
        }
    }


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
            // A null or empty product name falls back to the seller name, unlike the paged bill
            // list, which chooses by opType.
            if (TextUtils.isEmpty(bill.getProductName())){
                itemViewHolder.billName.setText(bill.getSellerName());
            } else {
                itemViewHolder.billName.setText(bill.getProductName());
            }
            itemViewHolder.billPrice.setText("¥ " + bill.getBill().toString());
        }

        // Items created on the same day share one header: the id is the start of that day
        @Override
        public long getHeaderId(int position) {
            long time = 2000;
            try{
                // Example: bills created at 08:00 and 21:30 on the same date both format to that
                // date and parse back to its midnight, so they share one header.
                time = format.parse(format.format(getItem(position).getCreateTime())).getTime();
            }catch (ParseException e){
                e.printStackTrace();
            }
            return time;
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_user_group,parent, false);
            HeaderViewHolder headerViewHolder = new HeaderViewHolder(view);
            return headerViewHolder;
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            BillVO bill = getItem(position);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(bill.getCreateTime());
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes
            // weeks. For example, a bill created on a Wednesday the 5th gives 4, then weeks[3],
            // and shows 5日-周三.
            headerViewHolder.headerTv.setText(calendar.get(Calendar.DATE) + "日" + "-" + weeks[calendar.get(Calendar.DAY_OF_WEEK) - 1]);
        }
    }
}
