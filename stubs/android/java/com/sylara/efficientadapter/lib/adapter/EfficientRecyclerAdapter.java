// Stand-in for the EfficientAdapter library's com.sylara.efficientadapter.lib.adapter.EfficientRecyclerAdapter
// (its code is not in the tree; only its committed R.java is): a RecyclerView adapter over a list of
// objects; for each view type it inflates getLayoutResId(viewType) and makes the holder class
// getViewHolderClass(viewType) through its (View) constructor, binds a row with the holder's updateView
// and reports item clicks. Uses no resources.
package com.sylara.efficientadapter.lib.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylara.efficientadapter.lib.viewholder.EfficientViewHolder;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public abstract class EfficientRecyclerAdapter<T> extends RecyclerView.Adapter<EfficientViewHolder>
		implements EfficientAdapter<T> {
	private final List<T> objects;
	private OnItemClickListener<T> onItemClickListener;

	@SafeVarargs
	public EfficientRecyclerAdapter(T... objects) {
		this.objects = new ArrayList<>(Arrays.asList(objects));
	}

	public abstract Class<? extends EfficientViewHolder<T>> getViewHolderClass(int viewType);

	public abstract int getLayoutResId(int viewType);

	@Override
	public EfficientViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutResId(viewType), parent, false);
		final EfficientViewHolder holder;
		try {
			Constructor<? extends EfficientViewHolder<T>> ctor = getViewHolderClass(viewType).getDeclaredConstructor(View.class);
			ctor.setAccessible(true);
			holder = ctor.newInstance(view);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException("无法创建 " + getViewHolderClass(viewType).getName() + "(View)", e);
		}
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int position = holder.getAdapterPosition();
				if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
					onItemClickListener.onItemClick(EfficientRecyclerAdapter.this, v, get(position), position);
				}
			}
		});
		return holder;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onBindViewHolder(EfficientViewHolder viewHolder, int position) {
		viewHolder.onBindView(get(position));
	}

	@Override
	public int getItemCount() {
		return objects.size();
	}

	@Override
	public T get(int position) {
		return objects.get(position);
	}

	@Override
	public void add(int position, T object) {
		objects.add(position, object);
		notifyItemInserted(position);
	}

	@Override
	public void addAll(Collection<? extends T> objects) {
		int start = this.objects.size();
		this.objects.addAll(objects);
		notifyItemRangeInserted(start, objects.size());
	}

	@Override
	public void clear() {
		int count = objects.size();
		objects.clear();
		notifyItemRangeRemoved(0, count);
	}

	@Override
	public void setOnItemClickListener(OnItemClickListener<T> listener) {
		onItemClickListener = listener;
	}
}
