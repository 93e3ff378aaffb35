/*
 * An empty cocos2d Layer subclass with no members of its own.
 */
package com.renvilor.game.object;

import org.cocos2d.layers.Layer;

public class Ballut extends Layer {

}
