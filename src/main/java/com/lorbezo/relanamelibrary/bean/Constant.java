/*
 * Declares an empty public class with no fields or methods.
 */
package com.lorbezo.relanamelibrary.bean;

public class Constant {
}
