/*
 * First step of adding a payout account, for either a bank card or an Alipay account, chosen by
 * the "account_type" extra. onCreate sets the prompt, hint and keyboard for that type. next then
 * takes one of two paths. For a bank card, the entered number is looked up on the server and the
 * result is forwarded to AccountAddActivity. For Alipay, an add request is sent directly and the
 * app returns to CommonAccountActivity. Both network paths show the shared loading dialog while
 * the request is pending and dismiss it in every callback.
 */
package com.symera.yunyouseller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.symera.yunyouseller.base.YYConfig;
import com.symera.yunyouseller.R;
import com.symera.yunyouseller.base.ToolBarActivity;
import com.symera.yunyouseller.bean.AccountAddRequest;
import com.symera.yunyouseller.bean.BaseResponse;
import com.symera.yunyouseller.bean.CardInfo;
import com.symera.yunyouseller.bean.CardInforeq;
import com.symera.yunyouseller.client.YYRequest;
import com.symera.yunyouseller.util.CommonUtil;
import com.symera.yunyouseller.util.VolleyUtil;
import com.symera.yunyouseller.view.YunyouLoadingDialog;
import com.symera.yunyouseller.widgets.IconView;

/**
 * 填写账户信息界面
 */
public class AccountAddNoctivity extends ToolBarActivity {
    /**
     * Expected to be "银行卡" or "支付宝". It is compared with equals on the field itself, so it must
     * not be null.
     */
    private String accountType;
    private TextView cardType;//提示语言显示的基本材料设置
    private EditText cardNo;//账户填写的材料设置
    private YunyouLoadingDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_add_noctivity);

        accountType = getIntent().getStringExtra("account_type");

        progressDialog = new YunyouLoadingDialog(this);
        cardType = (TextView)findViewById(R.id.card_type);
        cardNo = (EditText)findViewById(R.id.card_no);

		
		// Bank cards get a numeric keyboard and Alipay accounts a text keyboard. Any other type
		// leaves the layout's defaults in place.
		if(accountType.equals("银行卡"))
		{
            cardType.setText("请输入要添加的银行卡号");
            cardNo.setHint("银行卡号");
            cardNo.setInputType(InputType.TYPE_CLASS_NUMBER);
        }else if("支付宝".equals(accountType))
		{
            cardType.setText("请输入要添加的支付宝账号");
            cardNo.setHint("支付宝账号");
            cardNo.setInputType(InputType.TYPE_CLASS_TEXT);
        }

        // The title is built from the raw type, for example "添加支付宝".
        title.setText("添加"+accountType);
    }
    /**
     * Dispatches on the same type checks as onCreate. For an unknown type, nothing happens.
     */
    public void next(View view) {
        String card = cardNo.getText().toString();
        if(accountType.equals("银行卡")) {
            getCardInfo(card);
        } else if("支付宝".equals(accountType))
        {
            addAccount();
        }


    }

    @Override
    protected void setRight(IconView right) {
        super.setRight(right);
        right.setVisibility(View.INVISIBLE);
    }

    /**
     * 添加支付宝账户
     */
    private void addAccount() {
        // Alipay accounts skip the SMS validation step. The request carries only the user id, type
        // 2 and the entered account.
        progressDialog.show();
        AccountAddRequest req = new AccountAddRequest();
        req.setUserId(CommonUtil.getUserId());
        req.setType(2);
        req.setAccount(cardNo.getText().toString());


        YYRequest<BaseResponse> request =new YYRequest<>(YYConfig.ACCOUNT_ADD,req,
                BaseResponse.class, new Response.Listener<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse res) {
                progressDialog.dismiss();
                // Reply code "00" means success.
                if("00".equals(res.getReCode()) ) {
                    Intent intent = new Intent(context,CommonAccountActivity.class);
                    // CLEAR_TOP with SINGLE_TOP returns to an existing CommonAccountActivity and
                    // removes the screens above it, instead of stacking a new copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finish();
                }
                // The server message is shown on success and on failure alike.
                Toast.makeText(context, res.getReMsg(), Toast.LENGTH_SHORT).show();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.dismiss();
                Toast.makeText(context, "添加支付宝失败", Toast.LENGTH_SHORT).show();
            }
        });

        // Marks this request as needing the token. The card lookup in getCardInfo does not set
        // this.
        request.setNeedToken(true);
        RequestQueue queue = VolleyUtil.getInstence().creatRequestQueue(this);
        queue.add(request);




    }
    /**
     * 查询银行卡信息
     */
    private void getCardInfo(String cardNo) {
        // The parameter shadows the cardNo field, so the raw entered text is sent without
        // trimming.
        progressDialog.show();

        // Holds only the card number to look up.
        CardInforeq req = new CardInforeq(cardNo);

        YYRequest<CardInfo> request =new YYRequest<>(YYConfig.ACCOUNT_DETAIL, req, CardInfo.class,
                new Response.Listener<CardInfo>() {
                    @Override
                    public void onResponse(CardInfo res) {
                        progressDialog.dismiss();
                        if ("00".equals(res.getReCode())) {
                            Intent intent = new Intent(context, AccountAddActivity.class);
                            // The whole response object, including its reply code and message, is
                            // forwarded as the card data.
                            intent.putExtra("card_info", res);
                            startActivity(intent);
                            // Finishing here means Back from the next screen skips this input
                            // step.
                            finish();
                        } else {
                            Toast.makeText(context, res.getReMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.dismiss();
                Toast.makeText(context, "查询银行卡信息失败", Toast.LENGTH_SHORT).show();
            }
        });


        // The lookup is queued without the token flag.
        RequestQueue queue = VolleyUtil.getInstence().creatRequestQueue(this);
        queue.add(request);

    }


}
