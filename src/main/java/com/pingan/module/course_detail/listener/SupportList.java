/*
 * Exposes a list through getList(), typed as a raw List, so callers must cast its elements.
 */
package com.pingan.module.course_detail.listener;

import java.util.List;

public interface SupportList {
    List getList();

}
