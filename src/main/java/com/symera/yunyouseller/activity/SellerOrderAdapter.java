/*
 * RecyclerView adapter for seller orders with sticky date headers. Position 0 is always a
 * placeholder row with header id -1 and no header text. Every other position is an order row,
 * grouped by the day of its creation time. Binding sets the confirm button from the order's
 * process and its first product's confirm fields, and routes actions to OrderListActivity, so the
 * context must be that activity. The express list is fetched once and cached, and one
 * PostInfoDialog is reused, with postPosition recording which row it acts on.
 */
package com.symera.yunyouseller.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.flyco.animation.BaseAnimatorSet;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.symera.yunyouseller.R;
import com.symera.yunyouseller.bean.Express;
import com.symera.yunyouseller.bean.OrderProductVO;
import com.symera.yunyouseller.bean.OrderVO;
import com.symera.yunyouseller.util.DateUtil;
import com.skocken.efficientadapter.lib.adapter.EfficientRecyclerAdapter;
import com.skocken.efficientadapter.lib.viewholder.EfficientViewHolder;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SellerOrderAdapter extends EfficientRecyclerAdapter<OrderVO> 
		implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder>{
	
	private static final int TYPE_PLACEHOLDER = 0;
    private static final int TYPE_ITEM = 1;
    /**
     * Date-only pattern: orders created on the same day parse to the same value and share one
     * header.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    
    /**
     * Null until the first successful fetch through OrderListActivity, then reused for every later
     * dialog.
     */
    private List<Express> expressesLt;
    
    /**
     * Created on first use and then reused. Its confirm callback keeps the context it was first
     * built with.
     */
    private PostInfoDialog postInfoDialog;

    // position of the order the shared post info dialog currently applies to
    private int postPosition;

	public SellerOrderAdapter() {
		// Starts with no items. Orders are supplied later through the base adapter.
		super(new OrderVO[0]);
	}

	@Override
	public int getItemViewType(int position) {
		// Position 0 always gets the placeholder view, so whatever item sits at index 0 is never
		// drawn as an order.
		return position==0?TYPE_PLACEHOLDER:TYPE_ITEM;
	}

	@Override
	public Class<? extends EfficientViewHolder<OrderVO>> getViewHolderClass(int viewType) {
		Class<? extends EfficientViewHolder<OrderVO>> c;
		switch (viewType) {
        case TYPE_PLACEHOLDER:
            c = PlaceHolderViewHolder.class;
            break;
        case TYPE_ITEM:
            c = SellerOrderViewHolder.class;
            break;
        default:
            throw new IllegalArgumentException("没有匹配的视图");
		}
		return c;
	}

	@Override
	public int getLayoutResId(int viewType) {
		int layoutId;
        switch (viewType) {
        case TYPE_PLACEHOLDER:
            layoutId = R.layout.layout_placeholder;
            break;
        case TYPE_ITEM:
            layoutId = R.layout.seller_order_item;
            break;
        default:
            throw new IllegalArgumentException("没有匹配的布局文件");
        }
        return layoutId;
	}


	@Override
	public long getHeaderId(int position) {
		long headerId;
        try {
			// The parse reads only the leading date and ignores the trailing time, so the id is
			// that day's start in milliseconds. If parsing fails, the order id is used instead,
			// which puts that order under its own header.
			headerId = position == 0 ? -1 : format.parse(get(position).getCreateTime()).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			headerId=get(position).getId();
		}
        return headerId;
	}

	@Override
	public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_user_group, parent, false);
        return new RecommendProductActivity.HeaderViewHolder(v);
	}

	@Override
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
		if(position != 0){
            RecommendProductActivity.HeaderViewHolder holder = (RecommendProductActivity.HeaderViewHolder) viewholder;
            // Shows the part of createTime before the first space, which is the date.
            holder.headerTv.setText(get(position).getCreateTime().split(" ")[0]);
        }
	}
	
	@Override
	public void onBindViewHolder(EfficientViewHolder viewHolder, final int position) {
		super.onBindViewHolder(viewHolder, position);
		
		if(position!=0){
			final OrderVO order=get(position);
			final String orderId=order.getId()+"";
			// Only the first product of an order decides the confirm button.
			final OrderProductVO product=order.getProducts().get(0);
			
			Button confirmBtn=(Button) viewHolder.findViewByIdEfficient(R.id.confirm_order);
			
			// Only process 2 or 5 can show the button. INVISIBLE hides it but keeps its space in
			// the row.
			if(order.getProcess()==2 || order.getProcess()==5){
				
				if(product.getNeedConfirm()){
					// Set explicitly because a recycled row may have been hidden by an earlier
					// bind.
					confirmBtn.setVisibility(View.VISIBLE);
					
					// Status 1 offers accepting the order. Status 2 with needDriver true offers
					// changing the driver. Both run confirmOrder after the user confirms.
					if(product.getConfirmStatus()==1 || (product.getConfirmStatus()==2 && Boolean.TRUE.equals(product.getNeedDriver()))){
						boolean jd=true;
						
						// no action once the service date has passed
						if(product.getCsTime()!=null && !product.getCsTime().equals("")){
							long cs=DateUtil.parseDate(product.getCsTime(), "yyyy-MM-dd").getTime();
							long now=DateUtil.parseDate(DateUtil.format(new Date(), "yyyy-MM-dd"), "yyyy-MM-dd").getTime();
							
							if(cs<now){
								jd=false;
							}
						}
						
						if(jd){
							// Re-enabled because a recycled button may still be disabled from an
							// "accepted" row.
							confirmBtn.setEnabled(true);
							
							if(product.getConfirmStatus()==1){
								confirmBtn.setText("确定接单");
								confirmBtn.setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(final View v) {
										BaseAnimatorSet bas_in = new BounceTopEnter();
										BaseAnimatorSet bas_out = new SlideBottomExit();
										
										final NormalDialog dialog = new NormalDialog(v.getContext());
										dialog.content("确认要接单？")
										.title("温馨提示")
										.btnNum(2)
										.btnText("取消")
										.btnText("确定")
										.showAnim(bas_in)
										.dismissAnim(bas_out)
										.show();
										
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
													
													((OrderListActivity)v.getContext()).confirmOrder(product,position);
												}
											}
										);
									}
								});
							}else if(product.getConfirmStatus()==2){
								confirmBtn.setText("更换司机");
								confirmBtn.setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(final View v) {
										BaseAnimatorSet bas_in = new BounceTopEnter();
										BaseAnimatorSet bas_out = new SlideBottomExit();
										
										final NormalDialog dialog = new NormalDialog(v.getContext());
										dialog.content("确认要更换司机？")
										.title("温馨提示")
										.btnNum(2)
										.btnText("取消")
										.btnText("确定")
										.showAnim(bas_in)
										.dismissAnim(bas_out)
										.show();
										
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
													
													((OrderListActivity)v.getContext()).confirmOrder(product,position);
												}
											}
										);
									}
								});
							}
						}else{
							confirmBtn.setVisibility(View.INVISIBLE);
						}
					}else if(product.getConfirmStatus()==2 && !Boolean.TRUE.equals(product.getNeedDriver())){
						confirmBtn.setEnabled(false);
						confirmBtn.setText("已接单");
						confirmBtn.setOnClickListener(null);
					}else{
						confirmBtn.setVisibility(View.INVISIBLE);
					}
				}else{
					confirmBtn.setVisibility(View.INVISIBLE);
				}
			}else{
				confirmBtn.setVisibility(View.INVISIBLE);
			}
			
			Button postOptBtn=(Button) viewHolder.findViewByIdEfficient(R.id.post_opts);
			
			postOptBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Fetches express companies if needed, then opens the post info dialog for
					// this row.
					getExpresses(v.getContext(),position);
				}
			});
			
			ImageView detailIv=(ImageView) viewHolder.findViewByIdEfficient(R.id.go_to_detail_iv);
			detailIv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent i=new Intent(v.getContext(),OrderDetailActivity.class);
					// Turns the string id back into an Integer for the detail screen's "order_id"
					// extra.
					i.putExtra("order_id", Integer.valueOf(orderId));
					v.getContext().startActivity(i);
				}
			});
		}
	}
	
	/**
	 * The first call asks OrderListActivity to load express companies, and its callback caches
	 * them before showing the dialog. Later calls show it straight away.
	 */
	public void getExpresses(final Context context,final int position){
		if(expressesLt==null){
			((OrderListActivity)context).getExpresses(new OnGetExpressesListener() {
				
				@Override
				public void getExpressesCallack(List<Express> expresses) {
					expressesLt=expresses;
					showDialog(context, position);
				}
			});
		}else{
			showDialog(context, position);
		}
	}

	private void showDialog(final Context context, final int position) {
		// Stored before showing because the reused dialog's callback reads this field when the
		// user confirms, so it always acts on the row last opened.
		postPosition=position;
		if(postInfoDialog==null){
			postInfoDialog=new PostInfoDialog(context, expressesLt, new PostInfoDialog.onConfirmPostInfo() {
				
				@Override
				public void onConfirm(Express express,String postNo) {
					// The order id is read from the current postPosition, not from the row that
					// first created the dialog.
					String orderId=get(postPosition).getId()+"";
					
					((OrderListActivity) context).changePostType(express,postNo,orderId,postPosition,postInfoDialog);
				}
			});
		}
		
		postInfoDialog.show();
	}
	
	/**
	 * Callback through which OrderListActivity returns the loaded express companies.
	 */
	public interface OnGetExpressesListener{
		void getExpressesCallack(List<Express> expresses);
	}
	
}
