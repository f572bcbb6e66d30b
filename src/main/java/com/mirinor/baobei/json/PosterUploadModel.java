package com.mirinor.baobei.json;

/**
 * 上传海报返回，只有 code 和 msg
 */
public class PosterUploadModel extends RootMsg {
}
