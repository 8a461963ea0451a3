/*
 * Pairs a local absolute file path with a MAC address for a cloud upload.
 */
package com.garsavex.gps.param;

public class UploadCloudParam {

	//* 上传云端的本地绝对路径
	 public String localPath;
	 //* mac地址
	 public String mac;
}
