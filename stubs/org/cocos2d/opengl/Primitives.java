/* Stand-in for the 2-D engine (see README): line drawing. Nothing is rendered here. */
package org.cocos2d.opengl;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.types.CCPoint;

public class Primitives {
	public static void drawLine(GL10 gl, CCPoint from, CCPoint to) {
	}

	public static void drawQuadBezier(GL10 gl, float fromX, float fromY, float controlX,
			float controlY, float toX, float toY, int segments) {
	}
}
