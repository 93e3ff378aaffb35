/*
 * Adds the player sprite to this layer at z-order 1, then gives the layer to getBM's result,
 * getEnemyBM's result and GameLogical.
 */
package com.renvilor.ui.game.layer;

import android.content.Context;

import com.renvilor.game.logical.GameLogical;

import org.cocos2d.layers.Layer;

public class UnitLayer extends Layer {
	public UnitLayer(Context c){
		addChild(GameLogical.getInstance().getPlayer().getSprite(),1);
		GameLogical.getInstance().getPlayer().getBM().setLayer(this);
		GameLogical.getInstance().getEnemyBM().setLayer(this);
		GameLogical.getInstance().setLayer(this);
	}
}
