/*
 * Profile tab that shows the stored user's name and avatar above five menu rows, each opening a
 * separate account or settings screen. Everything is built in onCreateViewLazy, which reads the
 * stored user, employee and seller from shared preferences. The name falls back to the phone
 * number, and loadImg uses Picasso to fill the avatar, falling back to a bundled logo.
 */
package com.symera.yunyouseller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symera.yunyouseller.R;
import com.symera.yunyouseller.base.YYApplication;
import com.symera.yunyouseller.bean.UserExpand;
import com.symera.yunyouseller.bean.EmployeeVO;
import com.symera.yunyouseller.bean.Seller;
import com.symera.yunyouseller.bean.User;
import com.symera.yunyouseller.util.StringUtil;
import com.symera.yunyouseller.view.CircleImageView;
import com.shizhefei.fragment.LazyFragment;
import com.squareup.picasso.Picasso;

public class SelfFragment extends LazyFragment {

    private LinearLayout llMenu1;
    private LinearLayout llMenu2;
    private LinearLayout llMenu3;
    private LinearLayout llMenu4;
    private LinearLayout llMenu5;
    private CircleImageView ivIcon;
    private TextView tvName;

    private Seller seller;
    private User user;
    private EmployeeVO employee;


    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_self);


        llMenu1 = (LinearLayout) findViewById(R.id.ll_menu1);
        llMenu2 = (LinearLayout) findViewById(R.id.ll_menu2);
        llMenu3 = (LinearLayout) findViewById(R.id.ll_menu3);
        llMenu4 = (LinearLayout) findViewById(R.id.ll_menu4);
        llMenu5 = (LinearLayout) findViewById(R.id.ll_menu5);

        user = YYApplication.getInstance().getSharePreUtil().getUser();
        employee = YYApplication.getInstance().getSharePreUtil().getEmployee();
        seller = YYApplication.getInstance().getSharePreUtil().getSeller();

        ivIcon = (CircleImageView) findViewById(R.id.iv_icon);
        tvName = (TextView) findViewById(R.id.tv_user_name);
        // Each menu row starts its target activity with a plain Intent and no extras.
        llMenu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), CommonAccountActivity.class);
                startActivity(intent);
            }
        });
        llMenu2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ModifyPhoneActivity.class);
                startActivity(intent);
            }
        });
        llMenu3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), FindPasswordActivity.class);
                startActivity(intent);
            }
        });
        llMenu4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ResetPaymentPasswordActivity.class);
                startActivity(intent);
            }
        });
        llMenu5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SettingActivity.class);
                startActivity(intent);
            }
        });



        // Every listed user type gets the same display: the nickname, or the phone number when the
        // nickname is empty, plus the head image. A type that matches no case leaves the layout's
        // default name and image. A stored user must exist here.
        switch (user.getUserType()) {
            case UserExpand.SELLER_USER:
                tvName.setText(StringUtil.isEmpty(user.getNickname()) ? user.getPhone() : user.getNickname());
                loadImg(user.getHeadurl(), ivIcon);
                break;
            case UserExpand.EMPLOYEE_USER:
                tvName.setText(StringUtil.isEmpty(user.getNickname()) ? user.getPhone() : user.getNickname());
                loadImg(user.getHeadurl(), ivIcon);
                break;
            case UserExpand.DRIVER_USER:
                tvName.setText(StringUtil.isEmpty(user.getNickname()) ? user.getPhone() : user.getNickname());
                loadImg(user.getHeadurl(), ivIcon);
                break;
            case UserExpand.CUSTOM_USER:
                tvName.setText(StringUtil.isEmpty(user.getNickname()) ? user.getPhone() : user.getNickname());
                loadImg(user.getHeadurl(), ivIcon);
                break;
            case UserExpand.BIUSINESS_USER:
                tvName.setText(StringUtil.isEmpty(user.getNickname()) ? user.getPhone() : user.getNickname());
                loadImg(user.getHeadurl(), ivIcon);
                break;
        }
    }

    /**
     * With an empty URL, the bundled logo is loaded directly. Otherwise the logo is shown while
     * the image loads and stays if loading fails.
     */
    void loadImg(String img, ImageView ivIcon){
        if(StringUtil.isEmpty(img)){
            Picasso.with(getContext())
                    .load(R.drawable.icon_self_logo)
                    .into(ivIcon);
        } else {
            Picasso.with(getContext())
                    .load(img)
                    .placeholder(R.drawable.icon_self_logo)
                    .error(R.drawable.icon_self_logo)
                    .into(ivIcon);
        }
    }
}
