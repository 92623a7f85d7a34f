/*
 * Shows users in a RecyclerView under sticky month headers, with position 0 always a placeholder
 * row. Other positions are bound from getItem to rows showing weekday, time and username.
 * getHeaderId groups rows by the year and month of their create time, and onBindHeaderViewHolder
 * writes that month as the header text, skipping position 0.
 */
package com.symera.yunyouseller.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symera.yunyouseller.R;
import com.symera.yunyouseller.bean.UserVO;
import com.symera.yunyouseller.util.DateUtil;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class RecommendUserAdapter extends AnimalsAdapter<UserVO,RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder>{

    private static final int TYPE_ITEM = 1;  //具体项目
    private static final int TYPE_PLACEHOLDER = 0;//占位符

    /**
     * Used to cut a date down to its year and month by formatting and parsing it back.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");//具体的一个分组年月

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == TYPE_ITEM){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_recommend_user_child, parent, false);
            return new ItemViewHolder(view);
        }else if(viewType == TYPE_PLACEHOLDER){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_placeholder, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }else{
            // getItemViewType only returns the two types above, so this branch is reached only for
            // any other value.
            throw new RuntimeException("没有匹配该类型的视图");
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Placeholder holders are left unbound.
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            UserVO usr = getItem(position);

            itemViewHolder.weekTv.setText(DateUtil.getWeekZhouByTime(usr.getCreateTime()));
            itemViewHolder.timeTv.setText(DateUtil.format(usr.getCreateTime(), "MM-dd HH:mm:ss"));
            itemViewHolder.nameTv.setText(usr.getUsername());
        }
    }

    @Override
    public int getItemViewType(int position) {
        if(isPlaceHolder(position)){
            return TYPE_PLACEHOLDER;
        }else {
            return TYPE_ITEM;
        }
    }

    /**
     * Only position 0 is a placeholder, so getItem(0) is never shown as a user row.
     */
    private boolean isPlaceHolder(int position){
        return position ==0;
    }


    @Override
    public long getHeaderId(int position) {
        //按创建时间所在的年月分组
        long value = -1;
        try {
            if (position == 0) {
                // Position 0 always gets -1 rather than a month value.
                value = -1;
            } else {
                // Formatting then parsing drops the day and time, so the 5th and the 28th of the
                // same month map to the same millisecond value and share one header.
                value = format.parse(format.format(getItem(position).getCreateTime())).getTime();
            }

        } catch (ParseException e) {
            e.printStackTrace();
            // If parsing fails, the user's id is used as that row's group key instead.
            value = getItem(position).getId();
        }
        return value;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_user_group, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position 0 is the placeholder, so its header gets no text.
        if(position != 0){  //position为0是placeHolder 占位符
            HeaderViewHolder headerViewHolder  = (HeaderViewHolder) holder;
            headerViewHolder.headerTv.setText(DateUtil.format(getItem(position).getCreateTime(), "yyyy年MM月"));
        }
    }

    //    分组头的viewHolder
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView headerTv;

        public HeaderViewHolder(View headerView) {
            super(headerView);
            headerTv = (TextView) headerView.findViewById(R.id.tv_title);
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv;
        TextView timeTv;
        TextView weekTv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.tv_name);
            timeTv = (TextView) itemView.findViewById(R.id.tv_time);
            weekTv = (TextView) itemView.findViewById(R.id.tv_week);

        }
    }

}
