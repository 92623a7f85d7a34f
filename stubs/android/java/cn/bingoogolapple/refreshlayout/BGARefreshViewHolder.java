// Stand-in for BGARefreshLayout's cn.bingoogolapple.refreshlayout.BGARefreshViewHolder (library not served):
// the look of a BGARefreshLayout's load-more footer and whether load-more is on.
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.view.View;

public abstract class BGARefreshViewHolder {
	protected final Context context;
	private final boolean loadingMoreEnabled;

	public BGARefreshViewHolder(Context context, boolean loadingMoreEnabled) {
		this.context = context;
		this.loadingMoreEnabled = loadingMoreEnabled;
	}

	boolean isLoadingMoreEnabled() {
		return loadingMoreEnabled;
	}

	/** The footer shown at the bottom of the layout while more is loading. */
	protected abstract View createLoadMoreFooterView();
}
