/*
 * Shows a two-tab message screen: a fixed indicator row above a pager, with each page a
 * MessageChildFragment for unread or read messages. onCreateViewLazy inflates the layout and links
 * the indicator to the pager through IndicatorViewPager. It then hands over the MyAdapter below,
 * which supplies both the tab labels and the page fragments by position.
 */
package com.symera.yunyouseller.activity;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symera.yunyouseller.R;
import com.shizhefei.fragment.LazyFragment;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.viewpager.SViewPager;

/**
 * 消息：未读和已读两个标签页，每页是一个MessageChildFragment
 */
public class MessageFragment extends LazyFragment {
    private FixedIndicatorView fivMessage;
    private SViewPager vpMessage;
    private IndicatorViewPager indicatorViewPager;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_message);

        fivMessage = (FixedIndicatorView) findViewById(R.id.fiv_message);
        vpMessage = (SViewPager) findViewById(R.id.vp_message);
        indicatorViewPager = new IndicatorViewPager(fivMessage, vpMessage);
        //页面嵌在MainActivity的页面里，用子FragmentManager
        indicatorViewPager.setAdapter(new MyAdapter(getChildFragmentManager()));
    }

    /**
     * The tab position is passed straight to the child fragment as isRead. Reordering tabNames
     * without changing getFragmentForPage would put each label over the other tab's data.
     */
    private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        //isRead参数：0 未读，1 已读
        private String[] tabNames = new String[]{"未读", "已读"};

        private MyAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return tabNames.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // A tab view is built only when none is recycled. A recycled view already has its
            // style, so only the text is reset for the new position. In the color list, the
            // selected state comes before the empty catch-all because the first matching state
            // wins.
            if (convertView == null) {
                TextView tab = new TextView(container.getContext());
                tab.setGravity(Gravity.CENTER);
                tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                // 10dp converted to pixels, e.g. 20 px at density 2, applied on all four sides.
                int padding = (int) (10 * getResources().getDisplayMetrics().density);
                tab.setPadding(padding, padding, padding, padding);
                //选中的标签用红色
                tab.setTextColor(new ColorStateList(
                        new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
                        new int[]{0xFFE8455F, 0xFF666666}));
                convertView = tab;
            }
            ((TextView) convertView).setText(tabNames[position]);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Builds a fresh fragment on each call and stores the position in its arguments, so
            // the value survives when the child FragmentManager recreates the fragment.
            MessageChildFragment fragment = new MessageChildFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("isRead", position);
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
