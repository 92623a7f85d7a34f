/*
 * Shows a paged list of used, valid tickets for one calendar day, fetched from the seller
 * ticket-list endpoint. Picking a date on the collapsible calendar sets the day and reloads page
 * 1, as does pull-to-refresh. Load-more asks for the next page only while the current page is
 * below the total page count. A success code of "00" updates the page counters and fills the
 * shared list behind the adapter, clearing it first for page 1. Other codes and network errors
 * show a one-button dialog, and both paths close the loading dialog and end the refresh and
 * load-more states.
 */
package com.symera.yunyouseller.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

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
import com.symera.yunyouseller.base.YYConfig;
import com.symera.yunyouseller.R;
import com.symera.yunyouseller.adapter.TicketListAdapter;
import com.symera.yunyouseller.base.ToolBarActivity;
import com.symera.yunyouseller.base.YYApplication;
import com.symera.yunyouseller.bean.TicketListRequest;
import com.symera.yunyouseller.bean.TicketListResponse;
import com.symera.yunyouseller.bean.TicketVO;
import com.symera.yunyouseller.calendar.CollapseCalendarView;
import com.symera.yunyouseller.calendar.manager.CalendarManager;
import com.symera.yunyouseller.client.YYRequest;
import com.symera.yunyouseller.util.DateUtil;
import com.symera.yunyouseller.util.VolleyUtil;
import com.symera.yunyouseller.view.YunyouLoadingDialog;
import com.symera.yunyouseller.widgets.IconView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * 验证历史
 */
public class YunyouTicketHistoryActivity extends ToolBarActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Tag for the verbose log line written when a date is picked.
     */
    private final static String TAG="验证历史";

    private YunyouLoadingDialog progress;
    private ListView lvMain;
    /**
     * Sent as both start and end time of each request, so every query covers a single day;
     * onCreate sets it to today before the first load.
     */
    private String day="";
    private TicketListAdapter adapter;
    /**
     * The same instance is handed to the adapter, and loadData changes it in place, so it must not
     * be reassigned or the adapter would keep showing the old list.
     */
    private List<TicketVO> list=new ArrayList<>();
    private BGARefreshLayout refreshLayout;
    /**
     * Taken from the last successful response; both stay 0 until then, so a load-more before the
     * first reply finds 0 < 0 false and starts nothing.
     */
    private int currentPage=0;
    private int totalPage=0;
    private CollapseCalendarView collapseCalendarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_yunyou_ticket_history);

        progress=new YunyouLoadingDialog(this.context);
        day = DateUtil.format(new Date(), "yyyy-MM-dd");
        // The calendar opens on today in month state and allows dates from ten years back up to
        // today.
        CalendarManager manager=new CalendarManager(LocalDate.now(), CalendarManager.State.MONTH, LocalDate.now().plusYears(-10), LocalDate.now());
        collapseCalendarView=(CollapseCalendarView)this.findViewById(R.id.ccv_calendar);
        collapseCalendarView.init(manager);
        collapseCalendarView.setListener(new CollapseCalendarView.OnDateSelect() {
            public void onDateSelected(LocalDate date) {
                Date dt=date.toDate();
                Log.v(TAG,DateUtil.format(dt, "当前时间：yyyy-MM-dd"));
                // Only a calendar pick changes the day after startup; loading page 1 next makes
                // the list be cleared and refilled for the new day.
                day = DateUtil.format(dt, "yyyy-MM-dd");
                loadData(1);
            }
        });

        lvMain=(ListView)this.findViewById(R.id.lv_main);
        adapter=new TicketListAdapter(context,list);
        lvMain.setAdapter(adapter);

        refreshLayout=(BGARefreshLayout)this.findViewById(R.id.rl_main);
        refreshLayout.setDelegate(this);
        BGARefreshViewHolder refreshViewHolder=new BGANormalRefreshViewHolder(this.context, true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);

        //初始化加载
        loadData(1);
    }

    /**
     * Keeps the superclass setup of the right toolbar item but blanks its text.
     */
    protected void setRight(IconView right) {
        super.setRight(right);
        right.setText("");
    }

    /**
     * The passed title is ignored; the superclass always receives the fixed screen title.
     */
    protected void setBarTitle(String title){
        super.setBarTitle("验证历史");
    }

    /**
     * Page numbers start at 1 with 20 tickets per page. Example: if page 1 reports totalPage 3,
     * load-more asks for 2, then 3, then stops.
     */
    void loadData(final int page){
        TicketListRequest tr=new TicketListRequest();
        tr.setUserId(YYApplication.getInstance().getSharePreUtil().getUser().getId());
        tr.setSellerId(YYApplication.getInstance().getSharePreUtil().getSeller().getId());
        tr.setPage(page);
        tr.setSize(20);
        tr.setStartTime(day);
        tr.setEndTime(day);
        // Both flags are sent as true on every request; nothing on this screen changes them.
        tr.setValid(true);
        tr.setUsed(true);

        // Shown before the request is queued; the success and error listeners both dismiss it.
        progress.show();
        YYRequest<TicketListResponse> yr=new YYRequest<TicketListResponse>(YYConfig.SELLER_TICKET_LIST, tr, TicketListResponse.class, new Response.Listener<TicketListResponse>() {
            public void onResponse(TicketListResponse response) {
                progress.dismiss();
                // Both states are ended on every reply because one listener serves the first load,
                // refresh and load-more alike.
                refreshLayout.endLoadingMore();
                refreshLayout.endRefreshing();
                
                if ("00".equals(response.getReCode())) {
                    // The counters come from the server, not from the page argument.
                    currentPage = response.getCurrentPage();
                    totalPage = response.getTotalPage();

                    // Page 1 replaces the list, so a refresh or date change never mixes in older
                    // rows; later pages append.
                    if(page == 1){
                        list.clear();
                    }

                    list.addAll(response.getTickets());
                    adapter.notifyDataSetChanged();
                }else{
                    // On a non-"00" code the list and counters stay as they were and the server
                    // message is shown.
                    showDialog(response.getReMsg());
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                progress.dismiss();
                refreshLayout.endLoadingMore();
                refreshLayout.endRefreshing();
                // The counters are unchanged here, so a later load-more asks for the same page
                // again.
                showDialog("加载云游券失败，请重新验证");
            }
        });
        yr.setNeedToken(true);
        RequestQueue queue= VolleyUtil.getInstence().creatRequestQueue(this.context);
        queue.add(yr);
    }

    /**
     * The dialog has one confirm button that only dismisses it.
     */
    void showDialog(String msg){
        final NormalDialog dialog=new NormalDialog(this.context);
        BaseAnimatorSet bas_in = new BounceTopEnter();
        BaseAnimatorSet bas_out = new SlideBottomExit();

        dialog.title("云游提示").content(msg)
                .btnNum(1)
                .btnText("确认")
                .showAnim(bas_in)
                .dismissAnim(bas_out)
                .show();
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // A pull-to-refresh always starts again from page 1 with the current day.
        loadData(1);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Example: currentPage 2 and totalPage 2 gives false, telling the layout no request was
        // started; currentPage 1 of 2 loads page 2 and returns true.
        if(currentPage < totalPage) {
            loadData(currentPage + 1);
            return true;
        }
        return false;
    }
}
