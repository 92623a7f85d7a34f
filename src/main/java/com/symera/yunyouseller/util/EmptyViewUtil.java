/*
 * Drives a placeholder view that switches between a loading spinner and an empty-data panel, and
 * passes taps on the panel to a callback. The wrapped view must contain views with the ids
 * progress_bar, empty_img_ll and empty_desc. The constructor wires the tap once. The listener is
 * read only when a tap happens, so setClickView may be called later.
 */
package com.symera.yunyouseller.util;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.symera.yunyouseller.R;

/**
 * 关于数据，网络请求失败、成功、加载的时候对UI的显示或隐藏工具类
 * 使用： new EmptyViewUtil(forMeView);
 */
public class EmptyViewUtil {

    private View emptyView;
    private clickViewOnDo listener;

    public EmptyViewUtil(View view) {
        emptyView = view;
        View clickView = emptyView.findViewById(R.id.empty_img_ll);
        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap made before setClickView is called does nothing.
                if (listener!=null) {
                    listener.onDo();
                }
            }
        });
    }


    /**
     * 显示加载中
     */
    public void showProgressBar(){
        ProgressBar progressBar = (ProgressBar) emptyView.findViewById(R.id.progress_bar);
        if (progressBar.getVisibility() == View.GONE) {
            progressBar.setVisibility(View.VISIBLE);
        }

        // Showing the spinner hides the panel, and showEmptyView hides the spinner, so after
        // either call at most one of them is visible.
        hidenEmptyView();
    }

    /**
     * 隐藏加载中
     */
    public void hiddenProgressBar() {
        ProgressBar progressBar = (ProgressBar) emptyView.findViewById(R.id.progress_bar);
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
    }


    /**
     * 数据为空的时候显示
     * @param des
     */
    public void showEmptyView(String des) {
        hiddenProgressBar();
        View imgLayout = emptyView.findViewById(R.id.empty_img_ll);
        // The description is set only while the panel is hidden. A second call while the panel is
        // showing keeps the first text.
        if (imgLayout.getVisibility() == View.GONE) {
            TextView tv = (TextView) emptyView.findViewById(R.id.empty_desc);
            tv.setText(des);
            imgLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏空数据
     */
    public void hidenEmptyView() {
        View imgLayout = emptyView.findViewById(R.id.empty_img_ll);
        if (imgLayout.getVisibility() == View.VISIBLE) {
            imgLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏所有
     */
    public void hidenAll() {
        // Only the outer view is hidden here. The show methods change its children and never
        // change this view's own visibility.
        if (emptyView.getVisibility() == View.VISIBLE) {
            emptyView.setVisibility(View.GONE);
        }
    }

    public View getEmptyView() {
        return emptyView;
    }

    public void setClickView(clickViewOnDo l){
        listener=l;
    }

    /**
     * Callback for taps on the empty-data panel.
     */
    public interface clickViewOnDo{
        void onDo();
    }
}
