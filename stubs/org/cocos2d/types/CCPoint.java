/* Stand-in for the 2-D engine (see README): a point or vector, y pointing up. */
package org.cocos2d.types;

public class CCPoint {
	public float x;
	public float y;

	public CCPoint() {
	}

	private CCPoint(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public static CCPoint make(float x, float y) {
		return new CCPoint(x, y);
	}

	public static CCPoint ccp(float x, float y) {
		return new CCPoint(x, y);
	}

	public static CCPoint zero() {
		return new CCPoint(0, 0);
	}

	public static CCPoint ccpAdd(CCPoint a, CCPoint b) {
		return new CCPoint(a.x + b.x, a.y + b.y);
	}

	public static CCPoint ccpSub(CCPoint a, CCPoint b) {
		return new CCPoint(a.x - b.x, a.y - b.y);
	}

	public static float ccpDistance(CCPoint a, CCPoint b) {
		return (float) Math.hypot(a.x - b.x, a.y - b.y);
	}
}
