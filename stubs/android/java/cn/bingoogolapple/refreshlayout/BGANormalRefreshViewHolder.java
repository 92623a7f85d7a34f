// Stand-in for BGARefreshLayout's cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder (library not
// served): the plain refresh look, a "加载中..." footer while more is loading (when load-more is on).
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class BGANormalRefreshViewHolder extends BGARefreshViewHolder {
	public BGANormalRefreshViewHolder(Context context, boolean loadingMoreEnabled) {
		super(context, loadingMoreEnabled);
	}

	@Override
	protected View createLoadMoreFooterView() {
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		TextView footer = new TextView(context);
		footer.setText("加载中...");
		footer.setTextColor(Color.parseColor("#777777"));
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(pad, pad, pad, pad);
		footer.setBackgroundColor(Color.parseColor("#F2F2F2"));
		return footer;
	}
}
