/*
 * Dialog that collects an express company and a tracking number for an order. onCreateView builds
 * the whole view: tapping the company label toggles a list of the given companies, and picking one
 * hides the list, stores it in selectItem and shows its name. The confirm button passes both
 * values to the onConfirmPostInfo listener only once both are present. Closing happens through the
 * close icon, or through the listener's own handling, because outside taps are disabled.
 */
package com.symera.yunyouseller.activity;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.flyco.animation.SlideEnter.SlideTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.widget.base.BaseDialog;
import com.symera.yunyouseller.R;
import com.symera.yunyouseller.adapter.CommonAdapter;
import com.symera.yunyouseller.adapter.ViewHolder;
import com.symera.yunyouseller.bean.Express;

import java.util.List;

public class PostInfoDialog extends BaseDialog<PostInfoDialog> {

    ListView listView;
    EditText postNoEt;
    Express selectItem;//选择的物流类型
    List<Express> expresses;
    onConfirmPostInfo listener;
    private Context mContext;

    /**
     * Receives the chosen company and tracking number; the dialog does not close itself after
     * calling it.
     */
    interface onConfirmPostInfo{
        public void onConfirm(Express postType,String postNo);
    }

    public PostInfoDialog(Context context, List<Express> expresses,PostInfoDialog.onConfirmPostInfo listener) {
        super(context);
        mContext=context;
        this.expresses=expresses;
        this.listener=listener;
    }

    @Override
    public View onCreateView() {
        // Scales the dialog to 0.85 of the width and sets a slide-in from the top and a slide-out
        // to the bottom.
        widthScale(0.85f);
        showAnim(new SlideTopEnter());
        dismissAnim(new SlideBottomExit());

        // Touches outside do not cancel the dialog, so a half-filled form is not lost by accident.
        setCanceledOnTouchOutside(false);

        View inflate = View.inflate(mContext, R.layout.layout_post_info, null);

        ImageView closeIcon = (ImageView) inflate.findViewById(R.id.close);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        postNoEt=(EditText) inflate.findViewById(R.id.post_no_et);

        // The key listener accepts only the 62 ASCII letters and digits listed below; any other
        // typed character is filtered out.
        postNoEt.setKeyListener(new DigitsKeyListener() {
            @Override
            public int getInputType() {
                return InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }

            @Override
            protected char[] getAcceptedChars() {
                char[] data = "qwertyuioplkjhgfdsazxcvbnmQWERTYUIOPLKJHGFDSAZXCVBNM1234567890".toCharArray();
                return data;
            }
        });

        final TextView tipTv=(TextView) inflate.findViewById(R.id.post_type_tv);
        // listView is assigned a few lines later, but this click handler reads it only when
        // tapped, by which time the view is built.
        tipTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listView.getVisibility()==View.VISIBLE){
                    listView.setVisibility(View.GONE);
                }else {
                    listView.setVisibility(View.VISIBLE);
                }
            }
        });

        listView=(ListView) inflate.findViewById(R.id.type_list);

        ExpressAdapter adapter=new ExpressAdapter(mContext,R.layout.layout_express_item,expresses);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listView.setVisibility(View.GONE);
                // The item comes from the adapter at the tapped position. selectItem keeps the
                // last pick until another one replaces it.
                selectItem=(Express) parent.getAdapter().getItem(position);
                tipTv.setText(selectItem.getName());
            }
        });

        final Button button=(Button) inflate.findViewById(R.id.confirm_btn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks until a company is chosen and the number is filled in.
                if (selectItem==null||TextUtils.isEmpty(postNoEt.getText())){
                    Toast.makeText(mContext,"请填写相应的运单号",Toast.LENGTH_SHORT).show();
                }else {
                    // The listener dismisses the dialog once the info is stored, so it stays open
                    // after a failure.
                    if (listener!=null){
                        listener.onConfirm(selectItem,postNoEt.getText().toString());
                    }
                }
            }
        });

        return inflate;
    }

    @Override public void setUiBeforShow() {}


    /**
     * Binds each Express's name into the express_item text view of layout_express_item.
     */
    class ExpressAdapter extends CommonAdapter<Express>{

        public ExpressAdapter(Context context, int layoutId, List<Express> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(ViewHolder holder, Express data) {
            TextView express=holder.getView(R.id.express_item);
            express.setText(data.getName());
        }
    }
}
