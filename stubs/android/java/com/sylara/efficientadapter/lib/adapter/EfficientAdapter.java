// Stand-in for the EfficientAdapter library's com.sylara.efficientadapter.lib.adapter.EfficientAdapter (its
// code is not in the tree; only its committed R.java is): the list operations of an efficient adapter and
// its item-click callback.
package com.sylara.efficientadapter.lib.adapter;

import android.view.View;

import java.util.Collection;

public interface EfficientAdapter<T> {
	T get(int position);

	void add(int position, T object);

	void addAll(Collection<? extends T> objects);

	void clear();

	void setOnItemClickListener(OnItemClickListener<T> listener);

	interface OnItemClickListener<T> {
		void onItemClick(EfficientAdapter<T> adapter, View view, T object, int position);
	}
}
