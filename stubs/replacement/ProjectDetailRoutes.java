/*
 * Part of the replacement server (stand-in for the app's backend): a project's detail page, its
 * images, layouts and news (the "projectDetails" of the seed, by projectID), and the users'
 * favorite projects (the "collections" list, one {collectionID, userID, projectID} per favorite).
 */
package replacement;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class ProjectDetailRoutes {

    /** The text fields of XinFangDetailModel.ProjectInfo, from the project or its details ("" if neither has one). */
    static final String[] INFO_FIELDS = {"phoneLimitType", "projectSimpleIntroduce", "projectIntroduceURL",
            "projectEnvironmentMapURL", "isNeedButtManAgent", "projectName", "projectID", "projectAddress", "salePrice",
            "contactPhone", "contactPhoneExt", "projectImage", "salePCS", "reportRemind", "reportValidProtect",
            "visitValidProtect", "preferentialPolicy", "commissionDetail", "visitDealAward", "serviceTeam",
            "propertyTypeDesc", "buildingTypeDesc", "stateBuilding", "planHouseholds", "areaOfBuilding",
            "areaOfPlanBuilding", "propertyCompany", "propertyFee", "numberOfPackingSpaces", "plotRatio", "greenRatio",
            "developers", "baiduLatitudeDesc", "baiduLongitudeDesc"};

    static void register(ReplacementServer server) {
        State state = server.state;

        server.route("/api/v2/NewHouseProject/GetProjectDetailPage_New", request -> {
            JSONObject project = state.find("projects", "projectID", request.str("projectID"));
            if (project == null) {
                return ReplacementServer.reply(400, "该楼盘不存在或已下架");
            }
            JSONObject details = details(state, project);
            JSONObject info = new JSONObject(true);
            for (String field : INFO_FIELDS) {
                String value = details.containsKey(field) ? details.getString(field) : project.getString(field);
                info.put(field, value == null ? "" : value);
            }
            JSONObject collection = collection(state, request.str("userID"), project.getString("projectID"));
            info.put("collectionID", collection == null ? 0 : collection.getIntValue("collectionID"));
            int reports = 0, visits = 0, deals = 0;
            for (Object item : state.list("reports")) {
                JSONObject report = (JSONObject) item;
                if (report.getString("projectID").equals(project.getString("projectID"))) {
                    reports++;
                    visits += report.getIntValue("statusStep") >= 2 ? 1 : 0;
                    deals += report.getIntValue("statusStep") >= 4 ? 1 : 0;
                }
            }
            info.put("reportCount", String.valueOf(reports));
            info.put("visitCount", String.valueOf(visits));
            info.put("dealCount", String.valueOf(deals));
            JSONObject share = new JSONObject(true);
            share.put("title", project.getString("projectName"));
            share.put("intro", info.getString("projectSimpleIntroduce"));
            share.put("imgAddress", project.getString("projectImage"));
            share.put("url", server.base + "/appweb/project/" + project.getString("projectID") + ".html");
            JSONArray news = details.getJSONArray("news");
            JSONObject reply = ReplacementServer.ok();
            reply.put("projectInfo", info);
            reply.put("projectImgList", list(details, "images"));
            reply.put("layoutList", list(details, "layouts"));
            reply.put("projectShareInfo", share);
            reply.put("projectLatestNews", news == null || news.isEmpty() ? new JSONObject() : news.get(0));
            return reply;
        });

        server.route("/api/v2/NewHouseProject/GetProjectImgList", request -> {
            JSONObject project = state.find("projects", "projectID", request.str("projectID"));
            if (project == null) {
                return ReplacementServer.reply(400, "该楼盘不存在或已下架");
            }
            JSONObject reply = ReplacementServer.ok();
            reply.put("projectImgList", list(details(state, project), "images"));
            return reply;
        });

        server.route("/api/v2/NewHouseProject/GetLayoutInfoList", request -> {
            JSONObject project = state.find("projects", "projectID", request.str("projectID"));
            if (project == null) {
                return ReplacementServer.reply(400, "该楼盘不存在或已下架");
            }
            JSONObject reply = ReplacementServer.ok();
            reply.put("layoutList", list(details(state, project), "layouts"));
            return reply;
        });

        // newest first, as the seed keeps them
        server.route("/api/v2/NewHouseProject/GetProjectNewsList", request -> {
            JSONObject project = state.find("projects", "projectID", request.str("projectID"));
            if (project == null) {
                return ReplacementServer.reply(400, "该楼盘不存在或已下架");
            }
            JSONArray news = list(details(state, project), "news");
            JSONObject reply = ReplacementServer.ok();
            reply.put("projectNewsList", new JSONArray(ReplacementServer.page(news, request.intParam("pageIndex", 1),
                    request.intParam("pageSize", 20))));
            return reply;
        });

        // the app sends the same request to add and to remove: a toggle
        server.route("/api/v2/NewHouseProject/OperationProjectCollection", request -> {
            JSONObject user = state.find("users", "userID", request.str("userID"));
            JSONObject project = state.find("projects", "projectID", request.str("projectID"));
            if (user == null || project == null) {
                return ReplacementServer.reply(400, user == null ? "请先登录" : "该楼盘不存在或已下架");
            }
            JSONObject collection = collection(state, request.str("userID"), request.str("projectID"));
            if (collection != null) {
                state.list("collections").remove(collection);
                return ReplacementServer.reply(200, "已取消收藏");
            }
            collection = new JSONObject(true);
            int last = 0;
            for (Object item : state.list("collections")) {
                last = Math.max(last, ((JSONObject) item).getIntValue("collectionID"));
            }
            collection.put("collectionID", last + 1);
            collection.put("userID", user.get("userID"));
            collection.put("projectID", project.getString("projectID"));
            state.list("collections").add(collection);
            return ReplacementServer.reply(200, "收藏成功");
        });

        // newest first
        server.route("/api/v2/NewHouseProject/GetProjectCollectionList", request -> {
            List<JSONObject> found = new ArrayList<>();
            for (Object item : state.list("collections")) {
                JSONObject collection = (JSONObject) item;
                JSONObject project = state.find("projects", "projectID", collection.getString("projectID"));
                if (String.valueOf(collection.get("userID")).equals(request.str("UserID")) && project != null) {
                    found.add(0, project);
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("items", ProjectRoutes.page(found, request.intParam("Page", 1), request.intParam("PageSize", 20), state));
            data.put("totalItems", found.size());
            JSONObject reply = ReplacementServer.ok();
            reply.put("data", data);
            return reply;
        });

        // the old v1 path, still used by My favorites to remove one favorite or all of them
        server.route("/v1/project/project.ashx", request -> {
            JSONObject user = state.user(request.param("token"));
            if (user == null) {
                return ReplacementServer.expired();
            }
            String action = request.str("action");
            if (!action.equals("removefavorite") && !action.equals("clearfavorite")) {
                return ReplacementServer.reply(400, "不支持的操作：" + action);
            }
            int removed = 0;
            for (Object item : new ArrayList<>(state.list("collections"))) {
                JSONObject collection = (JSONObject) item;
                if (String.valueOf(collection.get("userID")).equals(String.valueOf(user.get("userID")))
                        && (action.equals("clearfavorite") || collection.getString("projectID").equals(request.str("projectid")))) {
                    state.list("collections").remove(collection);
                    removed++;
                }
            }
            if (removed == 0 && action.equals("removefavorite")) {
                return ReplacementServer.reply(400, "该楼盘不在收藏中");
            }
            return ReplacementServer.reply(200, action.equals("clearfavorite") ? "已清空收藏" : "已取消收藏");
        });
    }

    /** The project's details in the seed, or an empty object. */
    private static JSONObject details(State state, JSONObject project) {
        JSONObject all = state.data.getJSONObject("projectDetails");
        JSONObject details = all == null ? null : all.getJSONObject(project.getString("projectID"));
        return details == null ? new JSONObject() : details;
    }

    private static JSONArray list(JSONObject details, String name) {
        JSONArray list = details.getJSONArray(name);
        return list == null ? new JSONArray() : list;
    }

    static JSONObject collection(State state, String userID, String projectID) {
        for (Object item : state.list("collections")) {
            JSONObject collection = (JSONObject) item;
            if (String.valueOf(collection.get("userID")).equals(userID) && collection.getString("projectID").equals(projectID)) {
                return collection;
            }
        }
        return null;
    }
}
