package com.pingan.common.ui.swipelayout.util;

/**
 * Used to define swipe status.
 */
public class Attributes {
	/**
	 * The two swipe status modes defined for the swipe layout.
	 */
	public static enum Mode {
		Single,
		Multiple
	}
}
