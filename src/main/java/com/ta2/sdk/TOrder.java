/*
 * Holds one payment order as a mutable set of fields behind package-private accessors, with a few
 * public getters. Setting the amount in fen also derives the amount in yuan, so the two stay in
 * step. cleanup resets every field, so one instance can be reused for another order.
 */
package com.ta2.sdk;

class TOrder {

    private int productCount;
    /**
     * This is the integer amount. moneyInYuan has no setter of its own and changes only through
     * setMoneyInFen or cleanup.
     */
    private int moneyInFen;
    private float moneyInYuan;
    private String cpOrder;
    private String cpExt;
    private String productId;
    private String productName;
    private String productDesc;
    private String notifyUrl;
    private String tsdkOrder;
    private String timeStamp;
    private String channelOrder;
    private String channelProductId;

    public TOrder() {
    }

    /**
     * Strings are reset to empty rather than null. A new instance that has not been cleaned up
     * still holds null strings and zero numbers.
     */
    public void cleanup()
    {
        this.productCount = 0;
        this.moneyInFen = 0;
        this.moneyInYuan = .0f;
        this.cpOrder = "";
        this.cpExt = "";
        this.productId = "";
        this.productName = "";
        this.productDesc = "";
        this.notifyUrl = "";
        this.tsdkOrder = "";
        this.timeStamp = "";
        this.channelOrder = "";
        this.channelProductId = "";
    }

    int getProductCount() {
        return productCount;
    }

    void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public int getMoneyInFen() {
        return moneyInFen;
    }

    void setMoneyInFen(int moneyInFen) {
        this.moneyInFen = moneyInFen;
        // Divides by 100 as a float. For example, 650 fen gives 6.5, while 10 fen gives only an
        // approximation of 0.1, so exact amounts should be read from moneyInFen.
        this.moneyInYuan = moneyInFen * 0.01f;
    }

    float getMoneyInYuan() {
        return moneyInYuan;
    }

    String getCpOrder() {
        return cpOrder;
    }

    void setCpOrder(String cpOrder) {
        this.cpOrder = cpOrder;
    }

    String getCpExt() {
        return cpExt;
    }

    void setCpExt(String cpExt) {
        this.cpExt = cpExt;
    }

    String getProductId() {
        return productId;
    }

    void setProductId(String productId) {
        this.productId = productId;
    }

    String getProductName() {
        return productName;
    }

    void setProductName(String productName) {
        this.productName = productName;
    }

    String getProductDesc() {
        return productDesc;
    }

    void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    String getTSdkOrder() {
        return tsdkOrder;
    }

    void setTSdkOrder(String order) {
        this.tsdkOrder = order;
    }

    String getTimeStamp() {
        return timeStamp;
    }

    void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getChannelOrder() {
        return channelOrder;
    }

    void setChannelOrder(String channelOrder) {
        this.channelOrder = channelOrder;
    }

    public String getChannelProductId() {
        return channelProductId;
    }

    void setChannelProductId(String channelProductId) {
        this.channelProductId = channelProductId;
    }

}
