// Stand-in for FlycoDialog's com.flyco.dialog.listener.OnOperItemClickL (library not served): the click
// callback of a NormalListDialog row.
package com.flyco.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

public interface OnOperItemClickL {
	void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
