/*
 * Serializable holder for one land block's notice, location, area, price, planning and transaction
 * data; the comment above says it is for the website host. Each data field is read and written
 * through a matching getter and setter with no validation, conversion or default, so any value
 * never set reads back as null. Amounts such as marginAmount, totalLandArea and initPrice are
 * boxed Doubles and the three life limits are boxed Longs. Dates, rates and most other values are
 * plain Strings, and blockFlowInfo is a raw List.
 */
package com.lanrelio.tdsc.publish.bo;

import java.io.Serializable;
import java.util.List;

/**
 * 地块基础信息对象，供网站host调用；
 *
 */
public class BlockInfo implements Serializable {

    /**
     * Fixed explicitly, so the stream identifier does not change when the class is recompiled or
     * members are added. Fields absent from an older stream then load as null.
     */
    private static final long serialVersionUID = 1L;

    /**
     * blockNoticeNo and noitceNo are separate fields, and setting one does not fill the other.
     */
    private String blockNoticeNo;// 公告编号
    private String noitceNo;
    private String appId;//申请编号
    private String blockId;//地块编号
    private String blockName;// 地块名称
    private String districtName;// 区县名称
    /**
     * Boxed, so null tells an unset margin apart from 0.0. Unboxing a null value into a double
     * throws NullPointerException.
     */
    private Double marginAmount;// 保证金额度（元）
    private String landLocation;// 土地位置
    private Double totalLandArea;// 土地面积（平方米）
    /**
     * Kept as a String, like greeningRate and flatRate, so no numeric range or format is enforced
     * on it.
     */
    private String volumeRate;// 容积率
    private Double totalBuildingArea;    //建筑面积（平方米）
	/**
	 * Stored independently of totalLandArea; nothing in this class sums or checks one against the
	 * other.
	 */
	private Double suppliedLandSum;  //供应土地总量（平方米）
	private String transferMode; //出让方式
	/**
	 * Dates here, including transferDate, contractDate and getFileStartDate, are plain Strings, so
	 * their format is whatever the caller supplied.
	 */
	private String resultDate;  // 土地挂牌竞价成交日期
	/**
	 * rangeSide is stored alongside the four directional fields below and is not derived from
	 * them.
	 */
	private String rangeSide; // 四至  （边）
	private String rangeEast;   //四至（东） 
    private String rangeWest;   //四至（西）
	private String rangeSouth;   //四至（南） 
	private String rangeNorth;   //四至（北） 
	private String greeningRate;    //绿地率
	/**
	 * Held apart from greeningRate; neither value limits or updates the other here.
	 */
	private String greeningRateCon;    //绿地率约束
    private String resultName;      //成交名称
	private Double initPrice;    //起始价
	/**
	 * resultPrice and resultPriceZh are set separately, so changing the number does not update the
	 * text form and callers must keep the two in step.
	 */
	private Double resultPrice;      //成交价
	private String resultPriceZh;      //成交价（中文）
    /**
     * density is a String and densityMin a Double; this class does not tie densityMin to density's
     * value.
     */
    private String density;//是否有密度
    private Double densityMin;
    
    /**
     * blockType and the lower-case blocktype further down are two distinct fields. Bean
     * introspection sees them as separate properties, so any mapping must name the intended one.
     */
    private String blockType;//地块类型
    private String status;//地块状态
    private String memo; //地块描述
    private String marginAccount;//保证金帐号  
    private String districtId; //区县 
    /**
     * flatLife, comLife and officeLife are boxed Longs, so an unset limit stays null rather than
     * becoming 0.
     */
    private Long flatLife ; // 住宅限制
    private Long comLife ; // 工业限制
    private Long officeLife ; // 办公，娱乐，商务
    private String transferDate; //计划挂牌时间 
    private String tranResult; // 成交结果 
    private String tranGroundSitu;//成交状态
    private String resultCert;//成交证书 
    /**
     * Raw List with no element type; every element must be Serializable for the whole object to
     * serialize.
     */
    private List blockFlowInfo; 	 /*tdsc_block_flow_info*/    
    
    private String crhdap;
    private String spurl;
    private String landUseType; //地块用途类型
    private String jiezrq; 	/* 截止日期 */	  
    private String transferLife;  /*年限*/
    private String tuddj; /*土地等级*/
    private String qthtrq; /*区块/用途*/
    private String dikbh;
    private String contractNum;
    private String contractDate;
    private String dqyw;
    private String ggbcid;
    private String jydd;
    private String xgzz;
    private String jdrlb;
    private String grszb;
    private String xianzhuang;
    private String jtfs;
    private String mobile;
    private String tpname;
    private String lurry;
    private String tijsj;
    private String id;
    private String zongbj;
    private String zongbr;
    private String ggid;
    private String nodeId;
    
    private String currentSituationCondition;
    /**
     * blockLocation, blockguap and landLocation are three separate String fields with no link
     * between them.
     */
    private String blockLocation ; 
    private String getFileStartDate ;  //领取文件开始时间
    private String flatRate; //楼面地价 
    private String accessProductType;  //进入产品库
	private String style; //类型
	private String blockguap; //地块位置
	private String blocktype; //地块类型
    /**
     * blockApplyBidder and blockRealBidder are stored independently of each other.
     */
    private String blockApplyBidder; // 地块申请竞买人 
    private String blockRealBidder; // 地块 实际成交竞买人
	/**
	 * Accessors from here on store and return values as given, with no null substitution, unlike
	 * the defaulting getters in BlockListing.
	 */
	public String getBlockApplyBidder() {
		return blockApplyBidder;
	}
	public void setBlockApplyBidder(String blockApplyBidder) {
		this.blockApplyBidder = blockApplyBidder;
	}
	public String getBlockRealBidder() {
		return blockRealBidder;
	}
	public void setBlockRealBidder(String blockRealBidder) {
		this.blockRealBidder = blockRealBidder;
	}
	public String getNodeId() {
		return nodeId;
	}
	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}
	public String getFlatRate() {
		return flatRate;
	}
	public void setFlatRate(String flatRate) {
		this.flatRate = flatRate;
	}
	public String getAccessProductType() {
		return accessProductType;
	}
	public void setAccessProductType(String accessProductType) {
		this.accessProductType = accessProductType;
	}

	public String getAppId() {
		return appId;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public String getBlockId() {
		return blockId;
	}
	public void setBlockId(String blockId) {
		this.blockId = blockId;
	}
	public String getBlockName() {
		return blockName;
	}
	public void setBlockName(String blockName) {
		this.blockName = blockName;
	}

	public String getNoitceNo() {
		return noitceNo;
	}
	public void setNoitceNo(String noitceNo) {
		this.noitceNo = noitceNo;
	}
	public Double getMarginAmount() {
		return marginAmount;
	}
	public void setMarginAmount(Double marginAmount) {
		this.marginAmount = marginAmount;
	}
	public String getBlockNoticeNo() {
		return blockNoticeNo;
	}
	public void setBlockNoticeNo(String blockNoticeNo) {
		this.blockNoticeNo = blockNoticeNo;
	}
	public String getDistrictName() {
		return districtName;
	}
	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}
	public String getLandLocation() {
		return landLocation;
	}
	public void setLandLocation(String landLocation) {
		this.landLocation = landLocation;
	}
	/**
	 * Returned boxed exactly as stored, so callers doing arithmetic must handle null first.
	 */
	public Double getTotalLandArea() {
		return totalLandArea;
	}
	public void setTotalLandArea(Double totalLandArea) {
		this.totalLandArea = totalLandArea;
	}
	public String getVolumeRate() {
		return volumeRate;
	}
	public void setVolumeRate(String volumeRate) {
		this.volumeRate = volumeRate;
	}
	public Double getTotalBuildingArea() {
		return totalBuildingArea;
	}
	public void setTotalBuildingArea(Double totalBuildingArea) {
		this.totalBuildingArea = totalBuildingArea;
	}
	public Double getSuppliedLandSum() {
		return suppliedLandSum;
	}
	public void setSuppliedLandSum(Double suppliedLandSum) {
		this.suppliedLandSum = suppliedLandSum;
	}
	
	public String getTransferMode() {
		return transferMode;
	}
	public void setTransferMode(String transferMode) {
		this.transferMode = transferMode;
	}

	public String getResultDate() {
		return resultDate;
	}
	public void setResultDate(String resultDate) {
		this.resultDate = resultDate;
	}

	public String getRangeEast() {
		return rangeEast;
	}
	public void setRangeEast(String rangeEast) {
		this.rangeEast = rangeEast;
	}
	public String getRangeWest() {
		return rangeWest;
	}
	public void setRangeWest(String rangeWest) {
		this.rangeWest = rangeWest;
	}
	public String getRangeSouth() {
		return rangeSouth;
	}
	public void setRangeSouth(String rangeSouth) {
		this.rangeSouth = rangeSouth;
	}
	public String getRangeNorth() {
		return rangeNorth;
	}
	public void setRangeNorth(String rangeNorth) {
		this.rangeNorth = rangeNorth;
	}
	public String getGreeningRate() {
		return greeningRate;
	}
	public void setGreeningRate(String greeningRate) {
		this.greeningRate = greeningRate;
	}
	
	public String getGreeningRateCon() {
		return greeningRateCon;
	}
	public void setGreeningRateCon(String greeningRateCon) {
		this.greeningRateCon = greeningRateCon;
	}
	public String getResultName() {
		return resultName;
	}
	public void setResultName(String resultName) {
		this.resultName = resultName;
	}
	public Double getInitPrice() {
		return initPrice;
	}
	public void setInitPrice(Double initPrice) {
		this.initPrice = initPrice;
	}
	public Double getResultPrice() {
		return resultPrice;
	}
	public void setResultPrice(Double resultPrice) {
		this.resultPrice = resultPrice;
	}
	public String getDensity() {
		return density;
	}
	public void setDensity(String density) {
		this.density = density;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getMemo() {
		return memo;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	public String getBlockType() {
		return blockType;
	}
	public void setBlockType(String blockType) {
		this.blockType = blockType;
	}
	public String getMarginAccount() {
		return marginAccount;
	}
	public void setMarginAccount(String marginAccount) {
		this.marginAccount = marginAccount;
	}
	public String getDistrictId() {
		return districtId;
	}
	public void setDistrictId(String districtId) {
		this.districtId = districtId;
	}
	public Double getDensityMin() {
		return densityMin;
	}
	public void setDensityMin(Double densityMin) {
		this.densityMin = densityMin;
	}
	public Long getFlatLife() {
		return flatLife;
	}
	public void setFlatLife(Long flatLife) {
		this.flatLife = flatLife;
	}
	public Long getComLife() {
		return comLife;
	}
	public void setComLife(Long comLife) {
		this.comLife = comLife;
	}
	public Long getOfficeLife() {
		return officeLife;
	}
	public void setOfficeLife(Long officeLife) {
		this.officeLife = officeLife;
	}
	public String getTransferDate() {
		return transferDate;
	}
	public void setTransferDate(String transferDate) {
		this.transferDate = transferDate;
	}
	public String getTranResult() {
		return tranResult;
	}
	public void setTranResult(String tranResult) {
		this.tranResult = tranResult;
	}
	public String getTranGroundSitu() {
		return tranGroundSitu;
	}
	public void setTranGroundSitu(String tranGroundSitu) {
		this.tranGroundSitu = tranGroundSitu;
	}
	public String getResultCert() {
		return resultCert;
	}
	public void setResultCert(String resultCert) {
		this.resultCert = resultCert;
	}
	/**
	 * Returns the stored List reference itself, so changes made through it show in this object and
	 * in every other holder of the list.
	 */
	public List getBlockFlowInfo() {
		return blockFlowInfo;
	}
	public void setBlockFlowInfo(List blockFlowInfo) {
		this.blockFlowInfo = blockFlowInfo;
	}
	public String getCrhdap() {
		return crhdap;
	}
	public void setCrhdap(String crhdap) {
		this.crhdap = crhdap;
	}
	public String getSpurl() {
		return spurl;
	}
	public void setSpurl(String spurl) {
		this.spurl = spurl;
	}
	public String getLandUseType() {
		return landUseType;
	}
	public void setLandUseType(String landUseType) {
		this.landUseType = landUseType;
	}
	public String getJiezrq() {
		return jiezrq;
	}
	public void setJiezrq(String jiezrq) {
		this.jiezrq = jiezrq;
	}
	public String getTransferLife() {
		return transferLife;
	}
	public void setTransferLife(String transferLife) {
		this.transferLife = transferLife;
	}
	public String getTuddj() {
		return tuddj;
	}
	public void setTuddj(String tuddj) {
		this.tuddj = tuddj;
	}
	public String getQthtrq() {
		return qthtrq;
	}
	public void setQthtrq(String qthtrq) {
		this.qthtrq = qthtrq;
	}
	public String getDikbh() {
		return dikbh;
	}
	public void setDikbh(String dikbh) {
		this.dikbh = dikbh;
	}
	public String getContractNum() {
		return contractNum;
	}
	public void setContractNum(String contractNum) {
		this.contractNum = contractNum;
	}
	public String getContractDate() {
		return contractDate;
	}
	public void setContractDate(String contractDate) {
		this.contractDate = contractDate;
	}
	public String getDqyw() {
		return dqyw;
	}
	public void setDqyw(String dqyw) {
		this.dqyw = dqyw;
	}
	public String getGgbcid() {
		return ggbcid;
	}
	public void setGgbcid(String ggbcid) {
		this.ggbcid = ggbcid;
	}
	public String getJydd() {
		return jydd;
	}
	public void setJydd(String jydd) {
		this.jydd = jydd;
	}
	public String getXgzz() {
		return xgzz;
	}
	public void setXgzz(String xgzz) {
		this.xgzz = xgzz;
	}
	public String getJdrlb() {
		return jdrlb;
	}
	public void setJdrlb(String jdrlb) {
		this.jdrlb = jdrlb;
	}
	public String getGrszb() {
		return grszb;
	}
	public void setGrszb(String grszb) {
		this.grszb = grszb;
	}
	public String getXianzhuang() {
		return xianzhuang;
	}
	public void setXianzhuang(String xianzhuang) {
		this.xianzhuang = xianzhuang;
	}
	public String getJtfs() {
		return jtfs;
	}
	public void setJtfs(String jtfs) {
		this.jtfs = jtfs;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getTpname() {
		return tpname;
	}
	public void setTpname(String tpname) {
		this.tpname = tpname;
	}
	public String getLurry() {
		return lurry;
	}
	public void setLurry(String lurry) {
		this.lurry = lurry;
	}
	public String getTijsj() {
		return tijsj;
	}
	public void setTijsj(String tijsj) {
		this.tijsj = tijsj;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getZongbj() {
		return zongbj;
	}
	public void setZongbj(String zongbj) {
		this.zongbj = zongbj;
	}
	public String getZongbr() {
		return zongbr;
	}
	public void setZongbr(String zongbr) {
		this.zongbr = zongbr;
	}
	public String getGgid() {
		return ggid;
	}
	public void setGgid(String ggid) {
		this.ggid = ggid;
	}
	public String getCurrentSituationCondition() {
		return currentSituationCondition;
	}
	public void setCurrentSituationCondition(String currentSituationCondition) {
		this.currentSituationCondition = currentSituationCondition;
	}
	public String getBlockLocation() {
		return blockLocation;
	}
	public void setBlockLocation(String blockLocation) {
		this.blockLocation = blockLocation;
	}
	/**
	 * The field name itself starts with get, so its accessors are getGetFileStartDate and
	 * setGetFileStartDate, and the bean property is getFileStartDate.
	 */
	public String getGetFileStartDate() {
		return getFileStartDate;
	}
	public void setGetFileStartDate(String getFileStartDate) {
		this.getFileStartDate = getFileStartDate;
	}
	public String getRangeSide() {
		return rangeSide;
	}
	public void setRangeSide(String rangeSide) {
		this.rangeSide = rangeSide;
	}
	public String getResultPriceZh() {
		return resultPriceZh;
	}
	public void setResultPriceZh(String resultPriceZh) {
		this.resultPriceZh = resultPriceZh;
	}
	public String getBlockguap() {
		return blockguap;
	}
	public void setBlockguap(String blockguap) {
		this.blockguap = blockguap;
	}
	public String getStyle() {
		return style;
	}
	public void setStyle(String style) {
		this.style = style;
	}
	/**
	 * getBlocktype and getBlockType differ only in letter case and return different fields.
	 */
	public String getBlocktype() {
		return blocktype;
	}
	public void setBlocktype(String blocktype) {
		this.blocktype = blocktype;
	}
}
