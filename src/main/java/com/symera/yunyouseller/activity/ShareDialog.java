/*
 * Bottom sheet that shows four share targets in a grid and reports the tapped one to a listener
 * supplied by the caller. The constructor stores the context and listener, and onCreateView
 * inflates the layout and finds the grid and cancel button. setUiBeforShow then binds the adapter
 * and click handlers to those views, so it depends on onCreateView having run first. Each target
 * is an Item holding one of the int constants, a label and an icon resource.
 */
package com.symera.yunyouseller.activity;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.animation.SlideEnter.SlideBottomEnter;
import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.symera.yunyouseller.R;
import com.symera.yunyouseller.adapter.CommonAdapter;
import com.symera.yunyouseller.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends BottomBaseDialog<ShareDialog> {
    private Context mContext;

    private ItemClickListener listener;

    /**
     * Ids returned through Item.getId so a listener can tell the targets apart.
     */
    public static final int SINA_WEIBO = 1;
    public static final int QQ_ZONE = 2;
    public static final int WEICHAT = 3;
    public static final int WEICHAT_COMMENTS = 4;
    public static final int QQ = 5;

    private GridView gridView;
    private Button cancelBtn;

    /**
     * Double-brace initializer; grid order follows the add order, so position 0 is WEICHAT and
     * position 3 is QQ_ZONE.
     */
    private List<Item> list = new ArrayList<Item>() {
        {
            add(new Item(WEICHAT,"微信好友",R.drawable.share_wechat));
            add(new Item(WEICHAT_COMMENTS,"微信朋友圈",R.drawable.share_wechat_moments));
            add(new Item(QQ,"QQ",R.drawable.share_qq));
            add(new Item(QQ_ZONE,"QQ空间",R.drawable.share_qzone));
        }
    };


    public ShareDialog(Context context,ItemClickListener listener) {
        super(context);
        this.mContext = context;
        this.listener = listener;


    }
    @Override
    public View onCreateView() {
        // Slides in from the bottom when shown.
        showAnim(new SlideBottomEnter());
        dismissAnim(null);
        View inflate = View.inflate(mContext, R.layout.layout_share, null);
        gridView = (GridView)inflate.findViewById(R.id.share_gv);
        cancelBtn = (Button)inflate.findViewById(R.id.cancel_share);
        return inflate;
    }


    @Override
    public void setUiBeforShow() {
        gridView.setAdapter(new ShareAdapter(mContext,R.layout.layout_share_item,list));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismisses first, then notifies; with a null listener a tap only closes the
                // dialog.
                dismiss();
                if(listener!=null){
                    // The cast holds because ShareAdapter is built over this Item list.
                    listener.onItemClick((Item)parent.getAdapter().getItem(position));
                }
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface ItemClickListener{
        void onItemClick(Item item);
    }

    /**
     * Non-static inner class, so each Item is created inside a ShareDialog instance, as the list
     * initializer does.
     */
    class Item{
        private int id;
        private String name;
        private int imgResId;

        public Item(int id,String name,int imgResId){
            this.id = id;
            this.name = name;
            this.imgResId = imgResId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getImgResId() {
            return imgResId;
        }

        public void setImgResId(int imgResId) {
            this.imgResId = imgResId;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    class ShareAdapter extends CommonAdapter<Item>{

        public ShareAdapter(Context context, int layoutId, List<Item> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(ViewHolder holder, Item data) {
            ImageView image = holder.getView(R.id.image);
            TextView tv = holder.getView(R.id.name);
            image.setImageResource(data.getImgResId());
            tv.setText(data.getName());
        }
    }
}
