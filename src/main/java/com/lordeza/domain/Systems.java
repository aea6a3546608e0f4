package com.lordeza.domain;

/**
 * 
 * 系统参考点
 * 
 *
 */
public class Systems {
	
	/** 系统编号*/
	public int id=0;
	
	/** 系统KEY*/
	public int keycode=0;
	
	/** 系统字符串编码*/
	public String  code="";
	
	/** 系统状态*/
	public int status=0;
	
	/** 系统描述*/
	public String description="";
	
	/*
	 * 历史状态
	 */
	public static final int STATUS_HISTORY = -1;
	
	/*
	 * 正常状态
	 */
	public static final int STATUS_NORMAL = 0;
}
