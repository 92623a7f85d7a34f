/*
 * Serializable pair of string paths, one for a file and one for its thumbnail image, set together
 * through the constructor or separately through setters, with no validation.
 */
package com.symera.yunyouseller.bean;

import java.io.Serializable;

public class SFile implements Serializable{
	private String path;// 文件
	private String thumbImgPath;// 缩略图

	public SFile() {
		super();
	}

	public SFile(String path, String thumbImgPath) {
		super();
		this.path = path;
		this.thumbImgPath = thumbImgPath;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getThumbImgPath() {
		return thumbImgPath;
	}

	public void setThumbImgPath(String thumbImgPath) {
		this.thumbImgPath = thumbImgPath;
	}

}
