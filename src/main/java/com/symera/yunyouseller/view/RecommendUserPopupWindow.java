/*
 * Builds a filter popup for a keyword, a start/end date range, one extra date and an order-state
 * choice, which the caller reads back as strings when its submit listener runs. Each date comes
 * from a Material date picker shown through the given FragmentManager and passes through setDate.
 * setDate checks the pick and stores it in one of three Calendar fields that the range checks
 * share. The keyword, extra-date and radio sections are turned on by showkeyEt, showCSTime and
 * showRadioGroup, and clear resets every input.
 */
package com.symera.yunyouseller.view;

import android.app.FragmentManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.symera.yunyouseller.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;
import java.util.Date;

public class RecommendUserPopupWindow extends PopupWindow {

	private View view;
	private Context context;
	private EditText etStartTime;
	private EditText keyEt;
	private EditText etEndTime;
	private Button btnSubmit;
	private ImageView ivClose;
	private RadioGroup radioGroup;
	private EditText csTime;
	private View keyPart;
	private View csPart;
	private View csDivider;
	private ImageView clearSt;
	private ImageView clearEt;
	private ImageView clearkey;
	private ImageView clearCS;
	private View keyDivider;
	private View dividerView;

	private FragmentManager fragmentManager;

	/**
	 * Last accepted start, end and extra dates. Null means unset and switches off the matching
	 * range check; only setDate sets them, and the clear methods null them.
	 */
	private Calendar firstCalendar;
	private Calendar secondCalendar;
	private Calendar thirdCalendar;

	public RecommendUserPopupWindow(final Context context, final FragmentManager fragmentManager, View.OnClickListener onClickListener) {
		super(context);
		// Resizing for the soft keyboard lets the window shrink so the focused field stays in
		// view, while the keyboard's shown or hidden state is left as it was.
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		this.context = context;
		this.fragmentManager = fragmentManager;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.popup_recommend_user, null);
		ivClose= (ImageView) view.findViewById(R.id.iv_close);
		clearSt= (ImageView) view.findViewById(R.id.start_time_clear);
		clearEt= (ImageView) view.findViewById(R.id.end_time_clear);
		clearkey= (ImageView) view.findViewById(R.id.key_clear);
		clearCS= (ImageView) view.findViewById(R.id.cs_time_clear);
		// One listener class serves all four clear icons and picks the field to reset from the
		// clicked view's id.
		clearSt.setOnClickListener(new ClearInput());
		clearEt.setOnClickListener(new ClearInput());
		clearkey.setOnClickListener(new ClearInput());
		clearCS.setOnClickListener(new ClearInput());
		keyEt= (EditText) view.findViewById(R.id.et_key);
		etStartTime= (EditText) view.findViewById(R.id.et_start_time);
		etEndTime= (EditText) view.findViewById(R.id.et_end_time);
		csTime= (EditText) view.findViewById(R.id.cs_time);
		btnSubmit= (Button) view.findViewById(R.id.btn_submit);
		radioGroup= (RadioGroup) view.findViewById(R.id.radio_group);
		dividerView=view.findViewById(R.id.divider);
		keyDivider=view.findViewById(R.id.key_divider);
		keyPart=view.findViewById(R.id.key_part);
		csDivider=view.findViewById(R.id.cs_divider);
		csPart=view.findViewById(R.id.cs_linear);
		setContentView(view);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可获得焦点
		this.setFocusable(true);
		this.setAnimationStyle(R.style.jac_common_popup_anim);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

		/**
		 * 拦截点击事件，点击内容区域以上时关闭
		 */
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The touch y and ll_root's top are both in the root view's coordinates, so a
				// release above the content, on the backdrop, closes the popup.
				int height = view.findViewById(R.id.ll_root).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returning true on ACTION_DOWN claims the gesture; without that, the root view
				// would not receive the later ACTION_UP.
				return true;
			}
		});

		etStartTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The picker opens on today; Calendar.MONTH is zero-based, as the picker expects,
				// and the same zero-based month comes back into setDate.
				Date date = new Date();
				Calendar c = Calendar.getInstance();
				c.setTime(date);
				int year = c.get(Calendar.YEAR);
				int month = c.get(Calendar.MONTH);
				int day = c.get(Calendar.DAY_OF_MONTH);
				DatePickerDialog dialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
						setDate(year, monthOfYear, dayOfMonth, etStartTime);
					}
				},year,month,day);
				dialog.setAccentColor(context.getResources().getColor(R.color.font_pink_red));
				dialog.show(fragmentManager,"RecommendUserPop");
			}
		});

		etEndTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Date date = new Date();
				Calendar c = Calendar.getInstance();
				c.setTime(date);
				int year = c.get(Calendar.YEAR);
				int month = c.get(Calendar.MONTH);
				int day = c.get(Calendar.DAY_OF_MONTH);
				DatePickerDialog dialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
						setDate(year, monthOfYear, dayOfMonth, etEndTime);
					}
				},year,month,day);
				dialog.setAccentColor(context.getResources().getColor(R.color.font_pink_red));
				dialog.show(fragmentManager,"RecommendUserPop");
			}
		});

		csTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Date date = new Date();
				Calendar c = Calendar.getInstance();
				c.setTime(date);
				int year = c.get(Calendar.YEAR);
				int month = c.get(Calendar.MONTH);
				int day = c.get(Calendar.DAY_OF_MONTH);
				DatePickerDialog dialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
						setDate(year, monthOfYear, dayOfMonth, csTime);
					}
				},year,month,day);
				dialog.setAccentColor(context.getResources().getColor(R.color.font_pink_red));
				dialog.show(fragmentManager,"RecommendUserPop");
			}
		});

		ivClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
		btnSubmit.setOnClickListener(onClickListener);
	}

	/**
	 * Checks a picked date for the given field and, if it is accepted, stores it and writes
	 * year-month-day text, adding 1 to the zero-based month, so month 0, day 5 shows as "-1-5". A
	 * rejected pick shows a toast and returns early, leaving the text and stored Calendar
	 * unchanged. For any view other than the three date fields, the text is written with no check.
	 */
	public void setDate(int year, int month, int day, TextView view) {
		Calendar setCalendar = Calendar.getInstance();
		// The picked day starts at midnight, so picking today passes the "not after now" check and
		// the same day at both ends passes the range check.
		setCalendar.set(year, month, day, 0, 0, 0);
		setCalendar.set(Calendar.MILLISECOND, 0);
		Calendar nowCalendar = Calendar.getInstance();
		nowCalendar.setTime(new Date());

		if (view.getId() == R.id.et_start_time) {
			// The start may not be later than now or later than a set end; an end on day 10
			// rejects a start on day 11 but accepts day 10.
			if (nowCalendar.before(setCalendar)) {
				Toast.makeText(context,"请选择今天以前的日期",Toast.LENGTH_SHORT).show();
				return;
			}

			if (secondCalendar != null) {
				if (setCalendar.after(secondCalendar)) {
					Toast.makeText(context, "开始日期不能大于结束日期", Toast.LENGTH_SHORT).show();
					return;
				}
			}

			firstCalendar = (Calendar) setCalendar.clone();
			// The clone already holds midnight; this call only repeats the date fields.
			firstCalendar.set(year,month,day);
		}

		if (view.getId() == R.id.et_end_time) {
			if (nowCalendar.before(setCalendar)) {
				Toast.makeText(context,"请选择今天以前的日期",Toast.LENGTH_SHORT).show();
				return;
			}

			if (firstCalendar != null) {
				// The same rule mirrored for the end: not after now and not before a set start.
				if (setCalendar.before(firstCalendar)) {
					Toast.makeText(context,"结束日期不能小于开始日期",Toast.LENGTH_SHORT).show();
					return;
				}
			}
			secondCalendar = (Calendar) setCalendar.clone();
			secondCalendar.set(year, month, day);
		}

		if (view.getId() == R.id.cs_time) {
			// The extra date has no checks, and because it is built from getInstance() it keeps
			// the current time of day rather than midnight.
			thirdCalendar = Calendar.getInstance();
			thirdCalendar.set(year, month, day);
		}

		view.setText(year + "-" + (month + 1) + "-" + day);
	}



	/**
	 * Each getter returns the field's current text, which is empty after a clear.
	 */
	public String getStartTime(){
		return etStartTime.getText().toString();
	}

	public String getEndTime(){
		return etEndTime.getText().toString();
	}

	public String getCSTime(){
		return csTime.getText().toString();
	}

	public String getKeyStr(){
		return keyEt.getText().toString();
	}


	public void showRadioGroup(){
		dividerView.setVisibility(View.VISIBLE);
		radioGroup.setVisibility(View.VISIBLE);
	}

	public void showkeyEt(){
		keyPart.setVisibility(View.VISIBLE);
		keyDivider.setVisibility(View.VISIBLE);
	}

	public void showCSTime(){
		csPart.setVisibility(View.VISIBLE);
		csDivider.setVisibility(View.VISIBLE);
	}

	/**
	 * Maps the checked button to a comma-separated state list. With nothing checked,
	 * getCheckedRadioButtonId gives -1 and the default returns both lists joined, which is also
	 * what clear() leads to.
	 */
	public String getOrderState(){
		int id = radioGroup.getCheckedRadioButtonId();
		String str;
		switch (id){
			case R.id.unused_rb:
				str="2,3,4,5";
				break;
			case R.id.used_rb:
				str="6";
				break;
			default:
				str="2,3,4,5,6";
				break;
		}
		return str;
	}

	class ClearInput implements View.OnClickListener{
		@Override
		public void onClick(View view) {
			switch (view.getId()){
				// The key field has no stored Calendar, so only its text is reset; the date cases
				// also drop the stored date.
				case R.id.key_clear:
					keyEt.setText("");
					break;
				case R.id.start_time_clear:
					clearStartTime();
					break;
				case R.id.end_time_clear:
					clearEndTime();
					break;
				case R.id.cs_time_clear:
					clearCSTime();
					break;
			}
		}
	}

	private void clearStartTime() {
		firstCalendar = null;
		etStartTime.setText("");
	}

	private void clearEndTime() {
		secondCalendar = null;
		etEndTime.setText("");
	}


	private void clearCSTime(){
		thirdCalendar = null;
		csTime.setText("");
	}


	/**
	 * Resets every input, stored date and radio choice, but does not hide sections turned on by
	 * the show methods or dismiss the popup.
	 */
	public void clear(){
		keyEt.setText("");
		clearStartTime();
		clearEndTime();
		clearCSTime();
		radioGroup.clearCheck();
	}

}
