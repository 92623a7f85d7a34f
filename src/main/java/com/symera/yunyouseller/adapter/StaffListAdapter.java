/*
 * Lists employees by name and phone, with right, modify and delete buttons on each row. All three
 * buttons use this adapter as their click listener, and it forwards the clicked view to the
 * Callback. Each button carries the row position and the EmployeeVO as tags, so the callback can
 * find the employee.
 */
package com.symera.yunyouseller.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;

import com.symera.yunyouseller.R;
import com.symera.yunyouseller.bean.EmployeeVO;

import java.util.ArrayList;
import java.util.List;

public class StaffListAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Replaced by the caller's list in the constructor.
     */
    private List<EmployeeVO> list = new ArrayList<>();
    private Context context;
    private Callback callback;

    public interface Callback {
        public void click(View v);
    }

    public StaffListAdapter(Context context, List<EmployeeVO> list, Callback callback) {
        this.context = context;
        this.list = list;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // No null check: the callback passed to the constructor must be non-null, or any button
        // click throws.
        callback.click(v);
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
        // Every row reports id 0, so ids are not stable.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LinearLayout.inflate(context, R.layout.item_staff, null);
        }

        EmployeeVO ev = list.get(position);
        JacViewHolder.setText(convertView, R.id.tv_name, ev.getName());
        JacViewHolder.setText(convertView, R.id.tv_phone, ev.getPhone());

        Button btnRight = JacViewHolder.get(convertView, R.id.btn_right);
        Button btnModify = JacViewHolder.get(convertView, R.id.btn_modify);
        Button btnDelete = JacViewHolder.get(convertView, R.id.btn_delete);

        // Listeners and tags are set again on every bind, so a recycled row's buttons point to the
        // current employee.
        btnRight.setOnClickListener(this);
        btnModify.setOnClickListener(this);
        btnDelete.setOnClickListener(this);

        // All three buttons carry identical tags, so the callback must tell them apart by the
        // clicked view itself.
        btnRight.setTag(R.id.pos, position);
        btnRight.setTag(R.id.entity, ev);

        btnModify.setTag(R.id.pos, position);
        btnModify.setTag(R.id.entity, ev);

        btnDelete.setTag(R.id.pos, position);
        btnDelete.setTag(R.id.entity, ev);

        return convertView;
    }
}
