/*
 * Lets the user tick which menu permissions an employee holds, then saves them. For a seller-type
 * user, onCreate builds one row per permission, limited to the seller's own permissions when it
 * has any and otherwise ids 1 to 8, then marks the rows the passed employee already has. Checkbox
 * taps flip a row's flag, and submit sends the ticked ids as operation type 3, returning the
 * updated employee to the caller on success. Row building must finish before processRight runs,
 * since ticking matches against rows already in the list.
 */
package com.symera.yunyouseller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Toast;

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
import com.symera.yunyouseller.adapter.StaffRightAdapter;
import com.symera.yunyouseller.base.ToolBarActivity;
import com.symera.yunyouseller.base.YYApplication;
import com.symera.yunyouseller.bean.UserExpand;
import com.symera.yunyouseller.bean.MenuExpand;
import com.symera.yunyouseller.bean.EmployeeVO;
import com.symera.yunyouseller.bean.Function;
import com.symera.yunyouseller.bean.Seller;
import com.symera.yunyouseller.bean.StaffAddRequest;
import com.symera.yunyouseller.bean.StaffListResponse;
import com.symera.yunyouseller.bean.StaffRight;
import com.symera.yunyouseller.client.YYRequest;
import com.symera.yunyouseller.util.VolleyUtil;
import com.symera.yunyouseller.view.YunyouLoadingDialog;
import com.symera.yunyouseller.widgets.IconView;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限调整
 */

public class StaffRightActivity extends ToolBarActivity {

    /**
     * Employee passed in by the list screen; its id goes into the request and its function list is
     * rewritten after a successful save.
     */
    private EmployeeVO ev;

    private Button btnSubmit;
    private ListView lvMain;
    private StaffRightAdapter adapter;

    /**
     * Permission rows shown by the adapter, one per offered function, each with its own ticked
     * flag.
     */
    private List<StaffRight> list = new ArrayList<>();
    private Seller seller;
    /**
     * Functions the employee holds on entry, used only to pre-tick rows.
     */
    private List<Function> fList = new ArrayList<>();
    private YunyouLoadingDialog progress;
    /**
     * Reused on each submit and cleared first, so a second tap does not resend ids from the
     * previous one.
     */
    private List<Integer> functionIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_right);
        progress = new YunyouLoadingDialog(context);

        seller = _prefs.getSeller();


        btnSubmit = (Button) findViewById(R.id.btn_submit);
        // Rows are built only for a seller-type user; for any other type the list stays empty and
        // nothing can be ticked.
        if (user.getUserType() == UserExpand.SELLER_USER) {
            if (seller.getFunctions() != null && seller.getFunctions().size() > 0) { // 有权限限制
                loadValidRight(seller.getFunctions());
            } else { // 没有权限限制
                loadDefaultRight();
            }
        }

        ev = (EmployeeVO) getIntent().getSerializableExtra("EmployeeVO");
        // A missing employee or an empty function list leaves fList empty, so every row starts
        // unticked.
        if (ev != null) {
            if (ev.getFunctions() != null && ev.getFunctions().size() > 0) {
                fList.addAll(ev.getFunctions());
            }
        }

        // Runs after both lists are filled, because ticking matches ids between them.
        processRight();

        lvMain = (ListView) findViewById(R.id.lv_main);
        adapter = new StaffRightAdapter(context, list, new StaffRightAdapter.Callback() {
            @Override
            public void check(View view) {
                // The checkbox's tag holds its row position, and the row's flag takes the box's
                // current checked state.
                int position = (int) view.getTag();
                CheckBox cb = (CheckBox) view;
                StaffRight sr = list.get(position);
                sr.setHasRight(cb.isChecked());
                adapter.notifyDataSetChanged();
            }
        });
        lvMain.setAdapter(adapter);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitRight();
            }
        });
    }

    @Override
    protected void setBarTitle(String title) {
        super.setBarTitle("选择权限");
    }

    @Override
    protected void setRight(IconView right) {
        super.setRight(right);
        // Clears the right toolbar item so this screen shows no action there.
        right.setText("");
    }

    /**
     * Offers only the seller's own functions, in the order the seller's list gives them.
     */
    private void loadValidRight(List<Function> functions) {
        for (Function function : functions) {
            addFunction(function.getId());
        }
    }

    /**
     * Appends one unticked row with an icon and label for a known function id; an id without a
     * case throws IllegalArgumentException, so an unexpected id from the seller's list stops
     * onCreate.
     */
    private void addFunction(int id) {
        StaffRight sr = new StaffRight();
        sr.setHasRight(false);
        switch (id) {
            case MenuExpand.TJYH:
                sr.setIconId(R.drawable.ic_seller_menu1);
                sr.setId(MenuExpand.TJYH);
                sr.setName("推荐用户");
                break;
            case MenuExpand.TJCP:
                sr.setIconId(R.drawable.ic_seller_menu2);
                sr.setId(MenuExpand.TJCP);
                sr.setName("推荐产品");
                break;
            case MenuExpand.DDLB:
                sr.setIconId(R.drawable.ic_seller_menu3);
                sr.setId(MenuExpand.DDLB);
                sr.setName("订单列表");
                break;
            case MenuExpand.JSJL:
                sr.setIconId(R.drawable.ic_seller_menu4);
                sr.setId(MenuExpand.JSJL);
                sr.setName("结算记录");
                break;
            case MenuExpand.PLGL:
                sr.setIconId(R.drawable.ic_seller_menu5);
                sr.setId(MenuExpand.PLGL);
                sr.setName("评论管理");
                break;
            case MenuExpand.CPLB:
                sr.setIconId(R.drawable.ic_seller_menu6);
                sr.setId(MenuExpand.CPLB);
                sr.setName("产品列表");
                break;
            case MenuExpand.YGGL:
                sr.setIconId(R.drawable.ic_seller_menu7);
                sr.setId(MenuExpand.YGGL);
                sr.setName("员工管理");
                break;
            case MenuExpand.YYQ:
                sr.setIconId(R.drawable.ic_seller_menu7);
                sr.setId(MenuExpand.YYQ);
                sr.setName("验证云游券");
                break;
            case MenuExpand.SJGL:
                sr.setIconId(R.drawable.ic_seller_menu7);
                sr.setId(MenuExpand.SJGL);
                sr.setName("司机管理");
                break;
            default:
                throw new IllegalArgumentException("含有未知权限");
        }
        list.add(sr);
    }

    /**
     * Adds rows for ids 1 through 8; each must match a case in addFunction or it throws.
     */
    private void loadDefaultRight() {
        for (int i = 1; i < 9; i++) {
            addFunction(i);
        }
    }


    /**
     * Ticks each row whose id equals one of the employee's function ids; a function with no
     * matching row is ignored, and a duplicate ticks the same row again. Example: with rows 1 to 8
     * and functions 2 and 5, two rows are ticked.
     */
    private void processRight() {
        for (int i = 0; i < fList.size(); i++) {
            Function f = fList.get(i);
            for (int j = 0; j < list.size(); j++) {
                StaffRight s = list.get(j);
                if (f.getId() == s.getId()) {
                    s.setHasRight(true);
                }
            }
        }
    }

    /**
     * Sends the ticked row ids for this employee as operation type 3; if nothing is ticked, the id
     * list is empty.
     */
    private void submitRight() {
        progress.show();
        StaffAddRequest sa = new StaffAddRequest();
        sa.setUserId(YYApplication.getInstance().getSharePreUtil().getUser().getId());
        sa.setSellerId(YYApplication.getInstance().getSharePreUtil().getSeller().getId());
        sa.setEmployeeId(ev.getId());

        functionIds.clear();
        for (int i = 0; i < list.size(); i++) {
            StaffRight sr = list.get(i);
            if (sr.isHasRight()) {
                functionIds.add(sr.getId());
            }
        }
        sa.setFunctionIds(functionIds);

        sa.setOpType(3);// 调整权限

        YYRequest<StaffListResponse> yr = new YYRequest<StaffListResponse>(YYConfig.SELLER_STAFF_OPERATION, sa, StaffListResponse.class,
                new Response.Listener<StaffListResponse>() {
                    @Override
                    public void onResponse(StaffListResponse response) {
                        progress.dismiss();
                        if ("00".equals(response.getReCode())) {
                            // ev's functions are replaced by the ticked rows so the caller gets
                            // the saved state.
                            ev.setFunctions(new ArrayList<Function>());
                            for (StaffRight right : list) {
                                if (right.isHasRight()) {
                                    ev.getFunctions().add(new Function(right.getId(), right.getName()));
                                }
                            }

                            Intent intent = new Intent();
                            intent.putExtra("EmployeeVO", ev);
                            // The result is only recorded here; it reaches the list screen under
                            // request code 952 when this activity closes.
                            setResult(RESULT_OK, intent);

                            showDialog("修改权限成功！");
                        } else {
                            // Any reCode other than "00" shows the server's message and sets no
                            // new result.
                            showDialog(response.getReMsg());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progress.dismiss();
                // A network failure only shows a toast; the ticks stay as the user left them, so
                // the submit can be tried again.
                Toast.makeText(context, "请求修改权限失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
        yr.setNeedToken(true);
        RequestQueue queue = VolleyUtil.getInstence().creatRequestQueue(context);
        queue.add(yr);
    }

    /**
     * One-button notice whose only button dismisses it; it does not close the activity.
     */
    void showDialog(String msg) {
        final NormalDialog dialog = new NormalDialog(context);
        BaseAnimatorSet bas_in = new BounceTopEnter();
        BaseAnimatorSet bas_out = new SlideBottomExit();
        dialog.title("温馨提示").content(msg)
                .btnNum(1).btnText("确定")
                .showAnim(bas_in).dismissAnim(bas_out).show();
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        });
    }
}
