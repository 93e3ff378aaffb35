/* Stand-in for the 2-D engine (see README): a width and a height. */
package org.cocos2d.types;

public class CCSize {
	private final float width, height;

	public CCSize(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}
}
