/*
 * Stand-in for the 2-D engine (see README): the view the scene shows in. Nothing is rendered; a
 * touch goes to the scene's touch-enabled layers, topmost first, until one returns true.
 */
package org.cocos2d.opengl;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.cocos2d.layers.Layer;
import org.cocos2d.nodes.Director;
import org.cocos2d.nodes.Scene;

@SuppressWarnings("deprecation")
public class CCGLSurfaceView extends View {
	/**
	 * Row i holds the action codes with which pointer i+1 goes down and up.
	 */
	public static final int[][] MULTIPOINT = {
			{ MotionEvent.ACTION_POINTER_1_DOWN, MotionEvent.ACTION_POINTER_1_UP },
			{ MotionEvent.ACTION_POINTER_2_DOWN, MotionEvent.ACTION_POINTER_2_UP },
			{ MotionEvent.ACTION_POINTER_3_DOWN, MotionEvent.ACTION_POINTER_3_UP } };

	public CCGLSurfaceView(Context context) {
		super(context);
		Director.sharedDirector().setActivity((Activity) context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Scene scene = Director.sharedDirector().getRunningScene();
		if (scene == null) {
			return true;
		}
		Object[] nodes = scene.getChildren().toArray();
		for (int i = nodes.length - 1; i >= 0; i--) {
			if (nodes[i] instanceof Layer && ((Layer) nodes[i]).isTouchEnabled_
					&& dispatch((Layer) nodes[i], event)) {
				break;
			}
		}
		return true;
	}

	private static boolean dispatch(Layer layer, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			return layer.ccTouchesBegan(event);
		case MotionEvent.ACTION_MOVE:
			return layer.ccTouchesMoved(event);
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_CANCEL:
			return layer.ccTouchesEnded(event);
		default:
			return false;
		}
	}
}
