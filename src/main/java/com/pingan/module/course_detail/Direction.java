/*
 * Three orientation choices, with none as an explicit unset value.
 */
package com.pingan.module.course_detail;

public enum Direction {
    none,
    portrait,
    landscape
}
