/*
 * Integer message codes, with network result codes kept in the 0x1100 range and view events in the
 * 0x1000 range.
 */
package com.lordeza.common;

public class MsgType {
	public static final int NET_FAIL = 0x1100;
	public static final int NET_SUCC = 0x1101;
	
	public static final int GUILD_HIDE = 0x1001;
	public static final int INIT_REFRESHVIEW = 0x1002;
}
