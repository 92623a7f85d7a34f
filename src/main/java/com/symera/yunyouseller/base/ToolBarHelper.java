/*
 * Builds an activity's root view in code: a vertical LinearLayout with a Toolbar on top and the
 * page layout below. The constructor must run its steps in order, container first, then toolbar,
 * then page, because children stack in the order they are added. The toolbar's height and color
 * come from the theme when available, with fixed fallbacks otherwise.
 */
package com.symera.yunyouseller.base;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.symera.yunyouseller.R;

/**
 * 组合标题栏和页面内容：竖直的根布局，上面是Toolbar，下面是页面布局。
 * 只生成视图，不调用activity的setContentView(int)。
 */
public class ToolBarHelper {
    private Context mContext;
    private LinearLayout mContentView;
    private Toolbar mToolBar;
    private LayoutInflater mInflater;

    public ToolBarHelper(Context context, int layoutId) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        initContentView();
        initToolBar();
        initUserView(layoutId);
    }

    private void initContentView() {
        mContentView = new LinearLayout(mContext);
        mContentView.setOrientation(LinearLayout.VERTICAL);
        mContentView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void initToolBar() {
        mToolBar = new Toolbar(mContext);
        // 空标题：setSupportActionBar之后不再把activity的label显示在标题栏上，标题由各页面自己的标题栏布局显示
        mToolBar.setTitle("");

        TypedValue tv = new TypedValue();
        // Fallback of 56dp in pixels, e.g. 168 at density 3, used when the theme has no
        // actionBarSize.
        int height = (int) (56 * mContext.getResources().getDisplayMetrics().density);
        if (mContext.getTheme().resolveAttribute(R.attr.actionBarSize, tv, true)) {
            height = TypedValue.complexToDimensionPixelSize(tv.data, mContext.getResources().getDisplayMetrics());
        }
        int color = Color.WHITE;
        // Uses colorPrimary only when it resolves to a color value; a missing attribute, or a
        // value that is not a color, leaves white. The same TypedValue is reused, so each check
        // reads only its own resolve result.
        if (mContext.getTheme().resolveAttribute(R.attr.colorPrimary, tv, true)
                && tv.type >= TypedValue.TYPE_FIRST_COLOR_INT && tv.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            color = tv.data;
        }
        mToolBar.setBackgroundColor(color);
        mContentView.addView(mToolBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    private void initUserView(int id) {
        // Inflated with the container as parent but not attached, then given new params, so the
        // root height from the page's XML is ignored.
        View userView = mInflater.inflate(id, mContentView, false);
        // 页面内容占满标题栏下面的空间
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f);
        mContentView.addView(userView, params);
    }

    /**
     * Root of the composed layout, ready to be set as an activity's content view.
     */
    public LinearLayout getContentView() {
        return mContentView;
    }

    public Toolbar getToolBar() {
        return mToolBar;
    }
}
