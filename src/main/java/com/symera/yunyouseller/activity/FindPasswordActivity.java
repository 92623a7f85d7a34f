/*
 * Resets a forgotten password in three steps. Tapping the SMS button with a phone number entered
 * first asks USER_CHECK whether the number is registered. Only a positive reply leads getSms to
 * start a 60-second countdown and post a signed send-code request. Submit checks that the phone,
 * code and new password are all non-empty, then sends the phone, the code and an MD5 of the
 * password to USER_RESET_LP, and closes the screen on "00". The countdown timer is shared by
 * getSms, its failure paths and onDestroy.
 */
package com.symera.yunyouseller.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.symera.yunyouseller.base.YYConfig;
import com.symera.yunyouseller.util.VolleyUtil;
import com.flyco.animation.BaseAnimatorSet;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.symera.yunyouseller.R;
import com.symera.yunyouseller.base.ToolBarActivity;
import com.symera.yunyouseller.bean.BaseResponse;
import com.symera.yunyouseller.bean.CheckPhoneRequest;
import com.symera.yunyouseller.bean.CheckPhoneResponse;
import com.symera.yunyouseller.bean.FindPasswordRequest;
import com.symera.yunyouseller.client.YYRequest;
import com.symera.yunyouseller.client.YYStringRequest;
import com.symera.yunyouseller.util.MD5Util;
import com.symera.yunyouseller.util.StringUtil;
import com.symera.yunyouseller.view.YunyouLoadingDialog;
import com.symera.yunyouseller.widgets.IconView;

import java.util.HashMap;
import java.util.Map;

/**
 * 找回密码界面 验证手机号并发送验证码
 */
public class FindPasswordActivity extends ToolBarActivity {

    private EditText etPhone;
    private EditText etSms;
    private EditText etPassword;
    private Button btnSms;
    private Button btnSubmit;
    private TextView tvCall400;

    /**
     * Created in onCreate and started by getSms. While it runs, it keeps the SMS button disabled.
     * A failed send and onDestroy both cancel it.
     */
    private CountDownTimer timer;

    private YunyouLoadingDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);

        progress = new YunyouLoadingDialog(context);

        etPhone = (EditText) findViewById(R.id.et_phone);
        etSms = (EditText) findViewById(R.id.et_sms);
        etPassword = (EditText) findViewById(R.id.et_password);
        btnSms = (Button) findViewById(R.id.btn_sms);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        tvCall400 = (TextView) findViewById(R.id.tv_call_400);

        btnSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked here; whether the number is registered is left to the
                // server check.
                if (StringUtil.isEmpty(etPhone.getText().toString())) {
                    showDialog("请输入手机号");

                } else {
                    checkUser();
                }
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findPassword();
            }
        });

        tvCall400.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                call400();
            }
        });


        // Counts down 60 seconds, ticking once a second, and the button shows whole seconds left:
        // with 42,500 ms remaining it reads "42". onFinish restores the retry text and re-enables
        // the button.
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btnSms.setEnabled(false);
                btnSms.setText(millisUntilFinished / 1000 + "");
            }

            @Override
            public void onFinish() {
                btnSms.setText("重新获取");
                btnSms.setEnabled(true);
            }

        };

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks so they no longer write to the button of a destroyed activity.
        timer.cancel();
    }

    @Override
    protected void setBarTitle(String barTitle) {
        // The passed title is ignored, and the fixed text is handed to the base class instead.
        super.setBarTitle("找回密码");
    }

    @Override
    protected void setRight(IconView right) {
        super.setRight(right);
        right.setText("");
    }

    /**
     * The countdown starts before the request goes out, so the button locks at once. A reply with
     * success false, or a network error, cancels the timer. After a cancel onFinish does not run,
     * so these paths restore the button text and enabled state themselves.
     */
    void getSms(final String phone) {
        timer.start();

        RequestQueue queue = VolleyUtil.getInstence().creatRequestQueue(context);

        YYStringRequest request = new YYStringRequest(Request.Method.POST,
                "http://sms-api.example/common/sendSms.do",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        JSONObject jsonObject = JSON.parseObject(s);
                        boolean success = jsonObject.getBoolean("success");
                        if (success) {
                            showMessage("验证码发送成功");
                        } else {
                            timer.cancel();
                            showMessage("验证码发送失败，请重试");
                            btnSms.setText("重新获取");
                            btnSms.setEnabled(true);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                timer.cancel();
                showMessage("验证码发送失败，请重试");
                btnSms.setText("重新获取");
                btnSms.setEnabled(true);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("phone", phone);
                map.put("type", "3");
                map.put("sign", MD5Util.getMD5Str(phone + "3" + "SMS_SIGN_KEY_PLACEHOLDER"));
                return map;
            }
        };

        queue.add(request);


    }

    /**
     * Asks the server whether the entered phone is registered. Only a "00" reply with exist true
     * leads on to getSms. A non-"00" reply gets the same "not registered" dialog as a false exist,
     * and a network error gets a retry dialog.
     */
    void checkUser() {

        CheckPhoneRequest cr = new CheckPhoneRequest(etPhone.getText().toString());
        RequestQueue queue = VolleyUtil.getInstence().creatRequestQueue(context);
        YYRequest<CheckPhoneResponse> yr = new YYRequest<>(YYConfig.USER_CHECK,
                cr,CheckPhoneResponse.class,
                new Response.Listener<CheckPhoneResponse>() {
                    @Override
                    public void onResponse(CheckPhoneResponse checkPhoneResponse) {
                        progress.dismiss();
                        if ("00".equals(checkPhoneResponse.getReCode())){
                            if (checkPhoneResponse.isExist()){
                                // The phone is read from the field again when the reply arrives,
                                // so an edit made while waiting changes the number the code is
                                // sent to.
                                getSms(etPhone.getText().toString());
                            }else {
                                showDialog("该手机号尚未注册");
                            }
                        }else {
                            showDialog("该手机号尚未注册");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progress.dismiss();
                showDialog("验证手机号失败，请重试！");
            }
        });
        queue.add(yr);

    }

    /**
     * Fields are checked in order, and the first empty one produces a message with nothing sent.
     */
    void findPassword() {
        if (StringUtil.isEmpty(etPhone.getText().toString())) {
            showMessage("请输入手机号");
        } else if (StringUtil.isEmpty(etSms.getText().toString())) {
            showMessage("请输入验证码");
        } else if (StringUtil.isEmpty(etPassword.getText().toString())) {
            showMessage("请输入新密码");
        } else {

            FindPasswordRequest fr = new FindPasswordRequest();
            fr.setPhone(etPhone.getText().toString());
            fr.setValidateCode(etSms.getText().toString());
            // Only the MD5 digest of the new password leaves the device, never the typed text.
            fr.setPassword(MD5Util.getMD5Str(etPassword.getText().toString()));

            progress.show();


            RequestQueue queue = VolleyUtil.getInstence().creatRequestQueue(context);

            YYRequest<BaseResponse> yr = new YYRequest<>(
                    YYConfig.USER_RESET_LP,
                    fr,
                    BaseResponse.class,
                    new Response.Listener<BaseResponse>() {
                        @Override
                        public void onResponse(BaseResponse baseResponse) {
                            progress.dismiss();
                            if ("00".equals(baseResponse.getReCode())) {
                                showMessage("修改密码成功");
                                // The success toast is shown first, and then the screen closes.
                                finish();
                            } else {
                                showMessage(baseResponse.getReMsg());
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    progress.dismiss();
                    showMsg("修改密码失败，请重试！");
                }
            });
            queue.add(yr);
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, and the user places the call.
     * No call permission is needed for it.
     */
    void call400() {
        Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:4000000000"));
        startActivity(intent);
    }

    /**
     * Shows a one-button notice dialog whose button only dismisses it. The click listener is
     * attached after show, and it still works for presses made later.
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

}
