/*
 * Holds every server address the app calls as string constants built once when the class loads. A
 * static block first picks base hosts from URL_TYPE, and then an optional JVM system property
 * replaces them with a local server. Only after that do the endpoint constants below it join a
 * base host and a path. Four bases are used: HOST for the older handler pages, HOST_V2 for the
 * versioned API, HOST_V2_HTML for web pages and HOST_V2_ZHENGRUI for three more handlers.
 */
package com.mirinor.baobei.http;

public class UrlPool {
    
    /**
     * Only the static block reads this value, so changing it at run time after the class has
     * loaded alters no address. The values 0 and 1 set identical hosts, and any other value takes
     * the production branch.
     */
    public static int URL_TYPE = 2;// 0 内部测试  1:外部测试  2:正式
    
    /**
     * These start empty and stay empty unless the static block assigns them. In the production
     * branch, HOST and HOST_V2_ZHENGRUI remain empty.
     */
    private static String HOST = "";
    private static String HOST_V2 = "";
    private static String HOST_V2_HTML = "";
    private static String HOST_V2_ZHENGRUI = "";
    
    /**
     * This fixed address uses no base host, so neither URL_TYPE nor the local port property
     * changes it.
     */
    public static final String testurl = "http://192.168.1.111:7896/api/Student/GetStudentPageList";
    
    static {
		// Java runs static initialisers in text order, so this block must stay above the constants
		// that read the hosts. If it were moved below them, those constants would be built from
		// empty strings.
		if (URL_TYPE == 0) {
			HOST = "http://192.168.0.182:98/v1/";
			HOST_V2 = "http://192.168.1.9:82/";
			HOST_V2_HTML = "http://192.168.1.9:82/";
			HOST_V2_ZHENGRUI = "http://192.168.1.9:83/";
		} else if (URL_TYPE == 1) {
			HOST = "http://192.168.0.182:98/v1/";
			HOST_V2 = "http://192.168.1.9:82/";
			HOST_V2_HTML = "http://192.168.1.9:82/";
			HOST_V2_ZHENGRUI = "http://192.168.1.9:83/";
		} else {
			HOST = "";
			HOST_V2 = "https://api.service-host.example/";
			HOST_V2_HTML = "https://api.service-host.example/";
			HOST_V2_ZHENGRUI = "";
		}
		// -Dbaobei.localPort=N: every host points at the replacement server on this machine (stubs/)
		String localPort = System.getProperty("baobei.localPort");
		// The override runs after the URL_TYPE choice, so it wins in every mode. With port 8080,
		// the three V2 hosts become the loopback root on port 8080, and HOST becomes that root
		// plus v1/.
		if (localPort != null) {
			// The chained assignment gives the three V2 hosts one value. HOST is derived from that
			// value, so it has to be set after this line.
			HOST_V2 = HOST_V2_HTML = HOST_V2_ZHENGRUI = "http://127.0.0.1:" + localPort + "/";
			HOST = HOST_V2 + "v1/";
		}
	}
    
    /**
     * With URL_TYPE 2 and no port property, HOST is empty, so these HOST-based constants are bare
     * relative paths such as user/user.ashx.
     */
    public static final String USER = HOST + "user/user.ashx";                  // 用户管理（用户操作）
    public static final String HOME_PAGE = HOST + "main.ashx";                  // 获取首页图片，广告，大家都在看
    public static final String NEWS = HOST + "news/news.ashx";                  // 精选：资讯 类表 和 ID列表
    public static final String MINE = HOST + "user/me.ashx";                    // 我的（基本信息，员工，房源）
    public static final String PROJECT = HOST + "project/project.ashx";         // 获取房源信息
    /**
     * HOST_V2 ends in a slash, so paths on this line and the next start without one.
     */
    public static final String COLLECTION = HOST_V2 + "api/v2/NewHouseProject/OperationProjectCollection";			 // 收藏/取消收藏
    public static final String COLLECTION_LIST = HOST_V2 + "api/v2/NewHouseProject/GetProjectCollectionList";		 // 获得收藏列表
    
    /**
     * Poster list, delete and upload all use the APPImage controller on the HOST_V2 base.
     */
    public static final String POSTER_LIST = HOST_V2 + "api/v2/APPImage/GetAPPImageList";		 // 获取海报列表
    public static final String DELETE_POSTER_ITEM = HOST_V2 + "api/v2/APPImage/DeleteAPPImage";	// 删除某个海报
    public static final String POSTER_UPLOAD = HOST_V2 + "api/v2/APPImage/ImageUpload";			// 上传海报
    
    
    /**
     * More handlers on the older HOST base, resolved the same way as USER above.
     */
    public static final String STAFF = HOST + "user/staff.ashx";                // 员工管理
    public static final String CUSTOMER = HOST + "customer/customer.ashx";      // 客户管理
    public static final String REPORT = HOST + "report/report.ashx";            // 报备管理
    public static final String MSG = HOST + "news/notice.ashx";      			// 消息通知
    
    
    
    /**
     * Versioned API endpoints are grouped by controller from here on: CityArea, HomePage, Login
     * and MyPage, each joined to HOST_V2 at class load.
     */
    public static final String getCurrentCity = HOST_V2 + "api/v2/CityArea/GetCurrentCity";		                 // 获取当前定位城市
    public static final String getDiscoveryNewVersion = HOST_V2 + "api/v2/HomePage/GetDiscoveryNewVersion";			 // 获取新版本信息
    public static final String getSecurityCode = HOST_V2 + "api/v2/Login/GetSecurityCode";		 // 获取验证码
    public static final String registerUsr = HOST_V2 + "api/v2/Login/RegisterUsr";		 // 注册
    public static final String forgetPws = HOST_V2 + "/api/v2/Login/ForgetPws";		 // 找回密码
    public static final String loginCheck = HOST_V2 + "/api/v2/Login/LoginCheck";		 // 登陆验证
    public static final String logout = HOST_V2 + "/api/v2/MyPage/LogOut";		 // 注销登陆
    public static final String getPushConfig = HOST_V2 + "/api/v2/MyPage/GetPushConfig";		 // 获得推送设置
    public static final String setPushConfig = HOST_V2 + "/api/v2/MyPage/SetPushConfig";		 // 设置推送信息
    public static final String getEmployeeList = HOST_V2 + "/api/v2/MyPage/GetEmployeeList";		 // 获取员工列表
    public static final String addEmployee = HOST_V2 + "/api/v2/MyPage/AddEmployee";		 // 添加员工
    public static final String modifyEmployee = HOST_V2 + "/api/v2/MyPage/ModifyEmployee";		 // 修改员工信息
    public static final String modifyPassword = HOST_V2 + "/api/v2/MyPage/ModifyPassword";		 // 修改登录密码
    public static final String modifyUserName = HOST_V2 + "/api/v2/MyPage/ModifyUserName";		 // 修改用户名
    public static final String modifyHeadImg = HOST_V2 + "/api/v2/MyPage/ModifyHeadImg";		 // 修改头像
    public static final String tieUpDistributor = HOST_V2 + "/api/v2/MyPage/TieUpDistributor";		 // 绑定经纪人
    public static final String unTieDistributor = HOST_V2 + "/api/v2/MyPage/UnTieDistributor";		 // 解除绑定
    public static final String getCityHomePageInfo = HOST_V2 + "/api/v2/HomePage/GetCityHomePageInfo";		 // 获得首页精彩活动
    /**
     * This points at the _V1 variant of the action on the line above, so it is a different address
     * despite the shared description.
     */
    public static final String getCityHomePageNewInfo = HOST_V2 + "/api/v2/HomePage/GetCityHomePageInfo_V1";		 // 获得首页精彩活动

    
    
    /**
     * City choice list, served by the same CityArea controller as getCurrentCity.
     */
    public static final String getCitySelectList = HOST_V2 + "/api/v2/CityArea/GetCitySelectList";	
                             
    
    
    
    // - 报备
    public static final String reportIndex = HOST_V2 + "/api/v2/MyReport/ReportIndex";		 // 获得报备首页
    public static final String getReportStatistics = HOST_V2 + "/api/v2/MyReport/GetReportStatistics";		 // 获得报备统计表
    public static final String getUserReportList = HOST_V2 + "/api/v2/MyReport/GetUserReportList";		 // 获得用户报备列表
    public static final String getReportDetail = HOST_V2 + "/api/v2/MyReport/GetReportDetail";		 // 获得报备详情
    public static final String getRelationProjectInfo = HOST_V2 + "/api/v2/MyReport/GetRelationProjectInfo";		 // 获得项目相关信息(经纪人)
    public static final String getProjectButtManAgent = HOST_V2 + "/api/v2/MyReport/GetProjectButtManAgent";		 // 获得项目对接经纪人
    public static final String getHistoryLeadVisitor = HOST_V2 + "/api/v2/MyReport/GetHistoryLeadVisitor";		 // 获得历史领客人
    public static final String saveNewReport = HOST_V2 + "/api/v2/MyReport/SaveNewReport";		 // 保存新报备
    /**
     * SaveNewReport and its _V1 variant are distinct addresses, and the one a caller posts to
     * decides which server action handles the report.
     */
    public static final String saveNewReport_V1 = HOST_V2 + "/api/v2/MyReport/SaveNewReport_V1";		 // 保存新报备（新）
    
    // - 客户
    public static final String getUserCustomer = HOST_V2 + "/api/v2/Customer/GetUserCustomer";		 // 获得用户客户信息
    public static final String getCustomerDetail = HOST_V2 + "/api/v2/Customer/GetCustomerDetail";		 // 获得客户详情
    public static final String addCustomer = HOST_V2 + "/api/v2/Customer/AddCustomer";		 // 添加客户
    public static final String updateCustomer = HOST_V2 + "/api/v2/Customer/UpdateCustomer";		 // 修改客户
    public static final String getCustomerReplyList = HOST_V2 + "/api/v2/Customer/GetCustomerReplyList";		 // 获得客户回访列表
    public static final String saveCustomerReply = HOST_V2 + "/api/v2/Customer/SaveCustomerReply";		 // 添加客户回访
    
    
    // -- 首页
    public static final String getCityNewsList = HOST_V2 + "/api/v2/HomePage/GetCityNewsList";		 // 获得资讯列表
    
    // -- 消息
    public static final String getNoticeIndex = HOST_V2 + "/api/v2/Notice/NoticeIndex";		 // 获取消息列表
    public static final String getReportNotices = HOST_V2 + "/api/v2/Notice/GetReportNotices";		 // 获取报备消息
    public static final String getSystemNotices = HOST_V2 + "/api/v2/Notice/GetSystemNotices";		 // 获取系统消息
    public static final String setAllReportNoticeReaded = HOST_V2 + "/api/v2/Notice/SetAllReportNoticeReaded";		 // 获取报备消息（全部阅读）
    public static final String setAllSystemNoticeReaded = HOST_V2 + "/api/v2/Notice/SetAllSystemNoticeReaded";		 // 获取系统消息（全部阅读）
    
    // -- 新房
    public static final String getNewHouseList = HOST_V2 + "/api/v2/NewHouseProject/GetNewHouseList";		 // 获取新房列表
    /**
     * The _V1 list is a separate action from getNewHouseList, even though both carry the same
     * description.
     */
    public static final String getNewHouseList_v1 = HOST_V2 + "/api/v2/NewHouseProject/GetNewHouseList_V1";		 // 获取新房列表
    public static final String getSplashImages = HOST_V2 + "/api/v2/HomePage/GetOpenScreeImage";		 // 获取启动页图
    public static final String getAreaListByCityId = HOST_V2 + "/api/v2/CityArea/GetAreaListByCityId";		 // 获取区域列表(首页新房)
    public static final String getSearchAutoCompleteList = HOST_V2 + "/api/v2/HomePage/GetSearchAutoCompleteList";		 // 获取搜索自动补全列表
    /**
     * Project detail, news, images and layouts all use the NewHouseProject controller. The _New
     * detail action is a different address from the plain one.
     */
    public static final String getProjectDetailPage = HOST_V2 + "/api/v2/NewHouseProject/GetProjectDetailPage";		 
    public static final String getProjectDetailPageNew = HOST_V2 + "/api/v2/NewHouseProject/GetProjectDetailPage_New";
    public static final String getProjectNewsList = HOST_V2 + "/api/v2/NewHouseProject/GetProjectNewsList";
    public static final String getProjectImgList = HOST_V2 + "/api/v2/NewHouseProject/GetProjectImgList";
    public static final String getLayoutInfoList = HOST_V2 + "/api/v2/NewHouseProject/GetLayoutInfoList";
    
    
    /**
     * These are built on HOST_V2_ZHENGRUI, which is empty in production unless the port property
     * sets it, leaving only the bare handler file name.
     */
    public static final String HOUSEAPP = HOST_V2_ZHENGRUI + "houseapp.ashx";
	public static final String COMMUNITYAPP = HOST_V2_ZHENGRUI + "communityapp.ashx";
	public static final String COMMON = HOST_V2_ZHENGRUI + "common.ashx";
    
	
	public static final String html_mianDianHuaYingXiao = "https://www.baidu.com";
	/**
	 * The address ends with an open userId query parameter, so a caller must append the id to get
	 * a usable page.
	 */
	public static final String html_yiJianFanKui = HOST_V2_HTML+"appweb/feedback/feedback.html?userId=";
	/**
	 * Static web pages under appweb on HOST_V2_HTML, which equals HOST_V2 in every branch of the
	 * static block and after the port override.
	 */
	public static final String html_help = HOST_V2_HTML+"appweb/help/helpmain.html";
	public static final String html_about = HOST_V2_HTML+"appweb/about/about.html";
	public static final String html_yongHuZhuCeXieYi = HOST_V2_HTML+"appweb/about/agreement.html";
	/**
	 * The loan and tax calculator pages share the tools folder on the same HTML host.
	 */
	public static final String html_daiKuanJiSuanQi = HOST_V2_HTML+"appweb/tools/daikuan.html";
	public static final String html_shuiFeiJiSuanQi = HOST_V2_HTML+"appweb/tools/taxs.html";

}
