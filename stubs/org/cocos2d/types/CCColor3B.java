/* Stand-in for the 2-D engine (see README): an RGB colour, 0 to 255 each. */
package org.cocos2d.types;

public class CCColor3B {
	public final int r, g, b;

	public CCColor3B(int r, int g, int b) {
		this.r = r;
		this.g = g;
		this.b = b;
	}
}
