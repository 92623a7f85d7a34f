/*
 * Shows one category of a seller's orders in a pull-to-refresh list, page by page, and lets the
 * seller accept orders and enter shipping details from each row. getData fetches a page for the
 * category taken from the fragment arguments, and the refresh delegate methods call it for the
 * first page or the next one; the adapter then draws each order from its first product. The accept
 * and change-driver buttons go through confirmOrder, which either opens the driver screen or
 * confirms on the server; the post button goes through getExpresses, showDialog and
 * changePostType. The list field is shared with the adapter, so each callback edits it in place
 * and then notifies the adapter, and onResumeLazy applies a confirmation recorded in YYConfig's
 * static markers.
 */
package com.symera.yunyouseller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.flyco.animation.BaseAnimatorSet;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.flyco.labelview.LabelView;
import com.symera.yunyouseller.R;
import com.symera.yunyouseller.base.YYApplication;
import com.symera.yunyouseller.base.YYConfig;
import com.symera.yunyouseller.bean.BaseResponse;
import com.symera.yunyouseller.bean.ConfirmOrderRequest;
import com.symera.yunyouseller.bean.Express;
import com.symera.yunyouseller.bean.ExpressResponse;
import com.symera.yunyouseller.bean.OrderListRes;
import com.symera.yunyouseller.bean.OrderProductVO;
import com.symera.yunyouseller.bean.OrderVO;
import com.symera.yunyouseller.bean.SellerOrderListRequest;
import com.symera.yunyouseller.bean.UpdatePostInfoRequest;
import com.symera.yunyouseller.bean.UserIdRequest;
import com.symera.yunyouseller.client.YYRequest;
import com.symera.yunyouseller.util.CommonUtil;
import com.symera.yunyouseller.util.DateUtil;
import com.symera.yunyouseller.util.StringUtil;
import com.symera.yunyouseller.util.VolleyUtil;
import com.symera.yunyouseller.view.YunyouLoadingDialog;
import com.shizhefei.fragment.LazyFragment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as the refresh layout's delegate, so pulling down and pulling up both end in getData.
 */
public class SellerOrderListFragment extends LazyFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Order category read from the arguments; it is sent as the order type of each list request
     * and compared against the confirmed-category marker on resume.
     */
    private Integer cat;
    private BGARefreshLayout ref;
    private ListView listView;
    /**
     * Backing rows for the adapter, which holds this same list object, so every add, remove or
     * clear here must be followed by notifyDataSetChanged to show on screen.
     */
    private List<OrderVO> list = new ArrayList<OrderVO>();
    private CarListAdapter adapter;
    /**
     * Paging state from the last successful reply; load-more stops once currentPage reaches
     * totalPage. Both start at 0, so a pull-up before any reply is refused.
     */
    private int currentPage;
    private int totalPage;
    /**
     * One loading dialog shared by every request in this fragment; each response and error path
     * dismisses it.
     */
    private YunyouLoadingDialog progress;

    /**
     * Built on first use and reused afterwards, keeping the context and express list it was
     * created with.
     */
    private PostInfoDialog postInfoDialog;
    // list position the post info dialog currently edits
    private int postPosition;

    /**
     * Express companies cached after the first successful non-empty fetch; it stays null after an
     * empty or failed reply, so the next post click asks the server again.
     */
    private List<Express> expressesLt;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.common_order_listview);
        progress = new YunyouLoadingDialog(getActivity());
        // Starts the shared list empty so the first page is the only content, even if rows were
        // left from an earlier view of this fragment object.
        list.clear();
        // Bundle.getInt gives 0 when the key is missing, and onResumeLazy ignores category 0.
        cat = getArguments().getInt("type");
        ref = (BGARefreshLayout) findViewById(R.id.common_swipe_refresh);
        ref.setDelegate(this);
        // The true argument enables the load-more footer that onBGARefreshLayoutBeginLoadingMore
        // drives.
        BGARefreshViewHolder refreshViewHolder =
                new BGANormalRefreshViewHolder(getContext(), true);
        ref.setRefreshViewHolder(refreshViewHolder);
        listView = (ListView) findViewById(R.id.common_listview);
        // Adapter and fragment share the list object, so edits made from network callbacks show
        // after a notify.
        adapter = new CarListAdapter(getActivity(), list);
        listView.setAdapter(adapter);
        getData(1);
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // drop the order that was confirmed from another screen
        if (null != cat && cat != 0) {
            // The stored position indexes this fragment's list, so it must still be inside the
            // list's bounds. Category 7 drops the row; other categories show it as accepted. Any
            // matching category then resets both markers to -1 so that a later resume does nothing.
            if (cat == YYConfig.SELLER_ORDER_CONFIRMED_CAT && YYConfig.SELLER_ORDER_CONFIRMED_CAT != -1 && YYConfig.SELLER_ORDER_CONFIRMED_POS != -1) {
                System.out.println("->->->->->->->->->->->->->->->->->->" + cat);
                // Example: markers category 7 and position 3 on a category-7 fragment remove row
                // 3; markers category 2 and position 0 on a category-2 fragment set row 0's first
                // product to confirm status 2, which withData draws as a disabled accepted button,
                // or as the change-driver button if that product needs a driver.
                if (cat == 7) {
                    OrderVO orderVO = list.get(YYConfig.SELLER_ORDER_CONFIRMED_POS);
                    if (null != orderVO) {
                        list.remove(YYConfig.SELLER_ORDER_CONFIRMED_POS);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // Only the first product changes because withData reads no other product.
                    list.get(YYConfig.SELLER_ORDER_CONFIRMED_POS).getProducts().get(0).setConfirmStatus(2);
                    adapter.notifyDataSetChanged();
                }
                YYConfig.SELLER_ORDER_CONFIRMED_CAT = -1;
                YYConfig.SELLER_ORDER_CONFIRMED_POS = -1;
            }
        }

    }

    /**
     * Requests one page of this category's orders with sort type 2 and the page size from
     * YYConfig; the user and seller ids come from the stored session, so both must be present
     * before the first call.
     */
    private void getData(int page) {
        SellerOrderListRequest req = new SellerOrderListRequest();
        req.setPage(page);
        req.setSize(YYConfig.SIZE);
        req.setUserId(YYApplication.getInstance().getSharePreUtil().getUser().getId());
        req.setSellerId(YYApplication.getInstance().getSharePreUtil().getSeller().getId());
        req.setOrderType(cat);
        req.setSortType(2);
        progress.show();
        YYRequest<OrderListRes> request = new YYRequest<OrderListRes>(YYConfig.SELLER_ORDER_LIST, req, OrderListRes.class, new Response.Listener<OrderListRes>() {
            @Override
            public void onResponse(OrderListRes response) {
                progress.dismiss();
                // The same method serves pull-down and load-more, so both ends are signalled
                // without knowing which gesture started the request.
                ref.endRefreshing();
                ref.endLoadingMore();
                if ("00".equals(response.getReCode())) {
                    // Only page 1 replaces the rows; later pages append. The clear happens on
                    // success, so a failed refresh keeps the old rows on screen.
                    if (page == 1) {
                        list.clear();
                    }
                    list.addAll(response.getOrders());
                    // Example: a reply with currentPage 2 and totalPage 3 lets the next pull-up
                    // ask for page 3, after which load-more is refused.
                    currentPage = response.getCurrentPage();
                    totalPage = response.getTotalPage();
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(YYApplication.getInstance(), response.getReMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.dismiss();
                ref.endRefreshing();
                ref.endLoadingMore();
                // Nothing is retried automatically and paging state is left as it was; the user
                // has to pull again.
                Toast.makeText(YYApplication.getInstance(), "网络请求失败,下拉,上拉重新加载", Toast.LENGTH_SHORT).show();
            }
        });
        request.setNeedToken(true);
        RequestQueue queue = VolleyUtil.getInstence().creatRequestQueue(getActivity());
        queue.add(request);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // Pull-down always restarts from page 1, which clears the list once the reply succeeds.
        getData(1);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        boolean ret = true;
        if (currentPage >= totalPage) {
            ret = false;
        } else {
            getData(currentPage + 1);
        }
        return ret;
    }

    /**
     * Draws each order from the shared list using only its first product, so every order must
     * carry at least one product.
     */
    private class CarListAdapter extends BaseAdapter {

        protected Context mContext;
        protected List<OrderVO> mDatas;

        public CarListAdapter(Context context, List<OrderVO> datas) {
            mContext = context;
            mDatas = datas;
        }

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a fresh view gets its holder stored as the tag, a recycled one
            // reuses it, and withData then overwrites what the old order left.
            ViewHolder holder;
            final OrderVO data = mDatas.get(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.common_order_item, null);
                holder = initAdapterView(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            withData(holder, data, position);

            // The listener is set again on each bind so that it captures the order now at this
            // position rather than the one the recycled view showed before.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(v.getContext(), OrderDetailActivity.class);
                    i.putExtra("order_id", data.getId());
                    v.getContext().startActivity(i);
                }
            });
            return convertView;
        }

        /**
         * Each detail row and both buttons get a visibility on every path through this method, so
         * a recycled row never keeps the previous order's layout.
         */
        private void withData(ViewHolder holder, final OrderVO order, final int position) {
            OrderProductVO orderProduct = order.getProducts().get(0);
            String imgString = "";
            // Type 1 shows the seller logo; any other type shows the product image.
            if (orderProduct.getType() == 1) {
                imgString = orderProduct.getSellerLogo();
            } else {
                imgString = orderProduct.getProductImg();
            }
            CommonUtil.PicassoLoadImg(mContext, holder.img, imgString);
            // Process codes 2 to 6 each get a status label; any other code clears it so a recycled
            // label does not keep an old status.
            switch (order.getProcess()) {
                case 2: {
                    holder.label.setText("已支付");
                }
                break;
                case 3: {
                    holder.label.setText("申请退货");
                }
                break;
                case 4: {
                    holder.label.setText("退货成功");
                }
                break;
                case 5: {
                    holder.label.setText("退货失败");
                }
                break;
                case 6: {
                    holder.label.setText("已消费");
                }
                break;
                default:
                    holder.label.setText("");
                    break;
            }
            // Type 0 shows a unit price; every other type treats priceSale as a fraction and shows
            // it times ten as a discount, so 0.85 becomes 8.50 折.
            if (orderProduct.getType() == 0) {
                holder.price.setText("单价 ¥ " + orderProduct.getPriceSale().toString());
            } else {
                holder.price.setText(orderProduct.getPriceSale().multiply(BigDecimal.TEN).toString() + " 折");
            }

            // For types 0 and 2 the name is the product name with the package name appended after
            // a dash when it is non-empty, so product P with package A reads P——A; other types
            // show the seller name.
            if (orderProduct.getType() == 0 || orderProduct.getType() == 2) {
                String s = "";
                if (null != orderProduct.getPackageName() && !orderProduct.getPackageName().equals("")) {
                    s = "——" + orderProduct.getPackageName();
                }
                holder.name.setText(orderProduct.getProductName() + s);
            } else {
                holder.name.setText(orderProduct.getSellerName());
            }

            holder.orderNo.setText(order.getOrderNo());
            holder.createTime.setText(order.getCreateTime());
            // The empty-string concatenation matters: TextView.setText(int) would treat the
            // quantity as a string resource id.
            holder.num.setText(orderProduct.getQuantity() + "");

            // Each optional detail row is shown only when its value is non-empty and hidden with
            // GONE otherwise, so it takes no space.
            if (!StringUtil.isEmpty(orderProduct.getCsTime())) {
                holder.csTimeView.setVisibility(View.VISIBLE);
                holder.csTime.setText(orderProduct.getCsTime());
            } else {
                holder.csTimeView.setVisibility(View.GONE);
            }

            if (!StringUtil.isEmpty(orderProduct.getTourTime())) {
                holder.tourTimeView.setVisibility(View.VISIBLE);
                holder.tourTime.setText(orderProduct.getTourTime());
            } else {
                holder.tourTimeView.setVisibility(View.GONE);
            }

            if (!StringUtil.isEmpty(orderProduct.getRidingAddress())) {
                holder.ridingView.setVisibility(View.VISIBLE);
                holder.riding.setText(orderProduct.getRidingAddress());
            } else {
                holder.ridingView.setVisibility(View.GONE);
            }

            if (!StringUtil.isEmpty(order.getExpressComName())) {
                holder.postTypeView.setVisibility(View.VISIBLE);
                holder.postType.setText(order.getExpressComName());
            } else {
                holder.postTypeView.setVisibility(View.GONE);
            }

            if (!StringUtil.isEmpty(order.getExpressNo())) {
                holder.postNoView.setVisibility(View.VISIBLE);
                holder.postNo.setText(order.getExpressNo());
            } else {
                holder.postNoView.setVisibility(View.GONE);
            }

            holder.totalPrice.setText(order.getTotalPrice().toString() + "");

            // The confirm button can act only for process 2 or 5 on products that need
            // confirmation; every other case hides it with INVISIBLE, which keeps its space in the
            // row.
            if (order.getProcess() == 2 || order.getProcess() == 5) {
                if (orderProduct.getNeedConfirm()) {
                    holder.confirmBtn.setVisibility(View.VISIBLE);
                    // Status 1 offers accepting the order; status 2 with a driver requirement
                    // offers a driver change. Both are blocked once the consume date has passed.
                    if (orderProduct.getConfirmStatus() == 1 || (orderProduct.getConfirmStatus() == 2 && Boolean.TRUE.equals(orderProduct.getNeedDriver()))) {

                        // orders whose consume date has passed can no longer be accepted
                        boolean jd = true;
                        // Both sides go through the same day-only pattern, so an order consumed
                        // today stays enabled and only earlier days fail the cs < now test.
                        if (null != orderProduct.getCsTime() && !orderProduct.getCsTime().equals("")) {
                            long cs = DateUtil.parseDate(orderProduct.getCsTime(), "yyyy-MM-dd").getTime();
                            long now = DateUtil.parseDate(DateUtil.format(new Date(), "yyyy-MM-dd"), "yyyy-MM-dd").getTime();
                            if (cs < now) {
                                jd = false;
                            }
                        }
                        if (jd) {
                            // Enabled explicitly because a recycled button may have been disabled
                            // by the accepted branch below.
                            holder.confirmBtn.setEnabled(true);
                            if (orderProduct.getConfirmStatus() == 1) {
                                holder.confirmBtn.setText("确定接单");
                                holder.confirmBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Only the second, confirming dialog button calls
                                        // confirmOrder, and that method decides from the product's
                                        // driver flag what happens next.
                                        BaseAnimatorSet bas_in = new BounceTopEnter();
                                        BaseAnimatorSet bas_out = new SlideBottomExit();
                                        final NormalDialog dialog = new NormalDialog(v.getContext());
                                        String msg = "确认要接单？";
                                        dialog.content(msg).title("温馨提示").btnNum(2).btnText("取消").btnText("确定").showAnim(bas_in).dismissAnim(bas_out).show();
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
                                                        // orderProduct and position are captured from this
                                                        // bind, so the click acts on the row as it was
                                                        // drawn.
                                                        confirmOrder(orderProduct, position);
                                                    }
                                                }
                                        );

                                    }
                                });
                            } else if (orderProduct.getConfirmStatus() == 2) {
                                holder.confirmBtn.setText("更换司机");
                                holder.confirmBtn.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        BaseAnimatorSet bas_in = new BounceTopEnter();
                                        BaseAnimatorSet bas_out = new SlideBottomExit();
                                        final NormalDialog dialog = new NormalDialog(v.getContext());
                                        String msg = "确认要更换司机？";
                                        dialog.content(msg).title("温馨提示").btnNum(2).btnText("取消").btnText("确定").showAnim(bas_in).dismissAnim(bas_out).show();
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
                                                        // Same call as accepting: with a driver requirement,
                                                        // confirmOrder opens the driver picker again.
                                                        confirmOrder(orderProduct, position);
                                                    }
                                                }
                                        );
                                    }
                                });
                            }
                        } else {
                            holder.confirmBtn.setVisibility(View.INVISIBLE);
                        }
                    } else if (orderProduct.getConfirmStatus() == 2 && !Boolean.TRUE.equals(orderProduct.getNeedDriver())) {
                        // Already accepted with no driver to change: the button is disabled and
                        // its listener cleared, since a recycled button may still hold one.
                        holder.confirmBtn.setEnabled(false);
                        holder.confirmBtn.setText("已接单");
                        holder.confirmBtn.setOnClickListener(null);
                    } else {
                        holder.confirmBtn.setVisibility(View.INVISIBLE);
                    }
                } else {
                    holder.confirmBtn.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.confirmBtn.setVisibility(View.INVISIBLE);
            }

            // The post button appears only for orders that ship; a receive time together with a
            // non-zero receive type marks the parcel as received and disables it.
            if (order.getIsPost()) {
                holder.postOptBtn.setVisibility(View.VISIBLE);
                if (null != order.getReceiveTime() && !order.getReceiveTime().equals("") && null != order.getReceiveType() && order.getReceiveType() != 0) {
                    holder.postOptBtn.setEnabled(false);
                    holder.postOptBtn.setText("已收货");
                } else {
                    holder.postOptBtn.setEnabled(true);
                    // A send time means shipping details exist, so the button offers to edit them
                    // instead of entering them.
                    if (null != order.getSendTime() && !order.getSendTime().equals("")) {
                        holder.postOptBtn.setText("修改邮寄");
                    } else {
                        holder.postOptBtn.setText("邮寄");
                    }
                    holder.postOptBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The row position passed here is later used to index the list when
                            // the update reply arrives.
                            getExpresses(v.getContext(), position);
                        }
                    });
                }
            } else {
                holder.postOptBtn.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * Looks up each child view once per inflated row so that later binds skip findViewById.
         */
        private ViewHolder initAdapterView(View convertView) {
            ViewHolder holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.common_order_img);
            holder.label = (LabelView) convertView.findViewById(R.id.common_label_view);
            holder.name = (TextView) convertView.findViewById(R.id.common_order_item_name);
            holder.price = (TextView) convertView.findViewById(R.id.common_order_each_price);
            holder.orderNo = (TextView) convertView.findViewById(R.id.common_order_no);
            holder.createTime = (TextView) convertView.findViewById(R.id.common_order_create);
            holder.num = (TextView) convertView.findViewById(R.id.common_seller_order_num);
            holder.csTimeView = (LinearLayout) convertView.findViewById(R.id.common_cs_time_frame);
            holder.csTime = (TextView) convertView.findViewById(R.id.common_cs_time_info);
            holder.tourTimeView = (LinearLayout) convertView.findViewById(R.id.common_tour_time_frame);
            holder.tourTime = (TextView) convertView.findViewById(R.id.common_tour_time_info);
            holder.ridingView = (LinearLayout) convertView.findViewById(R.id.common_riding_frame);
            holder.riding = (TextView) convertView.findViewById(R.id.common_riding_info);
            holder.postTypeView = (LinearLayout) convertView.findViewById(R.id.common_post_info_1);
            holder.postType = (TextView) convertView.findViewById(R.id.common_post_type);
            holder.postNoView = (LinearLayout) convertView.findViewById(R.id.common_post_info_2);
            holder.postNo = (TextView) convertView.findViewById(R.id.common_order_post_no);
            holder.totalPrice = (TextView) convertView.findViewById(R.id.common_total_price);
            holder.confirmBtn = (Button) convertView.findViewById(R.id.common_button1);
            holder.postOptBtn = (Button) convertView.findViewById(R.id.common_button2);
            return holder;
        }
    }

    /**
     * Holds a row's child views; it is stored as the row view's tag.
     */
    class ViewHolder {
        LabelView label;
        ImageView img;
        TextView name;
        TextView price;
        TextView orderNo;
        TextView createTime;
        TextView num;
        LinearLayout csTimeView;
        TextView csTime;
        LinearLayout tourTimeView;
        TextView tourTime;
        LinearLayout ridingView;
        TextView riding;
        LinearLayout postTypeView;
        TextView postType;
        LinearLayout postNoView;
        TextView postNo;
        TextView totalPrice;
        Button confirmBtn;
        Button postOptBtn;
    }

    /**
     * Loads the express company list once and then opens the shipping dialog for the given row;
     * later calls reuse the cached list without a request.
     */
    public void getExpresses(final Context context, final int position) {
        if (null == expressesLt) {
            progress.show();
            UserIdRequest req = new UserIdRequest();
            YYRequest<ExpressResponse> request = new YYRequest<ExpressResponse>(YYConfig.GET_EXPRESSES, req, ExpressResponse.class, new Response.Listener<ExpressResponse>() {
                @Override
                public void onResponse(ExpressResponse response) {
                    progress.dismiss();
                    if ("00".equals(response.getReCode())) {
                        // A success reply with no companies leaves the cache null and shows a
                        // message instead of an empty dialog.
                        if (null != response.getExpresses() && response.getExpresses().size() != 0) {
                            expressesLt = response.getExpresses();
                            showDialog(context, position);
                        } else {
                            Toast.makeText(YYApplication.getInstance(), "没有快递公司的信息", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(YYApplication.getInstance(), "获取快递公司列表失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progress.dismiss();
                    Toast.makeText(YYApplication.getInstance(), "请求快递公司列表失败", Toast.LENGTH_SHORT).show();
                }
            });
            RequestQueue queue = VolleyUtil.getInstence().creatRequestQueue(getContext());
            request.setNeedToken(true);
            queue.add(request);
        } else {
            showDialog(context, position);
        }
    }

    /**
     * The dialog is built once, so its callback cannot use this call's position parameter; it
     * reads postPosition, which is updated on every call before showing.
     */
    private void showDialog(Context context, final int position) {
        postPosition = position;
        if (null == postInfoDialog) {
            postInfoDialog = new PostInfoDialog(context, expressesLt, new PostInfoDialog.onConfirmPostInfo() {
                @Override
                public void onConfirm(Express express, String postNo) {
                    // The order id comes from the row the dialog was last opened for and is sent
                    // as a string.
                    String orderId = String.valueOf(list.get(postPosition).getId());
                    changePostType(express, postNo, orderId, postPosition, postInfoDialog);
                }
            });
        }
        postInfoDialog.show();
    }

    /**
     * Products that need a driver are not confirmed here: the driver screen is opened with the
     * order, product, row position and this fragment's category. Otherwise the order is confirmed
     * on the server directly.
     */
    public void confirmOrder(final OrderProductVO product, final int position) {
        if (null != product.getNeedDriver() && product.getNeedDriver()) {
            Intent i = new Intent(getApplicationContext(), DriverManagementActivity.class);
            i.putExtra("selectDriver", true);
            i.putExtra("orderId", product.getOrderId());
            i.putExtra("orderProductId", product.getId());
            i.putExtra("sellerOrderPos", position);
            i.putExtra("sellerOrderCat", cat);
            startActivity(i);
        } else {
            ConfirmOrderRequest req = new ConfirmOrderRequest("" + product.getOrderId(), "" + product.getId(), "", 2, CommonUtil.getUserId());
            progress.show();
            YYRequest<BaseResponse> request = new YYRequest<BaseResponse>(YYConfig.CONFIRM_ORDER, req, BaseResponse.class, new Response.Listener<BaseResponse>() {
                @Override
                public void onResponse(BaseResponse response) {
                    progress.dismiss();
                    if ("00".equals(response.getReCode())) {
                        Toast.makeText(YYApplication.getInstance(), "订单确认成功", Toast.LENGTH_SHORT).show();
                        // The order holding the confirmed product is removed, wherever a reload put it.
                        for (OrderVO o : list) {
                            // Matching is by object identity on the first product, so only the row
                            // whose product object was bound to the clicked button is removed. The
                            // break is required: removing inside a for-each and then continuing
                            // would throw ConcurrentModificationException.
                            if (o.getProducts().get(0) == product) {
                                list.remove(o);
                                break;
                            }
                        }
                        adapter.notifyDataSetChanged();
                        Intent intent = new Intent(getApplicationContext(), OrderDetailActivity.class);
                        intent.putExtra("order_id", product.getOrderId());
                        // The reply may arrive after the fragment has left its activity, so the
                        // detail screen is opened only while it is still attached.
                        if (getActivity() != null) startActivity(intent);
                    } else {
                        Toast.makeText(YYApplication.getInstance(), response.getReMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progress.dismiss();
                    Toast.makeText(YYApplication.getInstance(), "请求确认订单失败", Toast.LENGTH_SHORT).show();
                }
            });
            RequestQueue queue = VolleyUtil.getInstence().creatRequestQueue(getContext());
            request.setNeedToken(true);
            queue.add(request);
        }
    }

    /**
     * Sends the chosen company id and tracking number for the order, then on success copies them
     * into the row so the post type and number rows appear without a reload.
     */
    public void changePostType(Express express, final String postNo, final String orderId, final int position, final PostInfoDialog postInfoDialog) {
        UpdatePostInfoRequest req = new UpdatePostInfoRequest("" + express.getId(), postNo, orderId, CommonUtil.getUserId());
        progress.show();
        YYRequest<BaseResponse> request = new YYRequest<BaseResponse>(YYConfig.UPDATE_POST_INFO, req, BaseResponse.class, new Response.Listener<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response) {
                progress.dismiss();
                if ("00".equals(response.getReCode())) {
                    // The dialog closes only on success; after an error reply or a network failure
                    // it stays open.
                    postInfoDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "邮寄信息更新成功", Toast.LENGTH_SHORT).show();
                    // position indexes the list as it is when the reply arrives, not as it was
                    // when the dialog was opened.
                    OrderVO orderVO = list.get(position);
                    orderVO.setExpressComId(express.getId());
                    orderVO.setExpressComName(express.getName());
                    orderVO.setExpressNo(postNo);
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(getApplicationContext(), response.getReMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.dismiss();
                Toast.makeText(getApplicationContext(), "请求更新邮寄信息失败", Toast.LENGTH_SHORT).show();
            }
        });
        RequestQueue queue = VolleyUtil.getInstence().creatRequestQueue(getApplicationContext());
        request.setNeedToken(true);
        queue.add(request);
    }

}
