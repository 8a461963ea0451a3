package com.garsavex.gps.param;

/**
 * fileType defaults to "100", against "200" in SharePhotoParam. The int fields read as 0 unless
 * set, and isOpen and isReview hold "true"/"false" as strings.
 */
public class ShareVideoParam {

	//* 分享视频的名称
	public String videoName;

	//* 分享视频的描述
	public String des;

	//* hcamera编号
	public String deviceInfo;

	//* 分享时选择的图片的名称
	public String pictureName;

	//* 是否或打开，true:公开,false：不公开
	public String isOpen;

	//* 文件类型
	public String fileType = "100";

	//* 视频原始宽度
	public int width;

	//* 视频原始长度
	public int height;

	//* 视频时长
	public int videoTime;

	//* 是否记录地理位置信息（true/ false 记录/不记录）
	public String isReview;

	//* 视频类型，1标识普通视频， 2标识鱼眼视频
	public int videoType;

	//鱼眼摄像头id
	public int fishEyeId;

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
