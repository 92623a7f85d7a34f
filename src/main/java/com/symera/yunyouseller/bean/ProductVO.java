/*
 * Holds one product's data: identity and seller links, text content, times and coordinates as
 * strings, option flags as Boolean, prices as BigDecimal, comment and order statistics, images,
 * and a ProductPost with postage settings. Every field is a reference type, so any of them may be
 * null. No method validates or derives anything, and each getter returns exactly what was stored.
 * Two positional constructors set 32 or 37 fields, and the remaining fields change only through
 * their setters.
 */
package com.symera.yunyouseller.bean;

import java.math.BigDecimal;
import java.util.List;

public class ProductVO {
    /**
     * Boxed Integer, so compare ids with equals. Using == compares references, and only small
     * cached values happen to match.
     */
    private Integer id;

    private String name;

    private Integer sellerId;

    private Integer categoryId;

    private String allPinyin;

    private String firstPinyin;

    private String special;

    private String content;

    private String buyInfo;

    /**
     * beginTime and overTime are plain strings; this class neither enforces a format nor parses
     * them.
     */
    private String beginTime;

    private String overTime;

    /**
     * Coordinates are stored as strings, so numeric use needs parsing. For example,
     * Double.parseDouble(lon) throws NumberFormatException for non-numeric text and
     * NullPointerException for null.
     */
    private String lon;

    private String lat;

    private String serviceTime;

    /**
     * The flag fields are Boolean, not boolean, so each has three states: true, false, and null
     * when it was never set.
     */
    private Boolean isShow;

    private Boolean isPost;

    private Boolean needTime;

    private Boolean needLinkman;

    private Boolean needConfirm;

    private Boolean useTicket;

    private Boolean isPackage;

    /**
     * price and defaultPrice are separate fields; nothing here keeps them in step or falls back
     * from one to the other.
     */
    private BigDecimal price;

    private Integer commentNum;

    /**
     * Double rather than a decimal type, so rates and star levels can carry binary rounding; for
     * example, 0.1 + 0.2 gives 0.30000000000000004.
     */
    private Double goodCommentRate;

    private Double starLevel;

    private Integer orderNum;

    /**
     * dummyOrderNum is stored beside orderNum; nothing here adds or compares the two.
     */
    private Integer dummyOrderNum;

    private Integer collectionNum;

    private String commonId;

    /**
     * The list reference passed in is stored as is, so later changes made through the caller's
     * list show up here.
     */
    private List<SFile> imgList;

    private BigDecimal defaultPrice;

    /**
     * needConfigTripTime, intervalTime and latestTime appear in neither constructor, so they stay
     * null until their setters run.
     */
    private Boolean needConfigTripTime;

    private Integer intervalTime;

    private String latestTime;

    private ProductPost post;

    /**
     * The five order counters below are set only by the 37-argument constructor or their setters;
     * the 32-argument constructor leaves them null.
     */
    private Integer orderPayNum;//待确认的订单

    private Integer orderRefundapplyNum;//待退款

    private Integer orderRefundsuccessNum;//已退款

    private Integer orderRefundfailNum;//拒绝退款

    private Integer orderCompleteNum;//已完成订单

    /**
     * Leaves every field null; callers fill it through the setters.
     */
    public ProductVO() {
    }

    /**
     * Positional constructor for 32 fields; it leaves out the five order counters and the three
     * trip-time fields. Its parameter order differs from the field order, with imgList, price and
     * defaultPrice placed together after isPackage. Long runs of same-typed parameters, such as
     * seven Booleans in a row and many Strings, still compile when two arguments are swapped, so
     * check the order carefully when calling it.
     */
    public ProductVO(Integer id, String name, Integer sellerId, Integer categoryId,
                     String allPinyin, String firstPinyin, String special, String content,
                     String buyInfo, String beginTime, String overTime, String lon,
                     String lat, String serviceTime, Boolean isShow, Boolean isPost,
                     Boolean needTime, Boolean needLinkman, Boolean needConfirm,
                     Boolean useTicket, Boolean isPackage,
                     List<SFile> imgList,
                     BigDecimal price, BigDecimal defaultPrice, Integer commentNum,
                     Double goodCommentRate, Double starLevel, Integer orderNum,
                     Integer dummyOrderNum, Integer collectionNum, String commonId, ProductPost post) {
        this.id = id;
        this.name = name;
        this.sellerId = sellerId;
        this.categoryId = categoryId;
        this.allPinyin = allPinyin;
        this.firstPinyin = firstPinyin;
        this.special = special;
        this.content = content;
        this.buyInfo = buyInfo;
        this.beginTime = beginTime;
        this.overTime = overTime;
        this.lon = lon;
        this.lat = lat;
        this.serviceTime = serviceTime;
        this.isShow = isShow;
        this.isPost = isPost;
        this.needTime = needTime;
        this.needLinkman = needLinkman;
        this.needConfirm = needConfirm;
        this.useTicket = useTicket;
        this.isPackage = isPackage;
        this.imgList = imgList;
        this.price = price;
        this.defaultPrice = defaultPrice;
        this.commentNum = commentNum;
        this.goodCommentRate = goodCommentRate;
        this.starLevel = starLevel;
        this.orderNum = orderNum;
        this.dummyOrderNum = dummyOrderNum;
        this.collectionNum = collectionNum;
        this.commonId = commonId;
        this.post = post;
    }

    /**
     * Makes the same 32 assignments as the shorter constructor, in the same parameter order, and
     * then takes the five order counters as its last arguments, 37 in all.
     */
    public ProductVO(Integer id, String name, Integer sellerId, Integer categoryId, String allPinyin, String firstPinyin, String special, String content, String buyInfo, String beginTime, String overTime, String lon, String lat, String serviceTime, Boolean isShow, Boolean isPost, Boolean needTime, Boolean needLinkman, Boolean needConfirm, Boolean useTicket, Boolean isPackage, List<SFile> imgList, BigDecimal price, BigDecimal defaultPrice, Integer commentNum, Double goodCommentRate, Double starLevel, Integer orderNum, Integer dummyOrderNum, Integer collectionNum, String commonId, ProductPost post, Integer orderPayNum, Integer orderRefundapplyNum, Integer orderRefundsuccessNum, Integer orderRefundfailNum, Integer orderCompleteNum) {
        this.id = id;
        this.name = name;
        this.sellerId = sellerId;
        this.categoryId = categoryId;
        this.allPinyin = allPinyin;
        this.firstPinyin = firstPinyin;
        this.special = special;
        this.content = content;
        this.buyInfo = buyInfo;
        this.beginTime = beginTime;
        this.overTime = overTime;
        this.lon = lon;
        this.lat = lat;
        this.serviceTime = serviceTime;
        this.isShow = isShow;
        this.isPost = isPost;
        this.needTime = needTime;
        this.needLinkman = needLinkman;
        this.needConfirm = needConfirm;
        this.useTicket = useTicket;
        this.isPackage = isPackage;
        this.imgList = imgList;
        this.price = price;
        this.defaultPrice = defaultPrice;
        this.commentNum = commentNum;
        this.goodCommentRate = goodCommentRate;
        this.starLevel = starLevel;
        this.orderNum = orderNum;
        this.dummyOrderNum = dummyOrderNum;
        this.collectionNum = collectionNum;
        this.commonId = commonId;
        this.post = post;
        this.orderPayNum = orderPayNum;
        this.orderRefundapplyNum = orderRefundapplyNum;
        this.orderRefundsuccessNum = orderRefundsuccessNum;
        this.orderRefundfailNum = orderRefundfailNum;
        this.orderCompleteNum = orderCompleteNum;
    }

    /**
     * Returns null for objects built by the 32-argument or no-argument constructor unless the
     * setter was called; unboxing that null to int throws NullPointerException.
     */
    public Integer getOrderPayNum() {
        return orderPayNum;
    }

    public void setOrderPayNum(Integer orderPayNum) {
        this.orderPayNum = orderPayNum;
    }

    public Integer getOrderRefundapplyNum() {
        return orderRefundapplyNum;
    }

    public void setOrderRefundapplyNum(Integer orderRefundapplyNum) {
        this.orderRefundapplyNum = orderRefundapplyNum;
    }

    public Integer getOrderRefundsuccessNum() {
        return orderRefundsuccessNum;
    }

    public void setOrderRefundsuccessNum(Integer orderRefundsuccessNum) {
        this.orderRefundsuccessNum = orderRefundsuccessNum;
    }

    public Integer getOrderRefundfailNum() {
        return orderRefundfailNum;
    }

    public void setOrderRefundfailNum(Integer orderRefundfailNum) {
        this.orderRefundfailNum = orderRefundfailNum;
    }

    public Integer getOrderCompleteNum() {
        return orderCompleteNum;
    }

    public void setOrderCompleteNum(Integer orderCompleteNum) {
        this.orderCompleteNum = orderCompleteNum;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Returns the stored ProductPost itself, so any change the caller makes to it also changes
     * this product's postage data.
     */
    public ProductPost getPost() {
        return post;
    }

    public void setPost( ProductPost post ) {
        this.post = post;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getSellerId() {
        return sellerId;
    }

    public void setSellerId(Integer sellerId) {
        this.sellerId = sellerId;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public String getAllPinyin() {
        return allPinyin;
    }

    public void setAllPinyin(String allPinyin) {
        this.allPinyin = allPinyin;
    }

    public String getFirstPinyin() {
        return firstPinyin;
    }

    public void setFirstPinyin(String firstPinyin) {
        this.firstPinyin = firstPinyin;
    }

    public String getSpecial() {
        return special;
    }

    public void setSpecial(String special) {
        this.special = special;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBuyInfo() {
        return buyInfo;
    }

    public void setBuyInfo(String buyInfo) {
        this.buyInfo = buyInfo;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getOverTime() {
        return overTime;
    }

    public void setOverTime(String overTime) {
        this.overTime = overTime;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    /**
     * May return null; writing if (vo.getIsShow()) unboxes it and throws NullPointerException when
     * it is null, whereas Boolean.TRUE.equals(vo.getIsShow()) treats null as false.
     */
    public Boolean getIsShow() {
        return isShow;
    }

    public void setIsShow(Boolean isShow) {
        this.isShow = isShow;
    }

    public Boolean getIsPost() {
        return isPost;
    }

    public void setIsPost(Boolean isPost) {
        this.isPost = isPost;
    }

    public Boolean getNeedTime() {
        return needTime;
    }

    public void setNeedTime(Boolean needTime) {
        this.needTime = needTime;
    }

    public Boolean getNeedLinkman() {
        return needLinkman;
    }

    public void setNeedLinkman(Boolean needLinkman) {
        this.needLinkman = needLinkman;
    }

    public Boolean getNeedConfirm() {
        return needConfirm;
    }

    public void setNeedConfirm(Boolean needConfirm) {
        this.needConfirm = needConfirm;
    }

    public Boolean getUseTicket() {
        return useTicket;
    }

    public void setUseTicket(Boolean useTicket) {
        this.useTicket = useTicket;
    }

    public Boolean getIsPackage() {
        return isPackage;
    }

    public void setIsPackage(Boolean isPackage) {
        this.isPackage = isPackage;
    }

    /**
     * BigDecimal.equals also compares scale, so 10.0 and 10.00 are unequal; compareTo returns 0
     * for both.
     */
    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public Integer getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(Integer commentNum) {
        this.commentNum = commentNum;
    }

    public Double getGoodCommentRate() {
        return goodCommentRate;
    }

    public void setGoodCommentRate(Double goodCommentRate) {
        this.goodCommentRate = goodCommentRate;
    }

    public Double getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(Double starLevel) {
        this.starLevel = starLevel;
    }

    /**
     * Returns the same list that was stored, or null if no constructor argument or setter supplied
     * one.
     */
    public List<SFile> getImgList() {
        return imgList;
    }

    public void setImgList(List<SFile> imgList) {
        this.imgList = imgList;
    }

    public BigDecimal getDefaultPrice() {
        return defaultPrice;
    }

    public void setDefaultPrice(BigDecimal defaultPrice) {
        this.defaultPrice = defaultPrice;
    }

    public Integer getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(Integer orderNum) {
        this.orderNum = orderNum;
    }

    public Integer getDummyOrderNum() {
        return dummyOrderNum;
    }

    public void setDummyOrderNum(Integer dummyOrderNum) {
        this.dummyOrderNum = dummyOrderNum;
    }

    public Integer getCollectionNum() {
        return collectionNum;
    }

    public void setCollectionNum(Integer collectionNum) {
        this.collectionNum = collectionNum;
    }

    public String getCommonId() {
        return commonId;
    }

    public void setCommonId(String commonId) {
        this.commonId = commonId;
    }

    /**
     * Null unless setNeedConfigTripTime has been called, since no constructor assigns it.
     */
    public Boolean getNeedConfigTripTime() {
        return needConfigTripTime;
    }

    public void setNeedConfigTripTime(Boolean needConfigTripTime) {
        this.needConfigTripTime = needConfigTripTime;
    }

    /**
     * intervalTime is a bare Integer; this class defines no unit or range for it.
     */
    public Integer getIntervalTime() {
        return intervalTime;
    }

    public void setIntervalTime(Integer intervalTime) {
        this.intervalTime = intervalTime;
    }

    /**
     * latestTime is kept as text like the other time fields; this class neither parses nor
     * compares it.
     */
    public String getLatestTime() {
        return latestTime;
    }

    public void setLatestTime(String latestTime) {
        this.latestTime = latestTime;
    }
}
