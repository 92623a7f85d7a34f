/*
 * Wraps an AlertDialog that asks for a payment password. It shows a grid password field, a
 * message, an amount, a close icon and a forgot-password button. The constructor inflates the
 * dialog layout twice: one copy is passed to setView, and the other, dialogView, holds every
 * widget the fields and listeners refer to. show() opens the dialog and then replaces the window
 * content with dialogView, so the wired copy is the one displayed. Callers attach a password
 * listener, set the texts, and read or clear the entered password.
 */
package com.symera.yunyouseller.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symera.yunyouseller.R;
import com.symera.yunyouseller.activity.ResetPaymentPasswordActivity;
import com.jungly.gridpasswordview.GridPasswordView;

/**
 * 支付密码输入框
 */
public class PayPwdDialog {
    private Context context;
    private AlertDialog ad;
    /**
     * Its child views back pwdView, msg and money, and show() installs it as the window content.
     */
    private View dialogView;
    private GridPasswordView pwdView;
    private TextView msg, money;
    private Button forgetBtn;

    public PayPwdDialog(final Context context) {
        this.context = context;
        ad = new AlertDialog.Builder(context).create();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_pay_pwd, null);
        // A second, separate instance of the same layout from the one at the line above.
        dialogView = LinearLayout.inflate(context, R.layout.dialog_pay_pwd, null);
        pwdView = (GridPasswordView) dialogView.findViewById(R.id.pswView);
        msg = (TextView) dialogView.findViewById(R.id.msg);
        money = (TextView) dialogView.findViewById(R.id.money);
        ImageView close = (ImageView) dialogView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ad.dismiss();
            }
        });
        forgetBtn = (Button) dialogView.findViewById(R.id.psw_forget);
        forgetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.dismiss();
                // Closes the dialog first, then opens the reset screen using the context given to
                // the constructor.
                Intent intent = new Intent(context, ResetPaymentPasswordActivity.class);
                context.startActivity(intent);
            }
        });
        ad.setView(layout);
    }

    /**
     * The listener receives changes typed into the grid field of dialogView.
     */
    public void setListener(GridPasswordView.OnPasswordChangedListener listener) {
        pwdView.setOnPasswordChangedListener(listener);
    }

    public void show() {
        ad.show();
        // Must follow ad.show(), replacing the content that came from the layout given to setView.
        ad.getWindow().setContentView(dialogView);
    }

    public void setMessage(String msgStr) {
        msg.setText(msgStr);
    }

    public void setMoney(String moneyStr) {
        money.setText(moneyStr);
    }


    /**
     * Returns whatever digits are currently in the grid.
     */
    public String getPassWord() {
        return pwdView.getPassWord();
    }

    public void clearPwd() {
        pwdView.clearPassword();
    }

    public void dismiss() {
        ad.dismiss();
    }

}
