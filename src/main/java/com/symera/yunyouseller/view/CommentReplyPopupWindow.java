/*
 * Builds a full-width popup from the popup_comment_reply layout that shows a remark above a reply
 * text box. The caller wires the submit button through the constructor's listener, then pushes the
 * remark in with setRemark and reads the typed reply through getEtReply. The close icon dismisses
 * the popup; nothing else in the class dismisses or clears it.
 */
package com.symera.yunyouseller.view;

import android.app.FragmentManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.symera.yunyouseller.R;

public class CommentReplyPopupWindow extends PopupWindow {

    private View view;
    private Context context;
    private LinearLayout llRoot;
    private TextView tvRemark;
    private EditText etReply;
    private ImageView ivClose;
    private Button btnSubmit;

    private String remark;


    private FragmentManager fragmentManager;



    /**
     * The listener is attached only to the submit button, so the caller does the submit work; the
     * popup neither dismisses nor clears the reply when submit is tapped.
     */
    public CommentReplyPopupWindow(Context context, FragmentManager fragmentManager, View.OnClickListener onClickListener){
        super(context);
        this.context=context;
        this.fragmentManager=fragmentManager;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.popup_comment_reply, null);
        tvRemark= (TextView) view.findViewById(R.id.tv_remark);
        etReply= (EditText) view.findViewById(R.id.et_reply);
        ivClose= (ImageView) view.findViewById(R.id.iv_close);
        btnSubmit= (Button) view.findViewById(R.id.btn_submit);
        llRoot= (LinearLayout) view.findViewById(R.id.ll_root);
        setContentView(view);
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可获得焦点
        this.setFocusable(true);
        this.setAnimationStyle(R.style.jac_common_popup_anim);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommentReplyPopupWindow.this.dismiss();
            }
        });
        btnSubmit.setOnClickListener(onClickListener);
    }

    public String getRemark(){
        return remark;
    }

    /**
     * Stores the string and shows it in the remark view at once; a null remark shows as empty
     * text.
     */
    public void setRemark(String remark){
        this.remark=remark;
        tvRemark.setText(remark);
    }


    public EditText getEtReply() {
        return etReply;
    }

    public void setEtReply(EditText etReply) {
        this.etReply = etReply;
    }

    /**
     * Returns the inner ll_root container, not the inflated top-level view, so callers get the
     * content layout.
     */
    public View getRootView(){
        return llRoot;
    }
}
