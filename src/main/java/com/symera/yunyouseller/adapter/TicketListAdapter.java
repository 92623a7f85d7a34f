/*
 * Lists used tickets with their code, amount spent, check time and product or seller name. getView
 * picks the ticket code, falling back to the QR code, and the product name, falling back to the
 * seller name. formatCode splits the code into groups of four, and formatFee prints the amount
 * with two decimals.
 */
package com.symera.yunyouseller.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.symera.yunyouseller.R;
import com.symera.yunyouseller.bean.TicketVO;
import com.symera.yunyouseller.util.StringUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TicketListAdapter extends BaseAdapter{
    /**
     * Replaced by the caller's list in the constructor.
     */
    private List<TicketVO> list = new ArrayList<>();
    private Context context;

    public TicketListAdapter(Context context, List<TicketVO> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            convertView = LinearLayout.inflate(context, R.layout.item_ticket_list,null);
        }

        TicketVO tv = list.get(position);
        String ticket = tv.getTicketCode();
        // When the ticket code is empty, the QR code is shown instead.
        if(StringUtil.isEmpty(ticket)){
            ticket = tv.getTicketQrCode();
        }
        JacViewHolder.setText(convertView, R.id.tv_yunyou_ticket, formatCode(ticket));

        JacViewHolder.setText(convertView, R.id.user_fee, "消费：" + formatFee(tv.getTotalPrice()));
        JacViewHolder.setText(convertView, R.id.tv_check_time, tv.getUseTime());

        String name = tv.getProductName();
        // Tickets without a product name show the seller's name instead.
        if(StringUtil.isEmpty(name)){
            name = tv.getSellerName();
        }
        JacViewHolder.setText(convertView, R.id.tv_commercial_or_product, name);

        return convertView;
    }

    private String formatCode(String code){
        //每4位字符后插入空格
        StringBuilder sb = new StringBuilder();
        // The second insert is at 9 because the first space shifted the text by one, so
        // "ABCDEFGHIJKL" becomes "ABCD EFGH IJKL". A code shorter than 8 characters makes
        // insert(9) throw StringIndexOutOfBoundsException.
        sb.append(code).insert(4," ").insert(9, " ");
        return sb.toString();
    }

    private String formatFee(BigDecimal fee){
        String s = "";
        // A null fee is shown as "0.00" rather than failing.
        if(fee == null){
            s = "0.00";
        }else{
            // DecimalFormat rounds half-even by default, so 12.345 shows as "12.34".
            DecimalFormat df = new DecimalFormat("0.00");
            s = df.format(fee);
        }
        return s;
    }
}
