/*
 * Serializable holder for a block's listing state: notice number, name, certificate, current round
 * and price, and listing start and end times.
 */
package com.lanrelio.tdsc.publish.bo;

import java.io.Serializable;

/**
 * 地块挂牌状态及最终成交对象，供网站host调用；
 *  
 */
public class BlockListing implements Serializable {

    private static final long serialVersionUID = 1L;

    private String blockNoticeNo;// 公告编号

    private String blockName; //地块名称

    private String listCert;// 挂牌证书

    /**
     * Serialization writes the raw fields, so a null stays null in the stream even though the
     * getters replace it.
     */
    private Integer currRound;// 当前轮次

    private Double currPrice;// 当前报价

    private String listDate;// 挂牌时间

    private String listEndDate; //挂牌截止时间

    public String getBlockNoticeNo() {
        return blockNoticeNo;
    }

    public void setBlockNoticeNo(String blockNoticeNo) {
        this.blockNoticeNo = blockNoticeNo;
    }

    public String getBlockName() {
        return blockName;
    }

    public void setBlockName(String blockName) {
        this.blockName = blockName;
    }

    /**
     * The listCert, currRound, currPrice and listDate getters turn null into "" or zero, but
     * getBlockName and getListEndDate return null when unset.
     */
    public String getListCert() {
        return listCert == null ? "" : listCert;
    }

    public void setListCert(String listCert) {
        this.listCert = listCert;
    }

    public Integer getCurrRound() {
        // A new Integer is built on each call while unset, so compare results with equals or
        // intValue, not ==.
        return currRound == null ? new Integer(0) : currRound;
    }

    public void setCurrRound(Integer currRound) {
        this.currRound = currRound;
    }

    public Double getCurrPrice() {
        return currPrice == null ? new Double(0) : currPrice;
    }

    public void setCurrPrice(Double currPrice) {
        this.currPrice = currPrice;
    }

    public String getListDate() {
        return listDate == null ? "" : listDate;
    }

    public void setListDate(String listDate) {
        this.listDate = listDate;
    }

    public String getListEndDate() {
        return listEndDate;
    }

    public void setListEndDate(String listEndDate) {
        this.listEndDate = listEndDate;
    }
}
