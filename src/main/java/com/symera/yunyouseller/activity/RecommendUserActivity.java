/*
 * Shows a paged list of users recommended for the stored seller, grouped under sticky headers and
 * fetched from the server 20 rows per request. onCreate sets up the list, the filter popup and the
 * pull-to-refresh layout, then loads page 1. Confirming the filter, pulling down and scrolling for
 * more all end in loadData with a page number. They share startTime/endTime and
 * currentPage/totalPage: the filter sets the time range, a pull-down clears it, and each
 * successful response updates the page counters that load-more checks.
 */
package com.symera.yunyouseller.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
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
import com.symera.yunyouseller.adapter.DividerDecoration;
import com.symera.yunyouseller.adapter.RecommendUserAdapter;
import com.symera.yunyouseller.base.ToolBarActivity;
import com.symera.yunyouseller.base.YYApplication;
import com.symera.yunyouseller.bean.RecommendUserRequest;
import com.symera.yunyouseller.bean.RecommendUserResponse;
import com.symera.yunyouseller.bean.Seller;
import com.symera.yunyouseller.bean.User;
import com.symera.yunyouseller.bean.UserVO;
import com.symera.yunyouseller.client.YYRequest;
import com.symera.yunyouseller.util.StringUtil;
import com.symera.yunyouseller.util.VolleyUtil;
import com.symera.yunyouseller.view.RecommendUserPopupWindow;
import com.symera.yunyouseller.view.YunyouLoadingDialog;
import com.symera.yunyouseller.widgets.IconView;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

public class RecommendUserActivity extends ToolBarActivity implements BGARefreshLayout.BGARefreshLayoutDelegate{

    /**
     * Read from shared preferences once in onCreate. loadData uses both ids in every request, so
     * both must be present before the first load.
     */
    private User user;
    private Seller seller;
    private YunyouLoadingDialog progress;
    private RecommendUserPopupWindow rupw;
    private RecyclerView lvMain;
    private BGARefreshLayout refreshLayout;
    /**
     * An empty string means no time filter, because loadData only puts a time on the request when
     * it is non-empty.
     */
    private String startTime = "";
    private String endTime = "";

    private RecommendUserAdapter adapter;

    /**
     * Set only from successful responses. Because totalPage starts at -1, load-more before the
     * first reply compares -1 <= 0 and declines.
     */
    private int currentPage = 0;
    private int totalPage = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_user);

        progress = new YunyouLoadingDialog(context);

        seller = YYApplication.getInstance().getSharePreUtil().getSeller();
        user = YYApplication.getInstance().getSharePreUtil().getUser();

        lvMain =  (RecyclerView)findViewById(R.id.lv_main);
        refreshLayout = (BGARefreshLayout)findViewById(R.id.ll_root);

        adapter = new RecommendUserAdapter();
        lvMain.setAdapter(adapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lvMain.setLayoutManager(linearLayoutManager);

        // The sticky header decoration caches header views, so the observer below has to clear
        // them when the data changes.
        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);
        lvMain.addItemDecoration(headersDecor);
        lvMain.addItemDecoration(new DividerDecoration(this));

        // loadData calls notifyDataSetChanged, which reaches onChanged here. Invalidating the
        // headers keeps them in step with the new rows instead of showing headers from the
        // previous list.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });

        //init popupwindow
        rupw = new RecommendUserPopupWindow(context, getFragmentManager(), new View.OnClickListener(){
            // Both times are required. If either is missing, a toast appears and the popup stays
            // open. Otherwise the popup closes, the times are copied into the fields and page 1 is
            // reloaded so that the filtered result replaces the list.
            @Override
            public void onClick(View v) {
                if(StringUtil.isEmpty(rupw.getStartTime())){
                    Toast.makeText(context, "请选择起始时间", Toast.LENGTH_LONG).show();
                    return;
                }
                if(StringUtil.isEmpty(rupw.getEndTime())){
                    Toast.makeText(context, "请选择结束时间", Toast.LENGTH_LONG).show();
                    return;
                }
                rupw.dismiss();

                startTime = rupw.getStartTime();
                endTime =  rupw.getEndTime();
                loadData(1);
            }
        });


        // This activity receives the pull-down and load-more callbacks handled at the bottom of
        // the class.
        refreshLayout.setDelegate(this);
        // The true argument turns on the load-more footer, so onBGARefreshLayoutBeginLoadingMore
        // can be reached.
        BGARefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(context, true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);

        // The first load runs with no time filter, since both times are still empty.
        loadData(1);
    }

    @Override
    protected void onCreateToolBar(Toolbar toolbar) {
        // Zero insets let the inflated common toolbar use the full width of the Toolbar.
        toolbar.setContentInsetsRelative(0, 0);
        toolView = getLayoutInflater().inflate(R.layout.common_toolbar, toolbar);

        IconView left = (IconView)toolView.findViewById(R.id.left_part);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView middle = (TextView)toolView.findViewById(R.id.middle_part);
        middle.setText("推荐用户");

        IconView right = (IconView)toolView.findViewById(R.id.right_part);
        right.setText("筛选");
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rupw.setAnimationStyle(R.style.jac_common_popup_anim);
                // The popup opens at the bottom centre of the window that holds the refresh
                // layout.
                rupw.showAtLocation(refreshLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });

    }


    /**
     * Builds a request from the page, the seller and user ids, a fixed size of 20 and the optional
     * times, shows the loading dialog and queues it. Both callbacks stop the refresh and load-more
     * animations, because either gesture, or neither, may have started this load.
     */
    void loadData(final int page){
        RequestQueue queue = VolleyUtil.getInstence().creatRequestQueue(context);

        RecommendUserRequest req = new RecommendUserRequest();
        req.setPage(page);
        req.setSellerId(seller.getId());
        req.setSize(20);
        req.setUserId(user.getId());
        if(!StringUtil.isEmpty(startTime)){
            req.setStartTime(startTime);
        }
        if(!StringUtil.isEmpty(endTime)){
            req.setEndTime(endTime);
        }

        progress.show();

        YYRequest<RecommendUserResponse> yr = new YYRequest<RecommendUserResponse>(YYConfig.SELLER_RECOMMEND_USER,
                req, RecommendUserResponse.class,
                new Response.Listener<RecommendUserResponse>() {
                    @Override
                    public void onResponse(RecommendUserResponse response) {
                        progress.dismiss();
                        refreshLayout.endRefreshing();
                        refreshLayout.endLoadingMore();

                        // Only the "00" code counts as success. Any other code leaves the rows and
                        // page counters unchanged and shows a short failure toast.
                        if("00".equals(response.getReCode())){
                            // Both counters come from the server reply, not from the page that was
                            // requested.
                            currentPage = response.getCurrentPage();
                            totalPage = response.getTotalPage();

                            // If the user list is null, the rows are left as they were, even
                            // though the counters above were already updated.
                            if(response.getUsers() != null) {
                                // After a refresh or a new filter, page 1 clears the list, puts an
                                // empty UserVO at position 0 and then adds the 20 users. A later
                                // page such as 3 is appended after the existing rows.
                                if(page == 1){
                                    adapter.clear();
                                    adapter.add(0, new UserVO());
                                }
                                adapter.addAll(response.getUsers());
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            Toast.makeText(RecommendUserActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        progress.dismiss();
                        refreshLayout.endRefreshing();
                        refreshLayout.endLoadingMore();
                        // A network error keeps the current rows and page counters, so a retry
                        // continues from the same state.
                        showMsg("加载推荐用户失败，请重新加载");
                    }
                });
        yr.setNeedToken(true);
        queue.add(yr);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // The filter is cleared in the fields and in the popup, so a pull-down always reloads page
        // 1 with no filter.
        startTime = "";
        endTime = "";
        rupw.clear();

        loadData(1);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Returning false tells the layout that nothing will load. Example: currentPage 2 and
        // totalPage 2 gives false; currentPage 1 and totalPage 3 requests page 2 and returns true.
        if(totalPage <= currentPage){
            return false;
        }
        loadData(currentPage + 1);
        return true;
    }
}
