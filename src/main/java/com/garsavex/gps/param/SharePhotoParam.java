package com.garsavex.gps.param;

/**
 * pictureName defaults to empty rather than null. fileType defaults to "200", while
 * ShareVideoParam uses "100".
 */
public class SharePhotoParam {

	//* 图片文件名称（带后缀名称）
	public String pictureName="";
	//* 图片描述
	public String des;
	//* 设备编号
	public String deviceInfo;
	//* 是否或打开，true:公开,false：不公开
	public String isOpen;
	//文件类型
	public String fileType = "200";
	//* 是否记录地理位置信息（true/ false 记录/不记录）
	public String isReview;
	//上报坐标
	public String coordinate;
	//上报纬度
	public String latitude;
	//上报经度
	public String longitude;
	//语言代码
	public String languageCode;
	//包名
	public String packageName;

}
