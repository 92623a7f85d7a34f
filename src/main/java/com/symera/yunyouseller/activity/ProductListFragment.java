/*
 * Shows the signed-in seller's products in a paged list with pull-to-refresh and load-more, and
 * lets each row toggle the product's shown state on the server. onCreateView builds the list and
 * fetches page 1; getData either replaces or extends the shared list and records the page counters
 * that decide whether load-more asks for another page. Each row's button calls upProduct, which
 * sends the opposite of the row's current shown flag and flips the local flag only after a success
 * code. A loading dialog is shown before every request and dismissed in both the success and the
 * error callback.
 */
package com.symera.yunyouseller.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.symera.yunyouseller.base.YYConfig;
import com.symera.yunyouseller.R;
import com.symera.yunyouseller.adapter.CommonAdapter;
import com.symera.yunyouseller.adapter.ViewHolder;
import com.symera.yunyouseller.base.YYApplication;
import com.symera.yunyouseller.bean.BaseResponse;
import com.symera.yunyouseller.bean.ProductListReq;
import com.symera.yunyouseller.bean.ProductListRes;
import com.symera.yunyouseller.bean.ProductUpReq;
import com.symera.yunyouseller.bean.ProductVO;
import com.symera.yunyouseller.client.YYRequest;
import com.symera.yunyouseller.util.CommonUtil;
import com.symera.yunyouseller.util.StringUtil;
import com.symera.yunyouseller.util.VolleyUtil;
import com.symera.yunyouseller.view.YunyouLoadingDialog;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ProductListFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private ListView listView;

    private BGARefreshLayout ref;

    /**
     * Backing list shared with the adapter by reference, so callbacks change it in place and then
     * call notifyDataSetChanged.
     */
    private List<ProductVO> list = new ArrayList<>();

    private CarListAdapter adapter;
    private YunyouLoadingDialog progress;

    /**
     * Both counters come from the last successful list response; while both are still 0, load-more
     * returns false.
     */
    private int currentPage;
    private int totalPage;

    private int categoryId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The field can outlive a destroyed view, so rows from an earlier view are dropped before
        // the new adapter is built and page 1 is fetched.
        list.clear();
        View view = inflater.inflate(R.layout.refrash_listview, container, false);

        ref = (BGARefreshLayout) view.findViewById(R.id.swipe_refresh);
        ref.setDelegate(this);
        // The true flag turns on the load-more footer, which makes
        // onBGARefreshLayoutBeginLoadingMore reachable.
        BGARefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getContext(), true);
        ref.setRefreshViewHolder(refreshViewHolder);

        progress = new YunyouLoadingDialog(getActivity());


        listView = (ListView) view.findViewById(R.id.listview);
        adapter = new CarListAdapter(getActivity(), R.layout.item_product, list);
        listView.setAdapter(adapter);

        getData(1);

        return view;
    }

    /**
     * Shared by the first load, pull-to-refresh and load-more; page is 1-based and the page size
     * comes from YYConfig.SIZE.
     */
    private void getData(final int page) {
        showProgress();
        ProductListReq req = new ProductListReq();
        req.setPage(page);
        req.setSize(YYConfig.SIZE);
        req.setSellerId(YYApplication.getInstance().getSharePreUtil().getSeller().getId());
        YYRequest<ProductListRes> request = new YYRequest<>(YYConfig.PRODUCT_LIST, req, ProductListRes.class, new Response.Listener<ProductListRes>() {

            @Override
            public void onResponse(ProductListRes response) {
                hideProgress();
                // Both indicators are ended because this one callback serves refresh, load-more
                // and the first load alike.
                ref.endRefreshing();
                ref.endLoadingMore();
                // Only a result code of "00" is handled as success; any other code shows the
                // server's message and leaves list and counters unchanged.
                if ("00".equals(response.getReCode())) {
                    // Page 1 replaces the rows, later pages append: after three loaded pages, a
                    // refresh clears them and adds only the new first page.
                    if (page == 1) {
                        list.clear();
                    }
                    list.addAll(response.getProducts());

                    currentPage = response.getCurrentPage();
                    totalPage = response.getTotalPage();

                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(YYApplication.getInstance(), response.getReMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(YYApplication.getInstance(), "获取产品列表失败", Toast.LENGTH_SHORT).show();
                hideProgress();
                ref.endRefreshing();
                ref.endLoadingMore();
            }
        });
        RequestQueue queue = VolleyUtil.getInstence().creatRequestQueue(getActivity());
        queue.add(request);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        getData(1);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // With currentPage 2 and totalPage 2 this returns false and loading stops; with
        // currentPage 1 and totalPage 3 it requests page 2 and returns true.
        if (currentPage >= totalPage) {
            return false;
        } else {
            getData(currentPage + 1);
            return true;
        }
    }

    /**
     * Row binder over the shared product list; convert runs for every row as it is shown, with a
     * recycled view.
     */
    private class CarListAdapter extends CommonAdapter<ProductVO> {

        private Context context;

        public CarListAdapter(Context context, int layoutId, List<ProductVO> datas) {
            super(context, layoutId, datas);
            this.context = context;
        }

        @Override
        public void convert(ViewHolder holder, final ProductVO data) {
            ImageView img = holder.getView(R.id.img);
            TextView name = holder.getView(R.id.name);
            TextView totalPrice = holder.getView(R.id.total_price);
            TextView price = holder.getView(R.id.pay_proce);
            TextView commentNum = holder.getView(R.id.comment_num);
            TextView orderNum = holder.getView(R.id.order_num);
            TextView distance = holder.getView(R.id.distance);
            RatingBar rating = holder.getView(R.id.rating);
            View commentLl = holder.getView(R.id.comment_ll);
            TextView payed = holder.getView(R.id.p_payed);
            TextView aply = holder.getView(R.id.p_apply_refund);
            TextView refundFail = holder.getView(R.id.p_refund_fail);
            TextView refundSuccess = holder.getView(R.id.p_refund_success);
            TextView complete = holder.getView(R.id.p_complete);
            // Counts are concatenated to a String because setText with a bare int would be read as
            // a resource id.
            payed.setText("" + data.getOrderPayNum());
            aply.setText("" + data.getOrderRefundapplyNum());
            refundFail.setText("" + data.getOrderRefundfailNum());
            refundSuccess.setText("" + data.getOrderRefundsuccessNum());
            complete.setText("" + data.getOrderCompleteNum());

            // Only the first image is shown; a null or empty image list passes an empty path,
            // which loadImg turns into the default drawable.
            if (data.getImgList() != null && !data.getImgList().isEmpty()) {
                loadImg(data.getImgList().get(0).getPath(), img);
            } else {
                loadImg("", img);
            }
            name.setText(data.getName());
            totalPrice.setText("原价:" + data.getDefaultPrice());
            // The payable price shows defaultPrice unless it is zero: defaultPrice 0 and price 58
            // shows 58, while defaultPrice 80 shows 80 whatever price is.
            if (data.getDefaultPrice().doubleValue() == 0) {
                price.setText(data.getPrice().toString());
            } else {
                price.setText(data.getDefaultPrice().toString());
            }
            commentNum.setText(data.getCommentNum() + "评论");
            orderNum.setText("已有" + data.getOrderNum() + "人去过");
            //TODO 距离
            distance.setText("4.8公里");
            // The star level is turned into a float through its string form.
            rating.setRating(Float.valueOf(data.getStarLevel() + ""));

            Button upProduct = holder.getView(R.id.up_product);
            // Label and background follow the current shown flag, so a redraw after upProduct
            // flips both.
            if (data.getIsShow()) {
                upProduct.setText("下架");
                upProduct.setBackgroundResource(R.drawable.ll_shape);
            } else {
                upProduct.setText("上架");
                upProduct.setBackgroundResource(R.drawable.btn_shape);
            }
            // Listeners are set again on every bind because the view is recycled and each must
            // capture this row's product.
            upProduct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    upProduct(data);
                }
            });
            commentLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommentActivity.startActivity(context, data.getId());
                }
            });
        }


        /**
         * RGB_565 uses half the bytes per pixel of ARGB_8888, and NO_CACHE with NO_STORE skips
         * both reading and writing Picasso's memory cache; the default drawable also covers
         * loading and failure of a real path.
         */
        void loadImg(String img, ImageView ivIcon) {
            if (StringUtil.isEmpty(img)) {
                Picasso.with(context)
                        .load(R.drawable.img_product_default)
                        .config(Bitmap.Config.RGB_565).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(ivIcon);
            } else {
                Picasso.with(context).load(img).config(Bitmap.Config.RGB_565).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).placeholder(R.drawable.img_product_default).error(R.drawable.img_product_default).into(ivIcon);
            }
        }
    }

    /**
     * Sends the wanted new state, the opposite of the current flag, with the user id and product
     * id; nothing changes locally until the server answers with "00".
     */
    private void upProduct(final ProductVO data) {
        showProgress();
        ProductUpReq req = new ProductUpReq(CommonUtil.getUserId(), data.getId(), !data.getIsShow());
        YYRequest<BaseResponse> request = new YYRequest<>(YYConfig.SELLER_POP, req, BaseResponse.class, new Response.Listener<BaseResponse>() {

            @Override
            public void onResponse(BaseResponse baseResponse) {
                hideProgress();
                if ("00".equals(baseResponse.getReCode())) {
                    // The flag is flipped only after success, so a failed call leaves the row's
                    // label and background as they were.
                    data.setIsShow(!data.getIsShow());
                    adapter.notifyDataSetChanged();
                    if (data.getIsShow()) {
                        Toast.makeText(YYApplication.getInstance(), "商品上架成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(YYApplication.getInstance(), "商品下架成功", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(YYApplication.getInstance(), baseResponse.getReMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(YYApplication.getInstance(), "更新产品状态失败", Toast.LENGTH_SHORT).show();
                hideProgress();
            }
        });

        RequestQueue queue = VolleyUtil.getInstence().creatRequestQueue(getActivity());
        // This request is marked as needing a token, which the list request in getData is not.
        request.setNeedToken(true);
        queue.add(request);
    }



    /**
     * The getActivity check skips the dialog when the fragment is no longer attached, such as when
     * a callback arrives after it has left.
     */
    private void showProgress() {
        if (progress != null && getActivity() != null) {
            progress.show();
        }
    }

    private void hideProgress() {
        if (progress != null && getActivity() != null) {
            progress.dismiss();
        }
    }

}
