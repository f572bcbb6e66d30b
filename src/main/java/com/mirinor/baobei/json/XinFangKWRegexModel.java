/*
 * Holds one page of project search rows plus a total count, each row a short Data summary of one
 * project. dataCount is a String stored apart from dataList, and nothing here checks it against
 * dataList.size(), so the count and the row number can differ. Data is an inner class whose
 * fields, apart from cityAreaName, share names and types with ProjectInfo in XinFangDetailModel,
 * and projectID links a row to its detail.
 */
package com.mirinor.baobei.json;

import java.util.List;

public  class XinFangKWRegexModel extends RootMsg{
	
	/**
	 * Text, not a number; parse it before using it in paging arithmetic, guarding against null.
	 */
	private String dataCount;
	private List<Data> dataList;

	public String getDataCount() {
		return dataCount;
	}

	public void setDataCount(String dataCount) {
		this.dataCount = dataCount;
	}

	public List<Data> getDataList() {
		return dataList;
	}

	public void setDataList(List<Data> dataList) {
		this.dataList = dataList;
	}

	/**
	 * A non-static inner class, so new needs an enclosing XinFangKWRegexModel.
	 */
	public class Data {

		/**
		 * 当前页的信息
		 */
		
		private String projectID;
		private String projectName;
		private String salePrice;
		private String salePCS;
		private String visitDealAward;//佣金,保护期限,保护期限,所在城区名字
		private String reportValidProtect;
		private String visitValidProtect;
		/**
		 * The only field here with no counterpart in ProjectInfo, so the detail view cannot supply
		 * it.
		 */
		private String cityAreaName;
		private String isNeedButtManAgent;//是否在线电话转介
		
		public String getSalePrice() {
			return salePrice;
		}

		public void setSalePrice(String salePrice) {
			this.salePrice = salePrice;
		}

		public String getSalePCS() {
			return salePCS;
		}

		public void setSalePCS(String salePCS) {
			this.salePCS = salePCS;
		}

		public String getProjectID() {
			return projectID;
		}

		public void setProjectID(String projectID) {
			this.projectID = projectID;
		}

		public String getProjectName() {
			return projectName;
		}

		public void setProjectName(String projectName) {
			this.projectName = projectName;
		}



		public String getVisitDealAward() {
			return visitDealAward;
		}

		public void setVisitDealAward(String visitDealAward) {
			this.visitDealAward = visitDealAward;
		}

		public String getReportValidProtect() {
			return reportValidProtect;
		}

		public void setReportValidProtect(String reportValidProtect) {
			this.reportValidProtect = reportValidProtect;
		}

		public String getVisitValidProtect() {
			return visitValidProtect;
		}

		public void setVisitValidProtect(String visitValidProtect) {
			this.visitValidProtect = visitValidProtect;
		}

		public String getCityAreaName() {
			return cityAreaName;
		}

		public void setCityAreaName(String cityAreaName) {
			this.cityAreaName = cityAreaName;
		}

		public String getIsNeedButtManAgent() {
			return isNeedButtManAgent;
		}

		public void setIsNeedButtManAgent(String isNeedButtManAgent) {
			this.isNeedButtManAgent = isNeedButtManAgent;
		}
		
		
	}
	

}
