/*
 * Builds the xUtils RequestParams objects the app uses for its server calls. Each static method
 * creates a new RequestParams for one endpoint taken from UrlPool, fills in that endpoint's fields
 * and returns it for the caller to send. Two request styles coexist. Older calls hit a shared
 * endpoint and choose the operation through an action value, plus from=android and usually a
 * token. Newer calls each have their own URL and identify the client with a platform value of 2,
 * under key names that vary per endpoint. Nothing is shared between calls except one constant, so
 * the builders can be called in any order.
 */
package com.mirinor.baobei.http;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 获取所需的RequestParams的静态方法组
 * 
 */
public class RequestParamsPool {
	/**
	 * Platform code used by the builders that add the platform as a String. The builders that call
	 * addParameter pass the int literal 2 instead of this field, so changing the platform code
	 * means editing both this constant and those literals.
	 */
	private static final String android = "2";

	/**
	 * 获取登录需要的RequestParams
	 * 
	 * @param phone
	 *            手机号
	 * @param psw
	 *            密码
	 * @return 登录请求参数
	 */
	public static RequestParams getLoginRequestParams(String phone, String psw) {
		// Each action-style builder follows this pattern. It picks a shared endpoint, sets action
		// to choose the server operation, and sets from to mark the client. Any other field name
		// used with the same endpoint (USER here) must not clash with action or from. Login is the
		// only USER call without a token, because no token exists yet.
		RequestParams params = new RequestParams(UrlPool.USER);
		params.addQueryStringParameter("action", "login");
		// 登录来源
		params.addQueryStringParameter("from", "android");
		params.addQueryStringParameter("loginphone", phone);
		params.addQueryStringParameter("loginpass", psw);
		return params;
	}

	/**
	 * The SMS type is fixed to resetpassword, so this code request only serves the reset flow. The
	 * code the user receives goes back through getResetPwdRequestParams as phonecode, together
	 * with the same loginphone, so that call has to come after this one.
	 */
	public static RequestParams getCaptchaRequestParams(String phone) {
		RequestParams params = new RequestParams(UrlPool.USER);
		params.addQueryStringParameter("action", "sendcode");
		params.addQueryStringParameter("from", "android");
		params.addQueryStringParameter("loginphone", phone);
		params.addQueryStringParameter("smstype", "resetpassword");
		return params;
	}

	public static RequestParams getResetPwdRequestParams(String phone,
			String captcha, String psw) {
		// Third step of the reset flow. It sends the phone, the received code and the new password
		// in one request, all in the query string like the other USER actions.
		RequestParams params = new RequestParams(UrlPool.USER);
		params.addQueryStringParameter("action", "resetpassword");
		params.addQueryStringParameter("from", "android");
		params.addQueryStringParameter("loginphone", phone);
		params.addQueryStringParameter("phonecode", captcha);
		params.addQueryStringParameter("loginpass", psw);
		return params;
	}

	public static RequestParams getHomepageRequestParams(String token) {
		// The token is passed through as given. Like every action-style call except login and the
		// captcha and reset calls, this one relies on a token obtained from an earlier login.
		RequestParams params = new RequestParams(UrlPool.HOME_PAGE);
		params.addQueryStringParameter("action", "index");
		params.addQueryStringParameter("from", "android");
		params.addQueryStringParameter("token", token);
		return params;
	}

	public static RequestParams getNewsListRequestParams(String token,
			int page, int pageSize) {
		// Paging numbers are converted with String.valueOf. For example, page 2 with pageSize 20
		// becomes pageindex=2&pagesize=20. No range check happens here, so 0 or negative values
		// reach the server unchanged.
		RequestParams params = new RequestParams(UrlPool.NEWS);
		params.addQueryStringParameter("action", "list");
		params.addQueryStringParameter("from", "android");
		params.addQueryStringParameter("token", token);
		params.addQueryStringParameter("pageindex", String.valueOf(page));
		params.addQueryStringParameter("pagesize", String.valueOf(pageSize));
		return params;
	}

	public static RequestParams getLogoutRequestParams(String token) {
		// This logout goes to the MINE endpoint with the old token field. The separate logout
		// method further down uses the newer style with userToken and a platform value.
		RequestParams params = new RequestParams(UrlPool.MINE);
		params.addQueryStringParameter("action", "logout");
		params.addQueryStringParameter("from", "android");
		params.addQueryStringParameter("token", token);
		return params;
	}

	public static RequestParams getDataStatisticsRequestParams(String token,
			String dateType) {
		// The dateType string is sent under the key datatype. The allowed values are whatever the
		// server accepts; nothing is checked or converted here.
		RequestParams params = new RequestParams(UrlPool.MINE);
		params.addQueryStringParameter("action", "datacount");
		params.addQueryStringParameter("from", "android");
		params.addQueryStringParameter("token", token);
		params.addQueryStringParameter("datatype", dateType);
		return params;
	}

	public static RequestParams getAddFavoriteRequestParams(String token,
			String projectid) {
		// This is the old way to add a favorite: a query-string action on PROJECT with a token.
		// getAddFavoriteNewRequestParams below does the same job on a different endpoint.
		RequestParams params = new RequestParams(UrlPool.PROJECT);
		params.addQueryStringParameter("action", "addfavorite");
		params.addQueryStringParameter("from", "android");
		params.addQueryStringParameter("token", token);
		params.addQueryStringParameter("projectid", projectid);
		return params;
	}

	public static RequestParams getAddFavoriteNewRequestParams(
			String projectid, String userID) {
		// This newer favorite call puts its fields in the form body instead of the query string
		// and has no token. It identifies the user by userID, and the platform goes under the key
		// PlatFormType, spelled as the server expects here.
		RequestParams params = new RequestParams(UrlPool.COLLECTION);
		params.addBodyParameter("userID", userID);
		params.addBodyParameter("PlatFormType", android);
		params.addBodyParameter("projectID", projectid);
		return params;
	}

	public static RequestParams getRemoveFavoriteRequestParams(String token,
			String projectid) {
		// Mirror of getAddFavoriteRequestParams. It uses the same endpoint, token and projectid,
		// and only the action differs, so the two must keep sending the projectid in the same
		// form.
		RequestParams params = new RequestParams(UrlPool.PROJECT);
		params.addQueryStringParameter("action", "removefavorite");
		params.addQueryStringParameter("from", "android");
		params.addQueryStringParameter("token", token);
		params.addQueryStringParameter("projectid", projectid);
		return params;
	}

	public static RequestParams getFavoriteListRequestParams(String cityID,
			String pageIndex, String pageSize, String IsPublish, String userID) {
		// The filter fields from KeyWord to orderType are always sent as empty strings, so the
		// server receives them present but blank. Only the city, paging, IsPublish and UserID come
		// from the caller. Here the platform key is platform, not the PlatFormType used when
		// adding a favorite.
		RequestParams params = new RequestParams(UrlPool.COLLECTION_LIST);
		params.addBodyParameter("platform", android);
		params.addBodyParameter("CityID", cityID);
		params.addBodyParameter("KeyWord", "");
		params.addBodyParameter("AreaID", "");
		params.addBodyParameter("newHouseStatusType", "");
		params.addBodyParameter("PriceMin", "");
		params.addBodyParameter("PriceMax", "");
		params.addBodyParameter("orderType", "");
		params.addBodyParameter("Page", pageIndex);
		params.addBodyParameter("PageSize", pageSize);
		params.addBodyParameter("IsPublish", IsPublish);
		params.addBodyParameter("UserID", userID);
		return params;
	}

	public static RequestParams getPosterListRequestParams(String UserID,
			String IndexPage) {
		// The page size is fixed at 10 and only IndexPage varies. A caller that works out the next
		// page or detects the last page must assume 10 items per page. UploadType is the same
		// fixed "11" used by deletePosterItem and uploadPoster, and the three need to stay equal
		// to refer to the same set of items.
		RequestParams params = new RequestParams(UrlPool.POSTER_LIST);
		params.addQueryStringParameter("PlatformType", android);
		params.addQueryStringParameter("UserID", UserID);
		params.addQueryStringParameter("UploadType", "11");
		params.addQueryStringParameter("IndexPage", IndexPage);
		params.addQueryStringParameter("PageSize", "10");
		return params;
	}

	public static RequestParams deletePosterItem(String UserID, String AppImageID) {
		// Unlike the poster list, which uses the query string, the delete fields go in the form
		// body. The item is chosen by AppImageID together with UserID and the shared UploadType
		// value.
		RequestParams params = new RequestParams(UrlPool.DELETE_POSTER_ITEM);
		params.addBodyParameter("UserID", UserID);
		params.addBodyParameter("PlatformType", android);
		params.addBodyParameter("UploadType", "11");
		params.addBodyParameter("AppImageID", AppImageID);
		return params;
	}

	public static RequestParams getClearFavoriteRequestParams(String token) {
		// Takes no project id: the action works on the token's whole favorite list, not on one
		// project.
		RequestParams params = new RequestParams(UrlPool.PROJECT);
		params.addQueryStringParameter("action", "clearfavorite");
		params.addQueryStringParameter("from", "android");
		params.addQueryStringParameter("token", token);
		return params;
	}

	public static RequestParams getMyFavoriteRequestParams(String token) {
		RequestParams params = new RequestParams(UrlPool.PROJECT);
		params.addQueryStringParameter("action", "myfavorite");
		params.addQueryStringParameter("from", "android");
		params.addQueryStringParameter("token", token);
		return params;
	}

	public static RequestParams getModifyPwRequestParams(String token,
			String oldpass, String newpass) {
		// Both the old and the new password travel as query-string values next to the token. No
		// comparison or confirmation is done here. The newer modifyPassword method adds a confirm
		// field.
		RequestParams params = new RequestParams(UrlPool.MINE);
		params.addQueryStringParameter("action", "changepassword");
		params.addQueryStringParameter("from", "android");
		params.addQueryStringParameter("token", token);
		params.addQueryStringParameter("oldpassword", oldpass);
		params.addQueryStringParameter("newpassword", newpass);
		return params;
	}

	public static RequestParams getUploadHeadImgRequestParams(String token,
			File headImg) {
		// Passing a File to addBodyParameter puts it among the file parts, so the library uploads
		// the request as multipart form data. For that reason action, from and token are also
		// added as body parameters here, not as query-string values as in the other MINE calls.
		RequestParams params = new RequestParams(UrlPool.MINE);
		params.addBodyParameter("action", "uploadavator");
		params.addBodyParameter("from", "android");
		params.addBodyParameter("token", token);
		params.addBodyParameter("avatorimage", headImg);
		return params;
	}

	public static RequestParams getStaffListRequestParams(String token) {
		// Lists staff for the account behind the token. There is no paging, so the whole list
		// comes back in one response.
		RequestParams params = new RequestParams(UrlPool.STAFF);
		params.addQueryStringParameter("action", "stafflist");
		params.addQueryStringParameter("from", "android");
		params.addQueryStringParameter("token", token);
		return params;
	}

	public static RequestParams getStaffAddRequestParams(String token,
			String staffname, String staffphone, String staffpass) {
		// The new staff member's password is sent as given. Any confirmation or format check has
		// to happen before this call.
		RequestParams params = new RequestParams(UrlPool.STAFF);
		params.addQueryStringParameter("action", "staffadd");
		params.addQueryStringParameter("from", "android");
		params.addQueryStringParameter("token", token);
		params.addQueryStringParameter("staffname", staffname);
		params.addQueryStringParameter("staffphone", staffphone);
		params.addQueryStringParameter("staffpass", staffpass);
		return params;
	}

	public static RequestParams getStaffEditRequestParams(String token,
			String staffid, String staffname, String staffphone,
			String isdimission) {
		// isdimission is passed as a String, so the caller decides its text form. Compare
		// modifyEmployee, which takes a boolean for the same idea.
		RequestParams params = new RequestParams(UrlPool.STAFF);
		params.addQueryStringParameter("action", "staffedit");
		params.addQueryStringParameter("from", "android");
		params.addQueryStringParameter("token", token);
		params.addQueryStringParameter("staffid", staffid);
		params.addQueryStringParameter("staffname", staffname);
		params.addQueryStringParameter("staffphone", staffphone);
		params.addQueryStringParameter("isdimission", isdimission);
		return params;
	}

	public static RequestParams getCustomerListRequestParams(String token,
			int pageindex, int pagesize, int custstatus, int custgrade,
			String sortby, String sortorder, String kw) {
		// Optional filters are added only when they carry a value. custstatus is sent when it is 0
		// or more, while custgrade is sent only when it is 1 or more. For example, custstatus=0
		// and custgrade=0 give custstatus=0 and no custgrade key at all. Because the thresholds
		// differ, do not unify them without checking what 0 means to the server for each field.
		RequestParams params = new RequestParams(UrlPool.CUSTOMER);
		params.addQueryStringParameter("action", "list");
		params.addQueryStringParameter("from", "android");
		params.addQueryStringParameter("token", token);
		params.addQueryStringParameter("pageindex", String.valueOf(pageindex));
		params.addQueryStringParameter("pagesize", String.valueOf(pagesize));
		if (custstatus > -1)
			params.addQueryStringParameter("custstatus",
					String.valueOf(custstatus));
		if (custgrade > 0)
			params.addQueryStringParameter("custgrade",
					String.valueOf(custgrade));
		// A null sortby or sortorder leaves the key out, so the server's default ordering applies.
		// An empty string, unlike a null, is still sent.
		if (sortby != null)
			params.addQueryStringParameter("sortby", sortby);
		if (sortorder != null)
			params.addQueryStringParameter("sortorder", sortorder);
		// kw为空时不带
		if (kw != null && !kw.equals("")) {
			params.addQueryStringParameter("kw", kw);
		}
		return params;
	}

	public static RequestParams getCustomerDetailRequestParams(String token,
			String custid) {
		// This is the action-style customer detail. getCustomerDetail further down fetches the
		// same data from the newer endpoint and uses the key CustID.
		RequestParams params = new RequestParams(UrlPool.CUSTOMER);
		params.addQueryStringParameter("action", "detail");
		params.addQueryStringParameter("from", "android");
		params.addQueryStringParameter("token", token);
		params.addQueryStringParameter("custid", custid);
		return params;
	}

	public static RequestParams getProjectListRequestParams(String token,
			int pageindex, int pagesize, int cityid, int unitpricemin,
			int unitpricemax, int projectstatus, String sortby,
			String sortorder, String kw, String getcity) {
		// Every numeric filter is included only when it is greater than 0. For example, cityid=0,
		// unitpricemin=5000, unitpricemax=0 and projectstatus=0 add only unitpricemin=5000 after
		// the paging fields, so 0 means no filter. The price bounds are checked separately, and no
		// check makes sure min is not above max.
		RequestParams params = new RequestParams(UrlPool.PROJECT);
		params.addQueryStringParameter("action", "list");
		params.addQueryStringParameter("from", "android");
		params.addQueryStringParameter("token", token);
		params.addQueryStringParameter("pageindex", String.valueOf(pageindex));
		params.addQueryStringParameter("pagesize", String.valueOf(pagesize));
		if (cityid > 0)
			params.addQueryStringParameter("cityid", String.valueOf(cityid));
		if (unitpricemin > 0)
			params.addQueryStringParameter("unitpricemin",
					String.valueOf(unitpricemin));
		if (unitpricemax > 0)
			params.addQueryStringParameter("unitpricemax",
					String.valueOf(unitpricemax));
		if (projectstatus > 0)
			params.addQueryStringParameter("projectstatus",
					String.valueOf(projectstatus));
		if (sortby != null)
			params.addQueryStringParameter("sortby", sortby);
		if (sortorder != null)
			params.addQueryStringParameter("sortorder", sortorder);
		// kw为空时不带
		if (kw != null && !kw.equals("")) {
			params.addQueryStringParameter("kw", kw);
		}
		// getcity is compared with equals on the argument itself, so it must not be null. Only the
		// exact text "1" adds the key. Any other value, including "0", leaves it out.
		if (getcity.equals("1")) {
			params.addQueryStringParameter("getcity", getcity);
		}
		return params;
	}

	public static RequestParams getBuildingRegexRequestParams(String token,
			int pagesize, String kw) {
		// Unlike the list calls, the keyword is always sent here as q, even when null or empty.
		// The caller decides when a query is too short to send.
		RequestParams params = new RequestParams(UrlPool.PROJECT);
		params.addQueryStringParameter("action", "autocomplete");
		params.addQueryStringParameter("from", "android");
		params.addQueryStringParameter("token", token);
		params.addQueryStringParameter("pagesize", String.valueOf(pagesize));
		params.addQueryStringParameter("q", kw);
		return params;
	}

	public static RequestParams getProjectDetailRequestParams(String token,
			String projectID) {
		// projectDetail, listimage and listlayout below differ only in action. They share the
		// endpoint, token and projectid key, so a change to how the project is identified has to
		// be made in all three.
		RequestParams params = new RequestParams(UrlPool.PROJECT);
		params.addQueryStringParameter("action", "detail");
		params.addQueryStringParameter("from", "android");
		params.addQueryStringParameter("token", token);
		params.addQueryStringParameter("projectid", projectID);
		return params;
	}

	public static RequestParams getProjectImageRequestParams(String token,
			String projectID) {
		RequestParams params = new RequestParams(UrlPool.PROJECT);
		params.addQueryStringParameter("action", "listimage");
		params.addQueryStringParameter("from", "android");
		params.addQueryStringParameter("token", token);
		params.addQueryStringParameter("projectid", projectID);
		return params;
	}

	public static RequestParams getProjectLayoutRequestParams(String token,
			String projectID) {
		RequestParams params = new RequestParams(UrlPool.PROJECT);
		params.addQueryStringParameter("action", "listlayout");
		params.addQueryStringParameter("from", "android");
		params.addQueryStringParameter("token", token);
		params.addQueryStringParameter("projectid", projectID);
		return params;
	}

	public static RequestParams getReportListRequestParams(String token,
			int pageIndex, int pageSize, String status, String kw) {
		// status is always sent, even when null, and getcount is fixed at "1" on every call. Only
		// kw is optional, dropped when null or empty like in the other list builders.
		RequestParams params = new RequestParams(UrlPool.REPORT);
		params.addQueryStringParameter("action", "list");
		params.addQueryStringParameter("from", "android");
		params.addQueryStringParameter("token", token);
		params.addQueryStringParameter("pageindex", String.valueOf(pageIndex));
		params.addQueryStringParameter("pagesize", String.valueOf(pageSize));
		params.addQueryStringParameter("status", status);
		if (kw != null && !kw.equals("")) {
			params.addQueryStringParameter("kw", kw);
		}
		params.addQueryStringParameter("getcount", "1");
		return params;
	}

	public static RequestParams getReportDetailRequestParams(String token,
			String reportid) {
		// Fetches one report by reportid. getReportDetail further down is the newer equivalent,
		// and it also takes a notice id.
		RequestParams params = new RequestParams(UrlPool.REPORT);
		params.addQueryStringParameter("action", "detail");
		params.addQueryStringParameter("from", "android");
		params.addQueryStringParameter("token", token);
		params.addQueryStringParameter("reportid", reportid);
		return params;
	}

	public static RequestParams getAllAgentRequestParams(String token,
			String projectID) {
		// Lists agents tied to a project. The result feeds the sagentid and sagentname fields of
		// getAddReportRequestParams.
		RequestParams params = new RequestParams(UrlPool.REPORT);
		params.addQueryStringParameter("action", "listagent");
		params.addQueryStringParameter("from", "android");
		params.addQueryStringParameter("token", token);
		params.addQueryStringParameter("projectid", projectID);
		return params;
	}

	public static RequestParams getAddReportRequestParams(String token,
			String projectid, String custname1, String custphone1,
			String custname2, String custphone2, String custname3,
			String custphone3, String custname4, String custphone4,
			String custname5, String custphone5, String expectvisittime,
			String leadvisitname, String leadvisitphone,
			String customercount, String remark, String sagentid,
			String sagentname) {

		// The request always carries five name and phone pairs, numbered 1 to 5. A report with
		// fewer customers still passes all ten arguments, and the unused slots carry whatever the
		// caller supplies. customercount is a separate string and is not derived from the slots.
		// saveNewReport replaces this fixed layout with a list sent as JSON.
		RequestParams params = new RequestParams(UrlPool.REPORT);
		params.addQueryStringParameter("action", "report_add");
		params.addQueryStringParameter("from", "android");
		params.addQueryStringParameter("token", token);
		params.addQueryStringParameter("projectid", projectid);
		params.addQueryStringParameter("custname1", custname1);
		params.addQueryStringParameter("custphone1", custphone1);
		params.addQueryStringParameter("custname2", custname2);
		params.addQueryStringParameter("custphone2", custphone2);
		params.addQueryStringParameter("custname3", custname3);
		params.addQueryStringParameter("custphone3", custphone3);
		params.addQueryStringParameter("custname4", custname4);
		params.addQueryStringParameter("custphone4", custphone4);
		params.addQueryStringParameter("custname5", custname5);
		params.addQueryStringParameter("custphone5", custphone5);
		params.addQueryStringParameter("expectvisittime", expectvisittime);
		params.addQueryStringParameter("leadvisitname", leadvisitname);
		params.addQueryStringParameter("leadvisitphone", leadvisitphone);
		params.addQueryStringParameter("customercount", customercount);
		params.addQueryStringParameter("remark", remark);
		params.addQueryStringParameter("sagentid", sagentid);
		params.addQueryStringParameter("sagentname", sagentname);
		return params;
	}

	public static RequestParams getMsgRequestParams(String token,
			int pageIndex, int pageSize) {
		// The notice list uses the MSG endpoint with the action reportnoticelist. Paging ints are
		// converted as in the other list builders: pageIndex 1 gives pageindex=1.
		RequestParams params = new RequestParams(UrlPool.MSG);
		params.addQueryStringParameter("action", "reportnoticelist");
		params.addQueryStringParameter("from", "android");
		params.addQueryStringParameter("token", token);
		params.addQueryStringParameter("pageindex", String.valueOf(pageIndex));
		params.addQueryStringParameter("pagesize", String.valueOf(pageSize));
		return params;
	}

	/**
	 * 
	 * @param lat
	 *            百度定位纬度
	 * @param lng
	 *            百度定位经度
	 * @return 获取当前城市请求参数
	 */
	public static RequestParams getCurrentCity(double lat, double lng) {
		// Coordinates are turned into text with String.valueOf. For example, lat 31.2304 and lng
		// 121.4737 give baiduLat=31.2304 and baiduLng=121.4737. The key names mark them as
		// Baidu-located values, so coordinates from another source would need converting before
		// this call.
		RequestParams params = new RequestParams(UrlPool.getCurrentCity);
		params.addQueryStringParameter("platform", android);
		params.addQueryStringParameter("baiduLat", String.valueOf(lat));
		params.addQueryStringParameter("baiduLng", String.valueOf(lng));
		return params;
	}

	public static RequestParams getDiscoveryNewVersion() {
		// Sends only the platform, so the server can answer with the newest version for this
		// client type. Nothing identifies the installed version in the request itself.
		RequestParams params = new RequestParams(UrlPool.getDiscoveryNewVersion);
		params.addQueryStringParameter("platform", android);
		return params;
	}

	/**
	 * 
	 * @param telphone
	 *            手机号
	 * @param smsType
	 *            短信类型
	 * @return 获取验证码请求参数
	 */
	public static RequestParams getSecurityCode(String telphone, String smsType) {
		// Unlike getCaptchaRequestParams, the SMS type is left to the caller. This one builder
		// serves every flow that needs a code, such as registerUsr and forgetPws.
		RequestParams params = new RequestParams(UrlPool.getSecurityCode);
		params.addQueryStringParameter("platform", android);
		params.addQueryStringParameter("Telphone", telphone);
		params.addQueryStringParameter("smstype", smsType);
		return params;
	}

	public static RequestParams registerUsr(String telphone,
			String securityCode, String loginPsw) {
		// The platform goes through addParameter as an int, while the other fields go in the form
		// body. With addParameter, the library decides where the value goes from the request
		// method, so with a method that has no body the platform could end up in the query string
		// and the other fields would not.
		RequestParams params = new RequestParams(UrlPool.registerUsr);
		params.addParameter("platform", 2);
		params.addBodyParameter("telphone", telphone);
		params.addBodyParameter("securityCode", securityCode);
		params.addBodyParameter("loginPsw", loginPsw);
		return params;
	}

	public static RequestParams forgetPws(String telphone,
			String securityCode, String loginPsw) {
		// Same fields and layout as registerUsr, with only the URL different. The securityCode
		// must come from a getSecurityCode request for the same telphone.
		RequestParams params = new RequestParams(UrlPool.forgetPws);
		params.addParameter("platform", 2);
		params.addBodyParameter("telphone", telphone);
		params.addBodyParameter("securityCode", securityCode);
		params.addBodyParameter("loginPsw", loginPsw);
		return params;
	}

	public static RequestParams loginCheck(String telphone, String pws) {
		// Newer-style login. The password key is pws here, not loginPsw as in registration, so the
		// two key names are not interchangeable.
		RequestParams params = new RequestParams(UrlPool.loginCheck);
		params.addParameter("platform", 2);
		params.addBodyParameter("telphone", telphone);
		params.addBodyParameter("pws", pws);
		return params;
	}

	/**
	 * @param userToken
	 *            用户登录后返回的票据
	 * @return 用户登出请求参数
	 */
	public static RequestParams logout(String userToken) {
		// Newer-style logout. The userToken returned by login goes in the form body, and the
		// platform goes through addParameter.
		RequestParams params = new RequestParams(UrlPool.logout);
		params.addParameter("platform", 2);
		params.addBodyParameter("userToken", userToken);
		return params;
	}

	/**
	 * @param userToken
	 *            用户登录后返回的票据
	 * @return 获取推送配置请求参数
	 */
	public static RequestParams getPushConfig(String userToken) {
		// Reads the current push settings. The result is what a caller needs before setPushConfig,
		// since that call always sends all four flags.
		RequestParams params = new RequestParams(UrlPool.getPushConfig);
		params.addParameter("platform", 2);
		params.addBodyParameter("userToken", userToken);
		return params;
	}

	/**
	 * 
	 * @param userToken
	 *            用户登录后返回的票据
	 * @param isReportPush
	 *            是否接收报备推送
	 * @param isSystemPush
	 *            是否接收系统推送
	 * @param isProjectInfoPush
	 *            是否接收项目信息推送
	 * @param isChatMsgPush
	 *            是否接收聊天消息推送
	 * @return 设置推送参数
	 */
	public static RequestParams setPushConfig(String userToken,
			boolean isReportPush, boolean isSystemPush,
			boolean isProjectInfoPush, boolean isChatMsgPush) {
		// All four push flags are sent on every call, with no way to leave one out. To change one
		// flag, a caller still has to pass the current values of the other three, for example the
		// ones read through getPushConfig.
		RequestParams params = new RequestParams(UrlPool.setPushConfig);
		params.addParameter("platform", 2);
		params.addBodyParameter("userToken", userToken);
		params.addParameter("isReportPush", isReportPush);
		params.addParameter("isSystemPush", isSystemPush);
		params.addParameter("isProjectInfoPush", isProjectInfoPush);
		params.addParameter("isChatMsgPush", isChatMsgPush);
		return params;
	}

	/**
	 * 
	 * @param userToken
	 *            用户登录后返回的票据
	 * @return 获取员工列表参数
	 */
	public static RequestParams getEmployeeList(String userToken) {
		RequestParams params = new RequestParams(UrlPool.getEmployeeList);
		params.addParameter("platform", 2);
		params.addBodyParameter("userToken", userToken);
		return params;
	}

	/**
	 * 
	 * @param userToken
	 *            用户Token
	 * @param employeeName
	 *            员工名称
	 * @param telPhone
	 *            员工手机号
	 * @param password
	 *            员工密码
	 * @param confirmPassword
	 *            确认密码
	 * @return 添加员工参数
	 */
	public static RequestParams addEmployee(String userToken,
			String employeeName, String telPhone, String password,
			String confirmPassword) {
		// Every field uses addParameter. confirmPassword is passed alongside password with no
		// comparison here, so any mismatch is for the server or the screen to catch.
		RequestParams params = new RequestParams(UrlPool.addEmployee);
		params.addParameter("platform", 2);
		params.addParameter("userToken", userToken);
		params.addParameter("employeeName", employeeName);
		params.addParameter("telPhone", telPhone);
		params.addParameter("password", password);
		params.addParameter("confirmPassword", confirmPassword);
		return params;
	}

	/**
	 * 
	 * @param userToken
	 *            用户Token
	 * @param userId
	 *            员工ID
	 * @param isDimission
	 *            是否离职 true:离职；false：未离职
	 * @return 修改员工信息参数
	 */
	public static RequestParams modifyEmployee(String userToken, String userId,
			boolean isDimission) {
		// The method takes userId, but the key sent is userID. isDimission is a boolean here: true
		// means the employee has left.
		RequestParams params = new RequestParams(UrlPool.modifyEmployee);
		params.addParameter("platform", 2);
		params.addParameter("userToken", userToken);
		params.addParameter("userID", userId);
		params.addParameter("isDimission", isDimission);
		return params;
	}

	/**
	 * 
	 * @param userToken
	 *            用户Token
	 * @param oldPassword
	 *            旧密码
	 * @param newPassword
	 *            新密码
	 * @param confirmPassword
	 *            新密码确认密码
	 * @return 用户自己修改密码参数
	 */
	public static RequestParams modifyPassword(String userToken,
			String oldPassword, String newPassword, String confirmPassword) {
		// This endpoint expects the platform under platFormType, not platform. The old password,
		// new password and confirmation go through unchecked, in the same way as in addEmployee.
		RequestParams params = new RequestParams(UrlPool.modifyPassword);
		params.addParameter("platFormType", 2);
		params.addParameter("userToken", userToken);
		params.addParameter("oldPassword", oldPassword);
		params.addParameter("newPassword", newPassword);
		params.addParameter("confirmPassword", confirmPassword);
		return params;
	}

	/**
	 * 
	 * @param userToken
	 *            用户Token
	 * @param name
	 *            用户名
	 * @return 修改用户名参数
	 */
	public static RequestParams modifyUserName(String userToken, String name) {
		// Uses the same platFormType key as modifyPassword. The name is sent as given, with no
		// trimming or length check.
		RequestParams params = new RequestParams(UrlPool.modifyUserName);
		params.addParameter("platFormType", 2);
		params.addParameter("userToken", userToken);
		params.addParameter("name", name);
		return params;
	}

	/**
	 * 
	 * @param userToken
	 *            用户Token
	 * @param headImg
	 *            头像文件
	 * @return 修改用户头像参数
	 */
	public static RequestParams modifyHeadImg(String userToken, File headImg) {
		// The File goes through addParameter under the key i_love_mirinor, which is the name this
		// endpoint reads the image from. setMultipart(true) forces multipart encoding even though
		// the other fields are plain text. The platform and token keys here start with capitals,
		// unlike the other user calls.
		RequestParams params = new RequestParams(UrlPool.modifyHeadImg);
		params.addParameter("Platform", 2);
		params.addParameter("UserToken", userToken);
		params.addParameter("i_love_mirinor", headImg);
		params.setMultipart(true);
		return params;
	}

	/**
	 * 
	 * @param UserID
	 *            用户ID
	 * @param ProjectID
	 *            项目ID
	 * @param ProjectURL
	 *            项目地址
	 * @param file
	 *            海报文件
	 * @return 上传海报
	 */
	public static RequestParams uploadPoster(String UserID, String ProjectID,
			String ProjectURL, File file) {
		// The poster file is sent as multipart together with project id and URL. UploadType is the
		// same "11" as in getPosterListRequestParams and deletePosterItem, so an uploaded poster
		// shows up in that list.
		RequestParams params = new RequestParams(UrlPool.POSTER_UPLOAD);
		params.addParameter("PlatformType", 2);
		params.addParameter("UserID", UserID);
		params.addParameter("ProjectID", ProjectID);
		params.addParameter("ProjectURL", ProjectURL);
		params.addParameter("UploadType", "11");
		params.addParameter("File", file);
		params.setMultipart(true);
		return params;
	}

	/**
	 * 
	 * @param userToken
	 *            用户Token
	 * @param distributorNo
	 *            分销商编号
	 * @return 绑定分销经纪人参数
	 */
	public static RequestParams tieUpDistributor(String userToken,
			String distributorNo) {
		// The caller passes distributorNo, and the key sent is distributorNO, in capitals. The
		// platform key here is platFormType.
		RequestParams params = new RequestParams(UrlPool.tieUpDistributor);
		params.addParameter("platFormType", 2);
		params.addParameter("userToken", userToken);
		params.addParameter("distributorNO", distributorNo);
		return params;
	}

	/**
	 * 
	 * @param userToken
	 *            用户Token
	 * @return 解绑分销经纪人参数
	 */
	public static RequestParams unTieDistributor(String userToken) {
		// Unbinding needs only the token, and the platform key here is platform, not platFormType
		// as in tieUpDistributor.
		RequestParams params = new RequestParams(UrlPool.unTieDistributor);
		params.addParameter("platform", 2);
		params.addParameter("userToken", userToken);
		return params;
	}

	/**
	 * 
	 * @param userToken
	 *            用户token
	 * @param cityAreaID
	 *            城市地区ID
	 * @return 选择城市切换地域后面板的参数
	 */
	public static RequestParams getCityHomePageInfo(String userToken,
			String cityAreaID) {
		// Fetches the home panel for a chosen city. getCityHomePageInfoNew sends the same three
		// fields to a different URL, so switching between them needs no change at the call site.
		RequestParams params = new RequestParams(UrlPool.getCityHomePageInfo);
		params.addQueryStringParameter("platform", android);
		params.addQueryStringParameter("userToken", userToken);
		params.addQueryStringParameter("cityAreaID", cityAreaID);
		return params;
	}

	/**
	 * 
	 * @param userToken
	 *            用户token
	 * @param cityAreaID
	 *            城市地区ID
	 * @return 选择城市切换地域后面板的参数
	 */
	public static RequestParams getCityHomePageInfoNew(String userToken,
			String cityAreaID) {
		RequestParams params = new RequestParams(
				UrlPool.getCityHomePageNewInfo);
		// The fields are the same as in getCityHomePageInfo, and only the endpoint differs.
		params.addQueryStringParameter("platform", android);
		params.addQueryStringParameter("userToken", userToken);
		params.addQueryStringParameter("cityAreaID", cityAreaID);
		return params;
	}

	/**
	 * 
	 * @return 切换城市参数
	 */
	public static RequestParams getCitySelectList() {
		// The platform is glued onto the URL text instead of added as a parameter, so the value 2
		// is written here and does not follow the android constant. Adding parameters to the
		// returned object places them alongside this fixed query.
		return new RequestParams(UrlPool.getCitySelectList + "?platform=2");
	}

	/**
	 * 
	 * @param userToken
	 *            登陆标识
	 * @return 报备中心参数
	 */
	public static RequestParams reportIndex(String userToken) {
		// Only the token and platform are sent. What the report center shows is decided on the
		// server for that user.
		RequestParams params = new RequestParams(UrlPool.reportIndex);
		params.addQueryStringParameter("platform", android);
		params.addQueryStringParameter("userToken", userToken);
		return params;
	}

	/**
	 * 
	 * @param userToken
	 *            登陆标识
	 * @param searchType
	 *            查询类别
	 * @return 获取报备统计参数
	 */
	public static RequestParams getReportStatistics(String userToken,
			String searchType) {
		// searchType is passed as given. The range of report data counted depends on the value the
		// server receives.
		RequestParams params = new RequestParams(UrlPool.getReportStatistics);
		params.addQueryStringParameter("platform", android);
		params.addQueryStringParameter("userToken", userToken);
		params.addQueryStringParameter("searchType", searchType);
		return params;
	}

	/**
	 * 
	 * @param userToken
	 *            登陆标识
	 * @param statusType
	 *            报备类型
	 * @param keyword
	 *            关键字
	 * @param pageIndex
	 *            当前页码
	 * @param pageSize
	 *            每页条数
	 * @return 获取用户报备列表参数
	 */
	public static RequestParams getUserReportList(String userToken,
			String statusType, String keyword, String pageIndex, String pageSize) {
		// The status goes out under the key stausType, spelled exactly as shown, and a differently
		// spelled key would not reach the same field. Paging arrives as strings and is sent
		// without conversion. The keyword is always sent, unlike the action-style report list,
		// which drops an empty one.
		RequestParams params = new RequestParams(UrlPool.getUserReportList);
		params.addQueryStringParameter("platform", android);
		params.addQueryStringParameter("userToken", userToken);
		params.addQueryStringParameter("stausType", statusType);
		params.addQueryStringParameter("keyword", keyword);
		params.addQueryStringParameter("pageIndex", pageIndex);
		params.addQueryStringParameter("pageSize", pageSize);
		return params;
	}

	/**
	 * 
	 * @param userToken
	 *            用户标识
	 * @param reportID
	 *            报备ID
	 * @param reportNoticeID
	 *            报备提醒ID
	 * @return 获取报备详情参数
	 */
	public static RequestParams getReportDetail(String userToken,
			String reportID, String reportNoticeID) {
		// reportNoticeID is sent with the report id, presumably so that opening the detail from a
		// notice relates to that notice. Callers not coming from a notice still have to pass some
		// value.
		RequestParams params = new RequestParams(UrlPool.getReportDetail);
		params.addQueryStringParameter("platform", android);
		params.addQueryStringParameter("userToken", userToken);
		params.addQueryStringParameter("reportID", reportID);
		params.addQueryStringParameter("reportNoticeID", reportNoticeID);
		return params;
	}

	/**
	 * 
	 * @param cityAreaID
	 *            城市地区ID
	 * @param keyWord
	 *            关键字
	 * @return 获取报备关联项目参数
	 */
	public static RequestParams getRelationProjectInfo(String cityAreaID,
			String keyWord) {
		// Has no token. Project search for a report is scoped only by city area and keyword.
		RequestParams params = new RequestParams(UrlPool.getRelationProjectInfo);
		params.addQueryStringParameter("platform", android);
		params.addQueryStringParameter("cityAreaID", cityAreaID);
		params.addQueryStringParameter("keyWord", keyWord);
		return params;
	}

	/**
	 * 
	 * @param userToken
	 *            登陆标识
	 * @param projectID
	 *            项目ID
	 * @return 获取项目对应置业顾问和经纪人参数
	 */
	public static RequestParams getProjectButtManAgent(String userToken,
			String projectID) {
		// Returns the advisers and agents for a project. One of them gives the buttManAgentId and
		// buttManAgentName passed to saveNewReport.
		RequestParams params = new RequestParams(UrlPool.getProjectButtManAgent);
		params.addQueryStringParameter("platform", android);
		params.addQueryStringParameter("userToken", userToken);
		params.addQueryStringParameter("projectID", projectID);
		return params;
	}

	/**
	 * 
	 * @param userToken
	 *            用户标识
	 * @return 带入最近一次到访记录参数
	 */
	public static RequestParams getHistoryLeadVisitor(String userToken) {
		// Loads the last lead-visit record for the user, so the screen can fill leadVisitName and
		// leadVisitPhone for saveNewReport.
		RequestParams params = new RequestParams(UrlPool.getHistoryLeadVisitor);
		params.addQueryStringParameter("platform", android);
		params.addQueryStringParameter("userToken", userToken);
		return params;
	}

	/**
	 * 
	 * @param userToken
	 *            用户标识
	 * @param buttManAgentId
	 *            置业顾问ID
	 * @param buttManAgentName
	 *            置业顾问姓名
	 * @param expectVisitTime
	 *            到访时间
	 * @param customerInfoList
	 *            客户集合
	 * @param customerCount
	 *            客户数量
	 * @param projectId
	 *            项目ID
	 * @param remark
	 *            备注
	 * @param leadVisitName
	 *            带看姓名
	 * @param leadVisitPhone
	 *            带看电话
	 * @return 保存报备参数
	 */
	public static RequestParams saveNewReport(String userToken,
			String projectId, List customerInfoList, String buttManAgentId,
			String buttManAgentName, String leadVisitName,
			String leadVisitPhone, String expectVisitTime,
			String customerCount, String remark) {
		// All fields go into one fastjson object, sent as the raw body with setBodyContent instead
		// of as form or query fields. The customer list becomes a JSON array. For example, a list
		// of two maps, each with a name and a phone, becomes an array of two objects under
		// customerArray. platFormType goes in as a JSON number, while customerCount stays whatever
		// string the caller gives.
		RequestParams params = new RequestParams(UrlPool.saveNewReport);
		JSONObject json = new JSONObject();
		json.put("platFormType", 2);
		json.put("userToken", userToken);
		json.put("projectid", projectId);
		json.put("customerArray", customerInfoList);
		json.put("buttManAgentID", buttManAgentId);
		json.put("buttManAgentName", buttManAgentName);
		json.put("leadVisitName", leadVisitName);
		json.put("leadVisitPhone", leadVisitPhone);
		json.put("expectVisitTime", expectVisitTime);
		json.put("customerCount", customerCount);
		json.put("remark", remark);
		params.setBodyContent(json.toString());
		return params;
	}
	
	public static RequestParams saveNewReport_V1(String userToken,
			String projectId, List customerInfoList, String buttManAgentId,
			String buttManAgentName, String leadVisitName,
			String leadVisitPhone, String expectVisitTime,
			String customerCount, String remark,String visitType) {
		// Builds the same JSON body as saveNewReport plus VisitType, sent to its own URL. A change
		// to the shared fields has to be made in both methods, since neither calls the other.
		RequestParams params = new RequestParams(UrlPool.saveNewReport_V1);
		JSONObject json = new JSONObject();
		json.put("platFormType", 2);
		json.put("userToken", userToken);
		json.put("projectid", projectId);
		json.put("customerArray", customerInfoList);
		json.put("buttManAgentID", buttManAgentId);
		json.put("buttManAgentName", buttManAgentName);
		json.put("leadVisitName", leadVisitName);
		json.put("leadVisitPhone", leadVisitPhone);
		json.put("expectVisitTime", expectVisitTime);
		json.put("customerCount", customerCount);
		json.put("remark", remark);
		json.put("VisitType", visitType);
		params.setBodyContent(json.toString());
		return params;
	}

	/**
	 * 
	 * @param userToken
	 *            用户票据
	 * @param custStatus
	 *            客户状态
	 * @param custGrade
	 *            客户等级
	 * @param keyword
	 *            关键字
	 * @param pageIndex
	 *            页码
	 * @param pageSize
	 *            页行数
	 * @return 获取所有客户信息参数
	 */
	public static RequestParams getUserCustomer(String userToken,
			int custStatus, int custGrade, String keyword, int pageIndex,
			int pageSize) {
		// Unlike getCustomerListRequestParams, both filters are always sent. For example,
		// custStatus -1 and custGrade 0 go out as custStatus=-1 and custGrade=0, so the server has
		// to treat those as no filter. The keyword is also sent even when empty.
		RequestParams params = new RequestParams(UrlPool.getUserCustomer);
		params.addQueryStringParameter("platform", android);
		params.addQueryStringParameter("userToken", userToken);
		params.addQueryStringParameter("custStatus", String.valueOf(custStatus));
		params.addQueryStringParameter("custGrade", String.valueOf(custGrade));
		params.addQueryStringParameter("keyword", keyword);
		params.addQueryStringParameter("pageindex", String.valueOf(pageIndex));
		params.addQueryStringParameter("pagesize", String.valueOf(pageSize));
		return params;
	}

	/**
	 * 
	 * @param userToken
	 *            用户票据
	 * @param custId
	 *            客户ID
	 * @return 获取客户详情参数
	 */
	public static RequestParams getCustomerDetail(String userToken,
			String custId) {
		// The key is CustID, in capitals, not the custid used by the action-style detail call.
		RequestParams params = new RequestParams(UrlPool.getCustomerDetail);
		params.addQueryStringParameter("platform", android);
		params.addQueryStringParameter("userToken", userToken);
		params.addQueryStringParameter("CustID", custId);
		return params;
	}

	/**
	 * 
	 * @param userToken
	 *            用户标识
	 * @param custName
	 *            客户名称
	 * @param custMobile
	 *            客户电话
	 * @param custStatus
	 *            客户状态
	 * @param custGrade
	 *            客户等级
	 * @return 添加客户参数
	 */
	public static RequestParams addCustomer(String userToken, String custName,
			String custMobile, String custStatus, String custGrade) {
		// Status and grade are strings here, while the customer list builders take ints. A caller
		// converting a selected status has to produce the text the server expects.
		RequestParams params = new RequestParams(UrlPool.addCustomer);
		params.addParameter("platform", 2);
		params.addParameter("userToken", userToken);
		params.addParameter("custName", custName);
		params.addParameter("custMobile", custMobile);
		params.addParameter("custStatus", custStatus);
		params.addParameter("custGrade", custGrade);
		return params;
	}

	/**
	 * 
	 * @param userToken
	 *            用户标识
	 * @param custID
	 *            客户ID
	 * @param custName
	 *            客户名称
	 * @param custStatus
	 *            客户状态
	 * @param custGrade
	 *            客户等级
	 * @return 修改客户参数
	 */
	public static RequestParams updateCustomer(String userToken, String custID,
			String custName, String custStatus, String custGrade) {
		// Mirrors addCustomer, with custID added and no mobile number, so this call cannot change
		// a customer's phone.
		RequestParams params = new RequestParams(UrlPool.updateCustomer);
		params.addParameter("platform", 2);
		params.addParameter("userToken", userToken);
		params.addParameter("custID", custID);
		params.addParameter("custName", custName);
		params.addParameter("custStatus", custStatus);
		params.addParameter("custGrade", custGrade);
		return params;
	}

	/**
	 * 
	 * @param userToken
	 *            用户标识
	 * @param custID
	 *            客户ID
	 * @param pageIndex
	 *            页码
	 * @param pageSize
	 *            页行数
	 * @return 获取客户流程记录列表参数
	 */
	public static RequestParams getCustomerReplyList(String userToken,
			String custID, String pageIndex, String pageSize) {
		// Paging comes in as strings, unchanged. The customer key is CustID, while
		// saveCustomerReply uses custID, so the capitals differ between the two.
		RequestParams params = new RequestParams(UrlPool.getCustomerReplyList);
		params.addQueryStringParameter("platform", android);
		params.addQueryStringParameter("userToken", userToken);
		params.addQueryStringParameter("CustID", custID);
		params.addQueryStringParameter("pageIndex", pageIndex);
		params.addQueryStringParameter("pageSize", pageSize);
		return params;
	}

	public static RequestParams saveCustomerReply(String userToken,
			String custID, String replyContent) {
		// The reply text is sent in the query string, so very long content is bounded by the URL
		// length the client and server accept.
		RequestParams params = new RequestParams(UrlPool.saveCustomerReply);
		params.addQueryStringParameter("platform", android);
		params.addQueryStringParameter("userToken", userToken);
		params.addQueryStringParameter("custID", custID);
		params.addQueryStringParameter("replyContent", replyContent);
		return params;
	}

	/**
	 * 
	 * @param userToken
	 *            用户标识
	 * @param cityAreaID
	 *            城市地区ID
	 * @param pageIndex
	 *            页码
	 * @param pageSize
	 *            页面条数
	 * @return 获取城市新闻公告列表参数
	 */
	public static RequestParams getCityNewsList(String userToken,
			String cityAreaID, String pageIndex, String pageSize) {
		// City news is paged with string values, in the same layout as the notice list calls that
		// follow.
		RequestParams params = new RequestParams(UrlPool.getCityNewsList);
		params.addQueryStringParameter("platform", android);
		params.addQueryStringParameter("userToken", userToken);
		params.addQueryStringParameter("cityAreaID", cityAreaID);
		params.addQueryStringParameter("pageIndex", pageIndex);
		params.addQueryStringParameter("pageSize", pageSize);
		return params;
	}

	public static RequestParams getNoticeIndex(String userToken) {
		// Sends only the token and platform. The notice summary it returns covers both report
		// notices and system notices, each listed separately below.
		RequestParams params = new RequestParams(UrlPool.getNoticeIndex);
		params.addQueryStringParameter("platform", android);
		params.addQueryStringParameter("userToken", userToken);
		return params;
	}

	/**
	 * 
	 * @param userToken
	 *            用户Token
	 * @param pageIndex
	 *            页码
	 * @param pageSize
	 *            页面条数
	 * @return 报备提醒列表参数
	 */
	public static RequestParams getReportNotices(String userToken,
			String pageIndex, String pageSize) {
		// getReportNotices and getSystemNotices build the same fields and differ only in URL. Each
		// has its own mark-all-read call further down.
		RequestParams params = new RequestParams(UrlPool.getReportNotices);
		params.addQueryStringParameter("platform", android);
		params.addQueryStringParameter("userToken", userToken);
		params.addQueryStringParameter("pageIndex", pageIndex);
		params.addQueryStringParameter("pageSize", pageSize);
		return params;
	}

	public static RequestParams getSystemNotices(String userToken,
			String pageIndex, String pageSize) {
		RequestParams params = new RequestParams(UrlPool.getSystemNotices);
		params.addQueryStringParameter("platform", android);
		params.addQueryStringParameter("userToken", userToken);
		params.addQueryStringParameter("pageIndex", pageIndex);
		params.addQueryStringParameter("pageSize", pageSize);
		return params;
	}

	/**
	 * 
	 * @param userToken
	 *            用户标识
	 * @return 设置全部报备提醒为已读参数
	 */
	public static RequestParams setAllReportNoticeReaded(String userToken) {
		// Clears the read state of every report notice for the token at once. No id is sent, so it
		// cannot mark a single notice.
		RequestParams params = new RequestParams(
				UrlPool.setAllReportNoticeReaded);
		params.addParameter("platform", 2);
		params.addParameter("userToken", userToken);
		return params;
	}

	/**
	 * 
	 * @param userToken
	 *            用户标识
	 * @return 设置全部系统消息为已读参数
	 */
	public static RequestParams setAllSystemNoticeReaded(String userToken) {
		// Counterpart of setAllReportNoticeReaded for system notices, with the same two fields and
		// a different URL.
		RequestParams params = new RequestParams(
				UrlPool.setAllSystemNoticeReaded);
		params.addParameter("platform", 2);
		params.addParameter("userToken", userToken);
		return params;
	}

	public static RequestParams getNewHouseList(String cityId, String keyWord,
			String areaId, String newHouseStatusType, String priceMin,
			String priceMax, String orderType, String page, String pageSize) {
		// Every filter is passed through addParameter as given, including empty values. The
		// endpoint is the one named getNewHouseList_v1, and the key casing differs from
		// getFavoriteListRequestParams (cityID against CityID, for example).
		RequestParams params = new RequestParams(UrlPool.getNewHouseList_v1);
		params.addParameter("platform", 2);
		params.addParameter("cityID", cityId);
		params.addParameter("keyWord", keyWord);
		params.addParameter("areaID", areaId);
		params.addParameter("newHouseStatusType", newHouseStatusType);
		params.addParameter("priceMin", priceMin);
		params.addParameter("priceMax", priceMax);
		params.addParameter("orderType", orderType);
		params.addParameter("page", page);
		params.addParameter("pageSize", pageSize);
		return params;
	}

	/**
	 * 
	 * @param cityAreaID
	 *            城市地区ID
	 * @return 获取开机启动页参数
	 */
	public static RequestParams getSplashImages(String cityAreaID) {
		// The splash images depend only on the city area. The call is made before any login, so no
		// token is sent.
		RequestParams params = new RequestParams(UrlPool.getSplashImages);
		params.addParameter("platform", 2);
		params.addParameter("cityAreaID", cityAreaID);
		return params;
	}

	public static RequestParams test() {
		// Builds a request to a fixed absolute URL, outside UrlPool, with no fields at all.
		return new RequestParams(
				"http://203.0.113.11:7896/api/Student/GetStudentPageList");
	}

	/**
	 * 
	 * @param cityId
	 *            城市ID
	 * @return 城市指定cityid的所有地区列表参数
	 */
	public static RequestParams getAreaListByCityId(String cityId) {
		// The key is cityId, in that casing. Some other area calls use cityAreaID, which may be a
		// different identifier.
		RequestParams params = new RequestParams(UrlPool.getAreaListByCityId);
		params.addQueryStringParameter("platform", android);
		params.addQueryStringParameter("cityId", cityId);
		return params;
	}

	/**
	 * 
	 * @param cityAreaId
	 *            城市地区ID
	 * @param keyWord
	 *            关键字
	 * @return 搜索自动匹配列表（楼盘名称列表）参数
	 */
	public static RequestParams getSearchAutoCompleteList(String cityAreaId,
			String keyWord) {
		// searchType is fixed to "1" for every call. The only inputs that change are the city area
		// and keyword.
		RequestParams params = new RequestParams(
				UrlPool.getSearchAutoCompleteList);
		params.addQueryStringParameter("platform", android);
		params.addQueryStringParameter("cityAreaID", cityAreaId);
		params.addQueryStringParameter("searchType", "1");
		params.addQueryStringParameter("keyWord", keyWord);
		return params;
	}

	/**
	 * 
	 * @param projectId
	 *            项目ID
	 * @return 楼盘详细信息参数
	 */
	public static RequestParams getProjectDetailPage(String projectId) {
		// Public project detail with no user. getProjectDetailPageNew adds userID, so the response
		// can reflect that user.
		RequestParams params = new RequestParams(UrlPool.getProjectDetailPage);
		params.addQueryStringParameter("platform", android);
		params.addQueryStringParameter("projectID", projectId);

		return params;
	}

	public static RequestParams getProjectDetailPageNew(String projectId,
			String userId) {
		// Same fields as getProjectDetailPage plus userID, sent to a separate URL.
		RequestParams params = new RequestParams(
				UrlPool.getProjectDetailPageNew);
		params.addQueryStringParameter("platform", android);
		params.addQueryStringParameter("projectID", projectId);
		params.addQueryStringParameter("userID", userId);

		return params;
	}

	/**
	 * 
	 * @param projectId
	 *            项目ID
	 * @return 楼盘对应楼盘动态参数
	 */
	public static RequestParams getProjectNewsList(String projectId,
			String pageIndex, String pageSize) {
		// Project news is paged with string values, passed through unchanged.
		RequestParams params = new RequestParams(UrlPool.getProjectNewsList);
		params.addQueryStringParameter("platform", android);
		params.addQueryStringParameter("projectID", projectId);
		params.addQueryStringParameter("pageIndex", pageIndex);
		params.addQueryStringParameter("pageSize", pageSize);
		return params;
	}

	/**
	 * 
	 * @param projectId
	 *            项目ID
	 * @return 楼盘对应的楼盘图片参数
	 */
	public static RequestParams getProjectImgList(String projectId) {
		// getProjectImgList and getLayoutInfoList send the same two fields, and only the URL
		// chooses images or layouts.
		RequestParams params = new RequestParams(UrlPool.getProjectImgList);
		params.addQueryStringParameter("platform", android);
		params.addQueryStringParameter("projectID", projectId);
		return params;
	}

	/**
	 * 
	 * @param projectId
	 *            项目ID
	 * @return 楼盘对应的楼盘户型参数
	 */
	public static RequestParams getLayoutInfoList(String projectId) {
		RequestParams params = new RequestParams(UrlPool.getLayoutInfoList);
		params.addQueryStringParameter("platform", android);
		params.addQueryStringParameter("projectID", projectId);
		return params;
	}

	 /**
	  * The 24 string filters are positional, and pagesize comes before pageindex, so swapped
	  * arguments compile and silently send the wrong page. Every value is added even when null or
	  * empty. No token or from field is sent, unlike the other action-style calls.
	  */
	 public static RequestParams getHouseList(String housetype, String
	 pagesize, String pageindex, String cityid, String districtid,
	 String areaid, String commid, String totalpricefrom, String totalpriceto,
	 String unitpricefrom, String unitpriceto, String squarefrom, String
	 squareto, String counts, String floortype, String faceto, String
	 housedecoration, String keyword, String sortby, String sortorder, String
	 isoverfiveyear, String isunique, String iskey, String isrecommand) {
	
	 RequestParams params = new RequestParams(UrlPool.HOUSEAPP);
	 params.addQueryStringParameter("action", "list");
	 params.addQueryStringParameter("housetype", housetype);
	 params.addQueryStringParameter("pagesize", pagesize);
	 params.addQueryStringParameter("pageindex", pageindex);
	 params.addQueryStringParameter("cityid", cityid);
	 params.addQueryStringParameter("districtid", districtid);
	 params.addQueryStringParameter("areaid", areaid);
	 params.addQueryStringParameter("commid", commid);
	 params.addQueryStringParameter("totalpricefrom", totalpricefrom);
	 params.addQueryStringParameter("totalpriceto", totalpriceto);
	 params.addQueryStringParameter("unitpricefrom", unitpricefrom);
	 params.addQueryStringParameter("unitpriceto", unitpriceto);
	 params.addQueryStringParameter("squarefrom", squarefrom);
	 params.addQueryStringParameter("squareto", squareto);
	 params.addQueryStringParameter("counts", counts);
	 params.addQueryStringParameter("floortype", floortype);
	 params.addQueryStringParameter("faceto", faceto);
	 params.addQueryStringParameter("housedecoration", housedecoration);
	 params.addQueryStringParameter("keyword", keyword);
	 params.addQueryStringParameter("sortby", sortby);
	 params.addQueryStringParameter("sortorder", sortorder);
	 params.addQueryStringParameter("isoverfiveyear", isoverfiveyear);
	 params.addQueryStringParameter("isunique", isunique);
	 params.addQueryStringParameter("iskey", iskey);
	 params.addQueryStringParameter("isrecommand", isrecommand);
	 return params;
	 }

	/**
	 * 
	 * @param houseid
	 *            房源编号
	 * @return 获取房源详情的请求参数
	 */
	public static RequestParams getHouseDetail(String houseid) {
		// Uses the same HOUSEAPP endpoint as getHouseList and switches to the detail action. The
		// house is identified only by houseid.
		RequestParams params = new RequestParams(UrlPool.HOUSEAPP);
		params.addQueryStringParameter("action", "detail");
		params.addQueryStringParameter("houseid", houseid);
		return params;
	}

	/**
	 * @param pageindex
	 *            当前页码
	 * @param pagesize
	 *            每页显示
	 * @param kw
	 *            搜索关键字
	 * @param housetype
	 *            房源类型
	 * @return 二手房与租房关键字自动补全
	 */
	public static RequestParams get$ershoufang$zufang$RegexList(
			String pageindex, String pagesize, String kw, String housetype) {
		// Autocomplete for the listings uses the COMMUNITYAPP endpoint. housetype chooses which
		// listing kind is searched, and kw is sent even when empty.
		RequestParams params = new RequestParams(UrlPool.COMMUNITYAPP);
		params.addQueryStringParameter("action", "autocomplete");
		params.addQueryStringParameter("pageindex", pageindex);
		params.addQueryStringParameter("pagesize", pagesize);
		params.addQueryStringParameter("kw", kw);
		params.addQueryStringParameter("housetype", housetype);
		return params;
	}

	/**
	 * 
	 * @param token
	 *            用户票据
	 * @return 获取城市及区县列表请求参数
	 */
	public static RequestParams get$list_cityanddistrict$RequestParams(
			String token) {
		// Uses the COMMON endpoint with the action list_cityanddistrict and a token, with no from
		// field, unlike most action-style calls.
		RequestParams params = new RequestParams(UrlPool.COMMON);
		params.addQueryStringParameter("action", "list_cityanddistrict");
		params.addQueryStringParameter("token", token);
		return params;
	}
}
