package com.symera.yunyouseller.util;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.symera.yunyouseller.R;
import com.symera.yunyouseller.base.YYApplication;

import java.util.Collection;
import java.util.Date;

public class CommonUtil {

    /**
     * The stored user's id, or 0 when no user is stored.
     */
    public static Integer getUserId() {
        Integer id = YYApplication.getInstance().getSharePreUtil().getUser().getId();
        return id == null ? 0 : id;
    }

    public static boolean isEmpty(String str) {
        return StringUtil.isEmpty(str);
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * An 11-digit mainland mobile number: 1, then 3 to 9, then nine digits.
     */
    public static boolean isMobile(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * An empty url loads the default image; otherwise it shows while loading and on failure.
     */
    public static void PicassoLoadImg(Context context, ImageView iv, String url) {
        if (StringUtil.isEmpty(url)) {
            Picasso.with(context)
                    .load(R.drawable.img_product_default)
                    .into(iv);
        } else {
            Picasso.with(context)
                    .load(url)
                    .placeholder(R.drawable.img_product_default)
                    .error(R.drawable.img_product_default)
                    .into(iv);
        }
    }

    /**
     * yyyy-MM-dd, or "" for null.
     */
    public static String FormatDate(Date date) {
        return DateUtil.format(date, "yyyy-MM-dd");
    }
}
