/*
 * Dialog on FlycoDialog's BaseDialog that shows the dialog_yunyou_ticket layout at 85% of screen
 * width with a swing entry animation.
 */
package com.symera.yunyouseller.view;

import android.content.Context;
import android.view.View;

import com.flyco.animation.Attention.Swing;
import com.flyco.dialog.widget.base.BaseDialog;
import com.symera.yunyouseller.R;

public class YunyouTicketDialog extends BaseDialog<YunyouTicketDialog> {
	
	private Context context;

	public YunyouTicketDialog(Context context) {
		super(context);
		this.context=context;
	}
	
	@Override
	public View onCreateView() {
		widthScale(0.85f);
		showAnim(new Swing());
		View inflate = View.inflate(context, R.layout.dialog_yunyou_ticket, null);
		return inflate;
	}

	/**
	 * No view setup is done before showing; the layout appears as inflated.
	 */
	@Override
	public void setUiBeforShow() {

	}

}
