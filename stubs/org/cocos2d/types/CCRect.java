/* Stand-in for the 2-D engine (see README): an axis-aligned rectangle; its edges count as inside. */
package org.cocos2d.types;

public class CCRect {
	private final float x, y, width, height;

	public CCRect(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public static boolean containsPoint(CCRect r, CCPoint p) {
		return p.x >= r.x && p.x <= r.x + r.width && p.y >= r.y && p.y <= r.y + r.height;
	}

	public static boolean intersectsRect(CCRect a, CCRect b) {
		return a.x <= b.x + b.width && b.x <= a.x + a.width
				&& a.y <= b.y + b.height && b.y <= a.y + a.height;
	}
}
