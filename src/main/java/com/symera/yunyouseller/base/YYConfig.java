/*
 * Holds app-wide constants: server URLs built from one host prefix, fixed request parameters,
 * share texts and short dotted string codes. A few fields are public non-final statics (TOKEN,
 * JPUSH_REGISTER_ID and the four *_CONFIRMED_POS values), so any code in the process can read or
 * overwrite them, and they act as shared state between screens. getConfig hands out a single
 * instance, although every member is static.
 */
package com.symera.yunyouseller.base;

import android.os.Environment;

public class YYConfig {

    /**
     * Every URL below is formed by appending a relative path to this prefix, so the prefix must
     * keep its trailing slash.
     */
    private static final String HOST_ADDRESS = "http://api.app.example/";

    /**
     * Non-final, so any code may reassign it at run time, and every reader in the process sees the
     * latest value.
     */
    public static String TOKEN = "";
    public static final String SHARE_URL = HOST_ADDRESS + "common/download.do?type=4";
    public static final String SHARE_TITLE = "云游圈圈";
    public static final String SHARE_TEXT = "云游圈圈，旅程从这里开始；丽江市旅游发展委员会官方平台";
    public static final String SHARE_IMAGE_URL = HOST_ADDRESS + "images/yyoo.png";

    public static final String DEVICE_TYPE = "1";
    public static final String API_SERVICE = HOST_ADDRESS + "phone/api.do";

    public static final String API_VERSION = "1.0";
    public static final String APP_TYPE = "2";
    public static final int SIZE = 10;

    public static final String SMS_KEY = "YOUR_SMS_KEY";
    public static final String SMS_URL = HOST_ADDRESS + "common/sendSms.do";
    public static String JPUSH_REGISTER_ID = "";

    public static final String KEY_ID = "YOUR_KEY_ID";

    /**
     * The dotted codes from here on are plain strings with no host prefix, unlike the URL
     * constants above.
     */
    public static final String ORDER_DETAIL = "order.d";
    public static final String CUSTOM_ORDER_LIST = "order.lfc";//散客获取订单列表
    public static final String DRIVER_ORDER_LIST = "order.lfd";//导游获取订单列表
    public static final String BIUSINESS_ORDER_LIST = "order.lfb";//企业获取订单列表
    public static final String SELLER_ORDER_LIST = "order.lfs";//商家获取订单列表
    public static final String CUSTOM_FINISH = "order.vt";//商家联网验证
    public static final String CUSTOM_MESSAGE = "order.ssfc";

    //商家获取订单列表
    public static final String SELLER_ORDER = "order.l";
    public static final String DRIVER_SELLER_LIST = "seller.lfd";//是否被导游关注
    public static final String BIUSINESS_SELLER_LIST = "seller.lfb";//是否被企业关注
    public static final String GET_EXPRESSES = "seller.expl";//获取物流公司列表
    public static final String SELLER_DRIVER_ADD = "driver.i";
    public static final String SELLER_DRIVER_EDIT = "driver.u";
    public static final String SELLER_DRIVER_DELETE = "driver.d";
    public static final String SELLER_DRIVER_LIST = "driver.l";
    public static final String USER_CHECK = "user.check";
    public static final String UPDATE_POST_INFO = "seller.uexp";//添加邮递信息
    public static final String ACCOUNT_LIST = "account.l";
    public static final String ACCOUNT_ADD = "account.i";
    public static final String ACCOUNT_GET_DEF = "account.gd";
    public static final String ACCOUNT_DEL = "account.d";
    public static final String ACCOUNT_DETAIL = "account.gb";
    public static final String SELLER_COMMENT_REPLY = "seller.rc";
    public static final String SELLER_VALIDATE_TICKET = "seller.vt";
    public static final String SELLER_TICKET_LIST = "seller.tl";
    public static final String SELLER_SETTLE_LIST = "seller.brs";
    public static final String SELLER_BILLS = "seller.bills";

    public static final String SELLER_STAFF_LIST = "seller.el";
    public static final String SELLER_STAFF_OPERATION = "seller.eop";
    public static final String SELLER_RIGHT_LIST = "seller.fl";
    public static final String ACCOUNT_SET = "account.sd";
    public static final String SELLER_MONEY_TIXIAN = "seller.ab";
    public static final String SELLER_POP = "seller.pop";
    public static final String SELLER_COMMENT_LIST = "comment.l";
    public static final String PRODUCT_LIST = "product.l";
    public static final String SELLER_RECOMMEND_USER = "seller.bul";//商户推荐
    public static final String USER_UPDATE_ACC = "user.update_acc";//商户绑定支付宝
    public static final String USER_MR = "user.mr";
    public static final String USER_RESET_LP = "user.reset_lp";
    public static final String USER_RESET_PP = "user.reset_pp";
    public final static String USER_LOGIN = "user.login";
    public static final String CONFIRM_ORDER = "seller.co";
    /**
     * These four position fields start at -1, which can never be a valid list index, so readers
     * can test for -1 to tell that no order position has been recorded.
     */
    public static int CALENDAR_ORDER_CONFIRMED_POS = -1;//根据订单位置,在日历视图中更改订单状态
    public static int LIST_ORDER_CONFIRMED_POS = -1;//根据订单位置,在列表视图中更改订单状态
    public static int SELLER_ORDER_CONFIRMED_POS = -1;//根据订单位置,在商家中改变订单
    public static int SELLER_ORDER_CONFIRMED_CAT = -1;//根据订单位置,在商家中改变订单状态
    public static final String SELLER_REM_ORDER = "seller.rol";
    /**
     * Evaluated once when the class is first loaded, so the external storage path stays fixed for
     * the life of the process.
     */
    public static final String CATCH_DIR = Environment.getExternalStorageDirectory().getPath() + "/youyun/catch";// 缓存目录

    private static YYConfig config;

    /**
     * Creates the instance on the first call and returns that same one afterwards; because every
     * field is static, the instance adds no state of its own.
     */
    public static YYConfig getConfig() {
        if (config == null) {
            config = new YYConfig();
        }
        return config;
    }
}
