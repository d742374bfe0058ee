package com.pingan.jar.utils.common;

import java.io.Serializable;

/**
 * 用户所属公司信息, kept in LoginItem's list (serialised with it).
 */
public class UserCompanyInformationItem implements Serializable {
	/**
	 * Fixed so that files saved with LoginItem can still be read after this class changes.
	 */
	private static final long serialVersionUID = 1L;
}
