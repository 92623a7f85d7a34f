// Stand-in for BGAAdapter's cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter (library not
// served): a BaseAdapter over its own item list that inflates one item layout, keeps a BGAViewHolderHelper
// per item view (setItemChildListener once per new view) and binds rows with fillData.
package cn.bingoogolapple.androidcommon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BGAAdapterViewAdapter<M> extends BaseAdapter {
	protected final Context mContext;
	protected final int mItemLayoutId;
	protected List<M> mDatas = new ArrayList<>();

	public BGAAdapterViewAdapter(Context context, int itemLayoutId) {
		mContext = context;
		mItemLayoutId = itemLayoutId;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public M getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BGAViewHolderHelper helper;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(mItemLayoutId, parent, false);
			helper = new BGAViewHolderHelper(convertView);
			convertView.setTag(helper);
			setItemChildListener(helper);
		} else {
			helper = (BGAViewHolderHelper) convertView.getTag();
		}
		fillData(helper, position, getItem(position));
		return convertView;
	}

	/** Called once for each new item view, to set listeners on its children. */
	protected void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
	}

	protected abstract void fillData(BGAViewHolderHelper viewHolderHelper, int position, M model);
}
