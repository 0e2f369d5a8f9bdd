/*
 * Bundles the listing-stage details of one block for display: transfer mode, type, name and
 * number, location, area, use, bidders, listing certificate, current price and round, listing
 * times, the four boundary directions and result-notice data. Every value, including area, price,
 * round and times, is a String, so any parsing or formatting happens outside this class. Getters
 * return exactly what was set, null included. No field has a default, a check or a link to another
 * field.
 */
package com.lanrelio.tdsc.publish.bo;

/**
 * 剩余的地块信息的封装
 */
public class BlockOtherListingInfo {
	/**
	 * 项目类型
	 */
	private String style;
	/**
	 * 出让方式
	 */
	private String transferMode;
	/**
	 * 地块类型
	 */
	private String blockType;
	/**
	 * 地块名称
	 */
	private String blockName;
	/**
	 * 地块编号
	 */
	private String blockNoticeNo;
	/**
	 * 地块位置
	 */
	private String landLocation;

	/**
	 * 总面积
	 */
	private String totalLandArea;
	/**
	 * 土地用途
	 */
	private String landUseType;
	/**
	 * 公示截至时间
	 */
	private String noticeStartDate;

	/**
	 * 限定的竞买申请人
	 */
	private String blockApplyBidder;
	/**
	 * 实际的竞买申请人
	 */
	private String blockRealBidder;
	/**
	 * 挂牌证号
	 */
	private String listCert;
	/**
	 * 当前挂牌价
	 */
	private String currPrice;

	/**
	 * 当前轮数
	 */
	private String currRound;
	/**
	 * 挂牌开始时间
	 */
	private String listingTime;
	/**
	 * 挂牌截至时间
	 */
	private String endListingTime;
	/**
	 * 四至范围：东
	 */
	private String rangeEast;
	/**
	 * 四至范围：南
	 */
	private String rangeSouth;
	/**
	 * 四至范围：西
	 */
	private String rangeWest;
	/**
	 * 四至范围：北
	 */
	private String rangeNorth;
	/**
	 *结果公示中地块的Id 
	 */
	private String nodeId;
	//结果公示是。激活交易
	private String resultPrice ;
	/**
	 * Set independently of resultPrice; nothing here checks that the two agree or that either
	 * matches currPrice.
	 */
	private String resultCert;
	
	
	/**
	 * Plain pass-through. Unlike EndBlockListing, a null result certificate is returned as null,
	 * not "".
	 */
	public String getResultCert() {
		return resultCert;
	}
	public void setResultCert(String resultCert) {
		this.resultCert = resultCert;
	}
	/**
	 * resultPrice is a separate field from currPrice, and no method copies one into the other when
	 * a listing ends.
	 */
	public String getResultPrice() {
		return resultPrice;
	}
	public void setResultPrice(String resultPrice) {
		this.resultPrice = resultPrice;
	}
	/**
	 * Returned as set. No lookup or check ties this id to blockNoticeNo.
	 */
	public String getNodeId() {
		return nodeId;
	}
	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}
	/**
	 * Each of the four boundary getters returns raw text, and no combined range string is built
	 * from them here.
	 */
	public String getRangeEast() {
		return rangeEast;
	}
	public void setRangeEast(String rangeEast) {
		this.rangeEast = rangeEast;
	}
	public String getRangeNorth() {
		return rangeNorth;
	}
	public void setRangeNorth(String rangeNorth) {
		this.rangeNorth = rangeNorth;
	}
	public String getRangeSouth() {
		return rangeSouth;
	}
	public void setRangeSouth(String rangeSouth) {
		this.rangeSouth = rangeSouth;
	}
	public String getRangeWest() {
		return rangeWest;
	}
	public void setRangeWest(String rangeWest) {
		this.rangeWest = rangeWest;
	}
	/**
	 * The limited and the actual bidder values are stored side by side as strings, with no
	 * comparison or count taken between them.
	 */
	public String getBlockApplyBidder() {
		return blockApplyBidder;
	}
	public void setBlockApplyBidder(String blockApplyBidder) {
		this.blockApplyBidder = blockApplyBidder;
	}
	public String getBlockName() {
		return blockName;
	}
	public void setBlockName(String blockName) {
		this.blockName = blockName;
	}
	public String getBlockNoticeNo() {
		return blockNoticeNo;
	}
	public void setBlockNoticeNo(String blockNoticeNo) {
		this.blockNoticeNo = blockNoticeNo;
	}
	public String getBlockRealBidder() {
		return blockRealBidder;
	}
	public void setBlockRealBidder(String blockRealBidder) {
		this.blockRealBidder = blockRealBidder;
	}
	public String getBlockType() {
		return blockType;
	}
	public void setBlockType(String blockType) {
		this.blockType = blockType;
	}
	/**
	 * The price is text, so comparing or summing prices needs parsing elsewhere; a value such as
	 * "1200.5" comes back unchanged.
	 */
	public String getCurrPrice() {
		return currPrice;
	}
	public void setCurrPrice(String currPrice) {
		this.currPrice = currPrice;
	}
	/**
	 * The round is kept as a String too, so incrementing it means parsing and re-setting it
	 * outside this class.
	 */
	public String getCurrRound() {
		return currRound;
	}
	public void setCurrRound(String currRound) {
		this.currRound = currRound;
	}
	public String getEndListingTime() {
		return endListingTime;
	}
	public void setEndListingTime(String endListingTime) {
		this.endListingTime = endListingTime;
	}
	public String getLandLocation() {
		return landLocation;
	}
	public void setLandLocation(String landLocation) {
		this.landLocation = landLocation;
	}
	public String getLandUseType() {
		return landUseType;
	}
	public void setLandUseType(String landUseType) {
		this.landUseType = landUseType;
	}
	public String getListCert() {
		return listCert;
	}
	public void setListCert(String listCert) {
		this.listCert = listCert;
	}
	/**
	 * Start and end listing times are independent strings; nothing enforces that the end comes
	 * after the start.
	 */
	public String getListingTime() {
		return listingTime;
	}
	public void setListingTime(String listingTime) {
		this.listingTime = listingTime;
	}
	/**
	 * Returns whatever text was set, with no date format enforced and no "" substitution for null.
	 */
	public String getNoticeStartDate() {
		return noticeStartDate;
	}
	public void setNoticeStartDate(String noticeStartDate) {
		this.noticeStartDate = noticeStartDate;
	}
	public String getStyle() {
		return style;
	}
	public void setStyle(String style) {
		this.style = style;
	}
	/**
	 * The area is text with no unit or numeric check, unlike ResultNoticeBlock, which keeps
	 * totalBuildingArea as a Double.
	 */
	public String getTotalLandArea() {
		return totalLandArea;
	}
	public void setTotalLandArea(String totalLandArea) {
		this.totalLandArea = totalLandArea;
	}
	public String getTransferMode() {
		return transferMode;
	}
	public void setTransferMode(String transferMode) {
		this.transferMode = transferMode;
	}
	
}
