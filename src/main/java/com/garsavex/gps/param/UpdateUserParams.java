package com.garsavex.gps.param;

import java.io.File;
import java.io.Serializable;

/**
 * Profile update fields. image is a java.io.File, while portrait is a String.
 */
public class UpdateUserParams implements Serializable{
	private static final long serialVersionUID = 1L;
	public String portrait;
	//昵称
	public String nickName;
	//a 男 b 女
	public String sex;
	//个性签名
	public String signature;
	//上传的头像
	public File image;
}
