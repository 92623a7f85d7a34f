/*
 * Row holder for CommonAdapter. A new row is inflated and tagged with its holder, and a recycled
 * row hands back the holder from its tag. Child views are looked up once and then served from a
 * SparseArray.
 */
package com.symera.yunyouseller.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * CommonAdapter的行持有者：行视图的tag保存它自己，子视图按id缓存，每个id只查找一次。
 */
public class ViewHolder {
    private SparseArray<View> mViews;
    private View mConvertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        mViews = new SparseArray<View>();
        // Inflated against the parent without attaching, so the layout's own size params are kept
        // for the list to attach later.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    /**
     * convertView为空时新建一行，否则取回它的ViewHolder。
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        // layoutId is used only for new rows. A recycled row must come from the same layout and
        // from this class, or the tag cast fails.
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId);
        }
        return (ViewHolder) convertView.getTag();
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        // A missing id stores null, so the lookup is repeated on the next call.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked: asking for the wrong view type fails at the caller's assignment.
        return (V) view;
    }

    public View getConvertView() {
        return mConvertView;
    }
}
