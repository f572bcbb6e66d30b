/*
 * Holds one project's detail response as plain fields: a block of project facts, lists of images
 * and layouts, share data and a single latest-news entry, each in its own nested class. Every
 * method is a getter or setter, so each getter returns exactly what its setter last stored, and
 * every field stays at its default until a caller or a deserializer sets it. The nested types are
 * non-static inner classes, so creating one with new needs an enclosing XinFangDetailModel
 * (outer.new ProjectInfo()), and each instance keeps a hidden reference to that outer object. The
 * outer class and all five nested classes implement Serializable, so Java serialization of any
 * nested object writes its enclosing model along with it.
 */
package com.mirinor.baobei.json;

import java.io.Serializable;
import java.util.List;

/**
 * Adds five section fields on top of what RootMsg carries; each stays null until its setter runs.
 */
public class XinFangDetailModel extends RootMsg implements  Serializable{

	/**
	 * proj dt info
	 */
	private ProjectInfo projectInfo;
	
	/**
	 * The list is stored and handed back by reference with no copy, so a caller that edits the
	 * list from getProjectImgList changes this model's list too; null and an empty list stay
	 * distinct, since neither accessor turns one into the other.
	 */
	private List<ProjectImg> projectImgList;
	
	/**
	 * Shares its list by reference in the same way as projectImgList; each Layout carries its own
	 * image paths, separate from the ProjectImg entries.
	 */
	private List<Layout> layoutList;
	
	/**
	 * A single object, not a list; it is null when no share data was set.
	 */
	private ProjectShareInfo projectShareInfo;

	/**
	 * Holds one entry only, so this model can carry just a single news item at a time.
	 */
	private ProjectLatestNews projectLatestNews;//最新动态
	
	/**
	 * Every value here except collectionID is a String, including counts, areas, ratios, fees and
	 * prices, so callers must parse them themselves and cope with null or non-numeric text.
	 */
	public class ProjectInfo implements Serializable{
		/**
		 * The only primitive field, so it reads 0 rather than null when never set, and code cannot
		 * tell an absent value from an explicit 0.
		 */
		private int collectionID;//是否收藏
		/**
		 * Kept as raw text; nothing here maps it to a boolean or enum, so any check must match the
		 * exact string the producer sends.
		 */
		private String phoneLimitType;//报备电话限制
		
		private String projectSimpleIntroduce;//楼盘简介
		/**
		 * This URL and the one below are plain Strings; nothing here checks that either is well
		 * formed.
		 */
		private String projectIntroduceURL;//楼盘简介url
		private String projectEnvironmentMapURL;//楼盘环境图url
		/**
		 * Same name and type as the field in XinFangKWRegexModel.Data, so a value read from a
		 * search row can be compared with this one directly.
		 */
		private String isNeedButtManAgent;//是否限制转介电话
		
		private String projectName;
		/**
		 * A String, like projectID in XinFangKWRegexModel.Data, so a row id and this id can be
		 * compared with equals and need no conversion.
		 */
		private String projectID;
		private String queryCode;
		private String projectAddress;
		private String salePrice;
		private String saleDateDes;
		private String entryDateDes;
		private String contactPhone;
		/**
		 * Held apart from contactPhone, so building a full dial string means joining the two, and
		 * either one may be null.
		 */
		private String contactPhoneExt;
		private String projectImage;
		/**
		 * A count held as text: Integer.parseInt("12") gives 12, but null or "" throws, so parse
		 * with a guard before doing arithmetic.
		 */
		private String viewCount;
		private String projectStatusDesc;
		private String salePCS;
		private String projectBG;
		/**
		 * reportCount, visitCount and dealCount are also text, so the same parsing rule as
		 * viewCount applies to each.
		 */
		private String reportCount;
		private String visitCount;
		private String dealCount;
		private String reportRemind;
		/**
		 * The four protect fields form report and visit pairs of Verify and Valid values; only the
		 * two Valid ones also appear in XinFangKWRegexModel.Data.
		 */
		private String reportVerifyProtect;
		private String reportValidProtect;
		private String visitVerifyProtect;
		private String visitValidProtect;
		private String preferentialPolicy;
		private String commissionDetail;
		private String visitDealAward;
		private String serviceTeam;
		private String propertyTypeDesc;
		private String buildingTypeDesc;
		private String stateBuilding;
		
		private String planHouseholds;
		private String areaOfBuilding;
		private String areaOfPlanBuilding;
		private String propertyCompany;
		private String propertyFee;
		private String numberOfPackingSpaces;
		private String plotRatio;
		private String greenRatio;
		private String developers;
		/**
		 * Latitude and longitude are separate Strings; a usable point needs both to parse, and if
		 * either is null there is no position.
		 */
		private String baiduLatitudeDesc;
		private String baiduLongitudeDesc;
		
		/**
		 * Like saleDateDes and entryDateDes, a date kept as display text; nothing here parses it
		 * into a date type.
		 */
		private String addDateDes;//添加时间
		
		public int getCollectionID() {
			return collectionID;
		}
		public void setCollectionID(int collectionID) {
			this.collectionID = collectionID;
		}
		public String getPhoneLimitType() {
			return phoneLimitType;
		}
		public void setPhoneLimitType(String phoneLimitType) {
			this.phoneLimitType = phoneLimitType;
		}
		public String getProjectSimpleIntroduce() {
			return projectSimpleIntroduce;
		}
		public void setProjectSimpleIntroduce(String projectSimpleIntroduce) {
			this.projectSimpleIntroduce = projectSimpleIntroduce;
		}
		public String getProjectIntroduceURL() {
			return projectIntroduceURL;
		}
		public void setProjectIntroduceURL(String projectIntroduceURL) {
			this.projectIntroduceURL = projectIntroduceURL;
		}
		public String getProjectEnvironmentMapURL() {
			return projectEnvironmentMapURL;
		}
		public void setProjectEnvironmentMapURL(String projectEnvironmentMapURL) {
			this.projectEnvironmentMapURL = projectEnvironmentMapURL;
		}
		public String getIsNeedButtManAgent() {
			return isNeedButtManAgent;
		}
		public void setIsNeedButtManAgent(String isNeedButtManAgent) {
			this.isNeedButtManAgent = isNeedButtManAgent;
		}
		/**
		 * Accessors follow their own order, not field order; projectID's pair comes before
		 * projectName's even though the fields are declared the other way round.
		 */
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
		public String getQueryCode() {
			return queryCode;
		}
		public void setQueryCode(String queryCode) {
			this.queryCode = queryCode;
		}
		public String getProjectAddress() {
			return projectAddress;
		}
		public void setProjectAddress(String projectAddress) {
			this.projectAddress = projectAddress;
		}
		public String getSalePrice() {
			return salePrice;
		}
		public void setSalePrice(String salePrice) {
			this.salePrice = salePrice;
		}
		public String getSaleDateDes() {
			return saleDateDes;
		}
		public void setSaleDateDes(String saleDateDes) {
			this.saleDateDes = saleDateDes;
		}
		public String getEntryDateDes() {
			return entryDateDes;
		}
		public void setEntryDateDes(String entryDateDes) {
			this.entryDateDes = entryDateDes;
		}
		public String getContactPhone() {
			return contactPhone;
		}
		public void setContactPhone(String contactPhone) {
			this.contactPhone = contactPhone;
		}
		public String getContactPhoneExt() {
			return contactPhoneExt;
		}
		public void setContactPhoneExt(String contactPhoneExt) {
			this.contactPhoneExt = contactPhoneExt;
		}
		public String getProjectImage() {
			return projectImage;
		}
		public void setProjectImage(String projectImage) {
			this.projectImage = projectImage;
		}
		public String getViewCount() {
			return viewCount;
		}
		public void setViewCount(String viewCount) {
			this.viewCount = viewCount;
		}
		public String getProjectStatusDesc() {
			return projectStatusDesc;
		}
		public void setProjectStatusDesc(String projectStatusDesc) {
			this.projectStatusDesc = projectStatusDesc;
		}
		public String getSalePCS() {
			return salePCS;
		}
		public void setSalePCS(String salePCS) {
			this.salePCS = salePCS;
		}
		public String getProjectBG() {
			return projectBG;
		}
		public void setProjectBG(String projectBG) {
			this.projectBG = projectBG;
		}
		public String getReportCount() {
			return reportCount;
		}
		public void setReportCount(String reportCount) {
			this.reportCount = reportCount;
		}
		public String getVisitCount() {
			return visitCount;
		}
		public void setVisitCount(String visitCount) {
			this.visitCount = visitCount;
		}
		public String getDealCount() {
			return dealCount;
		}
		public void setDealCount(String dealCount) {
			this.dealCount = dealCount;
		}
		public String getReportRemind() {
			return reportRemind;
		}
		public void setReportRemind(String reportRemind) {
			this.reportRemind = reportRemind;
		}
		public String getReportVerifyProtect() {
			return reportVerifyProtect;
		}
		public void setReportVerifyProtect(String reportVerifyProtect) {
			this.reportVerifyProtect = reportVerifyProtect;
		}
		public String getReportValidProtect() {
			return reportValidProtect;
		}
		public void setReportValidProtect(String reportValidProtect) {
			this.reportValidProtect = reportValidProtect;
		}
		public String getVisitVerifyProtect() {
			return visitVerifyProtect;
		}
		public void setVisitVerifyProtect(String visitVerifyProtect) {
			this.visitVerifyProtect = visitVerifyProtect;
		}
		public String getVisitValidProtect() {
			return visitValidProtect;
		}
		public void setVisitValidProtect(String visitValidProtect) {
			this.visitValidProtect = visitValidProtect;
		}
		public String getPreferentialPolicy() {
			return preferentialPolicy;
		}
		public void setPreferentialPolicy(String preferentialPolicy) {
			this.preferentialPolicy = preferentialPolicy;
		}
		public String getCommissionDetail() {
			return commissionDetail;
		}
		public void setCommissionDetail(String commissionDetail) {
			this.commissionDetail = commissionDetail;
		}
		public String getVisitDealAward() {
			return visitDealAward;
		}
		public void setVisitDealAward(String visitDealAward) {
			this.visitDealAward = visitDealAward;
		}
		public String getServiceTeam() {
			return serviceTeam;
		}
		public void setServiceTeam(String serviceTeam) {
			this.serviceTeam = serviceTeam;
		}
		public String getPropertyTypeDesc() {
			return propertyTypeDesc;
		}
		public void setPropertyTypeDesc(String propertyTypeDesc) {
			this.propertyTypeDesc = propertyTypeDesc;
		}
		public String getBuildingTypeDesc() {
			return buildingTypeDesc;
		}
		public void setBuildingTypeDesc(String buildingTypeDesc) {
			this.buildingTypeDesc = buildingTypeDesc;
		}
		public String getStateBuilding() {
			return stateBuilding;
		}
		public void setStateBuilding(String stateBuilding) {
			this.stateBuilding = stateBuilding;
		}
		public String getPlanHouseholds() {
			return planHouseholds;
		}
		public void setPlanHouseholds(String planHouseholds) {
			this.planHouseholds = planHouseholds;
		}
		public String getAreaOfBuilding() {
			return areaOfBuilding;
		}
		public void setAreaOfBuilding(String areaOfBuilding) {
			this.areaOfBuilding = areaOfBuilding;
		}
		public String getAreaOfPlanBuilding() {
			return areaOfPlanBuilding;
		}
		public void setAreaOfPlanBuilding(String areaOfPlanBuilding) {
			this.areaOfPlanBuilding = areaOfPlanBuilding;
		}
		public String getPropertyCompany() {
			return propertyCompany;
		}
		public void setPropertyCompany(String propertyCompany) {
			this.propertyCompany = propertyCompany;
		}
		public String getPropertyFee() {
			return propertyFee;
		}
		public void setPropertyFee(String propertyFee) {
			this.propertyFee = propertyFee;
		}
		public String getNumberOfPackingSpaces() {
			return numberOfPackingSpaces;
		}
		public void setNumberOfPackingSpaces(String numberOfPackingSpaces) {
			this.numberOfPackingSpaces = numberOfPackingSpaces;
		}
		public String getPlotRatio() {
			return plotRatio;
		}
		public void setPlotRatio(String plotRatio) {
			this.plotRatio = plotRatio;
		}
		public String getGreenRatio() {
			return greenRatio;
		}
		public void setGreenRatio(String greenRatio) {
			this.greenRatio = greenRatio;
		}
		public String getDevelopers() {
			return developers;
		}
		public void setDevelopers(String developers) {
			this.developers = developers;
		}
		public String getBaiduLatitudeDesc() {
			return baiduLatitudeDesc;
		}
		public void setBaiduLatitudeDesc(String baiduLatitudeDesc) {
			this.baiduLatitudeDesc = baiduLatitudeDesc;
		}
		public String getBaiduLongitudeDesc() {
			return baiduLongitudeDesc;
		}
		public void setBaiduLongitudeDesc(String baiduLongitudeDesc) {
			this.baiduLongitudeDesc = baiduLongitudeDesc;
		}
		public String getAddDateDes() {
			return addDateDes;
		}
		public void setAddDateDes(String addDateDes) {
			this.addDateDes = addDateDes;
		}
		
	}

	
	/**
	 * Same seven fields as ImgItem in XinFangImgModel, but the two classes are unrelated, so
	 * moving values between them means copying field by field.
	 */
	public class ProjectImg implements Serializable{
		/**
		 * projectImage
		 */
		private String imageid;
		/**
		 * imagetype and imagetypename are set independently; nothing here keeps the name
		 * consistent with the type.
		 */
		private String imagetype;
		private String imagetypename;
		/**
		 * Three size variants of one image, each set on its own, so any one can be null while the
		 * others hold paths.
		 */
		private String imagepathbig;
		private String imagepathmid;
		private String imagepathsma;
		private String imagedesc;
		public String getImageid() {
			return imageid;
		}
		public void setImageid(String imageid) {
			this.imageid = imageid;
		}
		public String getImagetype() {
			return imagetype;
		}
		public void setImagetype(String imagetype) {
			this.imagetype = imagetype;
		}
		public String getImagetypename() {
			return imagetypename;
		}
		public void setImagetypename(String imagetypename) {
			this.imagetypename = imagetypename;
		}
		public String getImagepathbig() {
			return imagepathbig;
		}
		public void setImagepathbig(String imagepathbig) {
			this.imagepathbig = imagepathbig;
		}
		public String getImagepathmid() {
			return imagepathmid;
		}
		public void setImagepathmid(String imagepathmid) {
			this.imagepathmid = imagepathmid;
		}
		public String getImagepathsma() {
			return imagepathsma;
		}
		public void setImagepathsma(String imagepathsma) {
			this.imagepathsma = imagepathsma;
		}
		public String getImagedesc() {
			return imagedesc;
		}
		public void setImagedesc(String imagedesc) {
			this.imagedesc = imagedesc;
		}
		
	}
	
	/**
	 * Matches LayoutImgItem in XinFangLayoutImgModel field for field, with the same separation as
	 * ProjectImg and ImgItem.
	 */
	public class Layout implements Serializable{
		/**
		 * Layout
		 */
		private String layoutid;
		private String layoutname;
		/**
		 * A count held as text, like the counts in ProjectInfo, so it must be parsed before use as
		 * a number.
		 */
		private String counts;
		private String layoutintro;
		/**
		 * Features sit in five fixed slots rather than a list, so a sixth needs a new field plus
		 * accessors, and unused slots are just null.
		 */
		private String layoutfeature1;
		private String layoutfeature2;
		private String layoutfeature3;
		private String layoutfeature4;
		private String layoutfeature5;
		/**
		 * A flag kept as text, not a boolean; compare it against the producer's exact value.
		 */
		private String isrecommend;
		private String imagepathbig;
		private String imagepathmid;
		private String imagepathsma;
		
		public String getLayoutid() {
			return layoutid;
		}
		public void setLayoutid(String layoutid) {
			this.layoutid = layoutid;
		}
		public String getLayoutname() {
			return layoutname;
		}
		public void setLayoutname(String layoutname) {
			this.layoutname = layoutname;
		}
		public String getCounts() {
			return counts;
		}
		public void setCounts(String counts) {
			this.counts = counts;
		}
		public String getLayoutintro() {
			return layoutintro;
		}
		public void setLayoutintro(String layoutintro) {
			this.layoutintro = layoutintro;
		}
		public String getLayoutfeature1() {
			return layoutfeature1;
		}
		public void setLayoutfeature1(String layoutfeature1) {
			this.layoutfeature1 = layoutfeature1;
		}
		public String getLayoutfeature2() {
			return layoutfeature2;
		}
		public void setLayoutfeature2(String layoutfeature2) {
			this.layoutfeature2 = layoutfeature2;
		}
		public String getLayoutfeature3() {
			return layoutfeature3;
		}
		public void setLayoutfeature3(String layoutfeature3) {
			this.layoutfeature3 = layoutfeature3;
		}
		public String getLayoutfeature4() {
			return layoutfeature4;
		}
		public void setLayoutfeature4(String layoutfeature4) {
			this.layoutfeature4 = layoutfeature4;
		}
		public String getLayoutfeature5() {
			return layoutfeature5;
		}
		public void setLayoutfeature5(String layoutfeature5) {
			this.layoutfeature5 = layoutfeature5;
		}
		public String getIsrecommend() {
			return isrecommend;
		}
		public void setIsrecommend(String isrecommend) {
			this.isrecommend = isrecommend;
		}
		public String getImagepathbig() {
			return imagepathbig;
		}
		public void setImagepathbig(String imagepathbig) {
			this.imagepathbig = imagepathbig;
		}
		public String getImagepathmid() {
			return imagepathmid;
		}
		public void setImagepathmid(String imagepathmid) {
			this.imagepathmid = imagepathmid;
		}
		public String getImagepathsma() {
			return imagepathsma;
		}
		public void setImagepathsma(String imagepathsma) {
			this.imagepathsma = imagepathsma;
		}
		
		
	}
	
	
	/**
	 * Four Strings used as a group; nothing here checks, trims or joins them, and each can be null
	 * on its own.
	 */
	public class ProjectShareInfo implements Serializable{
		private String title;
		private String intro;
		private String imgAddress;
		private String url;
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public String getIntro() {
			return intro;
		}
		public void setIntro(String intro) {
			this.intro = intro;
		}
		public String getImgAddress() {
			return imgAddress;
		}
		public void setImgAddress(String imgAddress) {
			this.imgAddress = imgAddress;
		}
		public String getUrl() {
			return url;
		}
		public void setUrl(String url) {
			this.url = url;
		}
		
	}
	
	/**
	 * Returns null until setProjectInfo runs, so code reading nested fields needs a null check
	 * first.
	 */
	public ProjectInfo getProjectInfo() {
		return projectInfo;
	}


	public void setProjectInfo(ProjectInfo projectInfo) {
		this.projectInfo = projectInfo;
	}


	/**
	 * Returns the stored list itself, not a copy.
	 */
	public List<ProjectImg> getProjectImgList() {
		return projectImgList;
	}


	public void setProjectImgList(List<ProjectImg> projectImgList) {
		this.projectImgList = projectImgList;
	}


	public List<Layout> getLayoutList() {
		return layoutList;
	}


	public void setLayoutList(List<Layout> layoutList) {
		this.layoutList = layoutList;
	}


	public ProjectShareInfo getProjectShareInfo() {
		return projectShareInfo;
	}


	public void setProjectShareInfo(ProjectShareInfo projectShareInfo) {
		this.projectShareInfo = projectShareInfo;
	}


	public ProjectLatestNews getProjectLatestNews() {
		return projectLatestNews;
	}


	public void setProjectLatestNews(ProjectLatestNews projectLatestNews) {
		this.projectLatestNews = projectLatestNews;
	}


	/**
	 * Its class is declared after the accessors that use it; Java allows this, so where it sits in
	 * the file has no effect.
	 */
	public class ProjectLatestNews implements Serializable{
		private String newsTitle;
		private String newsContent;
		/**
		 * Time kept as text, so sorting news by it only matches time order when the producer uses
		 * a fixed-width format; otherwise parse it first.
		 */
		private String createTime;
		public String getNewsTitle() {
			return newsTitle;
		}
		public void setNewsTitle(String newsTitle) {
			this.newsTitle = newsTitle;
		}
		public String getNewsContent() {
			return newsContent;
		}
		public void setNewsContent(String newsContent) {
			this.newsContent = newsContent;
		}
		public String getCreateTime() {
			return createTime;
		}
		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}
		
	}
}
