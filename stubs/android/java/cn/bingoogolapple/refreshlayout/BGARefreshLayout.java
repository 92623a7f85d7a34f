// Stand-in for BGARefreshLayout's cn.bingoogolapple.refreshlayout.BGARefreshLayout (library not served):
// pull-to-refresh and load-more around exactly one content view (ListView/GridView, RecyclerView or any
// other view), built on the served SwipeRefreshLayout. Releasing a pull-down calls the delegate's
// onBGARefreshLayoutBeginRefreshing, and the spinner shows until endRefreshing(). Scrolling the content
// to its end (or dragging up when it cannot scroll further) calls onBGARefreshLayoutBeginLoadingMore and
// shows the view holder's footer until endLoadingMore() or until the delegate returns false. Views added
// later (an empty view) cover the content's area.
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;

public class BGARefreshLayout extends SwipeRefreshLayout {
	private final View circleView;
	private final int touchSlop;
	private View contentView;
	private View footerView;
	private BGARefreshLayoutDelegate delegate;
	private BGARefreshViewHolder refreshViewHolder;
	private boolean loadingMore;
	private boolean contentAtEnd;
	private float downY;
	private boolean dragHandled;
	private boolean refreshStarted;

	public BGARefreshLayout(Context context) {
		this(context, null);
	}

	public BGARefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// SwipeRefreshLayout adds its spinner as its first child.
		circleView = getChildAt(0);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// Pull-to-refresh starts once a refresh view holder is set.
		setEnabled(false);
		setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				beginRefreshing();
			}
		});
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (getChildCount() != 2) {
			throw new IllegalStateException("BGARefreshLayout必须有且只有一个子控件");
		}
		contentView = getChildAt(1);
		watchContentEnd();
	}

	private void watchContentEnd() {
		if (contentView instanceof AbsListView) {
			((AbsListView) contentView).setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					if (scrollState == SCROLL_STATE_IDLE && !view.canScrollVertically(1)) {
						beginLoadingMore();
					}
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					onContentScrolled(view);
				}
			});
		} else if (contentView instanceof RecyclerView) {
			((RecyclerView) contentView).addOnScrollListener(new RecyclerView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
					if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
						beginLoadingMore();
					}
				}

				@Override
				public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
					onContentScrolled(recyclerView);
				}
			});
		}
	}

	/** Load-more starts when scrolled content reaches its end (once per arrival there). */
	private void onContentScrolled(View content) {
		boolean atEnd = !content.canScrollVertically(1) && content.canScrollVertically(-1);
		if (atEnd && !contentAtEnd) {
			contentAtEnd = true;
			beginLoadingMore();
		} else if (!atEnd) {
			contentAtEnd = false;
		}
	}

	/** An upward drag on content that cannot scroll further down also starts load-more. */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				dragHandled = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (!dragHandled && downY - ev.getY() > touchSlop && contentView != null
						&& !contentView.canScrollVertically(1)) {
					dragHandled = true;
					beginLoadingMore();
				}
				break;
		}
		boolean wasRefreshing = isRefreshing();
		boolean handled = super.dispatchTouchEvent(ev);
		// SwipeRefreshLayout reports a refresh only after its spinner has moved into place; the
		// delegate hears of it as soon as the pull is released.
		if (!wasRefreshing && isRefreshing()) {
			beginRefreshing();
		}
		return handled;
	}

	private void beginRefreshing() {
		if (refreshStarted) {
			return;
		}
		refreshStarted = true;
		if (delegate != null) {
			delegate.onBGARefreshLayoutBeginRefreshing(this);
		} else {
			endRefreshing();
		}
	}

	private void beginLoadingMore() {
		if (delegate == null || refreshViewHolder == null || !refreshViewHolder.isLoadingMoreEnabled()
				|| loadingMore || isRefreshing()) {
			return;
		}
		loadingMore = true;
		if (footerView != null) {
			footerView.setVisibility(VISIBLE);
		}
		if (!delegate.onBGARefreshLayoutBeginLoadingMore(this)) {
			endLoadingMore();
		}
	}

	public void setDelegate(BGARefreshLayoutDelegate delegate) {
		this.delegate = delegate;
	}

	public void setRefreshViewHolder(BGARefreshViewHolder refreshViewHolder) {
		this.refreshViewHolder = refreshViewHolder;
		if (footerView != null) {
			removeView(footerView);
			footerView = null;
		}
		if (refreshViewHolder.isLoadingMoreEnabled()) {
			footerView = refreshViewHolder.createLoadMoreFooterView();
			footerView.setVisibility(loadingMore ? VISIBLE : GONE);
			addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		setEnabled(true);
	}

	public void endRefreshing() {
		refreshStarted = false;
		setRefreshing(false);
	}

	public void endLoadingMore() {
		loadingMore = false;
		if (footerView != null) {
			footerView.setVisibility(GONE);
		}
	}

	/** SwipeRefreshLayout sizes only its spinner and the content; the other children are sized here. */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child == circleView || child == contentView || child.getVisibility() == GONE) {
				continue;
			}
			child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, child == footerView ? MeasureSpec.AT_MOST : MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		int left = getPaddingLeft();
		int top = getPaddingTop();
		int bottom = getMeasuredHeight() - getPaddingBottom();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child == circleView || child == contentView || child.getVisibility() == GONE) {
				continue;
			}
			if (child == footerView) {
				child.layout(left, bottom - child.getMeasuredHeight(), left + child.getMeasuredWidth(), bottom);
			} else {
				child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			}
		}
	}

	public interface BGARefreshLayoutDelegate {
		void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

		/** Returns false when there is nothing more to load. */
		boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
	}
}
