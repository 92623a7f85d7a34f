/*
 * Base activity that puts a subclass's layout together with a toolbar. setContentView(int) loads
 * the stored user, has ToolBarHelper build the combined view and toolbar, installs both, then
 * calls onCreateToolBar. onCreateToolBar inflates the shared toolbar layout and passes its left
 * and right IconViews to the setLeft and setRight hooks. The toolbar, title, left and right fields
 * stay null until this sequence has run, so setBarTitle and showMessage must be called after it.
 */
package com.symera.yunyouseller.base;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.symera.yunyouseller.R;
import com.symera.yunyouseller.bean.User;
import com.symera.yunyouseller.util.SharedPreferenceUtil;
import com.symera.yunyouseller.widgets.IconView;

/**
 * 带自定义标题栏的基础Activity
 */
public abstract class ToolBarActivity extends AppCompatActivity {
    public Context context = this;
    private ToolBarHelper mToolBarHelper;
    public Toolbar toolbar;
    protected SharedPreferenceUtil _prefs;
    public TextView title;
    public IconView left;
    public IconView right;
    public View toolView;
    protected User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 内容设置
     *
     * @param layoutResId
     */
    @Override
    public void setContentView(int layoutResId) {
        // Preferences and user are reloaded on every call, so user is current as soon as
        // setContentView returns.
        _prefs = SharedPreferenceUtil.getInstance(context);
        user = _prefs.getUser();

        mToolBarHelper = new ToolBarHelper(this, layoutResId);
        toolbar = mToolBarHelper.getToolBar();
        setContentView(mToolBarHelper.getContentView());
        setSupportActionBar(toolbar);

        onCreateToolBar(toolbar);
    }

    protected void showMessage(String msg) {
        final Snackbar snackbar = Snackbar.make(toolbar, msg, Snackbar.LENGTH_SHORT);
        snackbar.show();
    }

    protected void onCreateToolBar(Toolbar toolbar) {
        // Sets the toolbar's start and end insets to zero so the inflated layout can span the full
        // bar width.
        toolbar.setContentInsetsRelative(0, 0);
        toolView = getLayoutInflater().inflate(R.layout.common_toolbar, toolbar);

        title = (TextView) toolView.findViewById(R.id.middle_part);

        left = (IconView) toolView.findViewById(R.id.left_part);
        right = (IconView) toolView.findViewById(R.id.right_part);
        // Placeholder title set before the hooks run; subclasses replace it by calling
        // setBarTitle.
        setBarTitle("标题");
        setRight(right);
        setLeft(left);
    }

    public void clickLeft(View view) {
        finish();
    }

    public void clickRight(View view) {
    }

    protected void setRight(IconView right) {
    }

    protected void setLeft(IconView left) {

    }

    /**
     * 设置标题
     *
     * @param str
     */
    protected void setBarTitle(String str) {
        title.setText(str);
    }

    protected void showMsg(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * 为列表设置空数据视图
     *
     * @param lv
     */
    protected void setEmptyView(ListView lv) {
        // Adds the empty view only on the first call; later calls find it already set and do
        // nothing. The view is attached to the list's parent, which is cast to ViewGroup.
        if (lv.getEmptyView() == null) {
            View view = LinearLayout.inflate(context, R.layout.item_data_is_empty, null);
            ((ViewGroup) lv.getParent()).addView(view);
            lv.setEmptyView(view);
        }
    }
}
