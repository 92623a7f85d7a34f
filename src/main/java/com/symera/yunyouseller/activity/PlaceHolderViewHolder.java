/*
 * View holder whose updateView does nothing, so its row shows only the inflated layout and ignores
 * the bound OrderVO.
 */
package com.symera.yunyouseller.activity;

import android.content.Context;
import android.view.View;

import com.symera.yunyouseller.bean.OrderVO;
import com.skocken.efficientadapter.lib.viewholder.EfficientViewHolder;

public class PlaceHolderViewHolder extends EfficientViewHolder<OrderVO> {

    public PlaceHolderViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void updateView(Context context, OrderVO object) {

    }
}
