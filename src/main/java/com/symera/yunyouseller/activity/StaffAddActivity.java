/*
 * Form screen that creates a staff account for the current seller. Tapping submit passes the three
 * field values to addStaff, which checks name, phone and password for emptiness in that order and
 * shows a prompt for the first empty one. When all are present it sends the hashed password with
 * opType 1 to the staff-operation endpoint. On success it returns RESULT_OK and closes; a server
 * rejection or network error shows a one-button dialog built by showDialog.
 */
package com.symera.yunyouseller.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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
import com.symera.yunyouseller.bean.StaffAddRequest;
import com.symera.yunyouseller.bean.StaffListResponse;
import com.symera.yunyouseller.client.YYRequest;
import com.symera.yunyouseller.util.MD5Util;
import com.symera.yunyouseller.util.StringUtil;
import com.symera.yunyouseller.util.VolleyUtil;
import com.symera.yunyouseller.widgets.IconView;

public class StaffAddActivity extends ToolBarActivity {

    private Button btnSubmit;
    private EditText etName, etPhone, etPassword;

    private ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_add);
        progress = new ProgressDialog(context);
        etName = (EditText) findViewById(R.id.et_name);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etPassword = (EditText) findViewById(R.id.et_password);
        btnSubmit = (Button) findViewById(R.id.btn_submit);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are read at click time, so edits made after the screen opens are
                // included.
                addStaff(etName.getText().toString(), etPhone.getText().toString(), etPassword.getText().toString());
            }
        });
    }

    @Override
    protected void setBarTitle(String barTitle) {
        super.setBarTitle("添加员工");
    }

    @Override
    protected void setRight(IconView right) {
        super.setRight(right);
        // Clears the right toolbar slot so no action shows there.
        right.setText("");
    }


    void addStaff(String name, String phone, String password) {
        // Only the first empty field is reported: with name and phone both empty, only the name
        // prompt appears and nothing is sent.
        if(StringUtil.isEmpty(name))
            showMsg("请输入姓名");
        else if(StringUtil.isEmpty(phone))
            showMsg("请输入手机号");
        else if(StringUtil.isEmpty(password))
            showMsg("请输入密码");
        else {
            StaffAddRequest sa = new StaffAddRequest();
            sa.setEmployeeName(name);
            sa.setEmployeePhone(phone);
            // Only the MD5Util digest of the password is placed in the request.
            sa.setEmployeePwd(MD5Util.getMD5Str(password));
            // opType 1 is what this add screen sends; the edit screen sends 3 with the same
            // request type to the same endpoint.
            sa.setOpType(1);
            // Seller and user ids come from the stored session.
            sa.setSellerId(YYApplication.getInstance().getSharePreUtil().getSeller().getId());
            sa.setUserId(YYApplication.getInstance().getSharePreUtil().getUser().getId());

            YYRequest<StaffListResponse> yr = new YYRequest<StaffListResponse>(YYConfig.SELLER_STAFF_OPERATION, sa,
                    StaffListResponse.class, new Response.Listener<StaffListResponse>() {
                @Override
                public void onResponse(StaffListResponse response) {
                    progress.dismiss();
                    if ("00".equals(response.getReCode())) {
                        showMsg("添加员工成功！");
                        // Reports RESULT_OK to the launching screen, then closes.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        // The server's message is shown and the form stays open with its values
                        // for another try.
                        showDialog(response.getReMsg());
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    progress.dismiss();
                    showDialog("添加员工失败");
                }
            });

            // The token flag is set before the request is queued.
            yr.setNeedToken(true);
            RequestQueue queue = VolleyUtil.getInstence().creatRequestQueue(context);
            queue.add(yr);
        }

    }


    /**
     * Builds a one-button notice dialog whose button only dismisses it; the listener is set after
     * show(), and a tap can only arrive once this method has returned.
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
