/*
 * Integer codes for user type, 1 to 6, and account state, 1 to 3; the two groups share values, so
 * a code is read only with its group.
 */
package com.symera.yunyouseller.bean;

public class UserExpand {
	/** 普通用户*/
	public final static int NORMAL_USER=1;
	/** 商家用户*/
	public final static int SELLER_USER = 2;
	/** 员工用户 */
	public final static int EMPLOYEE_USER=3;
	/** 司机用户 */
	public final static int DRIVER_USER=4;
	/** 定制用户*/
	public final static int CUSTOM_USER=5;
	/** 业务用户*/
	public final static int BIUSINESS_USER=6;
	
	
	/** 启用*/
	public final static int STATE_OK=1;
	/** 禁用*/
	public final static int STATE_LIMIT=2;
	/** 删除*/
	public final static int STATE_DISABLE=3;

}
