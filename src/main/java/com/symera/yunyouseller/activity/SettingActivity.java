/*
 * Offers a logout button. Pressing it overwrites the stored user, seller, employee and driver
 * records with empty objects. It then opens LoginActivity as the root of a new task and closes
 * this screen.
 */
package com.symera.yunyouseller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.symera.yunyouseller.R;
import com.symera.yunyouseller.base.ToolBarActivity;
import com.symera.yunyouseller.bean.DriverVO;
import com.symera.yunyouseller.bean.EmployeeVO;
import com.symera.yunyouseller.bean.Seller;
import com.symera.yunyouseller.bean.User;
import com.symera.yunyouseller.widgets.IconView;

/**
 * 设置：退出登录
 */
public class SettingActivity extends ToolBarActivity {
    private Button btnLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        btnLogout = (Button) findViewById(R.id.btn_logout);
        btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
    }

    /**
     * 清空保存的登录信息（存成空对象，读出来是空的bean），回到登录页
     */
    private void logout() {
        // All four records are cleared before navigating, so nothing from the signed-in session
        // remains stored when LoginActivity starts.
        _prefs.putUser(new User());
        _prefs.putSeller(new Seller());
        _prefs.putEmployee(new EmployeeVO());
        _prefs.putDriver(new DriverVO());

        Intent intent = new Intent(context, LoginActivity.class);
        // CLEAR_TASK takes effect only together with NEW_TASK. Together they drop every activity
        // of the current task, so Back from the login screen cannot return to earlier screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void setRight(IconView right) {
        super.setRight(right);
        right.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void setBarTitle(String str) {
        // The passed text is ignored; the bar always reads 设置.
        super.setBarTitle("设置");
    }
}
