/*
 * Lists staff permissions, each with a name, an icon and a checkbox showing whether the right is
 * held. Every checkbox has its row position as tag and this adapter as listener, and onClick
 * forwards the clicked box to Callback.check. This adapter never writes back to StaffRight, so
 * after a rebind the box shows isHasRight again.
 */
package com.symera.yunyouseller.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.symera.yunyouseller.R;
import com.symera.yunyouseller.bean.StaffRight;

import java.util.ArrayList;
import java.util.List;

public class StaffRightAdapter extends BaseAdapter implements View.OnClickListener {
    private List<StaffRight> list = new ArrayList<StaffRight>();
    private Context context;
    private Callback callback;

    public interface Callback {
        public void check(View v);
    }

    public StaffRightAdapter(Context context, List<StaffRight> list, Callback callback) {
        this.context = context;
        this.list = list;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // No null check: a null callback makes any checkbox click throw.
        callback.check(v);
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
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LinearLayout.inflate(context, R.layout.item_staff_right, null);
        }

        StaffRight sr = list.get(position);
        JacViewHolder.setText(convertView, R.id.tv_name, sr.getName());
        JacViewHolder.setImg(convertView, R.id.iv_icon, sr.getIconId());
        // The box is reset from the model on each bind, so a recycled row never keeps another
        // row's checked state.
        JacViewHolder.setCheckBox(convertView, R.id.cb_has_right, sr.isHasRight());

        CheckBox cb = JacViewHolder.get(convertView, R.id.cb_has_right);
        // The tag is the bare position, not a keyed tag, so the callback reads it with getTag()
        // and looks up the list itself.
        cb.setTag(position);
        cb.setOnClickListener(this);

        return convertView;
    }
}
