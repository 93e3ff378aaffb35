/* Stand-in for the 2-D engine (see README): formats frame file names such as "e%1d.png". */
package org.cocos2d.utils;

public class CCFormatter {
	public String format(String format, Object... args) {
		return String.format(format, args);
	}
}
