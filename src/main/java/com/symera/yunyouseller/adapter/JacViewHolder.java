/*
 * Caches child-view lookups for a row view in a SparseArray stored as that row's own tag, so later
 * binds of a reused row skip findViewById. The setters fetch a child through the cache and cast it
 * to the type they need before setting one property.
 */
package com.symera.yunyouseller.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 *通用的ViewHolder
 */
public class JacViewHolder {
    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        // The row's plain tag must be unused or already this cache; any other object there fails
        // this cast.
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        // An id missing from the layout is stored as null, which looks the same as not cached, so
        // it is searched again on each call and null is returned.
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        // The cast is unchecked; asking for the wrong view type fails where the caller assigns the
        // result.
        return (T) childView;
    }

    public static void setText(View view,int id,CharSequence text){
        TextView tv=get(view,id);
        tv.setText(text);
    }

    public static void setVisibility(View view,int id,int visibility){
        View v=get(view,id);
        v.setVisibility(visibility);
    }

    public static void setTag(View view,int id,Object obj){
        View v=get(view,id);
        v.setTag(obj);
    }

    /**
     * The child must be a Button, or the cast fails.
     */
    public static void setEnabled(View view,int id,boolean enable){
        Button v=get(view,id);
        v.setEnabled(enable);
    }

    public static void setButtonText(View view,int id,CharSequence text){
        Button v=get(view,id);
        v.setText(text);
    }

    public static void setImg(View view,int id,int iconId){
        ImageView v=get(view,id);
        v.setImageResource(iconId);
    }

    public static void setCheckBox(View view,int id,boolean flag){
        CheckBox v=get(view,id);
        v.setChecked(flag);
    }
}
