/*
 * Carries system notices the way ReportMsgModel carries report notices: a dataList of SysMsgItem
 * entries plus a separate int noticecount. SysMsgItem is a non-static inner class, so creating one
 * needs an enclosing SysMsgModel, and dataList is null until set.
 */
package com.mirinor.baobei.json;

import java.util.List;

public class SysMsgModel extends RootMsg {

	private List<SysMsgItem> dataList;
	/**
	 * Defaults to 0 and is not tied to dataList.size().
	 */
	private int noticecount;

	public List<SysMsgItem> getDataList() {
		return dataList;
	}

	public void setDataList(List<SysMsgItem> dataList) {
		this.dataList = dataList;
	}

	public int getNoticecount() {
		return noticecount;
	}

	public void setNoticecount(int noticecount) {
		this.noticecount = noticecount;
	}

	public class SysMsgItem {

		private String systemNoticeID;
		private String noticeContent;
		private String noticeTitle;
		/**
		 * Named isReaded here but isReadedStr in ReportMsgItem, so the two item types do not line
		 * up field for field.
		 */
		private String isReaded;
		private String createTimeStr;
		/**
		 * Held as plain text; nothing here parses or checks it as a URL.
		 */
		private String htmlUrl;

		public String getSystemNoticeID() {
			return systemNoticeID;
		}

		public void setSystemNoticeID(String systemNoticeID) {
			this.systemNoticeID = systemNoticeID;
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

		public String getIsReaded() {
			return isReaded;
		}

		public void setIsReaded(String isReaded) {
			this.isReaded = isReaded;
		}

		public String getCreateTimeStr() {
			return createTimeStr;
		}

		public void setCreateTimeStr(String createTimeStr) {
			this.createTimeStr = createTimeStr;
		}

		public String getHtmlUrl() {
			return htmlUrl;
		}

		public void setHtmlUrl(String htmlUrl) {
			this.htmlUrl = htmlUrl;
		}

	}

}
