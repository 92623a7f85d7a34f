/*
 * Grid adapter for menu cells: each SellerRight supplies an icon resource and a name. getView
 * writes these into a recycled or newly inflated item_seller_right cell through JacViewHolder.
 */
package com.symera.yunyouseller.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.symera.yunyouseller.R;
import com.symera.yunyouseller.bean.SellerRight;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页菜单格子：图标在上，名称在下。
 */
public class SellerRightAdapter extends BaseAdapter {
    private List<SellerRight> list = new ArrayList<SellerRight>();
    private Context context;

    public SellerRightAdapter(Context context, List<SellerRight> list) {
        this.context = context;
        // Keeps the caller's list itself, replacing the empty default; a null list makes getCount
        // throw.
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with no parent, so the root layout params in the cell's XML are not applied
            // and the grid supplies its own.
            convertView = LinearLayout.inflate(context, R.layout.item_seller_right, null);
        }
        SellerRight sr = list.get(position);
        JacViewHolder.setImg(convertView, R.id.iv_icon, sr.getResId());
        JacViewHolder.setText(convertView, R.id.tv_name, sr.getName());
        return convertView;
    }
}
