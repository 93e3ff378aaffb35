/*
 * Shows the boat over an animated water strip, bobs it forever, and runs one locked jump per
 * click. onClick sets jumpLock and only callback clears it, at the end of the jump sequence, so
 * taps during a jump are ignored. lostLife reports to the panel layer and ends the game through
 * the GameLogical singleton.
 */
package com.renvilor.game.object;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.renvilor.R;
import com.renvilor.game.logical.GameLogical;
import com.renvilor.ui.game.layer.PannelLayer;

import org.cocos2d.actions.base.Action;
import org.cocos2d.actions.base.RepeatForever;
import org.cocos2d.actions.instant.CallFunc;
import org.cocos2d.actions.interval.Animate;
import org.cocos2d.actions.interval.IntervalAction;
import org.cocos2d.actions.interval.JumpBy;
import org.cocos2d.actions.interval.RotateTo;
import org.cocos2d.actions.interval.Sequence;
import org.cocos2d.actions.interval.Spawn;
import org.cocos2d.layers.Layer;
import org.cocos2d.nodes.Animation;
import org.cocos2d.nodes.Sprite;
import org.cocos2d.utils.CCFormatter;

public class Boat implements View.OnClickListener {
    private Context c;
    private Sprite water;

    private Sprite boat;
    private boolean jumpLock;
    private PannelLayer panelLayer;
    private int life = 100;

    public Boat(final Context c) {
	this.c = c;
	boat = Sprite.sprite("boat.png");
	water = Sprite.sprite("water1.png");
	water.setAnchorPoint(.5f, 1.0f);
	boat.setAnchorPoint(.5f, 0);
	// Both sprites sit at one sixteenth of the display height, with the boat 3 units higher.
	boat.setPosition(c.getResources().getInteger(R.attr.BoatDx),
			 (((Activity) c).getWindowManager().getDefaultDisplay()
			  .getHeight() >> 4) + 3.f);
	water.setPosition(c.getResources().getInteger(R.attr.BoatDx),
			  ((Activity) c).getWindowManager()
			  .getDefaultDisplay().getHeight() >> 4);
	Animation animation = new Animation("dance", 0.1f);
	for (int i = 1; i < 4; i++) {
	    animation.addFrame(new CCFormatter()
			       .format("water%1d.png", i));
	}

	IntervalAction action = Animate.action(animation);

	Action rep2 = RepeatForever.action(action);
	water.runAction(rep2);
	// This later call replaces the top anchor set above, so the water is placed by its bottom
	// centre.
	water.setAnchorPoint(0.5f, 0.f);

	// Constant bob of one 5 unit hop every 0.2 seconds.
	action = JumpBy.action(.2f, 0, 0, 5, 1);
	boat.runAction(RepeatForever.action(action));
    }

    @Override
    public void onClick(View arg0) {
	if (!jumpLock) {
	    jump();
	    jumpLock = true;
	}
    }

    public void jump() {
	IntervalAction action = JumpBy.action(1,
					      0,
					      0,
					      c.getResources().getInteger(R.attr.BoatJump),
					      1);
	IntervalAction rotate = RotateTo.action(.5f, 30);
	IntervalAction rotate1 = RotateTo.action(.5f, -20);
	// The two 0.5 second tilts run alongside the 1 second jump.
	action = Spawn.actions(action, Sequence.actions(rotate, rotate1));

	IntervalAction rotateback = RotateTo.action(.1f, 0);

	// CallFunc finds callback by its name, about 1.1 seconds after the jump starts, so renaming
	// that method stops the unlock.
	boat.runAction(Sequence.actions(action,
					rotateback,
					CallFunc.action(this, "callback")));

    }

    public void callback() {
	jumpLock = false;
    }

    public Sprite getSprite() {
	// Returns the water sprite, not the boat.
	return water;
    }

    public Sprite getBoat() {
	return boat;
    }

    public void setLayer(Layer layer) {
	// Water at z 2 is drawn in front of the boat at z 1.
	layer.addChild(water, 2);
	layer.addChild(boat, 1);
    }

    public void setPanelLayer(PannelLayer pannelLayer) {
	this.panelLayer = pannelLayer;
    }

    public void lostLife() {
	// Each hit costs 5 of the starting 100, so the twentieth hit ends the game; setPanelLayer must
	// have been called first.
	life -= 5;
	panelLayer.setBoatLife(life);
	if (life <= 0) GameLogical.getInstance().gameOver();
    }

}
