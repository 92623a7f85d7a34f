// Stand-in for FlycoDialog's com.flyco.dialog.entity.DialogMenuItem (library not served): one row of a
// NormalListDialog, a name and an icon resource (0 = none).
package com.flyco.dialog.entity;

public class DialogMenuItem {
	public String operName;
	public int resId;

	public DialogMenuItem(String operName, int resId) {
		this.operName = operName;
		this.resId = resId;
	}
}
