/*
 * Runnable walk-through of the services. It publishes one record and runs the timed publish, then
 * makes sure the business-day table for the current year and month exists before asking for the
 * next business day. Finally it builds one meeting, sends it through GuardService and reads the
 * outcome back from the returned MessageData, first the overall flag and message and then the
 * first per-meeting entry.
 */
package com.lanrelio.tdsc.example;

import com.lanrelio.tdsc.businessDay.X_BusinessDayService;
import com.lanrelio.tdsc.guard.bo.MeetingData;
import com.lanrelio.tdsc.guard.bo.MessageData;
import com.lanrelio.tdsc.guard.service.GuardService;
import com.lanrelio.tdsc.publish.service.PublishService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * README的示例:像页面或定时器那样调用各服务.需要本机FTP服务器(127.0.0.1:21,tdsc/tdsc)和门禁控制器替身.
 */
public class ServiceExample {

	public static void main(String[] args) {
		// 页面:发布一个编号;定时器:定时发布
		PublishService.getPublishInstance().publish("102");
		PublishService.getPublishInstance().timingPublish("1");

		// 工作日:今年的表不存在时先初始化,再往后推一个工作日
		X_BusinessDayService businessDay = X_BusinessDayService.getBusinessDayInstance();
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// With the yyyy-MM-dd format, characters 0–4 are the year and characters 5–7 are the
		// two-digit month, which is how checkQueryDateIfExist receives them.
		if (!businessDay.checkQueryDateIfExist(today.substring(0, 4), today.substring(5, 7))) {
			businessDay.reinitBusinessDay();
		}
		System.out.println("下一个工作日：" + businessDay.queryDate_S(today, "1"));

		// 门禁:增加一个明天9点到12点的会议
		GuardService guard = GuardService.getGuardInstance();
		MeetingData meeting = new MeetingData();
		meeting.setTempMeetingId(guard.generateTempMeetingId());
		meeting.setPositionId(1);
		// 24 * 3600 is the int 86400, and multiplying by 1000L makes the product the long
		// 86,400,000 ms, one day ahead; the end time adds 3 hours, or 10,800,000 ms.
		meeting.setStartTime(System.currentTimeMillis() + 24 * 3600 * 1000L);
		meeting.setEndTime(meeting.getStartTime() + 3 * 3600 * 1000L);
		List meetings = new ArrayList();
		meetings.add(meeting);
		MessageData message = guard.addMeeting(meetings);
		System.out.println("门禁应答：" + message.getIsSuccess() + " " + message.getErrorMsg());
		// The reply list can be empty, so its size is checked before get(0).
		if (message.getMeetingList().size() > 0) {
			MeetingData result = (MeetingData) message.getMeetingList().get(0);
			System.out.println("会议编号：" + result.getMeetingId() + " 错误码：" + result.getErrorCode());
		}
	}
}
