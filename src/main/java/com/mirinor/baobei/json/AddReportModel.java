/*
 * Carries a single iswarn string alongside whatever fields it inherits from RootMsg.
 */
package com.mirinor.baobei.json;

/**
 * 报备模型（新增）
 */

public class AddReportModel extends RootMsg {
    /**
     * 返回，是否页面提示
     */
    private String iswarn;

    public String getIswarn() {
        return iswarn;
    }

    public void setIswarn(String iswarn) {
        this.iswarn = iswarn;
    }
}
