/*
 * Binds each comment to an item_comment row: a day header shown only when the date differs from
 * the previous row, the commenter, remark, an optional reply block, a product or seller name with
 * image, a price and a thumbnail grid. Clicks on the reply view go to the Callback, which can read
 * the comment and its position from the view's tags under R.id.entity and R.id.pos. The caller's
 * list is held by reference, so its changes appear after notifyDataSetChanged.
 */
package com.symera.yunyouseller.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symera.yunyouseller.R;
import com.symera.yunyouseller.activity.CommentActivity;
import com.symera.yunyouseller.bean.CommentVO;
import com.symera.yunyouseller.bean.SFile;
import com.symera.yunyouseller.util.DateUtil;
import com.symera.yunyouseller.util.StringUtil;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表
 */
public class CommentAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * The empty list is replaced by the constructor's argument.
     */
    private List<CommentVO>list=new ArrayList<>();
    private Context context;
    private CommentActivity ca;
    private Callback callback;

    public CommentAdapter(Context context,List<CommentVO>list,Callback callback){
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

    /**
     * A view is inflated only when none is given to reuse, so every field below is set on every
     * call to clear values left from a reused row.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView==null){
            convertView=LinearLayout.inflate(context, R.layout.item_comment,null);
        }
        CommentVO cv=list.get(position);
        TextView tvCommentTimeGroup=(TextView)convertView.findViewById(R.id.tv_comment_time_group);
        TextView tvCommentTime=(TextView)convertView.findViewById(R.id.tv_comment_time);
        TextView tvCommenter=(TextView)convertView.findViewById(R.id.tv_commenter);
        TextView tvContent=(TextView)convertView.findViewById(R.id.tv_content);
        TextView tvResponse=(TextView)convertView.findViewById(R.id.tv_comment_response);
        TextView tvResponseTime=(TextView)convertView.findViewById(R.id.tv_comment_response_time);
        ImageView ivIcon=(ImageView)convertView.findViewById(R.id.iv_icon);
        TextView tvProduct=(TextView)convertView.findViewById(R.id.tv_commercial_or_product);
        TextView tvPrice=(TextView)convertView.findViewById(R.id.tv_price);
        LinearLayout llReply=(LinearLayout)convertView.findViewById(R.id.ll_repley);
        TextView tvReply=(TextView)convertView.findViewById(R.id.tv_reply);
        GridView gvMain=(GridView)convertView.findViewById(R.id.gv_main);

        // The tags let the callback tell which comment and row the clicked reply view belongs to.
        tvReply.setTag(R.id.entity, cv);
        tvReply.setTag(R.id.pos, position);
        tvReply.setOnClickListener(this);

        //组显示
        if(position<=0){
            // The first row always shows its date header.
            tvCommentTimeGroup.setVisibility(View.VISIBLE);
            tvCommentTimeGroup.setText(DateUtil.format(cv.getCreateTime(),"yyyy-MM-dd"));
        }else{
            // Example: comments at 10:00 and 15:00 on the same day hide the second row's header; a
            // comment on the next day shows it again.
            CommentVO c=list.get(position-1);
            String t1=DateUtil.format(c.getCreateTime(),"yyyy-MM-dd");
            String t2=DateUtil.format(cv.getCreateTime(),"yyyy-MM-dd");
            // Compares only the formatted day strings, so the time of day has no effect.
            if(t2.equals(t1))
                tvCommentTimeGroup.setVisibility(View.GONE);
            else{
                tvCommentTimeGroup.setVisibility(View.VISIBLE);
                tvCommentTimeGroup.setText(DateUtil.format(cv.getCreateTime(),"yyyy-MM-dd"));
            }
        }

        tvCommentTime.setText(DateUtil.format(cv.getCreateTime(),"yyyy-MM-dd HH:mm"));
        // Flagged dummy comments show the dummy name; both branches fill the same format string
        // resource.
        if(cv.isDummy()) tvCommenter.setText(String.format(context.getResources().getString(R.string.comment_of_somebody),cv.getDummyUserName()));
        else tvCommenter.setText(String.format(context.getResources().getString(R.string.comment_of_somebody),cv.getUserName()));
        tvContent.setText(cv.getRemark());
        // An empty reply hides the whole reply block; the other branch must set it visible again
        // because a reused row may have it hidden.
        if(StringUtil.isEmpty(cv.getReplyContent())){
            llReply.setVisibility(View.GONE);
        }else{
            llReply.setVisibility(View.VISIBLE);
            tvResponse.setText(cv.getReplyContent());
            tvResponseTime.setText(DateUtil.format(cv.getReplyTime(),"yyyy-MM-dd HH:mm"));
        }
        //商品还是商户
        if(cv.getType()==0){
            tvProduct.setText(cv.getProductName());
            loadImg(cv.getProductImg(),ivIcon);
        }
        else {
            tvProduct.setText(cv.getSellerName());
            loadImg(cv.getSellerImg(),ivIcon);
        }
        // Example: a price of 12.5 shows as "￥12.50", and 3 as "￥3.00".
        DecimalFormat df=new DecimalFormat("0.00");
        tvPrice.setText("￥"+df.format(cv.getPrice()));
        //图片列表
        ImageGridAdapter adapter=new ImageGridAdapter(context,R.layout.item_comment_images,cv.getImgList());
        gvMain.setAdapter(adapter);
        gvMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        return convertView;
    }


    /**
     * Forwards clicks on the reply view, which carries the tags set in getView.
     */
    public void onClick(View v) {
        callback.click(v);
    }

    /**
     * An empty URL loads the default drawable directly; otherwise that drawable serves as
     * placeholder and as error image.
     */
    void loadImg(String img,ImageView iv){
        if(StringUtil.isEmpty(img)){
            Picasso.with(context)
                    .load(R.drawable.img_product_default)
                    .into(iv);
        }else{
            Picasso.with(context)
                    .load(img)
                    .placeholder(R.drawable.img_product_default)
                    .error(R.drawable.img_product_default)
                    .into(iv);
        }
    }

    public interface Callback{
        public void click(View v);
    }

    /**
     * Loads each file's thumbnail path into the cell's icon, showing the default drawable until it
     * arrives.
     */
    private class ImageGridAdapter extends CommonAdapter<SFile> {
        @Override
        public void convert(ViewHolder holder, SFile data) {
            ImageView img=holder.getView(R.id.iv_icon);
            Picasso.with(CommentAdapter.this.context)
                    .load(data.getThumbImgPath())
                    .placeholder(R.drawable.img_product_default)
                    .into(img);
        }
        public ImageGridAdapter (Context context, int layoutId, List<SFile> datas){
            super(context,layoutId,datas);
        }
    }
}
