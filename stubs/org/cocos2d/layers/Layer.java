/*
 * Stand-in for the 2-D engine (see README): a node that can take touches. CCGLSurfaceView hands a
 * touch to the touch-enabled layers of the scene, topmost first, until one returns true.
 */
package org.cocos2d.layers;

import android.view.MotionEvent;

import org.cocos2d.nodes.Node;

public class Layer extends Node {
	public boolean isTouchEnabled_;

	public boolean ccTouchesBegan(MotionEvent event) {
		return false;
	}

	public boolean ccTouchesMoved(MotionEvent event) {
		return false;
	}

	public boolean ccTouchesEnded(MotionEvent event) {
		return false;
	}
}
