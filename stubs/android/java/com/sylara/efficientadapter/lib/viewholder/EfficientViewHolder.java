// Stand-in for the EfficientAdapter library's com.sylara.efficientadapter.lib.viewholder.EfficientViewHolder
// (its code is not in the tree; only its committed R.java is): a RecyclerView holder that the adapter
// binds with updateView and that finds each child view only once.
package com.sylara.efficientadapter.lib.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public abstract class EfficientViewHolder<T> extends RecyclerView.ViewHolder {
	private final SparseArray<View> views = new SparseArray<>();

	public EfficientViewHolder(View itemView) {
		super(itemView);
	}

	/** Called by the adapter for each bind. */
	public void onBindView(T object) {
		updateView(itemView.getContext(), object);
	}

	protected abstract void updateView(Context context, T object);

	@SuppressWarnings("unchecked")
	public <V extends View> V findViewByIdEfficient(int id) {
		View view = views.get(id);
		if (view == null) {
			view = itemView.findViewById(id);
			views.put(id, view);
		}
		return (V) view;
	}
}
