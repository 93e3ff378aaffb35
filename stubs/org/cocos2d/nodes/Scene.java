/* Stand-in for the 2-D engine (see README): the root node that Director runs. */
package org.cocos2d.nodes;

public class Scene extends Node {
	public static Scene node() {
		return new Scene();
	}
}
