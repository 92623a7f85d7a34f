// Stand-in for BGAAdapter's cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper (library not served):
// holds one item view of a BGAAdapterViewAdapter and finds its child views once.
package cn.bingoogolapple.androidcommon.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class BGAViewHolderHelper {
	private final View convertView;
	private final SparseArray<View> views = new SparseArray<>();

	public BGAViewHolderHelper(View convertView) {
		this.convertView = convertView;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = views.get(viewId);
		if (view == null) {
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
		}
		return (T) view;
	}

	public BGAViewHolderHelper setText(int viewId, String text) {
		TextView textView = getView(viewId);
		textView.setText(text);
		return this;
	}
}
