/*
 * Holds one page of second-hand or rental listings: a list of House entries, each with display
 * text, prices and a list of coloured HouseLabel tags, plus a total count kept as text. The data
 * nests three levels deep, from this model to House to HouseLabel. Both nested types are inner
 * classes, so code that builds one by hand needs an enclosing instance, as in model.new House().
 * Both lists start empty, so a new model yields empty lists rather than null until a setter
 * replaces them.
 */
package com.mirinor.baobei.json;

import java.util.ArrayList;
import java.util.List;

/**
 * 二手房、租房列表
 */
public class ErShouFang$ZuShouListModel extends RootMsg {
    /** 房源列表 */
    private List<House> houselist = new ArrayList<House>();
    /** 房源总数 */
    private String housecount;

    /**
     * Returns the live list, not a copy, so adding to it changes this model.
     */
    public List<House> getHouselist() {
        return houselist;
    }

    public void setHouselist(List<House> houselist) {
        this.houselist = houselist;
    }

    /**
     * The count is a String, so a caller needing a number must parse it and handle a null or
     * non-numeric value.
     */
    public String getHousecount() {
        return housecount;
    }

    public void setHousecount(String housecount) {
        this.housecount = housecount;
    }

    public class House {
        private String houseid;
        private String houseimage;
        /**
         * line1 to line3 are three free text lines, stored and returned unchanged with no
         * formatting or checks.
         */
        private String line1;
        private String line2;
        private String line3;
        /** 总价或租金 */
        private String totalprice;
        /** 单价 */
        private String unitprice;
        /** 标签 */
        private List<HouseLabel> houselabel = new ArrayList<HouseLabel>();

        public String getHouseid() {
            return houseid;
        }

        public void setHouseid(String houseid) {
            this.houseid = houseid;
        }

        public String getHouseimage() {
            return houseimage;
        }

        public void setHouseimage(String houseimage) {
            this.houseimage = houseimage;
        }

        public String getLine1() {
            return line1;
        }

        public void setLine1(String line1) {
            this.line1 = line1;
        }

        public String getLine2() {
            return line2;
        }

        public void setLine2(String line2) {
            this.line2 = line2;
        }

        public String getLine3() {
            return line3;
        }

        public void setLine3(String line3) {
            this.line3 = line3;
        }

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

        public List<HouseLabel> getHouselabel() {
            return houselabel;
        }

        /**
         * Passing null replaces the empty default, so later reads of getHouselabel must then check
         * for null.
         */
        public void setHouselabel(List<HouseLabel> houselabel) {
            this.houselabel = houselabel;
        }

        /**
         * An inner class of House, so each label needs a House instance to be created with new;
         * its colour text needs a leading # before going to a parser that expects that form.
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

            public String getLabelcolor() {
                return labelcolor;
            }

            public void setLabelcolor(String labelcolor) {
                this.labelcolor = labelcolor;
            }
        }
    }
}
