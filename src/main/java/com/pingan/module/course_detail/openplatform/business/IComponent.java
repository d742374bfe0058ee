/*
 * Marker that extends IWebAdapter and adds no members of its own.
 */
package com.pingan.module.course_detail.openplatform.business;

import com.pingan.module.course_detail.openplatform.iweb.listener.IWebAdapter;

public interface IComponent extends IWebAdapter{
}
