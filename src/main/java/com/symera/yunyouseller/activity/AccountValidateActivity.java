/*
 * Final step of adding a bank card: it receives the AccountAddRequest built by AccountAddActivity,
 * sends an SMS code to the phone in that request, and submits the request with the entered code.
 * The countdown timer is shared by the send button, the SMS error callback and onDestroy. The
 * button is locked for 60 seconds after each send, and unlocked early if the send fails. The user
 * must request and enter a code before next triggers the ACCOUNT_ADD call. On success, control
 * returns to CommonAccountActivity.
 */
package com.symera.yunyouseller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.symera.yunyouseller.base.YYConfig;
import com.symera.yunyouseller.R;
import com.symera.yunyouseller.base.ToolBarActivity;
import com.symera.yunyouseller.bean.AccountAddRequest;
import com.symera.yunyouseller.bean.BaseResponse;
import com.symera.yunyouseller.client.YYRequest;
import com.symera.yunyouseller.client.YYStringRequest;
import com.symera.yunyouseller.util.MD5Util;
import com.symera.yunyouseller.util.StringUtil;
import com.symera.yunyouseller.util.VolleyUtil;
import com.symera.yunyouseller.widgets.IconView;

import java.util.HashMap;
import java.util.Map;

/**
 * 银行卡验证界面
 */
public class AccountValidateActivity  extends ToolBarActivity {
    /**
     * Filled in by AccountAddActivity. This screen adds only the validation code before sending
     * it.
     */
    private AccountAddRequest req;

    private EditText code;
    private Button sendCode;

    private CountDownTimer countTimer ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        req = (AccountAddRequest) getIntent().getSerializableExtra("request");
        setContentView(R.layout.activity_account_validate);


        code = (EditText) findViewById(R.id.code);
        sendCode = (Button) findViewById(R.id.send_vcode);

        // Runs for 60000 ms and ticks every 1000 ms, keeping the send button disabled and showing
        // the seconds left.
        countTimer = new CountDownTimer(60000,1000){
            @Override
            public void onTick(long millisUntilFinished) {

                sendCode.setEnabled(false);
                // Integer division rounds down, so 59999 ms left shows "59后重新获取".
                sendCode.setText(millisUntilFinished/1000 + "后重新获取");
            }

            @Override
            public void onFinish() {
                sendCode.setEnabled(true);
                sendCode.setText("重新获取");
            }
        };
        sendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countTimer.start();
                // Disabled right away so a second tap cannot slip in before the first tick.
                sendCode.setEnabled(false);
                getCode();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks from touching the button after the screen is gone.
        countTimer.cancel();
    }


    @Override
    protected void setRight(IconView right) {
        super.setRight(right);
        right.setVisibility(View.INVISIBLE);
    }


    private void getCode()
    {
        RequestQueue queue = VolleyUtil.getInstence().creatRequestQueue(context);
        YYStringRequest request = new YYStringRequest(Request.Method.POST, "http://seller-api.example/common/sendSms.do", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a send failure, the countdown stops early and the button is restored at once,
                // so the user can retry.
                countTimer.cancel();
                showMessage("验证码发送失败，请重试");
                sendCode.setText("重新获取");
                sendCode.setEnabled(true);
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The form body contains phone, type "6" and sign. The success callback is empty,
                // so after a successful send the countdown simply keeps running.
                Map<String, String> map = new HashMap<String, String>();
                map.put("phone",req.getPhone());
                map.put("type","6");
                // 签名：手机号 + 类型 + 密钥
                String md5 = MD5Util.getMD5Str(req.getPhone() + "6" + "YOUR_SIGN_KEY");
                map.put("sign", md5);
                return map;
            }
        };


        queue.add(request);
    }
    @Override
    protected void setBarTitle(String barTitle) {
        // Passes a fixed title to super, ignoring the argument.
        super.setBarTitle("添加银行卡");
    }

    public void next(View view)
    {
        // Only emptiness is checked here; the code's correctness is left to the server.
        if(StringUtil.isEmpty( code.getText().toString()))
        {
            showMessage("请输入验证码");
            return;
        }
        addAccount();
    }


    private void addAccount()
    {
        // Updates the same request object received from the intent, then sends it with the token
        // flag. No loading dialog is shown during this call.
        req.setValidateCode(code.getText().toString());

        YYRequest<BaseResponse> request =new YYRequest<BaseResponse>(YYConfig.ACCOUNT_ADD,req,BaseResponse.class,new Response.Listener<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse res) {
                // Reply code "00" means the card was added. The flags reuse an existing
                // CommonAccountActivity and clear the screens above it.
                if("00".equals(res.getReCode()) ) {
                    Intent intent = new Intent(context,CommonAccountActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finish();
                }
                // Shown whether or not the reply code was "00".
                Toast.makeText(context, res.getReMsg(), Toast.LENGTH_SHORT).show();
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(context, "添加银行卡失败", Toast.LENGTH_SHORT).show();
            }
        });

        request.setNeedToken(true);
        RequestQueue queue = VolleyUtil.getInstence().creatRequestQueue(this);
        queue.add(request);
    }
}
