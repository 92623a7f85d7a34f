/*
 * Shows the balance passed in by the caller and lets the user withdraw it to a bank card or other
 * payment account. On start it asks the server for the user's default account; the user can also
 * pick one in CommonAccountActivity, and either result fills `info` and the choice button via
 * setCard. Submitting opens a six-digit pay-password dialog, and tixian then posts the hashed
 * password with the balance id and the chosen account id. A "00" reply code means success, and the
 * activity then finishes with RESULT_OK.
 */
package com.symera.yunyouseller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.symera.yunyouseller.base.YYConfig;
import com.symera.yunyouseller.R;
import com.symera.yunyouseller.base.MoneyTXreq;
import com.symera.yunyouseller.base.ToolBarActivity;
import com.symera.yunyouseller.bean.AccountDefRequest;
import com.symera.yunyouseller.bean.AccountDefResponse;
import com.symera.yunyouseller.bean.AccountVO;
import com.symera.yunyouseller.bean.BaseResponse;
import com.symera.yunyouseller.client.YYRequest;
import com.symera.yunyouseller.util.MD5Util;
import com.symera.yunyouseller.util.VolleyUtil;
import com.symera.yunyouseller.view.YunyouLoadingDialog;
import com.symera.yunyouseller.widgets.IconView;
import com.symera.yunyouseller.widgets.PayPwdDialog;
import com.jungly.gridpasswordview.GridPasswordView;

public class WithdrawalsActivity extends ToolBarActivity {
	private Button choiceView;
	/**
	 * Amount string taken from the "money" intent extra; it is only displayed, with a currency
	 * sign in front.
	 */
	private String money = "";
	private YunyouLoadingDialog progressDialog;
	/**
	 * Taken from the "id" intent extra and sent as the balance id of the withdrawal request.
	 */
	private String balanceId = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdrawal);
		progressDialog = new YunyouLoadingDialog(this);
		money = getIntent().getStringExtra("money");
		balanceId = getIntent().getStringExtra("id");
		TextView moneyTv = (TextView) findViewById(R.id.money_tv);
		moneyTv.setText("¥ "+money);
		choiceView = (Button)findViewById(R.id.choice_account);
		choiceView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,CommonAccountActivity.class);
				intent.putExtra("forResult", true);
				// Any RESULT_OK that comes back is read as a chosen card in onActivityResult; the
				// request code 11 is not checked there.
				startActivityForResult(intent, 11);
			}
		});
		getDefAccount();
	}
	
	/**
	 * Stays null until either the default-account reply or a picked card sets it; tixian refuses
	 * to submit while it is null.
	 */
	private AccountVO info;
	private void getDefAccount(){
		progressDialog.show();
		AccountDefRequest req = new AccountDefRequest(user.getId(), 1);
		YYRequest<AccountDefResponse> request = new YYRequest<AccountDefResponse>(YYConfig.ACCOUNT_GET_DEF, req, AccountDefResponse.class,
				new Response.Listener<AccountDefResponse>() {

					@Override
					public void onResponse(AccountDefResponse res) {
						progressDialog.dismiss();
						// "00" stores and shows the default account; "07" is ignored without a
						// message, so the button keeps its layout text; any other code shows the
						// server message.
						if("00".equals(res.getReCode())){
							info = res.getAccount();
							setCard();
						}else if(!"07".equals(res.getReCode())){
							Toast.makeText(context, res.getReMsg(), Toast.LENGTH_SHORT).show();
						}
					}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				progressDialog.dismiss();
				Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
			}
		});
		request.setNeedToken(true);
		RequestQueue queue = VolleyUtil.getInstence().creatRequestQueue(this);
		queue.add(request);
	}
	
	@Override
	protected void setRight(IconView right) {
		// Clears the right toolbar item so this screen shows no right-hand action.
		right.setText("");
		super.setRight(right);
	}
	
	@Override
    protected void setBarTitle(String title) {
    	// Ignores the title passed in and always uses the fixed withdrawal title.
    	super.setBarTitle("提取现金");
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	if(resultCode == RESULT_OK){
    		info = (AccountVO)data.getSerializableExtra("card");
    		setCard();
    	}
    }
    
    private void setCard(){
    	// Type 1 is shown as a masked card: for "6222123412341234" the button reads "<bank> : 6222
    	// **** **** 1234"; any other type shows the plain account string after a fixed label.
    	if(info.getType() == 1){
    		String card = info.getCardNumber();
	    	choiceView.setText(info.getBankName()+" : "
	    			+card.substring(0, 4)+" **** **** "+card.substring(card.length()-4, card.length()));
		}else{
			choiceView.setText("支付宝账号:"+info.getAccount());
		}
    }
    
    public void onSubmit(View view) {
    	final PayPwdDialog ppd = new PayPwdDialog(context);
		ppd.show();
		ppd.setListener(new GridPasswordView.OnPasswordChangedListener() {
			@Override
			public void onTextChanged(String psw) {
				// Submits as soon as the sixth character arrives, so onInputFinish is left empty.
				if(psw.length() == 6){
					ppd.dismiss();
					tixian(psw);
				}
			}
			@Override
			public void onInputFinish(String psw) {
			}
		});
	}
    
    private void tixian(String psw){
    	if(info == null){
    		showMessage("请先选择提现的账号！");
    		return;
    	}
    	progressDialog.show();
    	MoneyTXreq req = new MoneyTXreq();
    	req.setUserId(user.getId());
    	req.setBalanceId(balanceId);
    	req.setAccountId(String.valueOf(info.getId()));
    	// The password is never sent as typed: it is the MD5 of the input followed by the user's
    	// hxKey.
    	req.setPayPwd(MD5Util.getMD5Str(psw + user.getHxKey()));
    	
    	YYRequest<BaseResponse> request = new YYRequest<BaseResponse>(YYConfig.SELLER_MONEY_TIXIAN, req, BaseResponse.class, new Response.Listener<BaseResponse>() {

			@Override
			public void onResponse(BaseResponse res) {
				progressDialog.dismiss();
				if("00".equals(res.getReCode())){
					// RESULT_OK tells the calling screen the withdrawal was accepted before this
					// one closes.
					setResult(RESULT_OK);
					finish();
				}else{
					Toast.makeText(context, res.getReMsg(), Toast.LENGTH_SHORT).show();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				progressDialog.dismiss();
				Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
			}
		});
    	request.setNeedToken(true);
		RequestQueue queue = VolleyUtil.getInstence().creatRequestQueue(this);
		queue.add(request);
    }
}
