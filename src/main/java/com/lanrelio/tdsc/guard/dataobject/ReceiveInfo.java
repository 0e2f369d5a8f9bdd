/*
 * Immutable holder for one decoded reply entry: its three values are set once in the constructor
 * and only read afterwards.
 */
package com.lanrelio.tdsc.guard.dataobject;

/**
 * 应答信息中的一条:消息编号、结果、保留字段,各4字节
 * */
public class ReceiveInfo {
	int messageId;
	int result;
	int reserved;

	public ReceiveInfo(int messageId, int result, int reserved) {
		this.messageId = messageId;
		this.result = result;
		this.reserved = reserved;
	}

	public int getMessageId() {
		return messageId;
	}

	public int getResult() {
		return result;
	}

	public int getReserved() {
		return reserved;
	}
}
