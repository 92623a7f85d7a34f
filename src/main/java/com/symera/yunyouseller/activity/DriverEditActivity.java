/*
 * Edits an existing driver's name, phone, car model and plate number, starting from the DriverVO
 * passed in the intent under the key "DriverVO". onCreate fills the fields from that object, using
 * empty text in place of null values. The submit button validates the four fields before
 * modifyDriver posts them with the user id and the driver's id. On a "00" reply the same DriverVO
 * is updated in place and set as the RESULT_OK data, while the screen stays open behind a
 * confirmation dialog. A rejection shows the server message in a dialog, and a network error shows
 * a short toast.
 */
package com.symera.yunyouseller.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.symera.yunyouseller.bean.DriverRequest;
import com.symera.yunyouseller.bean.DriverVO;
import com.symera.yunyouseller.bean.StaffListResponse;
import com.symera.yunyouseller.client.YYRequest;
import com.symera.yunyouseller.util.StringUtil;
import com.symera.yunyouseller.util.VolleyUtil;
import com.symera.yunyouseller.view.YunyouLoadingDialog;
import com.symera.yunyouseller.widgets.IconView;

public class DriverEditActivity extends ToolBarActivity {
    private EditText etName;
    private EditText etPhone;
    private EditText etModel;
    private EditText etNumber;
    private Button btnSubmit;
    private YunyouLoadingDialog progress;
    /**
     * The driver being edited. It supplies the id for the request and is returned as the result,
     * so modifyDriver needs it to be non-null.
     */
    private DriverVO ev;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_edit);
        progress = new YunyouLoadingDialog(context);
        etName = (EditText) findViewById(R.id.driver_name);
        etPhone = (EditText) findViewById(R.id.driver_phone);
        etModel = (EditText) findViewById(R.id.driver_model);
        etNumber = (EditText) findViewById(R.id.driver_number);
        btnSubmit = (Button) findViewById(R.id.btn_submit);

        // This is null when the intent carries no "DriverVO" extra.
        ev = (DriverVO) getIntent().getSerializableExtra("DriverVO");
        if (ev != null) {
            // Each null property is replaced by an empty string, so missing data shows as a blank
            // field.
            etName.setText(ev.getName() == null ? "" : ev.getName());
            etPhone.setText(ev.getPhone() == null ? "" : ev.getPhone());
            etModel.setText(ev.getCarModel() == null ? "" : ev.getCarModel());
            etNumber.setText(ev.getCarNumber() == null ? "" : ev.getCarNumber());
        }
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = etName.getText().toString();
                String phone = etPhone.getText().toString();
                String model = etModel.getText().toString();
                String number = etNumber.getText().toString();
                // Validation stops at the first empty field, as in the add screen, but no password
                // is checked or sent here.
                if (StringUtil.isEmpty(name)) {
                    showMsg("请输入姓名");
                } else if (StringUtil.isEmpty(phone)) {
                    showMsg("请输入手机号");
                } else if (StringUtil.isEmpty(model)) {
                    showMsg("车型");
                } else if (StringUtil.isEmpty(number)) {
                    showMsg("车牌");
                } else {
                    modifyDriver(name, phone, model, number);
                }
            }
        });

    }

    @Override
    protected void setRight(IconView right) {
        super.setRight(right);
        right.setText("");
    }

    @Override
    protected void setBarTitle(String title) {
        // Ignores the passed title and always shows the fixed edit-driver title.
        super.setBarTitle("编辑司机");
    }

    /**
     * The parameters are final because the success listener copies them into ev once the server
     * accepts them.
     */
    private void modifyDriver(final String name, final String phone, final String model, final String number) {
        DriverRequest dr = new DriverRequest();
        dr.setName(name);
        dr.setPhone(phone);
        dr.setCarModel(model);
        dr.setCarNumber(number);
        // No seller id is set; the driver is identified by ev's id instead.
        dr.setUserId(YYApplication.getInstance().getSharePreUtil().getUser().getId());
        dr.setDriverId(ev.getId());
        progress.show();
        final YYRequest<StaffListResponse> yr = new YYRequest<>(YYConfig.SELLER_DRIVER_EDIT, dr, StaffListResponse.class, new Response.Listener<StaffListResponse>() {
            @Override
            public void onResponse(StaffListResponse slr) {
                progress.dismiss();
                // ev is changed only after a "00" reply, so a rejected edit leaves the passed-in
                // object untouched.
                if ("00".equals(slr.getReCode())) {
                    showDialog("修改司机信息成功！");
                    ev.setName(name);
                    ev.setPhone(phone);
                    ev.setCarModel(model);
                    ev.setCarNumber(number);
                    Intent data = new Intent();
                    // The updated DriverVO is returned under the same "DriverVO" key it was
                    // received with.
                    data.putExtra("DriverVO", ev);
                    // There is no finish here. The result is recorded now and delivered to the
                    // caller when the user later leaves the screen.
                    setResult(Activity.RESULT_OK, data);
                } else {
                    showDialog(slr.getReMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progress.dismiss();
                // Network failures use a toast rather than the dialog, so they disappear without a
                // tap.
                Toast.makeText(context, "请求修改司机信息失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
        yr.setNeedToken(true);
        RequestQueue rq = VolleyUtil.getInstence().creatRequestQueue(context);
        rq.add(yr);

    }

    /**
     * A one-button notice dialog; its button only dismisses it, which keeps the user on the edit
     * screen after both success and rejection.
     */
    void showDialog(String msg) {
        BaseAnimatorSet bas_in = new BounceTopEnter();
        BaseAnimatorSet bas_out = new SlideBottomExit();
        final NormalDialog dialog = new NormalDialog(context);
        dialog.content(msg)
                .title("温馨提示")
                .btnNum(1).btnText("确定")
                .showAnim(bas_in )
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
