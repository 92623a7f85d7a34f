/*
 * Validates a 12-digit ticket code that the user either types on an on-screen digit pad or gets
 * from a barcode scan. Typed input is shown in groups of four ("1234 5678 9012") by addString and
 * the delete button. Spaces are removed before the code goes to ValidateTicket. The toolbar holds
 * a segmented group whose scan button opens ZXingScannerActivity; a scanned value comes back
 * through onActivityResult and is validated directly if it is a 12-character integer. Every reply
 * or failure is shown in a two-button dialog that can also open the ticket history.
 */
package com.symera.yunyouseller.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.flyco.animation.BaseAnimatorSet;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.symera.yunyouseller.base.YYConfig;
import com.symera.yunyouseller.R;
import com.symera.yunyouseller.base.SegmentedGroup;
import com.symera.yunyouseller.base.ToolBarActivity;
import com.symera.yunyouseller.base.YYApplication;
import com.symera.yunyouseller.bean.BaseResponse;
import com.symera.yunyouseller.bean.ValidateTicketRequest;
import com.symera.yunyouseller.client.YYRequest;
import com.symera.yunyouseller.util.StringUtil;
import com.symera.yunyouseller.util.VolleyUtil;
import com.symera.yunyouseller.widgets.IconView;

public class YunyouTicketActivity extends ToolBarActivity {

	/**
	 * Request code used to start the scanner; onActivityResult matches on the scanner's result
	 * code instead of this value.
	 */
	public static final int REQUEST_CODE = 10010;

	private Button btn0, btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9,
			btnCheck;
	private ImageView btnDel;
	private SegmentedGroup segmentedGroup;

	private EditText etTicket;

	private ProgressDialog progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yunyou_ticket);

		progress = new ProgressDialog(context);

		btn0 = (Button) findViewById(R.id.btn_0);
		btn1 = (Button) findViewById(R.id.btn_1);
		btn2 = (Button) findViewById(R.id.btn_2);
		btn3 = (Button) findViewById(R.id.btn_3);
		btn4 = (Button) findViewById(R.id.btn_4);
		btn5 = (Button) findViewById(R.id.btn_5);
		btn6 = (Button) findViewById(R.id.btn_6);
		btn7 = (Button) findViewById(R.id.btn_7);
		btn8 = (Button) findViewById(R.id.btn_8);
		btn9 = (Button) findViewById(R.id.btn_9);
		btnCheck = (Button) findViewById(R.id.btn_check);
		btnDel = (ImageView) findViewById(R.id.btn_del);
		etTicket = (EditText) findViewById(R.id.et_input_yunyou_ticket);
		// Stops the system keyboard from taking over on touch, so the digit buttons and delete key
		// are the only way to change the text.
		etTicket.setFocusableInTouchMode(false);
		btn0.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				addString("0");

			}
		});
		btn1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				addString("1");

			}
		});
		btn2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				addString("2");
			}
		});
		btn3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				addString("3");
			}
		});
		btn4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				addString("4");
			}
		});
		btn5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				addString("5");
			}
		});
		btn6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				addString("6");
			}
		});
		btn7.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				addString("7");
			}
		});
		btn8.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				addString("8");
			}
		});
		btn9.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				addString("9");
			}
		});
	
		btnDel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String oldString = etTicket.getText().toString();
				if (StringUtil.isEmpty(oldString)) {
					oldString = "";
				}
				int length = oldString.length();
				// The cursor is forced to the end first, so deletion always removes the last digit
				// whatever the selection was.
				etTicket.setSelection(length);
				int index = etTicket.getSelectionStart();
				if (index > 0) {
					// also remove the group separator space before the digit
					if (index == 11 || index == 6) {
						etTicket.getText().delete(index - 2, index);
					} else {
						etTicket.getText().delete(index - 1, index);
					}

				}
			}
		});
		
		btnCheck.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (StringUtil.isEmpty(etTicket.getText().toString())) {
					showMsg("请输入云游券密码");
					return;
				}
				
				// The server gets only the digits, so "1234 5678 9012" is sent as "123456789012".
				ValidateTicket(rmBlank(etTicket.getText().toString()));
			}
		});
		
	}

	@Override
	protected void onCreateToolBar(Toolbar toolbar) {
		toolbar.setContentInsetsRelative(0, 0);
		// Inflates a custom toolbar layout in place of the default one; segmentedGroup, which
		// onResume uses, is assigned here.
		toolView = getLayoutInflater().inflate(
				R.layout.toolbar_yunyou_ticket_layout, toolbar);
		IconView left = (IconView) toolView.findViewById(R.id.left_part);
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		segmentedGroup = (SegmentedGroup) toolView
				.findViewById(R.id.sg_ticket);
		IconView right = (IconView) toolView.findViewById(R.id.right_part);
		right.setText("历史");
		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						YunyouTicketHistoryActivity.class);
				startActivity(intent);
			}
		});

		RadioButton rbScan = (RadioButton) toolView
				.findViewById(R.id.rb_scan_barcode);
		RadioButton rbCode = (RadioButton) toolView
				.findViewById(R.id.rb_yunyou_ticket);
		// A single selector colour list is shared by both tabs, so each tab's text colour follows
		// its checked state.
		ColorStateList csl = getBaseContext().getResources()
				.getColorStateList(R.color.ticket_toolbar_text_selector);
		rbScan.setTextColor(csl);
		rbCode.setTextColor(csl);
		rbScan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ZXingScannerActivity.class);
				startActivityForResult(intent, REQUEST_CODE);
			}
		});
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each time the screen comes back, for example after the scanner closes, the first tab
		// (scan) is checked again.
		RadioButton scanBtn = (RadioButton) segmentedGroup.getChildAt(0);
		scanBtn.setChecked(true);
	}

	// inserts a digit, adding a space separator at positions 4 and 9
	private void addString(String string) {
		// With the cursor at the end, positions 4 and 9 get a space before the digit, so twelve
		// taps give "1234 5678 9012", which is 14 characters.
		int index = etTicket.getSelectionStart();
		// A cursor inside the text inserts there; at position 4 or 9 it inserts a space and then
		// the digit.
		if (index >= 0 && index < etTicket.getText().toString().length()) {
			if (index != 4 && index != 9) {
				etTicket.getEditableText().insert(index, string);
			} else {
				etTicket.getEditableText().insert(index, " ");
				etTicket.getEditableText().insert(index + 1, string);
			}
		} else {
			if (index == 4 || index == 9) {
				etTicket.append(" ");
			}
			etTicket.append(string);
		}
	}

	void ValidateTicket(String code) {
		ValidateTicketRequest vr = new ValidateTicketRequest();
		vr.setUserId(YYApplication.getInstance().getSharePreUtil().getUser()
				.getId());
		vr.setSellerId(YYApplication.getInstance().getSharePreUtil()
				.getSeller().getId());
		// The validation type is fixed at 1 for both typed and scanned codes, and the user and
		// seller ids are read from the saved preferences.
		vr.setValidateType(1);
		vr.setCode(code);

		progress.show();

		YYRequest<BaseResponse> yr = new YYRequest<BaseResponse>(
				YYConfig.SELLER_VALIDATE_TICKET, vr, BaseResponse.class,
				new Response.Listener<BaseResponse>() {

					@Override
					public void onResponse(BaseResponse response) {
						progress.dismiss();
						// "00" shows a fixed success text; any other code shows the server's own
						// message in the same dialog.
						if ("00".equals(response.getReCode())) {
							showDialog("验证成功");
						} else {
							showDialog(response.getReMsg());
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						progress.dismiss();
						System.out.println(volleyError.getMessage());
						// Network failures get a fixed retry message rather than the Volley error
						// text, which only goes to standard output.
						showDialog("验证数字码失败，请重新验证");
					}
				});
		yr.setNeedToken(true);
		RequestQueue queue = VolleyUtil.getInstence().creatRequestQueue(context);
		queue.add(yr);
	}

	String rmBlank(String t) {
		return t.replaceAll(" ", "");
	}

	void showDialog(String msg) {
		final NormalDialog dialog = new NormalDialog(context);
		BaseAnimatorSet bas_in = new BounceTopEnter();
		BaseAnimatorSet bas_out = new SlideBottomExit();
		// The first button closes the dialog; the second closes it and opens
		// YunyouTicketHistoryActivity, the same screen the toolbar "history" item opens.
		dialog.title("云游券提示").content(msg).contentTextSize(18).btnNum(2)
				.btnText("确认", "历史").showAnim(bas_in).dismissAnim(bas_out)
				.show();
		dialog.setOnBtnClickL(new OnBtnClickL() {
			@Override
			public void onBtnClick() {
				dialog.dismiss();
			}
		}, new OnBtnClickL() {
			@Override
			public void onBtnClick() {
				dialog.dismiss();
				Intent intent = new Intent(context,
						YunyouTicketHistoryActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the scanner's own result code is handled here; any other result is ignored,
		// whatever the request code.
		if (resultCode == ZXingScannerActivity.RESULT_CODE) {// 接收到信号
			String code = data.getStringExtra("barCode");
			// A scanned value must pass StringUtil.isInteger and be exactly 12 characters long,
			// matching the typed form without spaces; anything else gets an invalid-ticket message
			// and is not sent.
			if (StringUtil.isInteger(code) && code.length() == 12) {
				ValidateTicket(code);
			} else {
				showDialog("非法的云游券！");
			}
		}
	}

}
