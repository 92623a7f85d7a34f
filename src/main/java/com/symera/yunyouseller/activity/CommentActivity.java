/*
 * Shows a paged list of comments with a star-rating summary and lets the seller reply to each
 * comment. onCreate reads an optional product id from the intent, wires the adapter and the
 * pull-to-refresh layout, and requests page 1. loadData fills the shared list and the summary
 * views from each response, while the refresh delegate callbacks ask for page 1 again or for the
 * page after currentPage. Tapping a row's reply control opens a popup whose button calls
 * commentReply, which on success writes the reply into the same list entry so the row redraws.
 */
package com.symera.yunyouseller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.symera.yunyouseller.base.YYConfig;
import com.symera.yunyouseller.R;
import com.symera.yunyouseller.adapter.CommentAdapter;
import com.symera.yunyouseller.base.ToolBarActivity;
import com.symera.yunyouseller.base.YYApplication;
import com.symera.yunyouseller.bean.BaseResponse;
import com.symera.yunyouseller.bean.CommentReplyRequest;
import com.symera.yunyouseller.bean.CommentRequest;
import com.symera.yunyouseller.bean.CommentResponse;
import com.symera.yunyouseller.bean.CommentVO;
import com.symera.yunyouseller.client.YYRequest;
import com.symera.yunyouseller.util.StringUtil;
import com.symera.yunyouseller.util.VolleyUtil;
import com.symera.yunyouseller.view.CommentReplyPopupWindow;
import com.symera.yunyouseller.view.YunyouLoadingDialog;
import com.symera.yunyouseller.widgets.IconView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class CommentActivity extends ToolBarActivity implements BGARefreshLayout.BGARefreshLayoutDelegate{
    /**
     * Intent extra key written by the static startActivity helper and read back in onCreate.
     */
    private static final String PRODUCTID = "productid";
    private ListView lvMain;
    private BGARefreshLayout refreshLayout;
    private YunyouLoadingDialog progress;
    private List<CommentVO> list = new ArrayList<>();
    private CommentAdapter adapter;
    /**
     * Overwritten from every successful response together with totalPage; the load-more callback
     * compares the two to decide whether another page exists.
     */
    private int currentPage = 1;

    private TextView tvLevel;
    private TextView tvCommentCount;
    private TextView tv5;
    private TextView tv4;
    private TextView tv3;
    private TextView tv2;
    private TextView tv1;
    private ProgressBar pb5;
    private ProgressBar pb4;
    private ProgressBar pb3;
    private ProgressBar pb2;
    private ProgressBar pb1;
    private RatingBar rbStarLevel;
    private int totalPage = 1;
    /**
     * -1 means no product was passed, so loadData asks for all comments of the stored seller
     * instead of one product.
     */
    private int proId = -1;
    /**
     * Kept in a field because the popup's button listener and commentReply's success handler both
     * need to read its text and dismiss it; each reply tap replaces it with a new popup.
     */
    private CommentReplyPopupWindow crpw;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        progress = new YunyouLoadingDialog(context);
        proId = getIntent().getIntExtra(PRODUCTID, -1);
        //初始化
        lvMain = (ListView) findViewById(R.id.lv_main);
        refreshLayout = (BGARefreshLayout) findViewById(R.id.rl_main);
        //星级评分
        initStars();
        adapter = new CommentAdapter(context, list, new CommentAdapter.Callback() {
            @Override
            public void click(View v) {
                // The comment and its list position come from tags on the tapped view, stored
                // under R.id.entity and R.id.pos.
                final CommentVO cv = (CommentVO) v.getTag(R.id.entity);
                final int position = (int) v.getTag(R.id.pos);
                // A comment that already has reply content gets a message instead of a popup, so
                // this screen sends at most one reply per comment.
                if(!StringUtil.isEmpty(cv.getReplyContent())){
                    showMsg("您已经回复过了！");
                    return;
                }
                crpw = new CommentReplyPopupWindow(context, getFragmentManager(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (StringUtil.isEmpty(crpw.getEtReply().getText().toString())) {
                            showMsg("请输入回复内容");
                        } else {
                            commentReply(position, cv, crpw.getEtReply().getText().toString());
                        }
                    }
                });
                crpw.setRemark(cv.getRemark());
                crpw.setAnimationStyle(R.style.jac_common_popup_anim);
                crpw.showAtLocation(crpw.getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            }
        });
        lvMain.setAdapter(adapter);
        refreshLayout.setDelegate(this);
        // The true argument turns on the load-more footer, which is what triggers
        // onBGARefreshLayoutBeginLoadingMore.
        BGARefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(context, true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        loadData(1);

    }

    /**
     * 初始化评价星级控件
     */
    private void initStars() {
        tvLevel = (TextView) findViewById(R.id.tv_level);
        tvCommentCount = (TextView) findViewById(R.id.tv_comment_count);
        tv5 = (TextView) findViewById(R.id.tv_five_star);
        tv4 = (TextView) findViewById(R.id.tv_four_star);
        tv3 = (TextView) findViewById(R.id.tv_three_star);
        tv2 = (TextView) findViewById(R.id.tv_two_star);
        tv1 = (TextView) findViewById(R.id.tv_one_star);
        pb5 = (ProgressBar) findViewById(R.id.pb_five_star);
        pb4 = (ProgressBar) findViewById(R.id.pb_four_star);
        pb3 = (ProgressBar) findViewById(R.id.pb_three_star);
        pb2 = (ProgressBar) findViewById(R.id.pb_two_star);
        pb1 = (ProgressBar) findViewById(R.id.pb_one_star);
        rbStarLevel = (RatingBar) findViewById(R.id.rb_star_level);
    }

    @Override
    protected void setBarTitle(String str) {
        super.setBarTitle("评论管理");
    }

    @Override
    protected void setRight(IconView right) {
        super.setRight(right);
        right.setText("");
    }

    /**
     * 获取评论列表
     */
    void loadData(final int page) {
        CommentRequest cr = new CommentRequest();
        cr.setPage(page);
        if (proId != -1) {
            cr.setProductId(proId);
        } else {
            cr.setSellerId(YYApplication.getInstance().getSharePreUtil().getSeller().getId());
        }
        cr.setSize(20);
        progress.show();
        YYRequest<CommentResponse> yr = new YYRequest<CommentResponse>(YYConfig.SELLER_COMMENT_LIST, cr, CommentResponse.class, new Response.Listener<CommentResponse>() {
            @Override
            public void onResponse(CommentResponse response) {
                // Both refresh states are ended whichever gesture started the load, so neither the
                // header nor the footer keeps spinning.
                progress.dismiss();
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
                // Only reCode "00" is treated as success; any other code leaves the list and
                // summary untouched and shows nothing.
                if ("00".equals(response.getReCode())) {
                    totalPage = response.getTotalPage();
                    currentPage = response.getCurrentPage();
                    if (response.getComments() != null) {
                        // Page 1 replaces the list and later pages append: after three loaded
                        // pages (60 rows), a pull-to-refresh clears all 60 and then adds the new
                        // first 20.
                        if (page == 1) {
                            list.clear();
                            adapter.notifyDataSetChanged();
                        }
                        refreshStarLevel(response.getStats(), response.getTotalCount(), response.getStarLevel().toString());
                        list.addAll(response.getComments());
                        adapter.notifyDataSetChanged();
                    } else {
                        // With no comments in the response, page 1 empties the list and shows the
                        // empty view, while a later page only tells the user there is nothing
                        // more.
                        if (page == 1) {
                            list.clear();
                            adapter.notifyDataSetChanged();
                            setEmptyView(lvMain);
                        } else {
                            showMsg("没有更多评论了");
                        }
                    }
                    refreshStarLevel(response.getStats(), response.getTotalCount(), response.getStarLevel().toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progress.dismiss();
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();

                showMsg("加载评论失败，请重新加载");
            }
        });
        RequestQueue queue = VolleyUtil.getInstence().creatRequestQueue(context);
        queue.add(yr);
    }

    /**
     * 更新评论星级数据
     */
    private void refreshStarLevel(Map<String, String> stats, int totalCount, String starLevel) {
        if(stats!=null) {
            int s1 = Integer.valueOf(null == stats.get("1.00") ? "0" : stats.get("1.00")).intValue();
            int s2 = Integer.valueOf(null == stats.get("2.00") ? "0" : stats.get("2.00")).intValue();
            int s3 = Integer.valueOf(null == stats.get("3.00") ? "0" : stats.get("3.00")).intValue();
            int s4 = Integer.valueOf(null == stats.get("4.00") ? "0" : stats.get("4.00")).intValue();
            int s5 = Integer.valueOf(null == stats.get("5.00") ? "0" : stats.get("5.00")).intValue();

            tv1.setText("" + s1);
            tv2.setText("" + s2);
            tv3.setText("" + s3);
            tv4.setText("" + s4);
            tv5.setText("" + s5);
            pb1.setMax(totalCount);
            pb2.setMax(totalCount);
            pb3.setMax(totalCount);
            pb4.setMax(totalCount);
            pb5.setMax(totalCount);
            pb1.setProgress(s1);
            pb2.setProgress(s2);
            pb3.setProgress(s3);
            pb4.setProgress(s4);
            pb5.setProgress(s5);
            tvLevel.setText(starLevel);
            tvCommentCount.setText(totalCount + "人评价");
            rbStarLevel.setMax(5);
            // starLevel is shown as text and also parsed as a float for the five-star bar, so it
            // must be a numeric string.
            rbStarLevel.setRating(Float.valueOf(starLevel));
        }
    }

    /**
     * 回复评论
     */
    void commentReply(final int position, final CommentVO cv, final String reply) {
        CommentReplyRequest cr = new CommentReplyRequest();
        cr.setUserId(YYApplication.getInstance().getSharePreUtil().getUser().getId());
        cr.setCommentId(cv.getId());
        cr.setReplyContent(reply);

        YYRequest<BaseResponse> yr = new YYRequest<BaseResponse>(YYConfig.SELLER_COMMENT_REPLY, cr, BaseResponse.class, new Response.Listener<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response) {
                progress.dismiss();
                if ("00".equals(response.getReCode())) {
                    crpw.dismiss();
                    showMsg("评论已回复!");
                    // The entry is looked up by position rather than through cv, so this relies on
                    // the list not having been reloaded between the tap and the response.
                    CommentVO commentVO = list.get(position);
                    commentVO.setReplyContent(reply);
                    commentVO.setReplyTime(new Date());
                    adapter.notifyDataSetChanged();
                } else {
                    showMsg(response.getReMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progress.dismiss();
                System.out.println(volleyError.getMessage());
                showMsg("回复评论失败，请重试");
            }
        });
        yr.setNeedToken(true);
        RequestQueue queue = VolleyUtil.getInstence().creatRequestQueue(context);
        queue.add(yr);
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        loadData(1);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the layout there is nothing more to load: with totalPage 3 and
        // currentPage 2, page 3 is requested; once currentPage is 3, it stops.
        if (totalPage <= currentPage) {
            return false;
        }
        loadData(currentPage + 1);
        return true;
    }

    /**
     * 跳转针对某内容的访问
     * @param context
     * @param productid  产品ID
     */
    public static void startActivity(Context context, int productid){
        Intent intent=new Intent(context,CommentActivity.class);
        intent.putExtra(PRODUCTID, productid);
        context.startActivity(intent);
    }
}
