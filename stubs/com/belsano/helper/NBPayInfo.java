/*
 * Stand-in for the BELSANO channel SDK's order (the SDK is a billing service, not rebuilt here):
 * it holds what the game sets and shows it when BELSANO logs a pay.
 */
package com.belsano.helper;

public class NBPayInfo {
    private String cpOrderId;
    private String goodsId;
    private String goodsDesc;
    private int orderAmount;
    private String goodsName;
    private int goinNum;
    private String cpExtra;

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public void setOrderAmount(int orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoinNum(int goinNum) {
        this.goinNum = goinNum;
    }

    public void setCpExtra(String cpExtra) {
        this.cpExtra = cpExtra;
    }

    @Override
    public String toString() {
        return "NBPayInfo{cpOrderId=" + cpOrderId + ", goodsId=" + goodsId + ", goodsDesc=" + goodsDesc
                + ", orderAmount=" + orderAmount + ", goodsName=" + goodsName + ", goinNum=" + goinNum
                + ", cpExtra=" + cpExtra + "}";
    }
}
