// Stand-in for GridPasswordView's com.jungly.gridpasswordview.GridPasswordView (library not served): a
// six-digit password field (masked, digits only, at most 6) in a LinearLayout; every change of the text
// reaches the listener's onTextChanged, and onInputFinish follows when six digits are in.
package com.jungly.gridpasswordview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

public class GridPasswordView extends LinearLayout {
	private static final int PASSWORD_LENGTH = 6;
	private final EditText input;
	private OnPasswordChangedListener listener;

	public GridPasswordView(Context context) {
		this(context, null);
	}

	public GridPasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float dp = context.getResources().getDisplayMetrics().density;
		input = new EditText(context);
		input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
		input.setGravity(Gravity.CENTER);
		input.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
		input.setLetterSpacing(1f);
		GradientDrawable frame = new GradientDrawable();
		frame.setColor(Color.WHITE);
		frame.setStroke((int) dp, Color.parseColor("#CCCCCC"));
		input.setBackground(frame);
		input.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (listener == null) {
					return;
				}
				String psw = s.toString();
				listener.onTextChanged(psw);
				if (psw.length() == PASSWORD_LENGTH) {
					listener.onInputFinish(psw);
				}
			}
		});
		addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
		this.listener = listener;
	}

	public String getPassWord() {
		return input.getText().toString();
	}

	public void clearPassword() {
		input.setText("");
	}

	public interface OnPasswordChangedListener {
		/** Called on every change, with the whole password so far. */
		void onTextChanged(String psw);

		/** Called when all six digits are in. */
		void onInputFinish(String psw);
	}
}
