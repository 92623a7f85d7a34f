// Stand-in for FlycoDialog's com.flyco.dialog.widget.NormalDialog (library not served): a message dialog with
// a title, a content text and btnNum buttons in a row; button i calls the i-th listener given to
// setOnBtnClickL (a button without a listener closes the dialog). Views are built in code.
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.base.BaseDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NormalDialog extends BaseDialog<NormalDialog> {
	private String title = "温馨提示";
	private String content = "";
	private int contentGravity = Gravity.CENTER_VERTICAL | Gravity.START;
	private float contentTextSize = 15;
	private int btnNum = 2;
	/** Button labels in button order; each btnText call adds its labels after the earlier ones. */
	private final List<String> btnTexts = new ArrayList<>();
	private OnBtnClickL[] listeners = new OnBtnClickL[0];

	private TextView titleTv;
	private TextView contentTv;
	private LinearLayout btnBar;

	public NormalDialog(Context context) {
		super(context);
		widthScale(0.88f);
	}

	@Override
	public View onCreateView() {
		LinearLayout root = new LinearLayout(getContext());
		root.setOrientation(LinearLayout.VERTICAL);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.WHITE);
		bg.setCornerRadius(dp2px(5));
		root.setBackground(bg);

		titleTv = new TextView(getContext());
		titleTv.setTextColor(Color.parseColor("#333333"));
		titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		titleTv.setTypeface(Typeface.DEFAULT_BOLD);
		titleTv.setPadding(dp2px(15), dp2px(15), dp2px(15), dp2px(10));
		root.addView(titleTv);

		contentTv = new TextView(getContext());
		contentTv.setTextColor(Color.parseColor("#383838"));
		contentTv.setMinHeight(dp2px(60));
		contentTv.setPadding(dp2px(15), dp2px(5), dp2px(15), dp2px(15));
		root.addView(contentTv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		root.addView(line(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

		btnBar = new LinearLayout(getContext());
		btnBar.setOrientation(LinearLayout.HORIZONTAL);
		root.addView(btnBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp2px(45)));
		return root;
	}

	@Override
	public void setUiBeforShow() {
		titleTv.setText(title);
		contentTv.setText(content);
		contentTv.setGravity(contentGravity);
		contentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize);

		btnBar.removeAllViews();
		for (int i = 0; i < btnNum; i++) {
			if (i > 0) {
				btnBar.addView(line(), new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
			}
			TextView btn = new TextView(getContext());
			btn.setText(btnText(i));
			btn.setGravity(Gravity.CENTER);
			btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			btn.setTextColor(Color.parseColor("#3C8BEA"));
			final int index = i;
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (index < listeners.length && listeners[index] != null) {
						listeners[index].onBtnClick();
					} else {
						dismiss();
					}
				}
			});
			btnBar.addView(btn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		}
	}

	private String btnText(int i) {
		if (i < btnTexts.size()) {
			return btnTexts.get(i);
		}
		return i == btnNum - 1 ? "确定" : "取消";
	}

	private View line() {
		View line = new View(getContext());
		line.setBackgroundColor(Color.parseColor("#DCDCDC"));
		return line;
	}

	public NormalDialog title(String title) {
		this.title = title;
		return this;
	}

	public NormalDialog content(String content) {
		this.content = content;
		return this;
	}

	public NormalDialog contentGravity(int contentGravity) {
		this.contentGravity = contentGravity;
		return this;
	}

	/** Size in sp. */
	public NormalDialog contentTextSize(float contentTextSize) {
		this.contentTextSize = contentTextSize;
		return this;
	}

	/**
	 * This stub accepts any count, including zero, which draws no buttons; FlycoDialog's btnNum
	 * throws IllegalStateException for a value outside 1 to 3.
	 */
	public NormalDialog btnNum(int btnNum) {
		this.btnNum = btnNum;
		return this;
	}

	/**
	 * FlycoDialog's btnText accepts one to three labels and throws IllegalStateException
	 * otherwise; each call there sets the left, right or middle texts anew rather than adding to
	 * earlier labels, and a single label goes to the middle button.
	 */
	public NormalDialog btnText(String... btnTexts) {
		this.btnTexts.addAll(Arrays.asList(btnTexts));
		return this;
	}

	/** The listeners in button order; looked up when a button is clicked, so they may be set after show(). */
	public void setOnBtnClickL(OnBtnClickL... listeners) {
		this.listeners = listeners;
	}
}
