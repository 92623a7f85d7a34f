/*
 * Loading dialog, themed by default with loading_dialog, whose image plays the yunyou_loading
 * frame animation from the moment it is created.
 */
package com.symera.yunyouseller.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.symera.yunyouseller.R;

public class YunyouLoadingDialog extends Dialog {

    private Context context = null;
    private ImageView ivAnim;

    public YunyouLoadingDialog(Context context) {
        super(context, R.style.loading_dialog);
        this.context = context;
    }

    public YunyouLoadingDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.loading_dialog);
        ivAnim = (ImageView) this.findViewById(R.id.iv_anim);
        // The drawable must be an AnimationDrawable or this cast throws. It is set as the
        // background and started here, so it runs from the first show.
        AnimationDrawable ad = (AnimationDrawable) context.getResources().getDrawable(R.drawable.yunyou_loading);
        ivAnim.setBackgroundDrawable(ad);
        ad.start();
    }
}
