/*
 * Second step of adding a bank card: shows the card that the lookup screen found and collects the
 * holder's name, ID number and phone. The CardInfo arrives as the "card_info" extra from
 * AccountAddNoctivity and is read once in onCreate. Pressing next validates the three inputs in
 * order, then builds an AccountAddRequest and passes it to AccountValidateActivity, which handles
 * the SMS code and the actual submission. Nothing is sent to the server from this screen.
 */
package com.symera.yunyouseller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.symera.yunyouseller.R;
import com.symera.yunyouseller.base.ToolBarActivity;
import com.symera.yunyouseller.bean.AccountAddRequest;
import com.symera.yunyouseller.bean.CardInfo;
import com.symera.yunyouseller.util.CommonUtil;
import com.symera.yunyouseller.util.IDCard;
import com.symera.yunyouseller.widgets.IconView;

/**
 * 填写银行卡的资料界面
 */
public class AccountAddActivity  extends ToolBarActivity {
    private ImageView bankLogo;
    private TextView bankName;
    private TextView cardNo;
    private TextView bankCardType;
    private EditText ownerName;
    private EditText phone;
    private TextView idType;
    private EditText idNumber;
    private Button next;

    /**
     * Card lookup result, used both for the header views and for filling the request in
     * addAccount.
     */
    private CardInfo info;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activiy_account_add);

        // Must be present and non-null, because every header line below dereferences it.
        info = (CardInfo) getIntent().getSerializableExtra("card_info");

        bankLogo = (ImageView) findViewById(R.id.bank_logo);
        CommonUtil.PicassoLoadImg(context,bankLogo,info.getImgurl());
        bankName = (TextView)findViewById(R.id.bank_name);
        bankName.setText(info.getBankName());
        cardNo = (TextView)findViewById(R.id.card_no);
        // Shows only the first and last four characters, e.g. "6222021234567890" becomes "6222
        // **** **** 7890". The card number must be at least four characters long, or substring
        // throws.
        cardNo.setText(info.getCardNo().substring(0,4)
                + " **** **** " + info.getCardNo().substring(info.getCardNo().length() - 4,info.getCardNo().length()));
        bankCardType =(TextView)findViewById(R.id.bank_card_type);
        bankCardType.setText(info.getTypeName());

        ownerName = (EditText)findViewById(R.id.owner_name);
        phone = (EditText)findViewById(R.id.phone);
        idType = (TextView)findViewById(R.id.id_type);
        idNumber = (EditText)findViewById(R.id.id_number);

        next = (Button)findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });



    }


    /**
     * Proceeds only when isEmpity reports that no input check failed.
     */
    public void next()
    {
        if(!isEmpity())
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
     * Calls super first and then overwrites the title text, so the fixed "添加银行卡" label always wins
     * over the passed value.
     */
    @Override
    protected void setBarTitle(String barTitle) {
        super.setBarTitle(barTitle);
        title.setText("添加银行卡");
    }
    /**
     * 添加账户
     */
    private void addAccount() {


        // The request is only assembled here; the SMS code is added and the request is sent in
        // AccountValidateActivity.
        AccountAddRequest req = new AccountAddRequest();
        req.setUserId(CommonUtil.getUserId());
        // Type 1 marks a bank card; the Alipay path in AccountAddNoctivity uses type 2.
        req.setType(1);
        req.setPhone(phone.getText().toString());
        req.setBankName(info.getBankName());
        req.setBankId(info.getBankId());
        req.setCardNumber(info.getCardNo());
        req.setName(ownerName.getText().toString());
        req.setCardType(info.getType());
        // The card number is used both as the card number and as the account value.
        req.setAccount(info.getCardNo());
        req.setIdentity(idNumber.getText().toString());

        // The request travels as a serializable extra under "request", the key
        // AccountValidateActivity reads.
        Intent intent = new Intent(context,AccountValidateActivity.class);
        intent.putExtra("request",req);
        startActivity(intent);

    }
    /**
     * Returns true as soon as one check fails, after showing its message, so at most one message
     * appears per press. The checks run in order: holder name, ID number, phone.
     */
    private boolean isEmpity()
    {
        if(CommonUtil.isEmpty( ownerName.getText().toString()))
        {
            showMessage("持卡人不能为空");
            return  true;
        }
        // The ID check runs on the raw text, so an empty field also fails here.
        if (!new IDCard().verify( idNumber.getText().toString()))
        {
            Toast.makeText(this, "身份证号码格式错误", Toast.LENGTH_SHORT).show();
            return true;
        }
        if(!CommonUtil.isMobile( phone.getText().toString()))
        {
            showMessage("请填写正确的11位手机号");
            return  true;
        }
        // All three inputs passed.
        return  false;
    }
}
