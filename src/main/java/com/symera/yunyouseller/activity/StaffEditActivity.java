/*
 * Screen that renames an existing staff member passed in as a serialized EmployeeVO extra.
 * onCreate fills the name field and the read-only phone from that object, and submit calls
 * modifyStaff only when the name is non-empty. modifyStaff sends opType 3 with the employee id to
 * the staff-operation endpoint. On success it renames the held EmployeeVO and sets it as the
 * RESULT_OK result without finishing, so the caller gets it when the user leaves; a server
 * rejection shows a dialog and a network error shows a toast.
 */
package com.symera.yunyouseller.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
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
import com.symera.yunyouseller.base.ToolBarActivity;
import com.symera.yunyouseller.base.YYApplication;
import com.symera.yunyouseller.bean.EmployeeVO;
import com.symera.yunyouseller.bean.StaffAddRequest;
import com.symera.yunyouseller.bean.StaffListResponse;
import com.symera.yunyouseller.client.YYRequest;
import com.symera.yunyouseller.util.StringUtil;
import com.symera.yunyouseller.util.VolleyUtil;
import com.symera.yunyouseller.widgets.IconView;

public class StaffEditActivity extends ToolBarActivity {

    private Button btnSubmit;
    private EditText etName;
    private TextView tvPhone;

    private ProgressDialog progress;
    private EmployeeVO ev;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_edit);
        progress = new ProgressDialog(context);
        etName = (EditText) findViewById(R.id.et_name);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        btnSubmit = (Button) findViewById(R.id.btn_submit);

        // The extra key must match the one the caller used; when it is absent the fields stay
        // blank.
        ev = (EmployeeVO) getIntent().getSerializableExtra("EmployeeVO");
        if ( ev != null){
            etName.setText(ev.getName());
            // The phone is only shown; it cannot be edited and is not sent.
            tvPhone.setText(ev.getPhone());
        }

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is checked here rather than inside modifyStaff, so an empty name never
                // reaches the request.
                if (StringUtil.isEmpty(etName.getText().toString()))
                    showMsg("请输入姓名");
                else
                    modifyStaff(etName.getText().toString());
            }
        });
    }

    @Override
    protected void setRight(IconView right) {
        super.setRight(right);
        right.setText("");
    }

    @Override
    protected void setBarTitle(String barTitle) {
        super.setBarTitle("编辑员工");
    }

    /**
     * name is final so the success callback can copy it into ev.
     */
    private void modifyStaff(final String name) {
        StaffAddRequest sa = new StaffAddRequest();
        sa.setEmployeeName(name);
        sa.setUserId( YYApplication.getInstance().getSharePreUtil().getUser().getId());
        sa.setSellerId(YYApplication.getInstance().getSharePreUtil().getSeller().getId());
        // Uses the EmployeeVO read in onCreate to identify which staff member to change.
        sa.setEmployeeId(ev.getId());
        // opType 3 with an employee id and no phone or password; the add screen sends 1.
        sa.setOpType(3);

        YYRequest<StaffListResponse> yr = new YYRequest<StaffListResponse>(YYConfig.SELLER_STAFF_OPERATION, sa,
                StaffListResponse.class, new Response.Listener<StaffListResponse>() {
            @Override
            public void onResponse(StaffListResponse response) {
                progress.dismiss();
                if ("00".equals(response.getReCode())) {
                    showDialog("修改员工信息成功！");
                    // Updates the same object that is returned, so the caller gets the new name
                    // with the original id and phone.
                    ev.setName(name);
                    Intent intent = new Intent();
                    intent.putExtra("EmployeeVO",ev);
                    // The result is set but the screen stays open; it is delivered when the
                    // activity finishes, and a later successful submit replaces it.
                    setResult(RESULT_OK,intent);
                } else {
                    showDialog(response.getReMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progress.dismiss();
                // A network failure sets no result, so any result from an earlier success stays in
                // place.
                Toast.makeText(context, "请求修改员工信息失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });

        yr.setNeedToken(true);
        RequestQueue queue = VolleyUtil.getInstence().creatRequestQueue(context);
        queue.add(yr);
    }

    /**
     * Same one-button notice dialog as the add screen; its button only dismisses it.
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
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                }
        );
    }

}
