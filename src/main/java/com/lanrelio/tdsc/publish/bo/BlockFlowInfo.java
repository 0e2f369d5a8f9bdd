/*
 * Serializable bean for the trading flow of one block notice: identifying strings plus the list of
 * flow nodes.
 */
package com.lanrelio.tdsc.publish.bo;

import java.io.Serializable;
import java.util.List;

/**
 * 土地交易流程:一个公告号下的全部节点
 */
public class BlockFlowInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String blockNoticeNo;
	private String blockName;
	private String blockType;
	private String transferMode;
	/**
	 * Raw List with no fixed element type. It stays null until setNodeList is called, unlike
	 * MessageData's lists, so readers must check it before iterating. The list is stored as given,
	 * not copied.
	 */
	private List nodeList;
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
	public String getBlockType() {
		return blockType;
	}
	public void setBlockType(String blockType) {
		this.blockType = blockType;
	}
	public String getTransferMode() {
		return transferMode;
	}
	public void setTransferMode(String transferMode) {
		this.transferMode = transferMode;
	}
	public List getNodeList() {
		return nodeList;
	}
	public void setNodeList(List nodeList) {
		this.nodeList = nodeList;
	}
}
