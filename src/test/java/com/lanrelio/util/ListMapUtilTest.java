/*
 * Checks how ListMapUtil looks up list elements by the value of a getter given by name, for the
 * first match and for all matches.
 */
package com.lanrelio.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.lanrelio.tdsc.publish.bo.BlockNodeInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ListMapUtilTest {

	private static BlockNodeInfo node(String noticeNo, String name) {
		BlockNodeInfo node = new BlockNodeInfo();
		node.setBlockNoticeNo(noticeNo);
		node.setNodeName(name);
		return node;
	}

	@Test
	void findsByGetter() {
		List list = new ArrayList();
		list.add(node("A", "1"));
		list.add(node("B", "2"));
		list.add(node("A", "3"));
		// The full scan for "A" must pass over this element, whose getter gives null, without
		// error.
		list.add(node(null, "4"));
		assertSame(list.get(0), ListMapUtil.getObjectFromListById(list, "getBlockNoticeNo", "A"));
		assertNull(ListMapUtil.getObjectFromListById(list, "getBlockNoticeNo", "C"));
		List sub = ListMapUtil.getSubListFromListById(list, "getBlockNoticeNo", "A");
		assertEquals(2, sub.size());
		// Matches keep list order and identity: the second match is the very object at index 2.
		assertSame(list.get(2), sub.get(1));
		// A null list yields an empty list, not null.
		assertEquals(0, ListMapUtil.getSubListFromListById(null, "getBlockNoticeNo", "A").size());
	}
}
