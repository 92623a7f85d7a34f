/*
 * Lists the logged-in user's saved payout accounts (bank cards, Alipay and WeChat) and lets them
 * add, delete or mark one as the default. getData fetches the accounts into the list that
 * BanckCardAdapter binds, and the delete and set-default requests change that same list on success
 * before redrawing it. The plus button opens a type chooser that launches the add screen. When the
 * intent's forResult flag is true, tapping a row returns that account to the caller and closes the
 * screen.
 */
package com.symera.yunyouseller.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.entity.DialogMenuItem;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.flyco.dialog.widget.NormalListDialog;
import com.symera.yunyouseller.base.YYConfig;
import com.symera.yunyouseller.R;
import com.symera.yunyouseller.adapter.CommonAdapter;
import com.symera.yunyouseller.adapter.ViewHolder;
import com.symera.yunyouseller.base.ToolBarActivity;
import com.symera.yunyouseller.bean.AccountDefRequest;
import com.symera.yunyouseller.bean.AccountListResponse;
import com.symera.yunyouseller.bean.AccountVO;
import com.symera.yunyouseller.bean.BaseResponse;
import com.symera.yunyouseller.bean.ContractListRequest;
import com.symera.yunyouseller.bean.ContractSetRequest;
import com.symera.yunyouseller.client.YYRequest;
import com.symera.yunyouseller.util.CommonUtil;
import com.symera.yunyouseller.util.DensityUtil;
import com.symera.yunyouseller.util.VolleyUtil;
import com.symera.yunyouseller.view.YunyouLoadingDialog;
import com.symera.yunyouseller.widgets.IconView;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用账户管理页面
 */
public class CommonAccountActivity extends ToolBarActivity {

    private ListView listView;
    private List<AccountVO> list = new ArrayList<>();
    private BanckCardAdapter adapter;
    private YunyouLoadingDialog progressDialog;
    /**
     * When true, every bound row gets a click listener that hands its account back as the activity
     * result.
     */
    private boolean forResult = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_listview);
        listView = (ListView) findViewById(R.id.listview);
        adapter = new BanckCardAdapter(this, R.layout.item_bank_card, list);
        listView.setAdapter(adapter);
        // Read before getData starts, so every row bound from the response sees the final value.
        forResult=getIntent().getBooleanExtra("forResult", false);
        progressDialog = new YunyouLoadingDialog(this);
        getData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An add screen brings this instance back (CLEAR_TOP | SINGLE_TOP): it keeps its
        // forResult mode and its caller, and reloads the list.
        list.clear();
        getData();
    }

    @Override
    protected void setBarTitle(String str) {
        super.setBarTitle("常用账户");
    }

    /**
     * Does not call super; the default right control is replaced by a plus glyph from an icon
     * font.
     */
    @Override
    protected void setRight(IconView right) {
        right.setIconTtf("iconfont/iconfont_plus.ttf");
        right.setText(R.string.ico_add);
        right.setTextSize(DensityUtil.dip2px(context, 10));
    }

    @Override
    public void clickRight(View view) {
        super.clickRight(view);
        // Menu position 0 is the bank-card entry and position 1 is the Alipay entry; the click
        // handler maps each to the account_type extra by position.
        final ArrayList<DialogMenuItem> mMenuItems = new ArrayList<>();
        mMenuItems.add(new DialogMenuItem("添加银行卡", R.drawable.arrow_right));
        mMenuItems.add(new DialogMenuItem("支付宝", R.drawable.arrow_right));
        final NormalListDialog dialog = new NormalListDialog(context, mMenuItems);
        dialog.titleTextSize_SP(18).titleBgColor(getResources().getColor(R.color.font_pink_red)).itemPressColor(Color.parseColor("#85D3EF")).itemTextColor(Color.parseColor("#303030")).itemTextSize(16).cornerRadius(0).widthScale(0.8f).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Started with a plain startActivity rather than for a result.
                Intent intent = new Intent(context, AccountAddNoctivity.class);
                if (position == 0) {
                    intent.putExtra("account_type", "银行卡");
                } else if (position == 1) {
                    intent.putExtra("account_type", "支付宝");
                }
                startActivity(intent);
                dialog.dismiss();
            }
        });

    }

    /**
     * A user id of 0 is treated as not logged in, so a message is shown and no request is sent.
     * Otherwise the accounts are fetched with a token, and a failure code is shown as the server's
     * own message.
     */
    private void getData() {
        if (CommonUtil.getUserId() == 0) {
            showMessage("请先登录");
            return;
        }
        progressDialog.show();
        ContractListRequest req = new ContractListRequest(CommonUtil.getUserId());
        YYRequest<AccountListResponse> request = new YYRequest(YYConfig.ACCOUNT_LIST, req, AccountListResponse.class,
                new Response.Listener<AccountListResponse>() {
                    @Override
                    public void onResponse(AccountListResponse res) {
                        progressDialog.dismiss();
                        if ("00".equals(res.getReCode())) {
                            // The accounts are appended; onNewIntent clears the list before it
                            // reloads.
                            list.addAll(res.getAccounts());
                            adapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(context, res.getReMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        progressDialog.dismiss();
                        Toast.makeText(context, "刷新帐号列表失败", Toast.LENGTH_SHORT).show();
                    }
                });
        request.setNeedToken(true);
        RequestQueue queue = VolleyUtil.getInstence().creatRequestQueue(this);
        queue.add(request);
    }

    /**
     * Sends the delete without showing the progress dialog. On success the same object is removed
     * from the list; the server message is toasted in both the success and failure cases.
     */
    private void delAcctoun(final AccountVO data) {
        ContractSetRequest req = new ContractSetRequest(data.getId(), CommonUtil.getUserId());
        YYRequest<BaseResponse> request = new YYRequest(YYConfig.ACCOUNT_DEL, req, BaseResponse.class,
                new Response.Listener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse res) {
                        if ("00".equals(res.getReCode())) {
                            list.remove(data);
                            adapter.notifyDataSetChanged();
                        }
                        Toast.makeText(context, res.getReMsg(), Toast.LENGTH_SHORT).show();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Toast.makeText(context, "删除账号失败", Toast.LENGTH_SHORT).show();
                    }
                });
        request.setNeedToken(true);
        RequestQueue queue = VolleyUtil.getInstence().creatRequestQueue(this);
        queue.add(request);
    }


    /**
     * Marks one account as default on the server and, on success, checks the tapped icon at once
     * and moves the default flag in the local list to this account.
     */
    private void setDefAccount(final AccountVO data, final IconView view) {
        progressDialog.show();
        AccountDefRequest req = new AccountDefRequest(data.getId(), CommonUtil.getUserId(), 1);
        YYRequest<BaseResponse> request = new YYRequest(YYConfig.ACCOUNT_SET, req, BaseResponse.class,
                new Response.Listener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse res) {
                        progressDialog.dismiss();
                        if ("00".equals(res.getReCode())) {
                            view.setText(R.string.icon_gouxuan);
                            view.setTextColor(getResources().getColor(R.color.font_pink_red));
                            // Every other flag is cleared before setting the new one, so that
                            // rebinding shows a single checked row.
                            for (AccountVO account : list) {
                                account.setUserDefault(false);
                            }
                            data.setUserDefault(true);
                            adapter.notifyDataSetChanged();
                        } else {
                            view.setText(R.string.icon_weigouxuan);
                        }
                        Toast.makeText(context, res.getReMsg(), Toast.LENGTH_SHORT).show();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        progressDialog.dismiss();
                        Toast.makeText(context, "设置默认账号失败", Toast.LENGTH_SHORT).show();
                    }
                });
        request.setNeedToken(true);
        RequestQueue queue = VolleyUtil.getInstence().creatRequestQueue(this);
        queue.add(request);
    }

    /**
     * Binds one AccountVO per row, choosing the label by account type and wiring the default,
     * delete and optional pick-for-result actions.
     */
    private class BanckCardAdapter extends CommonAdapter<AccountVO> {
        public BanckCardAdapter(Context context, int layoutId, List<AccountVO> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(ViewHolder holder, final AccountVO data) {
            ImageView icon = holder.getView(R.id.icon);
            TextView name = holder.getView(R.id.name);
            TextView type = holder.getView(R.id.type);
            TextView def = holder.getView(R.id.tv_def);
            final IconView select = holder.getView(R.id.def);
            LinearLayout setDef = holder.getView(R.id.set_def);
            TextView cardNo = holder.getView(R.id.card_no);
            ImageView del = holder.getView(R.id.del);
            CommonUtil.PicassoLoadImg(CommonAccountActivity.this, icon, data.getImgurl());
            // Type 1 is a bank card whose number is masked to its first and last four digits, so
            // "6222021234567890" shows as "6222 **** **** 7890"; the number needs at least four
            // characters for the substrings.
            if (data.getType() == 1) {
                String card = data.getCardNumber();
                cardNo.setText(card.substring(0, 4) + " **** **** " + card.substring(card.length() - 4, card.length()));
                type.setVisibility(View.GONE);
                name.setText(data.getBankName());
                type.setText((data.getCardType() == 1 ? "储蓄卡" : "信用卡"));
            } else {
                cardNo.setText(data.getAccount());
                type.setVisibility(View.GONE);
                // Type 2 is labelled as an Alipay account and type 3 as a WeChat account; both
                // show the raw account string as the number.
                if (data.getType() == 2) {
                    name.setText("支付宝账号");
                } else if (data.getType() == 3) {
                    name.setText("微信账号");
                }
            }
            // Both branches set the label visibility, the icon glyph and its colour, so a recycled
            // row view never keeps another row's default state.
            if (data.getUserDefault()) {
                def.setVisibility(View.VISIBLE);
                select.setText(R.string.icon_gouxuan);
                select.setTextColor(getResources().getColor(R.color.font_pink_red));
            } else {
                def.setVisibility(View.GONE);
                select.setText(R.string.icon_weigouxuan);
                select.setTextColor(getResources().getColor(R.color.font_black));
            }
            // Listeners are set again on each bind so they capture this row's data rather than
            // that of a recycled view's earlier item.
            setDef.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setDefAccount(data, select);
                }
            });
            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A confirmation dialog guards the delete: the first button only closes it,
                    // and the second closes it and calls delAcctoun.
                    final NormalDialog dialog = new NormalDialog(context);
                    dialog.content("确定要删除该账号").btnNum(2).title("提示").contentGravity(Gravity.CENTER).showAnim(new BounceTopEnter()).dismissAnim(new SlideBottomExit()).show();
                    dialog.setOnBtnClickL(new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            dialog.dismiss();
                        }
                    }, new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            dialog.dismiss();
                            delAcctoun(data);
                        }
                    });
                }
            });
            // Only in forResult mode; the account goes back under the "card" extra with RESULT_OK,
            // and the screen finishes at once.
            if(forResult){
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i=new Intent();
                        i.putExtra("card",data);
                        setResult(RESULT_OK,i);
                        finish();
                    }
                });
            }
        }

    }
}
