/* Stand-in for the 2-D engine (see README): image frames shown one after another, delay seconds each. */
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.opengl.Texture2D;

public class Animation {
	private final float delay;
	private final List<Texture2D> frames = new ArrayList<Texture2D>();

	public Animation(String name, float delay) {
		this.delay = delay;
	}

	public void addFrame(String filepath) {
		frames.add(TextureManager.createTextureFromFilePath(filepath));
	}

	public float getDelay() {
		return delay;
	}

	public List<Texture2D> getFrames() {
		return frames;
	}
}
