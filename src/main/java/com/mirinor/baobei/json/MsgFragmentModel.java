/*
 * Holds four notice summaries in one object that extends RootMsg, one for each of four inner
 * types. Each inner type has the same four text fields: a type name, the newest notice's title and
 * date, and a count. Build the outer model first, then create each summary through that instance,
 * because the inner types are non-static and need an enclosing MsgFragmentModel. Getters and
 * setters only store and return references, with nothing computed, checked or copied, and each
 * summary stays null until its setter is called.
 */
package com.mirinor.baobei.json;

public class MsgFragmentModel extends RootMsg {
	/**
	 * Each of these four fields is null until set, so callers must check before reading a
	 * summary's fields.
	 */
	private ReportNocieVo 	reportNocieVo;
	private SystemNocieVo 	systemNocieVo;
	private CustomerServiceNoticeVo customerServiceNoticeVo;
	private HouseShareNoticeVo houseShareNoticeVo;
	
	
	/**
	 * Returns the stored reference itself, so changes made through it show up in this model.
	 */
	public ReportNocieVo getReportNocieVo() {
		return reportNocieVo;
	}
	/**
	 * Accepts any instance, including null or one created through a different MsgFragmentModel,
	 * since the enclosing instance is not checked.
	 */
	public void setReportNocieVo(ReportNocieVo reportNocieVo) {
		this.reportNocieVo = reportNocieVo;
	}
	public SystemNocieVo getSystemNocieVo() {
		return systemNocieVo;
	}
	public void setSystemNocieVo(SystemNocieVo systemNocieVo) {
		this.systemNocieVo = systemNocieVo;
	}
	public CustomerServiceNoticeVo getCustomerServiceNoticeVo() {
		return customerServiceNoticeVo;
	}
	public void setCustomerServiceNoticeVo(
			CustomerServiceNoticeVo customerServiceNoticeVo) {
		this.customerServiceNoticeVo = customerServiceNoticeVo;
	}
	public HouseShareNoticeVo getHouseShareNoticeVo() {
		return houseShareNoticeVo;
	}
	public void setHouseShareNoticeVo(HouseShareNoticeVo houseShareNoticeVo) {
		this.houseShareNoticeVo = houseShareNoticeVo;
	}
	
	/**
	 * As a non-static inner class it is created as model.new ReportNocieVo(). It shares its four
	 * fields with the other three notice types, but none inherits from another, so one cannot be
	 * passed where another is expected.
	 */
	public class ReportNocieVo{
		private String noticeTypeName;
		private String newestNoticeTitle;
		/**
		 * The date is kept as text, and this class neither parses nor validates it.
		 */
		private String newestNoticeDate;
		/**
		 * The count is a String, so a caller that compares or adds counts must parse it first; for
		 * example, "3" becomes 3.
		 */
		private String noticeCount;
		
		public String getNoticeTypeName() {
			return noticeTypeName;
		}
		public void setNoticeTypeName(String noticeTypeName) {
			this.noticeTypeName = noticeTypeName;
		}
		public String getNewestNoticeTitle() {
			return newestNoticeTitle;
		}
		public void setNewestNoticeTitle(String newestNoticeTitle) {
			this.newestNoticeTitle = newestNoticeTitle;
		}
		public String getNewestNoticeDate() {
			return newestNoticeDate;
		}
		public void setNewestNoticeDate(String newestNoticeDate) {
			this.newestNoticeDate = newestNoticeDate;
		}
		public String getNoticeCount() {
			return noticeCount;
		}
		public void setNoticeCount(String noticeCount) {
			this.noticeCount = noticeCount;
		}
		
	}
	
	/**
	 * Same four fields and accessors as ReportNocieVo, as a separate inner type with the same
	 * enclosing-instance rule.
	 */
	public class SystemNocieVo{
		private String noticeTypeName;
		private String newestNoticeTitle;
		private String newestNoticeDate;
		private String noticeCount;
		
		public String getNoticeTypeName() {
			return noticeTypeName;
		}
		public void setNoticeTypeName(String noticeTypeName) {
			this.noticeTypeName = noticeTypeName;
		}
		public String getNewestNoticeTitle() {
			return newestNoticeTitle;
		}
		public void setNewestNoticeTitle(String newestNoticeTitle) {
			this.newestNoticeTitle = newestNoticeTitle;
		}
		public String getNewestNoticeDate() {
			return newestNoticeDate;
		}
		public void setNewestNoticeDate(String newestNoticeDate) {
			this.newestNoticeDate = newestNoticeDate;
		}
		public String getNoticeCount() {
			return noticeCount;
		}
		public void setNoticeCount(String noticeCount) {
			this.noticeCount = noticeCount;
		}
		
	}
	
	/**
	 * Third copy of the same field layout, whose setters store whatever is passed, null included.
	 */
	public class CustomerServiceNoticeVo{
		private String noticeTypeName;
		private String newestNoticeTitle;
		private String newestNoticeDate;
		private String noticeCount;
		
		public String getNoticeTypeName() {
			return noticeTypeName;
		}
		public void setNoticeTypeName(String noticeTypeName) {
			this.noticeTypeName = noticeTypeName;
		}
		public String getNewestNoticeTitle() {
			return newestNoticeTitle;
		}
		public void setNewestNoticeTitle(String newestNoticeTitle) {
			this.newestNoticeTitle = newestNoticeTitle;
		}
		public String getNewestNoticeDate() {
			return newestNoticeDate;
		}
		public void setNewestNoticeDate(String newestNoticeDate) {
			this.newestNoticeDate = newestNoticeDate;
		}
		public String getNoticeCount() {
			return noticeCount;
		}
		public void setNoticeCount(String noticeCount) {
			this.noticeCount = noticeCount;
		}
		
	}
	
	/**
	 * Fourth copy of the layout, held by the houseShareNoticeVo field of the enclosing model.
	 */
	public class HouseShareNoticeVo{
		private String noticeTypeName;
		private String newestNoticeTitle;
		private String newestNoticeDate;
		private String noticeCount;
		
		public String getNoticeTypeName() {
			return noticeTypeName;
		}
		public void setNoticeTypeName(String noticeTypeName) {
			this.noticeTypeName = noticeTypeName;
		}
		public String getNewestNoticeTitle() {
			return newestNoticeTitle;
		}
		public void setNewestNoticeTitle(String newestNoticeTitle) {
			this.newestNoticeTitle = newestNoticeTitle;
		}
		public String getNewestNoticeDate() {
			return newestNoticeDate;
		}
		public void setNewestNoticeDate(String newestNoticeDate) {
			this.newestNoticeDate = newestNoticeDate;
		}
		public String getNoticeCount() {
			return noticeCount;
		}
		public void setNoticeCount(String noticeCount) {
			this.noticeCount = noticeCount;
		}
		
	}
}
