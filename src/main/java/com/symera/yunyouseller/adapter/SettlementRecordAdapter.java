/*
 * Binds balance records to rows showing fee, time, description, a settle button and a StepsView
 * progress bar. Status 1 enables the button. Pressing it opens WithdrawalsActivity for a result,
 * with request code 129, from the hosting SettlementRecordActivity, passing the amount and the id
 * as strings. Any other status disables the button, labels it by status and draws the step view
 * through setStateView.
 */
package com.symera.yunyouseller.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.symera.yunyouseller.R;
import com.symera.yunyouseller.activity.SettlementRecordActivity;
import com.symera.yunyouseller.activity.WithdrawalsActivity;
import com.symera.yunyouseller.bean.BalanceRecordVO;
import com.symera.yunyouseller.util.CommonUtil;
import com.symera.yunyouseller.widgets.StepsView;

import java.util.List;

public class SettlementRecordAdapter extends CommonAdapter<BalanceRecordVO> {
    /**
     * Kept for starting activities and reading colors; the click handler casts it to
     * SettlementRecordActivity.
     */
    private Context mContext;
    public SettlementRecordAdapter(Context context, int layoutId, List<BalanceRecordVO> datas) {
        super(context, layoutId, datas);
        mContext=context;
    }

    @Override
    public void convert(ViewHolder holder, BalanceRecordVO data) {
        TextView feeTv = holder.getView(R.id.tv_fee);
        TextView timeTv = holder.getView(R.id.tv_settle_time);
        TextView descTv = holder.getView(R.id.tv_fee_des);
        Button settleBtn = holder.getView(R.id.btn_settle);
        StepsView mStepsView = holder.getView(R.id.stepsView);

        feeTv.setText("¥ " + data.getBalanceMoney());
        timeTv.setText(data.getCreateTime() + "");
        descTv.setText(data.getBalanceDesc() + "");

        settleBtn.setText("结算");
        // A listener is set on every bind, but while the button is disabled it receives no clicks.
        settleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is started through a cast of mContext, so this adapter must be built
                // with a SettlementRecordActivity, otherwise a click throws ClassCastException.
                Intent intent = new Intent(mContext, WithdrawalsActivity.class);
                intent.putExtra("money", data.getBalanceMoney().toString());
                intent.putExtra("id", String.valueOf(data.getId()));
                ((SettlementRecordActivity)mContext).startActivityForResult(intent, 129);
            }
        });
        int status = data.getBalanceStatus();
        // Status 1 is the only state where settling can start, and it hides the step view.
        if(status == 1){
            settleBtn.setEnabled(true);
            mStepsView.setVisibility(View.GONE);
        }else {
            setStateView(mStepsView, data);
            settleBtn.setEnabled(false);

            String st = "";
            // A status other than 2, 3 or 4 leaves the button text empty.
            switch (status){
                case 2:
                    st = "已申请";
                    break;
                case 3:
                    st = "处理中";
                    break;
                case 4:
                    st = "已结算";
                    break;
            }
            settleBtn.setText(st);
        }
    }

    private void setStateView(StepsView mStepsView, BalanceRecordVO data){
        int state = data.getBalanceStatus();
        // The completed step index follows the status: 2 gives 0, 3 gives 1, 4 gives 2.
        int completedPos = state - 2;

        String[] stepDes = new String[]{};
        // The image flag is reset to 0 on each call, so a view recycled from a status-4 row does
        // not keep flag 3.
        mStepsView.setImgFlag(0);
        switch (state){
            case 2:
                // Each label joins a step name and a formatted time with '#', and steps not yet
                // reached stay blank.
                stepDes = new String[]{
                        "申请#"+ CommonUtil.FormatDate(data.getSellerApplyTime()),
                        "",
                        ""
                };
                break;
            case 3:
                stepDes = new String[]{
                        "申请#"+ CommonUtil.FormatDate(data.getSellerApplyTime()),
                        "处理#"+ CommonUtil.FormatDate(data.getUpdateTime()),
                        ""
                };
                break;
            case 4:
                mStepsView.setImgFlag(3);
                stepDes = new String[]{
                        "申请#"+ CommonUtil.FormatDate(data.getSellerApplyTime()),
                        "处理#"+ CommonUtil.FormatDate(data.getUpdateTime()),
                        "结束#"+ CommonUtil.FormatDate(data.getSuccessTime())
                };
                break;
        }
        // Labels, colors and the completed position are set before drawView, so the drawing uses
        // this record's values.
        mStepsView
                .setLabels(stepDes)
                .setBarColorIndicator(mContext.getResources().getColor(R.color.font_light_black))
                .setProgressColorIndicator(mContext.getResources().getColor(R.color.font_pink_red))
                .setLabelColorIndicator(mContext.getResources().getColor(R.color.font_pink_red))
                .setCompletedPosition(completedPos)
                .drawView();
        mStepsView.setVisibility(View.VISIBLE);
    }
}
