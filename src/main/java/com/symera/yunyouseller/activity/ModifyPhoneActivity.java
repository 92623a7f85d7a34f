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
import com.symera.yunyouseller.base.YYApplication;
import com.symera.yunyouseller.bean.BaseResponse;
import com.symera.yunyouseller.bean.CheckPhoneRequest;
import com.symera.yunyouseller.bean.CheckPhoneResponse;
import com.symera.yunyouseller.bean.ModifyPhoneRequest;
import com.symera.yunyouseller.bean.User;
import com.symera.yunyouseller.client.YYRequest;
import com.symera.yunyouseller.client.YYStringRequest;
import com.symera.yunyouseller.util.MD5Util;
import com.symera.yunyouseller.util.StringUtil;
import com.symera.yunyouseller.view.YunyouLoadingDialog;
import com.symera.yunyouseller.widgets.IconView;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改手机号页面
 */
public class ModifyPhoneActivity extends ToolBarActivity {
    private EditText etPhone;
    private EditText etSms;
    private Button btnSms;
    private Button btnComplete;
    private TextView tvCall400;
    private CountDownTimer timer;
    private YunyouLoadingDialog progress;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_phone);
        progress = new YunyouLoadingDialog(context);

        etPhone = (EditText) findViewById(R.id.et_phone);
        etSms = (EditText) findViewById(R.id.et_sms);
        btnSms = (Button) findViewById(R.id.btn_sms);
        btnComplete = (Button) findViewById(R.id.btn_complete);

        tvCall400 = (TextView) findViewById(R.id.tv_call_400);
        btnSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(StringUtil.isEmpty(etPhone.getText().toString())){
                    showDialog("请输入手机号");
                }else{
                    checkPhone();
                }

            }
        });
        btnComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyPhone();
            }
        });
        tvCall400.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                startActivity(intent);
            }
        });

        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btnSms.setEnabled(false);
                btnSms.setText(""+millisUntilFinished / 1000);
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
        timer.cancel();
    }
    private void modifyPhone(){

        if(StringUtil.isEmpty(etPhone.getText().toString())){
            showDialog("请输入手机号");
        }else if(StringUtil.isEmpty(etSms.getText().toString())){
            showDialog("请输入验证码");
        }else{
            ModifyPhoneRequest mr = new ModifyPhoneRequest();
            mr.setUserId(YYApplication.getInstance().getSharePreUtil().getUser().getId());
            mr.setPhone(etPhone.getText().toString());
            mr.setType(1);
            mr.setValidateCode(etSms.getText().toString());
            progress.show();
            RequestQueue queue = VolleyUtil.getInstence().creatRequestQueue(context);

            YYRequest<BaseResponse> yr=new YYRequest<BaseResponse>(YYConfig.USER_UPDATE_ACC, mr, BaseResponse.class, new Response.Listener<BaseResponse>() {
                @Override
                public void onResponse(BaseResponse response)
                {
                    progress.dismiss();
                    if("00".equals(response.getReCode())){
                        showMsg("修改手机号成功");
                        User user = YYApplication.getInstance().getSharePreUtil().getUser();
                        user.setPhone(etPhone.getText().toString());
                        YYApplication.getInstance().getSharePreUtil().putUser(user);
                        YYApplication.getInstance().getSharePreUtil().commit();
                        finish();
                    }else{
                        showDialog(response.getReMsg());
                    }
                }
            },new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error)
                {
                    progress.dismiss();
                    showDialog("修改手机号失败，请重试！");
                }
            });
            yr.setNeedToken(true);
            queue.add(yr);

        }
    }
    void checkPhone(){
        CheckPhoneRequest cr = new CheckPhoneRequest(etPhone.getText().toString());
        RequestQueue queue = VolleyUtil.getInstence().creatRequestQueue(context);
        progress.show();
        YYRequest<CheckPhoneResponse> yr=new YYRequest<CheckPhoneResponse>(YYConfig.USER_CHECK, cr, CheckPhoneResponse.class, new Response.Listener<CheckPhoneResponse>() {
            @Override
            public void onResponse(CheckPhoneResponse response)
            {
                progress.dismiss();
                if("00".equals(response.getReCode())){

                    if(response.isExist()){
                        showDialog("该手机号已被注册，请使用其他手机号");
                    }else{
                        getSms(etPhone.getText().toString());
                    }
                }else{
                    showDialog(response.getReMsg());
                }
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                progress.dismiss();
                showDialog("验证手机号失败，请重试！");
            }
        });

        queue.add(yr);

    }
    @Override
    protected void setBarTitle(String title) {
        super.setBarTitle("修改手机号");
    }

    @Override
    protected void setRight(IconView right) {
        right.setText("");
        super.setRight(right);
    }

    void getSms(String phone){
        timer.start();
        RequestQueue queue = VolleyUtil.getInstence().creatRequestQueue(context);

        YYStringRequest request = new YYStringRequest(Request.Method.POST, "http://api.example/common/sendSms.do", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject object = JSON.parseObject(response);
                if(object.getBoolean("success")){
                    showMessage("验证码发送成功");

                }else{
                    timer.cancel();
                    showMessage("验证码发送失败，请重试");
                    btnSms.setText("重新获取");
                    btnSms.setEnabled(true);
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError ve) {
                timer.cancel();
                showMessage("验证码发送失败，请重试");
                btnSms.setText("重新获取");
                btnSms.setEnabled(true);
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> map  = new HashMap<String, String>();
                map.put("phone",phone);
                map.put("type", "5");
                // 签名：手机号拼接密钥后取MD5
                map.put("sign",MD5Util.getMD5Str(phone+ "YOUR_SMS_SIGN_KEY"));
                return map;
            }
        };

        queue.add(request);
    }
    void showDialog(String msg){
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
