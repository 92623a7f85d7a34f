// Stand-in for FlycoDialog's com.flyco.dialog.widget.NormalListDialog (library not served): a dialog with a
// coloured title bar over a list of DialogMenuItem rows (icon + name); a row click calls the
// OnOperItemClickL (without one it closes the dialog). Views are built in code.
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.entity.DialogMenuItem;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.base.BaseDialog;

import java.util.ArrayList;

public class NormalListDialog extends BaseDialog<NormalListDialog> {
	private final ArrayList<DialogMenuItem> items;
	private String title = "提示";
	private float titleTextSize = 16.5f;
	private int titleBgColor = Color.parseColor("#303030");
	private int itemPressColor = Color.parseColor("#E5E5E5");
	private int itemTextColor = Color.parseColor("#303030");
	private float itemTextSize = 15;
	private float cornerRadius = 5;
	private OnOperItemClickL onOperItemClickL;

	private LinearLayout root;
	private TextView titleTv;
	private ListView listView;

	public NormalListDialog(Context context, ArrayList<DialogMenuItem> items) {
		super(context);
		this.items = items;
		widthScale(0.8f);
	}

	@Override
	public View onCreateView() {
		root = new LinearLayout(getContext());
		root.setOrientation(LinearLayout.VERTICAL);

		titleTv = new TextView(getContext());
		titleTv.setTextColor(Color.WHITE);
		titleTv.setGravity(Gravity.CENTER_VERTICAL);
		titleTv.setPadding(dp2px(18), dp2px(10), dp2px(18), dp2px(10));
		root.addView(titleTv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		listView = new ListView(getContext());
		listView.setDivider(new ColorDrawable(Color.parseColor("#DDDDDD")));
		listView.setDividerHeight(1);
		listView.setCacheColorHint(Color.TRANSPARENT);
		root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		return root;
	}

	@Override
	public void setUiBeforShow() {
		float radius = dp2px(cornerRadius);
		GradientDrawable rootBg = new GradientDrawable();
		rootBg.setColor(Color.WHITE);
		rootBg.setCornerRadius(radius);
		root.setBackground(rootBg);

		GradientDrawable titleBg = new GradientDrawable();
		titleBg.setColor(titleBgColor);
		titleBg.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
		titleTv.setBackground(titleBg);
		titleTv.setText(title);
		titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);

		listView.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return items.size();
			}

			@Override
			public Object getItem(int position) {
				return items.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView row = (TextView) convertView;
				if (row == null) {
					row = new TextView(getContext());
					row.setGravity(Gravity.CENTER_VERTICAL);
					row.setMinHeight(dp2px(48));
					row.setPadding(dp2px(18), dp2px(10), dp2px(18), dp2px(10));
					row.setCompoundDrawablePadding(dp2px(10));
				}
				DialogMenuItem item = items.get(position);
				row.setText(item.operName);
				row.setTextColor(itemTextColor);
				row.setTextSize(TypedValue.COMPLEX_UNIT_SP, itemTextSize);
				row.setCompoundDrawablesWithIntrinsicBounds(item.resId, 0, 0, 0);
				StateListDrawable press = new StateListDrawable();
				press.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(itemPressColor));
				press.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
				row.setBackground(press);
				return row;
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (onOperItemClickL != null) {
					onOperItemClickL.onOperItemClick(parent, view, position, id);
				} else {
					dismiss();
				}
			}
		});
	}

	/** Size in sp. */
	public NormalListDialog titleTextSize_SP(float titleTextSize) {
		this.titleTextSize = titleTextSize;
		return this;
	}

	public NormalListDialog titleBgColor(int titleBgColor) {
		this.titleBgColor = titleBgColor;
		return this;
	}

	public NormalListDialog itemPressColor(int itemPressColor) {
		this.itemPressColor = itemPressColor;
		return this;
	}

	public NormalListDialog itemTextColor(int itemTextColor) {
		this.itemTextColor = itemTextColor;
		return this;
	}

	/** Size in sp. */
	public NormalListDialog itemTextSize(float itemTextSize) {
		this.itemTextSize = itemTextSize;
		return this;
	}

	/** Radius in dp. */
	public NormalListDialog cornerRadius(float cornerRadius) {
		this.cornerRadius = cornerRadius;
		return this;
	}

	public void setOnOperItemClickL(OnOperItemClickL onOperItemClickL) {
		this.onOperItemClickL = onOperItemClickL;
	}
}
