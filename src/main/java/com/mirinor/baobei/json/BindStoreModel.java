/*
 * Extends RootMsg with one data object that carries the bound store's number and name. Data is a
 * non-static inner class, so each instance is tied to an enclosing BindStoreModel and is created
 * as model.new Data().
 */
package com.mirinor.baobei.json;

/**
 * 绑定门店返回
 */
public class BindStoreModel extends RootMsg {
    /**
     * Has no default object, so getData returns null until setData runs and callers must check
     * before reading the store fields.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        /** 门店编号 */
        private String distributorNO;
        /** 门店名称 */
        private String distributorName;

        public String getDistributorNO() {
            return distributorNO;
        }

        public void setDistributorNO(String distributorNO) {
            this.distributorNO = distributorNO;
        }

        public String getDistributorName() {
            return distributorName;
        }

        public void setDistributorName(String distributorName) {
            this.distributorName = distributorName;
        }
    }
}
