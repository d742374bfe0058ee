/*
 * Declares an empty class with no fields or methods.
 */
package com.pingan.module.course_detail.openplatform.view.share;

public class ShareImageHelper {
}
