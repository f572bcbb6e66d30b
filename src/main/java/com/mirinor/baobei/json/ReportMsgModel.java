/*
 * Carries report notices: dataList holds ReportMsgItem entries, and noticecount is an int kept
 * apart from the list's size. ReportMsgItem is a non-static inner class, so each instance needs an
 * enclosing ReportMsgModel to be created. Unlike the lists in ReportListModel, dataList has no
 * default and is null until set.
 */
package com.mirinor.baobei.json;

import java.util.List;

public class ReportMsgModel extends RootMsg {

	private List<ReportMsgItem> dataList;
	/**
	 * Being an int, it reads 0 when never set, which cannot be told apart from a real count of
	 * zero.
	 */
	private int noticecount;

	public List<ReportMsgItem> getDataList() {
		return dataList;
	}

	public void setDataList(List<ReportMsgItem> dataList) {
		this.dataList = dataList;
	}

	public int getNoticecount() {
		return noticecount;
	}

	public void setNoticecount(int noticecount) {
		this.noticecount = noticecount;
	}

	public class ReportMsgItem {
		private String noticeID;
		private String reportID;
		private String noticeContent;
		private String noticeTitle;
		private String userID;
		private String noticeDateStr;
		/**
		 * The read flag is a string, not a boolean, and nothing here defines which values it may
		 * take.
		 */
		private String isReadedStr;

		public String getNoticeID() {
			return noticeID;
		}

		public void setNoticeID(String noticeID) {
			this.noticeID = noticeID;
		}

		public String getReportID() {
			return reportID;
		}

		public void setReportID(String reportID) {
			this.reportID = reportID;
		}

		public String getNoticeContent() {
			return noticeContent;
		}

		public void setNoticeContent(String noticeContent) {
			this.noticeContent = noticeContent;
		}

		public String getNoticeTitle() {
			return noticeTitle;
		}

		public void setNoticeTitle(String noticeTitle) {
			this.noticeTitle = noticeTitle;
		}

		public String getUserID() {
			return userID;
		}

		public void setUserID(String userID) {
			this.userID = userID;
		}

		public String getNoticeDateStr() {
			return noticeDateStr;
		}

		public void setNoticeDateStr(String noticeDateStr) {
			this.noticeDateStr = noticeDateStr;
		}

		public String getIsReadedStr() {
			return isReadedStr;
		}

		public void setIsReadedStr(String isReadedStr) {
			this.isReadedStr = isReadedStr;
		}

	}

}
