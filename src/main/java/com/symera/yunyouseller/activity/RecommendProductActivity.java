/*
 * Lists the seller's recommended orders in a RecyclerView grouped under sticky date headers, with
 * a date-range filter popup, pull-to-refresh and load-more. getData sends the current start and
 * end times with the page; a page-1 result clears the adapter and puts an empty OrderVO at
 * position 0 as a placeholder row, so real orders start at position 1. Confirming the popup with
 * both times set fetches page 1 for that range, while pull-to-refresh clears the range and the
 * popup first. The adapter turns each order's creation date into a header id, so orders from the
 * same day share one header.
 */
package com.symera.yunyouseller.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.symera.yunyouseller.base.YYApplication;
import com.symera.yunyouseller.bean.Bill;
import com.symera.yunyouseller.bean.OrderListReq;
import com.symera.yunyouseller.bean.OrderListRes;
import com.symera.yunyouseller.bean.OrderProductVO;
import com.symera.yunyouseller.bean.OrderVO;
import com.symera.yunyouseller.client.YYRequest;
import com.symera.yunyouseller.util.CommonUtil;
import com.symera.yunyouseller.util.StringUtil;
import com.symera.yunyouseller.util.VolleyUtil;
import com.symera.yunyouseller.view.RecommendUserPopupWindow;
import com.symera.yunyouseller.view.YunyouLoadingDialog;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class RecommendProductActivity extends ToolBarActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private RecyclerView recyclerView;
    private RecommendProductAdapter adapter;
    /**
     * Only the date part is in the pattern; parse(String) ignores text after it, so a creation
     * time with a clock part still maps to midnight of its day.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    private RecommendUserPopupWindow rupw;
    /**
     * Start and end stay null until a filter is confirmed and become empty strings after a
     * refresh; getData sends whichever is current.
     */
    private String startTime;
    private String endTime;
    private BGARefreshLayout ref;
    /**
     * Set from each successful response and compared in onBGARefreshLayoutBeginLoadingMore to
     * decide whether another page exists.
     */
    private int currentPage;
    private int totalPage;

    private YunyouLoadingDialog progress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_product);
        progress = new YunyouLoadingDialog(context);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        adapter = new RecommendProductAdapter();
        recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(headersDecor);
        recyclerView.addItemDecoration(new DividerDecoration(this));
        // Cached sticky headers are invalidated whenever the adapter reports a full change, so
        // headers match the new rows.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });

        rupw = new RecommendUserPopupWindow(context, getFragmentManager(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both times must be picked; only then is the popup closed, the range stored and
                // page 1 fetched with it.
                if (StringUtil.isEmpty(rupw.getStartTime())) {
                    Toast.makeText(context, "请选择起始时间", Toast.LENGTH_LONG).show();
                } else if (StringUtil.isEmpty(rupw.getEndTime())) {
                    Toast.makeText(context, "请选择结束时间", Toast.LENGTH_LONG).show();
                } else {
                    rupw.dismiss();
                    startTime = rupw.getStartTime();
                    endTime = rupw.getEndTime();
                    getData(1);
                }
            }
        });
        ref = (BGARefreshLayout) findViewById(R.id.ref);
        ref.setDelegate(this);
        BGARefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(context, true);
        ref.setRefreshViewHolder(refreshViewHolder);

        getData(1);
    }


    @Override
    protected void onCreateToolBar(Toolbar toolbar) {
        super.onCreateToolBar(toolbar);
        title.setText("推荐产品");
        right.setText("筛选");
        right.setTextSize(18);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rupw.setAnimationStyle(R.style.jac_common_popup_anim);
                rupw.showAtLocation(recyclerView, Gravity.BOTTOM, 0, 0);
            }
        });
    }

    /**
     * Page is 1-based; the filter fields are read at call time, so a load-more keeps the range of
     * the last page-1 fetch.
     */
    private void getData(final int page) {
        progress.show();
        OrderListReq req = new OrderListReq();
        req.setUserId(CommonUtil.getUserId());
        req.setPage(page);
        req.setSize(YYConfig.SIZE);
        req.setSellerId(YYApplication.getInstance().getSharePreUtil().getSeller().getId());
        req.setStartTime(startTime);
        req.setEndTime(endTime);

        YYRequest<OrderListRes> request = new YYRequest<>(YYConfig.SELLER_REM_ORDER, req, OrderListRes.class, new Response.Listener<OrderListRes>() {
            @Override
            public void onResponse(OrderListRes orderListRes) {
                progress.dismiss();
                ref.endLoadingMore();
                ref.endRefreshing();
                if ("00".equals(orderListRes.getReCode())) {
                    currentPage = orderListRes.getCurrentPage();
                    totalPage = orderListRes.getTotalPage();
                    // A page-1 result clears the adapter and puts back the blank placeholder order
                    // at position 0, which getItemViewType and getHeaderId treat specially.
                    if (page == 1) {
                        adapter.clear();
                        adapter.add(0, new OrderVO());
                    }
                    // An empty or missing order list adds no rows, so page 1 may show only the
                    // placeholder.
                    if (!CommonUtil.isEmpty(orderListRes.getOrders())) {
                        adapter.addAll(orderListRes.getOrders());
                    }
                } else {
                    Toast.makeText(RecommendProductActivity.this, "获取列表失败", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ref.endLoadingMore();
                ref.endRefreshing();
                progress.dismiss();
                Toast.makeText(RecommendProductActivity.this, "推荐产品请求失败", Toast.LENGTH_SHORT).show();
            }
        });

        RequestQueue queue = VolleyUtil.getInstence().creatRequestQueue(this);
        request.setNeedToken(true);
        queue.add(request);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // Pull-to-refresh drops the date filter in both the fields and the popup, so the list
        // reloads unfiltered.
        startTime = "";
        endTime = "";
        rupw.clear();
        getData(1);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // With currentPage 1 and totalPage 3 page 2 is requested; once they are equal, false is
        // returned and nothing is sent.
        if (currentPage < totalPage) {
            getData(currentPage + 1);
            return true;
        } else {
            return false;
        }
    }


    private class RecommendProductAdapter extends AnimalsAdapter<OrderVO, RecyclerView.ViewHolder>
            implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

        /**
         * Position 0 always gets TYPE_PLACEHOLDER and every other position TYPE_ITEM.
         */
        private static final int TYPE_ITEM = 1;
        private static final int TYPE_PLACEHOLDER = 0;


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;

            if (viewType == TYPE_ITEM) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_product, parent, false);
                holder = new ItemViewHolder(view);
            } else if (viewType == TYPE_PLACEHOLDER) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_placeholder, parent, false);
                holder = new RecyclerView.ViewHolder(view) {
                };

            } else
                throw new RuntimeException("没有匹配该类型的视图");
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            if (holder instanceof ItemViewHolder) {
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                OrderVO item = getItem(position);
                // Only the first product of the order is shown; type 0 shows the product name and
                // image, any other type the seller's name and logo.
                OrderProductVO product = item.getProducts().get(0);
                itemViewHolder.nameTv.setText(product.getType() == 0 ? product.getProductName() : product.getSellerName());
                itemViewHolder.timeTv.setText(item.getCreateTime());
                itemViewHolder.priceTv.setText("￥" + item.getTotalPrice());
                // Shows the amount of the first bill whose type is 2 and stops looking; none shows "".
                itemViewHolder.integralTv.setText("");
                for (Bill bill : product.getBills()) {
                    if (bill.getType() == 2) {
                        itemViewHolder.integralTv.setText(bill.getBill().toString());
                        break;
                    }
                }

                CommonUtil.PicassoLoadImg(context, itemViewHolder.imageIv, product.getType() == 0 ? product.getProductImg() : product.getSellerLogo());
            }

        }

        @Override
        public int getItemViewType(int position) {
            return isPlaceHolder(position) ? TYPE_PLACEHOLDER : TYPE_ITEM;
        }

        private boolean isPlaceHolder(int position) {
            return position == 0;
        }

        @Override
        public long getHeaderId(int position) {
            try {
                // Position 0 gets -1; any other row gets the epoch millis of its creation date, so
                // two orders from the same day share one header. An unparseable time falls back to
                // the order id, giving that row its own group.
                long headerId = position == 0 ? -1 : format.parse(getItem(position).getCreateTime()).getTime();
                return headerId;
            } catch (ParseException e) {
                e.printStackTrace();
                return getItem(position).getId();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_user_group, parent, false);
            return new HeaderViewHolder(view);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The placeholder at position 0 gets no header text.
            if (position != 0) {
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                // The header text is the creation time up to its first space, the date part
                // matching the parse in getHeaderId.
                headerViewHolder.headerTv.setText(getItem(position).getCreateTime().split(" ")[0]);
            }
        }
    }


    /**
     * Looks up the row's views once, when the holder is made, so onBindViewHolder only sets text
     * and images.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv;
        TextView timeTv;
        TextView priceTv;
        ImageView imageIv;
        TextView integralTv;

        public ItemViewHolder(View itemView) {
            super(itemView);

            nameTv = (TextView) itemView.findViewById(R.id.name);
            timeTv = (TextView) itemView.findViewById(R.id.time);
            priceTv = (TextView) itemView.findViewById(R.id.price);
            imageIv = (ImageView) itemView.findViewById(R.id.img);
            integralTv= (TextView) itemView.findViewById(R.id.integral);

        }
    }

    /**
     * Holds the title view of a sticky date header, filled in by onBindHeaderViewHolder.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView headerTv;

        public HeaderViewHolder(View headerView) {
            super(headerView);
            headerTv = (TextView) headerView.findViewById(R.id.tv_title);
        }
    }

}
