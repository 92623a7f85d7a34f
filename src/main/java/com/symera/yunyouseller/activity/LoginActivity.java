/*
 * Takes a phone number and password, sends the USER_LOGIN request, and for an accepted account
 * stores the returned user, seller, employee and driver in SharedPreferenceUtil, then opens
 * MainActivity and closes itself. onCreate prefills the form from a stored user. The checked field
 * follows the remember box and decides whether the password that was sent gets saved on the user.
 * The response goes through role checks in order; the first failed check shows a toast and nothing
 * is stored.
 */
package com.symera.yunyouseller.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.symera.yunyouseller.base.YYConfig;
import com.symera.yunyouseller.util.VolleyUtil;
import com.symera.yunyouseller.R;
import com.symera.yunyouseller.bean.UserExpand;
import com.symera.yunyouseller.bean.DriverVO;
import com.symera.yunyouseller.bean.EmployeeVO;
import com.symera.yunyouseller.bean.LoginRequest;
import com.symera.yunyouseller.bean.LoginResponse;
import com.symera.yunyouseller.bean.Seller;
import com.symera.yunyouseller.bean.User;
import com.symera.yunyouseller.client.YYRequest;
import com.symera.yunyouseller.util.MD5Util;
import com.symera.yunyouseller.util.SharedPreferenceUtil;
import com.symera.yunyouseller.util.StringUtil;
import com.symera.yunyouseller.view.YunyouLoadingDialog;
import com.umeng.update.UmengUpdateAgent;

public class LoginActivity extends Activity {

   private YunyouLoadingDialog progress;

    private EditText etAccount;
    private EditText etPassword;

    private User user;
    private Seller seller;
    private EmployeeVO emp;
    private DriverVO driver;
    /**
     * Flipped on every box click, and set to true when a saved password is prefilled, so it
     * follows the box state.
     */
    private boolean checked = false;
    private CheckBox checkBox;


    private Context context;

    private SharedPreferenceUtil _prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        etAccount = (EditText)findViewById(R.id.et_account);
        etPassword = (EditText)findViewById(R.id.et_password);
        checkBox = (CheckBox)findViewById(R.id.cb);

        context = getApplicationContext();
        progress = new YunyouLoadingDialog(this);
        _prefs = SharedPreferenceUtil.getInstance(context);

        initRememberPassword();

        // Prefill from the last stored user: the phone always, and the password only when one was
        // remembered.
        if(_prefs.getUser() !=null){
            user = _prefs.getUser();
            etAccount.setText(user.getPhone());

            // An empty or null saved password leaves the box and checked in their default
            // unchecked state.
            if(user.getPass() != null && !user.getPass().equals("")){
                etPassword.setText(user.getPass()==null?"":user.getPass());
                checkBox.setChecked(true);
                checked = true;
            }
        }

        // Update checks are allowed on any network, not only Wi-Fi.
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.update(this);
    }

    /**
     * The box's own click handling toggles its visual state, and this listener keeps checked in
     * step with it.
     */
    private void initRememberPassword(){
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checked){
                    checked = false;
                }else{
                    checked = true;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // JPush needs the onResume/onPause pair to follow this activity's lifecycle.
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }
    
    /**
     * The account is checked first, so with both fields empty only the account prompt appears.
     */
    public void clickLogin(View view){
        if(StringUtil.isEmpty(etAccount.getText().toString())){
            showMsg("请输入您的账号！");
        }else if(StringUtil.isEmpty(etPassword.getText().toString())){
            showMsg("请输入您的密码！");
        }else{
            login();
        }
    }

    void login(){
        //获取极光IDregistrationID
        String jpushId = JPushInterface.getRegistrationID(this);

        LoginRequest lr = new LoginRequest();
        lr.setPhone(etAccount.getText().toString());
        // A remembered password is kept and restored as its digest, which is sent as it is.
        String password = etPassword.getText().toString();
        User remembered = _prefs.getUser();
        // A newly typed password, such as "abc" with no stored match, is hashed with MD5Util
        // before sending.
        lr.setPassword(remembered != null && password.equals(remembered.getPass()) ? password : MD5Util.getMD5Str(password));
        lr.setLoginType(1);
        lr.setRegisterId(jpushId);
        // Dismissed at the start of both callbacks, before any check.
        progress.show();

        RequestQueue queue = VolleyUtil.getInstence().creatRequestQueue(context);
        YYRequest<LoginResponse> yr = new YYRequest<LoginResponse>(YYConfig.USER_LOGIN, lr, LoginResponse.class,
                new Response.Listener<LoginResponse>() {
                    @Override
                    public void onResponse(LoginResponse loginResponse) {

                        progress.dismiss();

                        // "00" means the server accepted the credentials; the role checks below
                        // can still refuse the login.
                        if("00".equals(loginResponse.getReCode())){
                            user = loginResponse.getUser();
                            seller = loginResponse.getSeller();
                            emp = loginResponse.getEmp();
                            driver = loginResponse.getDriver();

                            // Checks run in this order: no user, normal user, seller without a
                            // seller record, driver without a driver record, then employee without
                            // an employee or seller record.
                            if(user == null){
                                showMsg("登陆失败！");
                            }else if(user.getUserType()==UserExpand.NORMAL_USER){
                                showMsg("无登录权限！");
                            }else if(user.getUserType()==UserExpand.SELLER_USER && seller == null){
                                showMsg("商家不存在！");
                            }else if(user.getUserType()==UserExpand.DRIVER_USER && driver == null){
                                showMsg("司机不存在！");
                            }else{
                                if(user.getUserType()==UserExpand.EMPLOYEE_USER){
                                    if(emp == null){
                                        showMsg("员工不存在！");
                                        return;
                                    }else if(seller == null){
                                        showMsg("员工对应商家不存在！");
                                        return;
                                    }
                                }

                                // Saves the value that was actually sent, which is the digest for
                                // a fresh password. After the next prefill it matches the stored
                                // pass, so it is sent without being hashed again.
                                if (checked){
                                    user.setPass(lr.getPassword());
                                }

                                // Only non-null role objects are written; the user is always
                                // written.
                                _prefs.putUser(user);
                                if(seller != null){
                                    _prefs.putSeller(seller);
                                }
                                if(emp != null){
                                    _prefs.putEmployee(emp);
                                }
                                if(driver != null){
                                    _prefs.putDriver(driver);
                                }



                                Intent intent = new Intent(context,MainActivity.class);
                                startActivity(intent);
                                // Closing the login screen keeps Back from returning to it after
                                // MainActivity opens.
                                finish();
                            }
                        }else{
                            showMsg(loginResponse.getReMsg());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        progress.dismiss();
                        showMsg("登录失败，请重试！");
                    }
                });

        queue.add(yr);
    }

    public void clickForgetPassword(View view){
        Intent intent = new Intent(context,FindPasswordActivity.class);
        startActivity(intent);
    }

    public void clickContactClient(View view){
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4000000000"));
        startActivity(intent);
    }

    private void showMsg(String msg){
        // Uses the application context stored in onCreate, so toasts do not depend on this
        // activity's window.
        Toast.makeText(context,msg, Toast.LENGTH_LONG).show();
    }
}
