/*
 * Resets the logged-in user's payment password after checking an SMS code. The phone number comes
 * from the stored user. The SMS button sends a code request and starts a 60-second countdown that
 * locks the button. The confirm button checks the inputs and sends a reset request that carries
 * only an MD5 digest of the new password. The countdown timer is shared: it starts when a code is
 * requested and is cancelled on a failed send or when the activity is destroyed.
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
import android.widget.Toast;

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
import com.symera.yunyouseller.base.YYApplication;
import com.symera.yunyouseller.bean.BaseResponse;
import com.symera.yunyouseller.bean.PaymentPasswordRequest;
import com.symera.yunyouseller.client.YYRequest;
import com.symera.yunyouseller.client.YYStringRequest;
import com.symera.yunyouseller.util.MD5Util;
import com.symera.yunyouseller.util.StringUtil;
import com.symera.yunyouseller.view.YunyouLoadingDialog;
import com.symera.yunyouseller.widgets.IconView;

import java.util.HashMap;
import java.util.Map;

public class ResetPaymentPasswordActivity extends ToolBarActivity{

    private EditText etSms;
    private EditText etPassword;
    private EditText etPassword2;
    private TextView tvPhone;
    private Button btnSms;
    /**
     * Created once in onCreate and reused for every code request, so getSms must not run before
     * onCreate finishes.
     */
    private CountDownTimer timer;
    private YunyouLoadingDialog progress;
    private Button btnConfirm;
    private TextView tvCall400;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_payment_password);

        progress = new YunyouLoadingDialog(context);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        etSms = (EditText) findViewById(R.id.et_sms);
        etPassword = (EditText) findViewById(R.id.et_password);
        etPassword2 = (EditText) findViewById(R.id.et_password2);
        btnSms = (Button) findViewById(R.id.btn_sms);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);
        tvCall400 = (TextView) findViewById(R.id.tv_call_400);

        // Without a stored user the phone label is empty. Pressing the SMS button then shows a
        // dialog instead of sending anything.
        if(YYApplication.getInstance().getSharePreUtil().getUser() != null){
            tvPhone.setText(YYApplication.getInstance().getSharePreUtil().getUser().getPhone());
        } else {
            tvPhone.setText("");
        }
        btnSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(StringUtil.isEmpty(tvPhone.getText().toString())){
                    showDialog("手机号不能为空");
                }else{
                    getSms(tvPhone.getText().toString());
                }
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPaymentPassword();
            }
        });

        tvCall400.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call.
                Intent intent =new Intent(Intent.ACTION_DIAL,Uri.parse("tel:4000000000"));
                startActivity(intent);
            }
        });

        // The countdown lasts 60000 ms and ticks every second. Each tick disables the button and
        // shows the whole seconds left, for example 45500 ms gives 45. onFinish restores the
        // button label and enables it again.
        timer = new CountDownTimer(60000 , 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btnSms.setEnabled(false);
                btnSms.setText((millisUntilFinished / 1000)+"后重发");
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
        // Cancelling stops the countdown from changing the button after the activity is gone.
        timer.cancel();
    }

    @Override
    protected void setBarTitle(String title) {
        // The argument is ignored, so this screen always shows its own fixed title.
        super.setBarTitle("重置支付密码");
    }

    @Override
    protected void setRight(IconView right) {
        super.setRight(right);
        // The right toolbar item is emptied, so this screen has no right-hand action.
        right.setText("");
    }

    void getSms(final String phone){
        // The timer starts before the request, so the button locks at once and a second tap can't
        // send again. Each failure path cancels it and restores the button by hand, as onFinish
        // would.
        timer.start();

        RequestQueue queue = VolleyUtil.getInstence().creatRequestQueue(context);

        YYStringRequest request = new YYStringRequest(Request.Method.POST, "http://api.example/common/sendSms.do",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The reply is read as JSON with a boolean "success" field. A false value
                        // counts as a failed send and unlocks the button.
                        JSONObject jo = JSON.parseObject(response);
                        if(jo.getBoolean("success")){
                            showMessage("验证码发送成功");
                        } else {
                            timer.cancel();
                            showMessage("验证码发送失败，请重试");
                            btnSms.setText("重新获取");
                            btnSms.setEnabled(true);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        timer.cancel();
                        showMessage("验证码发送失败，请重试");
                        btnSms.setText("重新获取");
                        btnSms.setEnabled(true);
                    }
                }
        )
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("phone", phone);
                map.put("type", "4");
                String token = phone + "SMS_SIGN_KEY_PLACEHOLDER";
                map.put("sign", MD5Util.getMD5Str(token));
                return map;
            }
        };

        queue.add(request);
    }

    /**
     * Checks run in a fixed order: code, password, confirmation, then that the two match. The
     * first failure shows a dialog and returns, so no request is sent until all four pass.
     */
    public void resetPaymentPassword(){
        if(StringUtil.isEmpty(etSms.getText().toString())){
            showDialog("请输入验证码");
            return;
        }

        String password = etPassword.getText().toString();
        if(StringUtil.isEmpty(password)){
            showDialog("请输入支付密码");
            return;
        }

        String confirmPassword = etPassword2.getText().toString();
        if(StringUtil.isEmpty(confirmPassword)){
            showDialog("请输入确认密码");
            return;
        }
        // The two fields are compared as raw text, so any difference in spacing or case counts as
        // a mismatch.
        if(!password.equals(confirmPassword)){
            showDialog("支付密码与确认密码不一致");
            return;
        }

        PaymentPasswordRequest pr = new PaymentPasswordRequest();
        // The stored user is read again here, and this step needs one to be present.
        pr.setUserId(YYApplication.getInstance().getSharePreUtil().getUser().getId());
        pr.setPhone(YYApplication.getInstance().getSharePreUtil().getUser().getPhone());
        pr.setValidateCode(etSms.getText().toString());
        // The new password is sent as the MD5 of the entered text followed by the user's hxKey.
        // The entered text itself is never put on the request.
        pr.setPassword(MD5Util.getMD5Str(etPassword.getText().toString()+user.getHxKey()));

        progress.show();
        RequestQueue queue = VolleyUtil.getInstence().creatRequestQueue(context);
        YYRequest<BaseResponse> yr = new YYRequest<BaseResponse>(YYConfig.USER_RESET_PP, pr, BaseResponse.class,
                new Response.Listener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response) {
                        progress.dismiss();
                        // On "00", the toast uses the application context so it stays visible
                        // after finish() closes this screen. Any other code shows the server's own
                        // message, and the screen stays open.
                        if("00".equals(response.getReCode())){
                            Toast.makeText(getApplicationContext(),"重置支付密码成功",Toast.LENGTH_SHORT).show();
                            finish();
                        }
                        else{
                            showMessage(response.getReMsg());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        progress.dismiss();
                        showMsg("重置支付密码失败，请重试！");
                    }
                });
        yr.setNeedToken(true);
        queue.add(yr);

    }



    /**
     * Shows a one-button notice that bounces in from the top and slides out at the bottom. The
     * validation steps above use it.
     */
    void showDialog(String msg){
        final BaseAnimatorSet bas_in = new BounceTopEnter();
        final BaseAnimatorSet bas_out = new SlideBottomExit();

        final NormalDialog dialog = new NormalDialog(context);
        dialog.content(msg)
                .title("温馨提示")
                .btnNum(1)
                .btnText("确定")
                .showAnim(bas_in)
                .dismissAnim(bas_out)
                .show();
        // The listener is attached after show(), and its only job is to close the dialog.
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        });
    }
}
