package com.mirinor.baobei.json;

/**
 * 资讯（NewsListActivity 只声明了它的列表，不读取其成员）
 */
public class News {
}
