/*
 * Groups the version-check response under a nested type. V2 is static, so it can be created
 * without an UpdateModel instance, but its Data is an inner class of V2 and needs a V2 to exist.
 */
package com.mirinor.baobei.json;

/**
 * 版本更新
 */
public class UpdateModel {

    /**
     * 版本检查返回（v2），作为解析目标所以是 static
     */
    public static class V2 extends RootMsg {
        /**
         * Null until setData runs. It holds the version text, notes, download link and force flag.
         */
        private Data data;

        public Data getData() {
            return data;
        }

        public void setData(Data data) {
            this.data = data;
        }

        public class Data {
            /** 版本号，如 2.1.3 */
            private String versionNO;
            /** 更新说明 */
            private String versionInfo;
            /** 下载地址 */
            private String updateLink;
            /** 是否强制更新 */
            private boolean isForce;

            /**
             * Kept as text. Comparing versions needs splitting on the dots, because plain string
             * order puts "2.10.0" before "2.9.0".
             */
            public String getVersionNO() {
                return versionNO;
            }

            public void setVersionNO(String versionNO) {
                this.versionNO = versionNO;
            }

            public String getVersionInfo() {
                return versionInfo;
            }

            public void setVersionInfo(String versionInfo) {
                this.versionInfo = versionInfo;
            }

            public String getUpdateLink() {
                return updateLink;
            }

            public void setUpdateLink(String updateLink) {
                this.updateLink = updateLink;
            }

            /**
             * A primitive boolean, so it is false when never set.
             */
            public boolean getIsForce() {
                return isForce;
            }

            public void setIsForce(boolean isForce) {
                this.isForce = isForce;
            }
        }
    }
}
