/*
 * Declares an empty class with no fields or methods.
 */
package com.pingan.module.course_detail.openplatform.view.view;

public class DataPickerImpl {
}
