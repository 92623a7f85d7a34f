// Stand-in for FlycoDialog's com.flyco.dialog.listener.OnBtnClickL (library not served): the click callback
// of one NormalDialog button.
package com.flyco.dialog.listener;

public interface OnBtnClickL {
	void onBtnClick();
}
