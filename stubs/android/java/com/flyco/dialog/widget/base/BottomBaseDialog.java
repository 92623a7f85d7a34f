// Stand-in for FlycoDialog's com.flyco.dialog.widget.base.BottomBaseDialog (library not served): a BaseDialog
// that sits at the bottom of the screen, full width.
package com.flyco.dialog.widget.base;

import android.content.Context;
import android.view.Gravity;

public abstract class BottomBaseDialog<T extends BottomBaseDialog<T>> extends BaseDialog<T> {
	public BottomBaseDialog(Context context) {
		super(context);
	}

	@Override
	protected void onStart() {
		getWindow().setGravity(Gravity.BOTTOM);
		super.onStart();
	}
}
