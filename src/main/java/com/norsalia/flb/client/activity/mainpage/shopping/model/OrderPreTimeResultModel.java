/*
 * Bean tree for the delivery-time reply. The top list holds one WeekBean per day, and each day's
 * list holds that day's TimeBean slots. The JSON mapper fills both levels through the setters.
 */
package com.norsalia.flb.client.activity.mainpage.shopping.model;

import com.norsalia.flb.client.activity.mainpage.user.model.ResultModel;

import java.util.List;

/**
 * A shop's delivery times (fastjson): the days (今日, 明日 ...), each with its time slots.
 */
public class OrderPreTimeResultModel extends ResultModel {

	private List<WeekBean> list;

	public List<WeekBean> getList() {
		return list;
	}

	public void setList(List<WeekBean> list) {
		this.list = list;
	}

	/**
	 * One day: day and week are the two parts of its picker label, and list holds that day's
	 * slots.
	 */
	public static class WeekBean {
		private String day;
		private String week;
		private List<TimeBean> list;

		public String getDay() {
			return day;
		}

		public void setDay(String day) {
			this.day = day;
		}

		public String getWeek() {
			return week;
		}

		public void setWeek(String week) {
			this.week = week;
		}

		public List<TimeBean> getList() {
			return list;
		}

		public void setList(List<TimeBean> list) {
			this.list = list;
		}

		/**
		 * One slot: OrderPreTimeListAdapter shows currentTime as the row text, and startTime and
		 * endTime are kept beside it as strings.
		 */
		public static class TimeBean {
			private String currentTime;
			private String startTime;
			private String endTime;

			public String getCurrentTime() {
				return currentTime;
			}

			public void setCurrentTime(String currentTime) {
				this.currentTime = currentTime;
			}

			public String getStartTime() {
				return startTime;
			}

			public void setStartTime(String startTime) {
				this.startTime = startTime;
			}

			public String getEndTime() {
				return endTime;
			}

			public void setEndTime(String endTime) {
				this.endTime = endTime;
			}
		}
	}
}
