/*
 * Shows the seller's employee list with pull-down refresh and pull-up paging, and lets the user
 * add staff, edit them, change their permissions or delete them. loadData fetches one page from
 * the staff list endpoint and either replaces or extends the shared list that the adapter draws;
 * the page counters it stores decide whether loading more continues. Before the edit and
 * permission screens open for a result, the row position is saved in updatePos, and
 * onActivityResult patches that row in place, while adding staff reloads page one. Deleting asks
 * for confirmation, then posts a delete operation and removes the row once the server accepts.
 */
package com.symera.yunyouseller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.symera.yunyouseller.adapter.StaffListAdapter;
import com.symera.yunyouseller.base.ToolBarActivity;
import com.symera.yunyouseller.base.YYApplication;
import com.symera.yunyouseller.bean.EmployeeVO;
import com.symera.yunyouseller.bean.StaffAddRequest;
import com.symera.yunyouseller.bean.StaffListRequest;
import com.symera.yunyouseller.bean.StaffListResponse;
import com.symera.yunyouseller.client.YYRequest;
import com.symera.yunyouseller.util.DensityUtil;
import com.symera.yunyouseller.util.VolleyUtil;
import com.symera.yunyouseller.view.YunyouLoadingDialog;
import com.symera.yunyouseller.widgets.IconView;

import java.util.ArrayList;
import java.util.List;

/**
 * 员工管理
 */

public class StaffManagementActivity extends ToolBarActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private StaffListAdapter adapter;
    private BGARefreshLayout refreshLayout;
    private ListView lvMain;

    /**
     * Backing rows shared with the adapter; loadData fills it and the result and delete handlers
     * edit it in place, each followed by notifyDataSetChanged.
     */
    private List<EmployeeVO> list = new ArrayList<>();
    /**
     * Page counters copied from the last successful list response; both start at 1 so load more is
     * refused until a response reports more pages.
     */
    private int currentPage = 1;
    private int totalPage = 1;
    private YunyouLoadingDialog progress;

    /**
     * Row index of the employee sent to the edit or permission screen, read by onActivityResult to
     * patch that row; -1 means no row is pending.
     */
    private int updatePos = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_management);
        progress = new YunyouLoadingDialog(context);

        refreshLayout = (BGARefreshLayout) findViewById(R.id.rl_main);
        lvMain = (ListView) findViewById(R.id.lv_main);
        // Each row button reaches this callback with its employee and row position read from the
        // view's tags, and the view id picks the action.
        adapter = new StaffListAdapter(context, list, new StaffListAdapter.Callback() {
            @Override
            public void click(View v) {
                EmployeeVO ev = (EmployeeVO) v.getTag(R.id.entity);
                int position = (int) v.getTag(R.id.pos);
                switch (v.getId()) {
                    case R.id.btn_right:
                        rightStaff(position, ev);
                        break;
                    case R.id.btn_modify:
                        modStaff(position, ev);
                        break;
                    case R.id.btn_delete:
                        delStaff(position, ev);
                        break;
                }
            }
        });
        lvMain.setAdapter(adapter);
        // Requests the first page as soon as the screen is built.
        loadData(1);

        refreshLayout.setDelegate(this);

        // 为BGARefreshLayout设置下拉刷新和上拉加载更多的刷新控件
        BGARefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(context, true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    // 修改权限
    private void rightStaff(int position, EmployeeVO ev) {
        // Saved so the functions returned by the permission screen under request code 952 are
        // copied into this row.
        updatePos = position;
        Intent intent = new Intent(context, StaffRightActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("EmployeeVO", ev);
        intent.putExtras(bundle);
        startActivityForResult(intent, 952);
    }

    // 修改员工信息
    private void modStaff(int position, EmployeeVO ev) {
        // Saved so the name returned under request code 17 is written back into this row.
        updatePos = position;
        Intent intent = new Intent(context, StaffEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("EmployeeVO", ev);
        intent.putExtras(bundle);
        startActivityForResult(intent, 17);
    }

    // 删除员工
    private void delStaff(final int position, final EmployeeVO ev) {
        BaseAnimatorSet bas_in = new BounceTopEnter();
        BaseAnimatorSet bas_out = new SlideBottomExit();
        // Two-button confirm: the first listener given to setOnBtnClickL matches the cancel text
        // and only dismisses, and the second matches the confirm text and starts the delete
        // request.
        final NormalDialog dialog = new NormalDialog(context);
        String msg = String.format("确定删除员工『%s』？", ev.getName());
        dialog.content(msg)
                .title("温馨提示")
                .btnNum(2)
                .btnText("取消")
                .btnText("确定")
                .showAnim(bas_in)
                .dismissAnim(bas_out)
                .show();
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                funDelStaff(position, ev);
            }
        });
    }

    @Override
    protected void setRight(IconView right) {
        super.setRight(right);
        right.setIconTtf("iconfont/iconfont_plus.ttf");
        right.setText(R.string.ico_add);
        right.setTextSize(DensityUtil.dip2px(context, 10));
    }

    @Override
    public void clickRight(View v) {
        super.clickRight(v);
        Intent intent = new Intent(context, StaffAddActivity.class);
        // A new employee has no row yet, so request code 46 reloads from page one instead of
        // patching a row by position.
        startActivityForResult(intent, 46);
    }

    @Override
    protected void setBarTitle(String title) {
        // Ignores the passed title and always shows the fixed staff-list title.
        super.setBarTitle("员工列表");
    }

    /**
     * Fetches one page of 20 employees for the logged-in seller and user; page 1 replaces the list
     * and any later page is appended, so paging through 3 full pages leaves 60 rows. The spinner
     * is shown here and hidden by both callbacks.
     */
    void loadData(final int page) {
        StaffListRequest sr = new StaffListRequest();
        sr.setSellerId(YYApplication.getInstance().getSharePreUtil().getSeller().getId());
        sr.setUserId(YYApplication.getInstance().getSharePreUtil().getUser().getId());
        sr.setPage(page);
        sr.setSize(20);

        progress.show();
        YYRequest<StaffListResponse> yr = new YYRequest<StaffListResponse>(YYConfig.SELLER_STAFF_LIST, sr, StaffListResponse.class,
                new Response.Listener<StaffListResponse>() {
                    @Override
                    public void onResponse(StaffListResponse response) {
                        progress.dismiss();
                        // Both refresh indicators are stopped on every response so neither the
                        // header nor the footer stays spinning.
                        refreshLayout.endRefreshing();
                        refreshLayout.endLoadingMore();
                        if ("00".equals(response.getReCode())) {
                            // Stored even when the page is empty, so the load-more check uses the
                            // server's latest counts.
                            currentPage = response.getCurrentPage();
                            totalPage = response.getTotalPage();
                            // An empty page leaves the current rows untouched and only shows a
                            // message.
                            if (response.getEmployees() == null || response.getEmployees().size() <= 0) {
                                showMsg("没有更多员工了");
                            } else {
                                // Clearing only on page 1 lets pull-down refresh and post-add
                                // reloads replace the rows, while later pages keep what is already
                                // shown.
                                if (page == 1) {
                                    list.clear();
                                    adapter.notifyDataSetChanged();
                                }

                                list.addAll(response.getEmployees());
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // Any reCode other than "00" shows the server's message and keeps the
                            // rows as they are.
                            showMsg(response.getReMsg());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progress.dismiss();
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
                showMsg("加载员工列表失败");
            }
        });
        // The request carries the login token and goes on the queue from VolleyUtil, so its
        // callbacks run after this method has returned.
        yr.setNeedToken(true);
        RequestQueue queue = VolleyUtil.getInstence().creatRequestQueue(context);
        queue.add(yr);
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-down always restarts from page 1, which clears the rows on a non-empty success.
        loadData(1);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // No page is left once the stored current page reaches the total, and returning false
        // tells the layout not to load more. Example: current 2 of 3 loads page 3 and returns
        // true, after which 3 of 3 returns false.
        if (totalPage <= currentPage) {
            return false;
        }
        loadData(currentPage + 1);
        return true;
    }


    /**
     * Posts operation type 2 for this employee; on success the row at the captured position is
     * removed and a dialog names the employee, otherwise the server message or a failure text is
     * shown in a dialog.
     */
    private void funDelStaff(final int position, final EmployeeVO ev) {
        StaffAddRequest sa = new StaffAddRequest();
        sa.setOpType(2); // 删除员工操作
        sa.setSellerId(YYApplication.getInstance().getSharePreUtil().getSeller().getId());
        sa.setUserId(YYApplication.getInstance().getSharePreUtil().getUser().getId());
        sa.setEmployeeId(ev.getId());

        YYRequest<StaffListResponse> yr = new YYRequest<StaffListResponse>(YYConfig.SELLER_STAFF_OPERATION, sa, StaffListResponse.class,
                new Response.Listener<StaffListResponse>() {
                    @Override
                    public void onResponse(StaffListResponse response) {
                        progress.dismiss();
                        if ("00".equals(response.getReCode())) {
                            list.remove(position);
                            adapter.notifyDataSetChanged();
                            showDialog("删除员工『" + ev.getName() + "』成功！");
                        } else {
                            showDialog(response.getReMsg());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progress.dismiss();
                showDialog("删除员工失败");
            }
        });
        yr.setNeedToken(true);
        RequestQueue queue = VolleyUtil.getInstence().creatRequestQueue(context);
        queue.add(yr);
    }

    /**
     * One-button notice dialog used for delete results; its only button just dismisses it.
     */
    void showDialog(String msg) {
        BaseAnimatorSet bas_in = new BounceTopEnter();
        BaseAnimatorSet bas_out = new SlideBottomExit();
        final NormalDialog dialog = new NormalDialog(context);
        dialog.content(msg)
                .title("温馨提示")
                .btnNum(1)
                .btnText("确定")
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed child screen changes nothing here, but updatePos is still reset at
        // the end.
        if (RESULT_OK == resultCode) {
            if (requestCode == 17) {
                // Only the name is copied from the returned employee; the rest of the row is kept.
                EmployeeVO employeeVO = (EmployeeVO) data.getSerializableExtra("EmployeeVO");
                EmployeeVO employee = list.get(updatePos);
                employee.setName(employeeVO.getName());
                adapter.notifyDataSetChanged();
            }
            if (requestCode == 952) {
                EmployeeVO employeeVO = (EmployeeVO) data.getSerializableExtra("EmployeeVO");
                EmployeeVO employee = list.get(updatePos);
                // Only the permission list is replaced, taking the set saved by the permission
                // screen.
                employee.setFunctions(employeeVO.getFunctions());
                adapter.notifyDataSetChanged();
            }
            if (requestCode == 46) {
                loadData(1);
            }
        }
        // Reset after every result so a later result cannot reuse a stale row index.
        updatePos = -1;
    }
}
