package com.symera.yunyouseller.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symera.yunyouseller.R;
import com.symera.yunyouseller.bean.User;
import com.symera.yunyouseller.db.APushMsg;
import com.symera.yunyouseller.util.SharedPreferenceUtil;
import com.symera.yunyouseller.widgets.AutofitTextView;
import com.shizhefei.fragment.LazyFragment;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.viewpager.SViewPager;

import de.greenrobot.event.EventBus;

import org.litepal.crud.DataSupport;

/**
 * 主页面，管理三个Tab
 */
public class MainActivity extends AppCompatActivity {
    private Indicator fivMain;
    private IndicatorViewPager indicatorViewPager;
    private MyAdapter indicatorAdapter;
    private SViewPager vpMain;
    private User user;
    private static int curUnreaditem = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        user = SharedPreferenceUtil.getInstance(getApplicationContext()).getUser();
         vpMain = (SViewPager) findViewById(R.id.vp_main);
        //一共三个界面，设置缓存数为3个，注意viewpager有个缓存机制viewpager有mLeftCursor，mCurItem，mRightCursor
        //三个变量，当前页的左右默认会缓存各一个界面，左右两个界面以此类推。直观上就是滑动viewpager的时候重新创建的次数少，速度快
        vpMain.setOffscreenPageLimit(3);
         fivMain = (Indicator) findViewById(R.id.fiv_main);
        indicatorViewPager = new IndicatorViewPager(fivMain, vpMain);
        //初始化适配器
        indicatorAdapter = new MyAdapter(getSupportFragmentManager());
        //为viewpager导航设置适配器
        indicatorViewPager.setAdapter(indicatorAdapter);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }


    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }
    @SuppressWarnings("unused")
    public void onEvent(Integer num) {
        curUnreaditem = num;
        indicatorAdapter.notifyDataSetChanged();
    }
    @Override
    protected void onResume() {
        super.onResume();

        /**
         * 计数未读信息
         */
        int count = DataSupport
                .where("read=? and (userId = ? or userId = 0 or userId is null)",  "0","" + user.getId())
                .count(APushMsg.class);

        if (curUnreaditem!=count){
            curUnreaditem =count;
            indicatorAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置点击back键返回到home
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //返回桌面，不finish
            moveTaskToBack(false);
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
    //设置适配器
    private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        //导航名数组
        private String[] tabNames = new String[]{"首页", "消息", "我的"};
        //导航图片数组
        private int[] tabIcons = new int[]{R.drawable.main_home_tab_selector,
                R.drawable.main_msg_tab_selector, R.drawable.main_self_tab_selector};
        private LayoutInflater inflater;

        private MyAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            //活动和上下文
            inflater = LayoutInflater.from(MainActivity.this.getApplicationContext());
        }
        //tabs的数量
        @Override
        public int getCount() {
            return tabNames.length;
        }
        //显示每个tab上的内容。图片和文字的设置
        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                //设置导航条，container参数是指定inflater填充layout的属性到container中，
                convertView = inflater.inflate(R.layout.tab_main, container, false);
            }
            //设置文字
            TextView textView = (TextView) convertView.findViewById(R.id.tab_item_view);
            AutofitTextView msgTip = (AutofitTextView) convertView.findViewById(R.id.msg_tip);
            textView.setText(tabNames[position]);
            //设置图片
            textView.setCompoundDrawablesWithIntrinsicBounds(0, tabIcons[position], 0, 0);
            if (position==1 && curUnreaditem!=0) {
                msgTip.setText(String.valueOf(curUnreaditem));
                msgTip.setVisibility(View.VISIBLE);
            }else{
                msgTip.setVisibility(View.GONE);
            }

            return convertView;
        }
        @Override
        public Fragment getFragmentForPage(int position) {
            LazyFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new IndexFragment();
                    break;
                case 1:
                    fragment = new MessageFragment();
                    break;
                case 2:
                    fragment = new SelfFragment();
                    break;
                default:
                    throw new IllegalArgumentException("请指定第" + position + "对应的fragment");
            }
            return fragment;
        }
    }

}
