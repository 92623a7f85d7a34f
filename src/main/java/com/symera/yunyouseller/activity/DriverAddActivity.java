/*
 * Collects a new driver's name, phone, password, car model and plate number, then posts them with
 * the current seller and user ids to the driver-add endpoint. The submit button reads the five
 * fields and passes them to addDriver. addDriver checks them in order, builds a DriverRequest,
 * shows the loading dialog and queues a YYRequest that carries the session token. A reply with
 * code "00" closes the screen with RESULT_OK. Any other reply, or a network error, dismisses the
 * loading dialog and explains the problem through showDialog.
 */
package com.symera.yunyouseller.activity;

import android.app.Activity;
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
import com.symera.yunyouseller.bean.DriverRequest;
import com.symera.yunyouseller.bean.StaffListResponse;
import com.symera.yunyouseller.client.YYRequest;
import com.symera.yunyouseller.util.MD5Util;
import com.symera.yunyouseller.util.StringUtil;
import com.symera.yunyouseller.util.VolleyUtil;
import com.symera.yunyouseller.view.YunyouLoadingDialog;
import com.symera.yunyouseller.widgets.IconView;

/**
 * Started for a result; the only result it sets is RESULT_OK, and only after the server accepts
 * the driver.
 */
public class DriverAddActivity extends ToolBarActivity {
    private EditText etName;
    private EditText etPhone;
    private EditText etPassword;
    private EditText etModel;
    private EditText etNumber;
    private Button btnSubmit;
    /**
     * Shown while the add request is pending; both the success and the error listener dismiss it
     * before doing anything else.
     */
    private YunyouLoadingDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_add);
        progress = new YunyouLoadingDialog(context);
        etName = (EditText) findViewById(R.id.driver_name);
        etPhone = (EditText) findViewById(R.id.driver_phone);
        etPassword = (EditText) findViewById(R.id.driver_password);
        etModel = (EditText) findViewById(R.id.driver_model);
        etNumber = (EditText) findViewById(R.id.driver_number);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read at click time, so each press submits whatever the fields hold
                // at that moment.
                addDriver(etName.getText().toString(),
                        etPhone.getText().toString(),
                        etPassword.getText().toString(),
                        etModel.getText().toString(),
                        etNumber.getText().toString());
            }
        });
        
    }

    @Override
    protected void setBarTitle(String title) {
        // Ignores the passed title and always shows the fixed add-driver title.
        super.setBarTitle("添加司机");
    }

    @Override
    protected void setRight(IconView right) {
        super.setRight(right);
        // Blanks the right-hand toolbar icon's text, so this screen shows no right-side label.
        right.setText("");
    }
    /**
     * Fields are checked in the order name, phone, password, model, plate, and only the first
     * empty one is reported. For example, if both phone and password are empty, only the phone
     * prompt appears. Nothing is sent unless all five pass StringUtil.isEmpty.
     */
    void addDriver(String name, String phone, String password, String model, String number) {
        if (StringUtil.isEmpty(name)) {
            showMsg("请输入姓名");
        } else if (StringUtil.isEmpty(phone)) {
            showMsg("请输入手机号");
        } else if (StringUtil.isEmpty(password)) {
            showMsg("请输入密码");
        } else if (StringUtil.isEmpty(model)) {
            showMsg("车型");
        } else if (StringUtil.isEmpty(number)) {
            showMsg("车牌");
        } else {
            DriverRequest dr = new DriverRequest();
            dr.setName(name);
            dr.setPhone(phone);
            // The request carries the output of MD5Util.getMD5Str for the password, not the typed
            // text.
            dr.setPassword(MD5Util.getMD5Str(password));
            dr.setCarModel(model);
            dr.setCarNumber(number);
            // Seller and user ids are read from the stored session in the application's shared
            // preferences, so a logged-in seller is expected here.
            dr.setSellerId(YYApplication.getInstance().getSharePreUtil().getSeller().getId());
            dr.setUserId(YYApplication.getInstance().getSharePreUtil().getUser().getId());
            progress.show();
            final YYRequest<StaffListResponse> yr = new YYRequest<StaffListResponse>(YYConfig.SELLER_DRIVER_ADD, dr, StaffListResponse.class, new Response.Listener<StaffListResponse>() {
                @Override
                public void onResponse(StaffListResponse slr) {
                    progress.dismiss();
                    // Putting the literal first keeps a null reCode on the failure branch instead
                    // of throwing.
                    if ("00".equals(slr.getReCode())) {
                        showMsg("添加司机成功！");
                        // RESULT_OK is set before finish so that the launching screen receives it.
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        // Server-side rejections show the server's own message text.
                        showDialog(slr.getReMsg());
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    progress.dismiss();
                    showDialog("添加司机失败");
                }
            });
            // Marks the request as one that must carry the session token.
            yr.setNeedToken(true);
            RequestQueue rq = VolleyUtil.getInstence().creatRequestQueue(context);
            rq.add(yr);
        }
    }
    /**
     * Builds a one-button notice dialog that bounces in and slides out. The button only dismisses
     * the dialog, so the screen stays open for another try.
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
