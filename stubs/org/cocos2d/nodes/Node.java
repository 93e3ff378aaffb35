/*
 * Stand-in for the 2-D engine (see README): the base of every node in a scene. A node has a
 * position, an anchor point, a size, children ordered by z and found by tag, and running actions.
 * The game's logic thread changes the tree while Director's frame loop walks it, so the lists are
 * copied on write.
 */
package org.cocos2d.nodes;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.actions.base.Action;
import org.cocos2d.types.CCRect;

public class Node {
	private static final int NO_TAG = -1;

	protected float width, height;
	private float positionX, positionY, anchorX, anchorY;
	private int zOrder, tag = NO_TAG;
	private final CopyOnWriteArrayList<Node> children = new CopyOnWriteArrayList<Node>();
	private final CopyOnWriteArrayList<Action> actions = new CopyOnWriteArrayList<Action>();

	public void setPosition(float x, float y) {
		positionX = x;
		positionY = y;
	}

	public float getPositionX() {
		return positionX;
	}

	public float getPositionY() {
		return positionY;
	}

	public void setAnchorPoint(float x, float y) {
		anchorX = x;
		anchorY = y;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	/**
	 * The node's rectangle in its parent's coordinates.
	 */
	public CCRect getBoundingBox() {
		return new CCRect(positionX - anchorX * getWidth(), positionY - anchorY * getHeight(),
				getWidth(), getHeight());
	}

	public void addChild(Node child) {
		addChild(child, 0, NO_TAG);
	}

	public void addChild(Node child, int z) {
		addChild(child, z, NO_TAG);
	}

	/**
	 * A child goes after those of the same or a lower z, so it is drawn over them.
	 */
	public void addChild(Node child, int z, int tag) {
		child.zOrder = z;
		child.tag = tag;
		synchronized (children) {
			int i = children.size();
			while (i > 0 && children.get(i - 1).zOrder > z) {
				i--;
			}
			children.add(i, child);
		}
	}

	public Node getChild(int tag) {
		for (Node child : children) {
			if (child.tag == tag) {
				return child;
			}
		}
		return null;
	}

	public List<Node> getChildren() {
		return children;
	}

	/**
	 * cleanup also stops the child's actions.
	 */
	public void removeChild(Node child, boolean cleanup) {
		if (children.remove(child) && cleanup) {
			child.stopAllActions();
		}
	}

	public void removeChild(int tag, boolean cleanup) {
		Node child = getChild(tag);
		if (child != null) {
			removeChild(child, cleanup);
		}
	}

	public void removeAllChildren(boolean cleanup) {
		for (Node child : children) {
			removeChild(child, cleanup);
		}
	}

	public void runAction(Action action) {
		action.start(this);
		actions.add(action);
	}

	public void stopAllActions() {
		actions.clear();
	}

	public void draw(GL10 gl) {
	}

	/**
	 * One frame for this node and those under it: steps its actions by dt seconds, draws it, then
	 * visits its children from the back to the front. An action stopped during the frame is not
	 * stepped again.
	 */
	void visit(GL10 gl, float dt) {
		for (Action action : actions) {
			if (actions.contains(action)) {
				action.step(dt);
				if (action.isDone()) {
					actions.remove(action);
				}
			}
		}
		draw(gl);
		for (Node child : children) {
			child.visit(gl, dt);
		}
	}
}
