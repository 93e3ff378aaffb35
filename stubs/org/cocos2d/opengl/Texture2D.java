/* Stand-in for the 2-D engine (see README): an image from assets, known by its size. */
package org.cocos2d.opengl;

public class Texture2D {
	private final float width, height;

	public Texture2D(float width, float height) {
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
