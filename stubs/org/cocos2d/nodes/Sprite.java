/* Stand-in for the 2-D engine (see README): a node showing one image, sized by that image. */
package org.cocos2d.nodes;

import org.cocos2d.opengl.Texture2D;

public class Sprite extends Node {

	public static Sprite sprite(String filepath) {
		Sprite sprite = new Sprite();
		sprite.setAnchorPoint(0.5f, 0.5f);
		sprite.setDisplayFrame(TextureManager.createTextureFromFilePath(filepath));
		return sprite;
	}

	public void setDisplayFrame(Texture2D frame) {
		width = frame.getWidth();
		height = frame.getHeight();
	}
}
