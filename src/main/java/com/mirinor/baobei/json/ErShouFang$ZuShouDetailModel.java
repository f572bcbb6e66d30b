/*
 * Extends RootMsg with one housedetail object that groups a listing's images, title, labels,
 * prices, layout, floors, location, description, agents and share fields. Every field is a string
 * or a list, so numeric-looking values such as prices, area and room counts stay text; display
 * code can show them directly, but any arithmetic needs parsing that copes with non-numeric text.
 * The four list fields start as empty ArrayLists, so their getters return an empty list rather
 * than null unless a setter passes null. HouseDetail and its three nested types are non-static
 * inner classes, created as outer.new Inner().
 */
package com.mirinor.baobei.json;

import java.util.ArrayList;
import java.util.List;

/**
 * 二手房、租房详情
 */
public class ErShouFang$ZuShouDetailModel extends RootMsg {
    /**
     * Has no default, so getHousedetail returns null until setHousedetail runs and every caller
     * must check it before reading nested fields.
     */
    private HouseDetail housedetail;

    public HouseDetail getHousedetail() {
        return housedetail;
    }

    public void setHousedetail(HouseDetail housedetail) {
        this.housedetail = housedetail;
    }

    /**
     * Its lists hold the three inner types declared below plus AgentItem, which is a top-level
     * class in this package and so needs no HouseDetail instance.
     */
    public class HouseDetail {
        /** 房源图片 */
        private List<HouseImg> houseimagelist = new ArrayList<HouseImg>();
        /** 标题 */
        private String housetitle;
        /** 标签 */
        private List<HouseLabel> houselabel = new ArrayList<HouseLabel>();
        /** 总价或租金 */
        private String totalprice;
        /** 单价 */
        private String unitprice;
        /** 朝向 */
        private String faceto;
        /** 面积 */
        private String buildingsquare;
        /** 楼层 */
        private String floortype;
        /** 总层数 */
        private String totalfloor;
        /** 室 */
        private String counts;
        /** 厅 */
        private String countt;
        /** 卫 */
        private String countw;
        /** 基本信息 */
        private List<HouseInfo> houseinfo = new ArrayList<HouseInfo>();
        /** 房源描述 */
        private String housedescription;
        /**
         * Longitude and latitude are separate strings that stay null until set, so code placing a
         * point has to parse both and handle either one missing.
         */
        private String baidulongitude;
        private String baidulatitude;
        /** 地址 */
        private String address;
        /** 经纪人 */
        private List<AgentItem> agentlist = new ArrayList<AgentItem>();
        /** 周边地图 */
        private String commenvironmentmapurl;
        /**
         * The four share fields have no defaults and are set independently, so any of them may
         * still be null when a share is assembled.
         */
        private String shareurl;
        private String shareimage;
        private String sharedesc;
        private String sharetitle;

        public List<HouseImg> getHouseimagelist() {
            return houseimagelist;
        }

        public void setHouseimagelist(List<HouseImg> houseimagelist) {
            this.houseimagelist = houseimagelist;
        }

        public String getHousetitle() {
            return housetitle;
        }

        public void setHousetitle(String housetitle) {
            this.housetitle = housetitle;
        }

        public List<HouseLabel> getHouselabel() {
            return houselabel;
        }

        public void setHouselabel(List<HouseLabel> houselabel) {
            this.houselabel = houselabel;
        }

        /**
         * The same field serves sales and rentals, so its meaning depends on which kind of listing
         * was loaded.
         */
        public String getTotalprice() {
            return totalprice;
        }

        public void setTotalprice(String totalprice) {
            this.totalprice = totalprice;
        }

        public String getUnitprice() {
            return unitprice;
        }

        public void setUnitprice(String unitprice) {
            this.unitprice = unitprice;
        }

        public String getFaceto() {
            return faceto;
        }

        public void setFaceto(String faceto) {
            this.faceto = faceto;
        }

        public String getBuildingsquare() {
            return buildingsquare;
        }

        public void setBuildingsquare(String buildingsquare) {
            this.buildingsquare = buildingsquare;
        }

        public String getFloortype() {
            return floortype;
        }

        public void setFloortype(String floortype) {
            this.floortype = floortype;
        }

        public String getTotalfloor() {
            return totalfloor;
        }

        public void setTotalfloor(String totalfloor) {
            this.totalfloor = totalfloor;
        }

        /**
         * A layout such as 3 rooms, 2 halls and 1 bathroom comes from counts, countt and countw
         * read together, each a separate string.
         */
        public String getCounts() {
            return counts;
        }

        public void setCounts(String counts) {
            this.counts = counts;
        }

        public String getCountt() {
            return countt;
        }

        public void setCountt(String countt) {
            this.countt = countt;
        }

        public String getCountw() {
            return countw;
        }

        public void setCountw(String countw) {
            this.countw = countw;
        }

        /**
         * Entries keep their list order, so a screen listing them shows the rows in that order.
         */
        public List<HouseInfo> getHouseinfo() {
            return houseinfo;
        }

        public void setHouseinfo(List<HouseInfo> houseinfo) {
            this.houseinfo = houseinfo;
        }

        public String getHousedescription() {
            return housedescription;
        }

        public void setHousedescription(String housedescription) {
            this.housedescription = housedescription;
        }

        public String getBaidulongitude() {
            return baidulongitude;
        }

        public void setBaidulongitude(String baidulongitude) {
            this.baidulongitude = baidulongitude;
        }

        public String getBaidulatitude() {
            return baidulatitude;
        }

        public void setBaidulatitude(String baidulatitude) {
            this.baidulatitude = baidulatitude;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        /**
         * The list may be empty, so code that picks an agent to call has to handle the case with
         * no agents.
         */
        public List<AgentItem> getAgentlist() {
            return agentlist;
        }

        /**
         * Assigning the reference directly means a null argument replaces the empty default list.
         */
        public void setAgentlist(List<AgentItem> agentlist) {
            this.agentlist = agentlist;
        }

        public String getCommenvironmentmapurl() {
            return commenvironmentmapurl;
        }

        public void setCommenvironmentmapurl(String commenvironmentmapurl) {
            this.commenvironmentmapurl = commenvironmentmapurl;
        }

        public String getShareurl() {
            return shareurl;
        }

        public void setShareurl(String shareurl) {
            this.shareurl = shareurl;
        }

        public String getShareimage() {
            return shareimage;
        }

        public void setShareimage(String shareimage) {
            this.shareimage = shareimage;
        }

        public String getSharedesc() {
            return sharedesc;
        }

        public void setSharedesc(String sharedesc) {
            this.sharedesc = sharedesc;
        }

        public String getSharetitle() {
            return sharetitle;
        }

        public void setSharetitle(String sharetitle) {
            this.sharetitle = sharetitle;
        }

        /**
         * Holds only the large image path; a gallery over houseimagelist reads getImagepathbig
         * from each entry.
         */
        public class HouseImg {
            /** 大图 */
            private String imagepathbig;

            public String getImagepathbig() {
                return imagepathbig;
            }

            public void setImagepathbig(String imagepathbig) {
                this.imagepathbig = imagepathbig;
            }
        }

        /**
         * Each label carries its own colour, so labels in the same listing can differ in colour.
         */
        public class HouseLabel {
            /** 标签名称 */
            private String labelname;
            /** 标签颜色，不带 # */
            private String labelcolor;

            public String getLabelname() {
                return labelname;
            }

            public void setLabelname(String labelname) {
                this.labelname = labelname;
            }

            /**
             * The stored value lacks the leading "#", so code passing it to Color.parseColor must
             * prepend it, turning "RRGGBB" into "#RRGGBB", or parsing throws
             * IllegalArgumentException.
             */
            public String getLabelcolor() {
                return labelcolor;
            }

            public void setLabelcolor(String labelcolor) {
                this.labelcolor = labelcolor;
            }
        }

        /**
         * 一项基本信息，如 名称：楼层，值：中层
         */
        public class HouseInfo {
            /** 名称 */
            private String name;
            /** 值 */
            private String value;

            /**
             * Name and value are both free text, so each pair is displayed as given, with no
             * lookup or conversion.
             */
            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
