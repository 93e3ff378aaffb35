/* Stand-in for the 2-D engine (see README): shows the frames of an Animation on a sprite in turn. */
package org.cocos2d.actions.interval;

import java.util.List;

import org.cocos2d.nodes.Animation;
import org.cocos2d.nodes.Sprite;
import org.cocos2d.opengl.Texture2D;

public class Animate extends IntervalAction {
	private final List<Texture2D> frames;

	public static Animate action(Animation animation) {
		return new Animate(animation);
	}

	private Animate(Animation animation) {
		super(animation.getFrames().size() * animation.getDelay());
		frames = animation.getFrames();
	}

	@Override
	protected void update(float t) {
		int frame = Math.min((int) (t * frames.size()), frames.size() - 1);
		((Sprite) target).setDisplayFrame(frames.get(frame));
	}
}
