/*
 * Extends RootMsg with one list of OpenScreen entries, which has no initializer and so is null
 * until set.
 */
package com.mirinor.baobei.json;

import java.util.List;

/**
 * 开屏图片
 */
public class OpenScreenListModel extends RootMsg {

	private List<OpenScreen> openscreeList;

	public List<OpenScreen> getOpenscreeList() {
		return openscreeList;
	}

	public void setOpenscreeList(List<OpenScreen> openscreeList) {
		this.openscreeList = openscreeList;
	}

}
