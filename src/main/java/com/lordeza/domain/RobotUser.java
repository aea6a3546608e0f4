/*
 * EaseUser subtype that adds no state and passes the username straight to the parent constructor.
 */
package com.lordeza.domain;

import com.hyphenate.easeui.domain.EaseUser;

/**
 * 
 * 客服实体
 * 
 *
 */
public class RobotUser extends EaseUser{

	public RobotUser(String username) {
		super(username);
	}


}
