package com.symera.yunyouseller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.fastjson.JSON;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.symera.yunyouseller.R;
import com.symera.yunyouseller.adapter.CommonAdapter;
import com.symera.yunyouseller.adapter.ViewHolder;
import com.symera.yunyouseller.bean.User;
import com.symera.yunyouseller.db.AAdMsg;
import com.symera.yunyouseller.db.AOrderMsg;
import com.symera.yunyouseller.db.APushMsg;
import com.symera.yunyouseller.util.SharedPreferenceUtil;
import com.shizhefei.fragment.LazyFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 消息列表界面
 * */
public class MessageChildFragment extends LazyFragment
        implements BGARefreshLayout.BGARefreshLayoutDelegate,
        AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener{
    private ListView listView;
    private List<Object> list = new ArrayList<>();
    private MessageAdapter adapter;
    private ProgressBar pb;
    private int isRead;
    private BGARefreshLayout ref;
    private User user;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_msg_listview);
         user = SharedPreferenceUtil.getInstance(getActivity()).getUser();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);

        }
        isRead = getArguments().getInt("isRead");
        pb = (ProgressBar) findViewById(R.id.pb);
        listView = (ListView) findViewById(R.id.listview);
        ref = (BGARefreshLayout) findViewById(R.id.swipe_refresh);
        ref.setDelegate(this);
        ref.setRefreshViewHolder(new BGANormalRefreshViewHolder(getActivity(),true));
        adapter = new MessageAdapter(getActivity(), R.layout.item_message, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        getMessage(isRead + "");
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    @Override
    protected void onFragmentStartLazy() {
        super.onFragmentStartLazy();
    }

    private void getMessage(String isRead) {
        list.clear();
        //按已读状态查询当前用户及公共消息，时间倒序
        list.addAll(DataSupport
                .where("read=? and (userId = ? or userId = 0 or userId is null)", "" + isRead,"" + user.getId())
                .order("time desc")
                .find(APushMsg.class));

        adapter.notifyDataSetChanged();
        pb.setVisibility(View.GONE);
        ref.endRefreshing();
        ref.endLoadingMore();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        getMessage(isRead + "");
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    private class MessageAdapter extends CommonAdapter<Object> {
        public MessageAdapter(Context context, int layoutId, List<Object> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(ViewHolder holder, Object item) {
            TextView content = holder.getView(R.id.content);
            TextView time = holder.getView(R.id.time);
            APushMsg m = (APushMsg) item;
            if (m.getType().equals("1")) {
                AOrderMsg orderMsg = JSON.parseObject(m.getData(), AOrderMsg.class);
                content.setText(orderMsg.getTitle());
                time.setText(orderMsg.getCreateTime());

            }
            if (m.getType().equals("2")) {
                AAdMsg adMsg = JSON.parseObject(m.getData(), AAdMsg.class);
                content.setText(adMsg.getTitle());
                time.setText(adMsg.getCreateTime());

            }


        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        APushMsg m = (APushMsg) parent.getAdapter().getItem(position);
        // 打开广告
        if (m.getType().equals("2")) {
            AAdMsg adMsg = JSON.parseObject(m.getData(), AAdMsg.class);
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            switch (adMsg.getType()) {
                case 3:
                    intent.setClass(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", adMsg.getUrl());
                    getActivity().startActivity(intent);
                    break;
                case 4:
                    intent.setClass(getActivity(), WebViewActivity.class);
                    intent.putExtra("html", adMsg.getText());
                    getActivity().startActivity(intent);
                    break;
            }
        }
        // 打开订单
        if (m.getType().equals("1")) {
            AOrderMsg msg = JSON.parseObject(m.getData(), AOrderMsg.class);
            Intent i = new Intent(getActivity(),
                    OrderDetailActivity.class);
            i.putExtra("order_id", msg.getOrderId());
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivity().startActivity(i);
        }
        if (m.getRead()==0) {
            m.setRead(1);
            m.update(m.getId());
            list.remove(m);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        final APushMsg m = (APushMsg) parent.getAdapter().getItem(position);
        final NormalDialog dialog = new NormalDialog(getContext());
        dialog.content("确定要删除这条记录？")
                .btnNum(2)
                .title("提示")
                .contentGravity(Gravity.CENTER)
                .showAnim(new BounceTopEnter()).dismissAnim(new SlideBottomExit()).show();
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        m.delete();
                        list.remove(position);
                        adapter.notifyDataSetChanged();
                    }

                }
        );
        return true;
    }
    @SuppressWarnings("unused")
    public void onEvent(Integer num) {
        getMessage(isRead + "");
    }
}
