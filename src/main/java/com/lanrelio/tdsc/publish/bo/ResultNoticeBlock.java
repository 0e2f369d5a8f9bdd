/*
 * Holds one block's entry in a result notice: the result date as a Date and as separate year,
 * month and day strings, the result name and two price fields, block identity, a range string plus
 * four boundary directions, planning figures, and a title and contents pair for the block result.
 * The split date strings and resultDate are independent, so setting one never updates the others
 * and the caller must keep them consistent. Only id and resultDate are private; every other field
 * is public and can be assigned without its setter.
 */
package com.lanrelio.tdsc.publish.bo;

import java.util.Date;

public class ResultNoticeBlock {
	private String id;
	/**
	 * Year, month and day are separate strings, each passed through as given, with no padding or
	 * range check.
	 */
	public String resultDateYear;
	public String resultDateMonth;
	public String resultDateDay;
	/**
	 * Private, unlike the split date strings, so it can only be reached through getResultDate and
	 * setResultDate.
	 */
	private Date resultDate;
	public String resultName;
	public String resultPrice;
	/**
	 * Kept apart from resultPrice; nothing here derives one from the other.
	 */
	public String resultPriceDX;
	public String blockName;
	public String blockNoticeNo;
	public String blockId;
	/**
	 * A single range string kept next to the four direction fields; they are never combined or
	 * split here.
	 */
	public String range;
	public String rangeEast;
	public String rangeWest;
	public String rangeSouth;
	public String rangeNorth;
	
	public String blockType;
	public String transferLife;
	/**
	 * The only numeric field. As a boxed Double it is null until set, and unboxing it then throws.
	 */
	public Double totalBuildingArea;
	/**
	 * volumeRate, greeningRate and flatRate are text stored exactly as supplied, with no numeric
	 * check.
	 */
	public String volumeRate;
	public String greeningRate;
	public String accessProductType;
	public String flatRate;
	
	public String transferMode;
	public String dkjgTitle;// 地块结果标题
	public String dkjgContents;// 地块结果
	
	/**
	 * id has no public field, so this getter is the only way to read it.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAccessProductType() {
		return accessProductType;
	}

	public void setAccessProductType(String accessProductType) {
		this.accessProductType = accessProductType;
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

	public String getBlockType() {
		return blockType;
	}

	public void setBlockType(String blockType) {
		this.blockType = blockType;
	}

	public Double getTotalBuildingArea() {
		return totalBuildingArea;
	}

	public void setTotalBuildingArea(Double totalBuildingArea) {
		this.totalBuildingArea = totalBuildingArea;
	}

	public String getFlatRate() {
		return flatRate;
	}

	public void setFlatRate(String flatRate) {
		this.flatRate = flatRate;
	}

	public String getGreeningRate() {
		return greeningRate;
	}

	public void setGreeningRate(String greeningRate) {
		this.greeningRate = greeningRate;
	}

	public String getRange() {
		return range;
	}

	public void setRange(String range) {
		this.range = range;
	}

	/**
	 * The three date-part getters return the strings as set. They do not read resultDate.
	 */
	public String getResultDateDay() {
		return resultDateDay;
	}
	public void setResultDateDay(String resultDateDay) {
		this.resultDateDay = resultDateDay;
	}
	public String getResultDateMonth() {
		return resultDateMonth;
	}
	public void setResultDateMonth(String resultDateMonth) {
		this.resultDateMonth = resultDateMonth;
	}
	public String getResultDateYear() {
		return resultDateYear;
	}
	public void setResultDateYear(String resultDateYear) {
		this.resultDateYear = resultDateYear;
	}
	public String getResultName() {
		return resultName;
	}
	public void setResultName(String resultName) {
		this.resultName = resultName;
	}
	public String getResultPrice() {
		return resultPrice;
	}
	public void setResultPrice(String resultPrice) {
		this.resultPrice = resultPrice;
	}
	public String getResultPriceDX() {
		return resultPriceDX;
	}
	public void setResultPriceDX(String resultPriceDX) {
		this.resultPriceDX = resultPriceDX;
	}

	public String getTransferLife() {
		return transferLife;
	}

	public void setTransferLife(String transferLife) {
		this.transferLife = transferLife;
	}

	public String getTransferMode() {
		return transferMode;
	}

	public void setTransferMode(String transferMode) {
		this.transferMode = transferMode;
	}

	public String getVolumeRate() {
		return volumeRate;
	}

	public void setVolumeRate(String volumeRate) {
		this.volumeRate = volumeRate;
	}

	/**
	 * Returns the stored Date reference, so changing the returned object changes this block's
	 * result date.
	 */
	public Date getResultDate() {
		return resultDate;
	}

	public void setResultDate(Date resultDate) {
		this.resultDate = resultDate;
	}

	public String getDkjgContents() {
		return dkjgContents;
	}

	public void setDkjgContents(String dkjgContents) {
		this.dkjgContents = dkjgContents;
	}

	public String getDkjgTitle() {
		return dkjgTitle;
	}

	public void setDkjgTitle(String dkjgTitle) {
		this.dkjgTitle = dkjgTitle;
	}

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
	 * blockId is separate from blockNoticeNo and blockName, and no consistency between them is
	 * enforced.
	 */
	public String getBlockId() {
		return blockId;
	}

	public void setBlockId(String blockId) {
		this.blockId = blockId;
	}

}
