/*
 * Fills item_comment rows through the view holder helper of BGAAdapterViewAdapter, using the same
 * day-header, commenter, remark, reply and product-or-seller rules as the plain comment adapter,
 * but with no images, price or thumbnail grid. Each row is filled from the adapter's own list at
 * the given position. Clicks on the reply view go to the Callback with the comment and position in
 * its tags. A list of opened swipe layouts can be closed all at once, with or without animation,
 * and is then emptied.
 */
package com.symera.yunyouseller.adapter;

import android.app.FragmentManager;
import android.content.Context;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout;

import com.symera.yunyouseller.R;
import com.symera.yunyouseller.bean.CommentVO;
import com.symera.yunyouseller.util.DateUtil;
import com.symera.yunyouseller.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CommentSwipeAdapter extends BGAAdapterViewAdapter<CommentVO> implements View.OnClickListener{
    // 最近被打开的 SwipeItemLayout
    private List<BGASwipeItemLayout>mOpenedSil=new ArrayList<>();
    /**
     * Held by reference from the constructor; the row shown at a position is taken from this list.
     */
    private List<CommentVO>list=new ArrayList<>();
    private Context context;
    private Callback callback;
    
    private FragmentManager fragmentManager;

    public CommentSwipeAdapter(Context context,List<CommentVO>list, Callback callback){
        // The row layout is passed to the base adapter, which supplies the helper used in
        // fillData.
        super(context,R.layout.item_comment);
        this.context=context;
        this.list=list;
        this.callback=callback;
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
    }

    @Override
    public void fillData(BGAViewHolderHelper viewHolderHelper, int position, CommentVO model) {
        // The listener is set on every bind because item views are reused. The callback reads the
        // comment and its position from the clicked view's tags, as CommentAdapter sets them.
        viewHolderHelper.getView(R.id.tv_reply).setOnClickListener(this);

        CommentVO cv=list.get(position);
        viewHolderHelper.getView(R.id.tv_reply).setTag(R.id.entity, cv);
        viewHolderHelper.getView(R.id.tv_reply).setTag(R.id.pos, position);
        // The first row always shows its day header; a later row shows one only when its formatted
        // date differs from the row before.
        if(position<=0){
            viewHolderHelper.getView(R.id.tv_comment_time_group).setVisibility(View.VISIBLE);
            viewHolderHelper.setText(R.id.tv_comment_time_group, DateUtil.format(cv.getCreateTime(), "yyyy-MM-dd"));
        }else{
            CommentVO c=list.get(position-1);
            String t1=DateUtil.format(c.getCreateTime(),"yyyy-MM-dd");
            String t2=DateUtil.format(cv.getCreateTime(),"yyyy-MM-dd");
            if(t2.equals(t1))
                viewHolderHelper.getView(R.id.tv_comment_time_group).setVisibility(View.GONE);
            else{
                viewHolderHelper.getView(R.id.tv_comment_time_group).setVisibility(View.VISIBLE);
                viewHolderHelper.setText(R.id.tv_comment_time_group, DateUtil.format(cv.getCreateTime(),"yyyy-MM-dd"));
            }
        }

        // Unlike the reply time, the creation time here shows the date only.
        viewHolderHelper.setText(R.id.tv_comment_time, DateUtil.format(cv.getCreateTime(), "yyyy-MM-dd"));
        if(cv.isDummy()) viewHolderHelper.setText(R.id.tv_commenter, String.format(context.getResources().getString(R.string.comment_of_somebody), cv.getDummyUserName()));
        else viewHolderHelper.setText(R.id.tv_commenter, String.format(context.getResources().getString(R.string.comment_of_somebody), cv.getUserName()));
        viewHolderHelper.setText(R.id.tv_content, cv.getRemark());
        
        // The visible state is set in both branches because reused rows may keep the other state.
        if(StringUtil.isEmpty(cv.getReplyContent())){
            viewHolderHelper.getView(R.id.ll_repley).setVisibility(View.GONE);
        }else{
            viewHolderHelper.getView(R.id.ll_repley).setVisibility(View.VISIBLE);
            viewHolderHelper.setText(R.id.tv_comment_response, cv.getReplyContent());
            viewHolderHelper.setText(R.id.tv_comment_response_time, DateUtil.format(cv.getReplyTime(), "yyyy-MM-dd HH:mm"));
        }
       
        //商品还是商户
        if(cv.getType()==0){
            viewHolderHelper.setText(R.id.tv_commercial_or_product, cv.getProductName());
        }else {
            viewHolderHelper.setText(R.id.tv_commercial_or_product, cv.getSellerName());    
        }
    }

    /**
     * Each layout is closed with its animation, then the list is cleared so a later call does not
     * close it again.
     */
    public void closeOpenedSwipeItemLayoutWithAnim() {
        for (BGASwipeItemLayout sil : mOpenedSil) {
            sil.closeWithAnim();
        }
        mOpenedSil.clear();
    }

    /**
     * Same as the animated version but closes at once.
     */
    public void closeOpenedSwipeItemLayout() {
        for (BGASwipeItemLayout sil : mOpenedSil) {
            sil.close();
        }
        mOpenedSil.clear();
    }

    @Override
    public void onClick(View v) {
        callback.click(v);
    }

    /**
     * Implementers read R.id.entity and R.id.pos from the clicked view to get the comment and row.
     */
    public static interface Callback {
        public void click(View v);
    }
}
