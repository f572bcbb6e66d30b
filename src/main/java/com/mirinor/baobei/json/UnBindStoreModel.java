package com.mirinor.baobei.json;

/**
 * 解绑门店返回，只有 code 和 msg
 */
public class UnBindStoreModel extends RootMsg {
}
