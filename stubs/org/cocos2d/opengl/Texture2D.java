/* Stand-in for the 2-D engine (see README): an image from assets, known only by its size. */
package org.cocos2d.opengl;

import org.cocos2d.types.CCSize;

public class Texture2D extends CCSize {
	public Texture2D(float width, float height) {
		super(width, height);
	}
}
