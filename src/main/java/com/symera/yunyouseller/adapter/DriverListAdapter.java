/*
 * Lists drivers in item_driver rows with name, phone, car model and car number, set through
 * JacViewHolder's cached lookups. A mode flag fixed at construction picks the row buttons: in
 * select mode the first button reads 指派司机 and delete is hidden; otherwise it reads 编辑 and delete
 * is shown. Button clicks go to the Callback, and each clicked button carries its position and
 * driver under R.id.pos and R.id.entity.
 */
package com.symera.yunyouseller.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;

import com.symera.yunyouseller.R;
import com.symera.yunyouseller.bean.DriverVO;

import java.util.ArrayList;
import java.util.List;

public class DriverListAdapter extends BaseAdapter implements View.OnClickListener {
    private List<DriverVO> list=new ArrayList<>();
    private Context context;
    /**
     * Set only by the constructor, so one adapter stays in one mode.
     */
    private boolean selectDriver=false;
    private Callback callback;

    public DriverListAdapter(Context context, List<DriverVO>list,boolean selectDriver,Callback callback){
        this.selectDriver=selectDriver;
        this.context=context;
        this.list=list;
        this.callback=callback;
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    public void onClick(View v) {
        callback.click(v);
    }

    /**
     * Rows are inflated only when no view is given to reuse; texts, tags and visibility are set on
     * every call to overwrite a reused row.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView==null){
            convertView=LinearLayout.inflate(context, R.layout.item_driver,null);
        }
        DriverVO ev=list.get(position);
        JacViewHolder.setText(convertView,R.id.driver_name,ev.getName());
        JacViewHolder.setText(convertView,R.id.driver_phone,ev.getPhone());
        JacViewHolder.setText(convertView,R.id.driver_model,ev.getCarModel());
        JacViewHolder.setText(convertView,R.id.driver_number,ev.getCarNumber());

        Button btnModify=JacViewHolder.get(convertView,R.id.driver_btn_modify);
        Button btnDelete=JacViewHolder.get(convertView,R.id.driver_btn_delete);

        // In select mode the delete button gets no new listener or tags; it is hidden, so it
        // cannot be clicked.
        if(selectDriver){
            btnModify.setText("指派司机");
            btnModify.setOnClickListener(this);
            btnModify.setTag(R.id.pos, position);
            btnModify.setTag(R.id.entity, ev);
            btnDelete.setVisibility(View.GONE);
        }else {
            btnModify.setText("编辑");
            btnModify.setOnClickListener(this);
            btnDelete.setOnClickListener(this);
            btnModify.setTag(R.id.pos, position);
            btnModify.setTag(R.id.entity, ev);
            btnDelete.setTag(R.id.pos, position);
            btnDelete.setTag(R.id.entity, ev);
            btnDelete.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    public interface Callback{
        public void click(View v);
    }
}
