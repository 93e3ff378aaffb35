/*
 * Spawns a mine or a can, chosen at random, that hops from beyond the left edge to the right edge
 * at a sixteenth of the screen height. A warning sign blinks meanwhile. Each tick, exceLogical
 * tests the hazard against the boat. The first contact costs the boat a life and plays an
 * explosion. Either the explosion or the end of the crossing sets remove for the caller to poll
 * before clear.
 */
package com.renvilor.game.object;

import android.app.Activity;
import android.content.Context;

import com.brivevik.utils.Utils;
import com.renvilor.R;
import com.renvilor.game.logical.GameLogical;

import org.cocos2d.actions.base.RepeatForever;
import org.cocos2d.actions.instant.CallFunc;
import org.cocos2d.actions.interval.Animate;
import org.cocos2d.actions.interval.Blink;
import org.cocos2d.actions.interval.IntervalAction;
import org.cocos2d.actions.interval.JumpTo;
import org.cocos2d.actions.interval.Sequence;
import org.cocos2d.layers.Layer;
import org.cocos2d.nodes.Animation;
import org.cocos2d.nodes.Sprite;
import org.cocos2d.types.CCPoint;
import org.cocos2d.types.CCRect;
import org.cocos2d.utils.CCFormatter;

public class Mine {

	public static final int APPEARSP=10000;
	
	private Sprite mine;
	private boolean remove;
	private Layer unitLayer;
	private int type;
	private Sprite danger;
	private boolean ending;
	
	public Mine(Context c, Layer unitLayer)
	{
		this.unitLayer=unitLayer;
		// The low bit of a random int: 1 picks the mine art, 0 the can.
		type=Utils.random.nextInt()&1;
		if(type==1)
		{
			mine=Sprite.sprite("mine1.png");
		}else
		{
			mine=Sprite.sprite("can1.png");
		}
		danger=Sprite.sprite("danger1.png");
		Animation ani=new Animation("dance",0.1f);
		// Frames 1 and 2 of the chosen art, 0.1 s each, looped forever below.
		for(int i=1;i<3;i++)
		{
			if(type==1)
			{
				ani.addFrame(new CCFormatter().format("mine%1d.png",i));
			}else
			{
				ani.addFrame(new CCFormatter().format("can%1d.png",i));
			}
		}
		IntervalAction action=Animate.action(ani);
		mine.setAnchorPoint(0.5f, 0);
		// Starts MineAppear plus its own width left of x 0, so it enters fully off-screen; the
		// bottom-centre anchor sets its base at height/16.
		mine.setPosition(-c.getResources().getInteger(R.attr.MineAppear)-mine.getWidth(), ((Activity)c).getWindowManager().getDefaultDisplay().getHeight()>>4);
		// Hops to the right edge in 3 s, in 20 hops of height 2, then is flagged for removal.
		IntervalAction mAction=JumpTo.action(3.0f, ((Activity)c).getWindowManager().getDefaultDisplay().getWidth(), ((Activity)c).getWindowManager().getDefaultDisplay().getHeight()>>4, 2.0f, 20);
		mine.runAction(Sequence.actions(mAction,CallFunc.action(this, "setDispear")));
		mine.runAction(RepeatForever.action(action));
		unitLayer.addChild(mine,1,2);
		danger.setAnchorPoint(0,0);
		danger.setPosition(c.getResources().getInteger(R.attr.PADING),((Activity)c).getWindowManager().getDefaultDisplay().getHeight()>>1);
		unitLayer.addChild(danger,2,3);
		// Five blinks over 2 s, then remEM takes the sign off the layer.
		danger.runAction(Sequence.actions(Blink.action(2.0f, 5),CallFunc.action(this, "remEM")));
	}

	public Sprite getMine() {
		return mine;
	}

	public void exceLogical(long sp) {
		// The probe point sits 3 above the bottom-centre. The ending flag makes a hit count once
		// per mine, even while the explosion plays.
		if(!ending&&CCRect.containsPoint(GameLogical.getInstance().getBoat().getBoat().getBoundingBox(), CCPoint.make(mine.getPositionX(),mine.getPositionY()+3.0f)))
		{
			ending=true;
			
			GameLogical.getInstance().getBoat().lostLife();
			// Stops the hop and the frame loop so the explosion plays where the mine was hit; this
			// also cancels the hop's own setDispear callback.
			mine.stopAllActions();
			Animation ani=new Animation("dance",0.1f);
			for(int i=0;i<10;i++)
			{
				ani.addFrame(new CCFormatter().format("e%1d.png",i));
			}
			IntervalAction action=Animate.action(ani);
			mine.runAction(Sequence.actions(action,CallFunc.action(this, "setDispear")));
		}
	}

	public boolean dispear() {
		return remove;
	}

	public void setDispear() {
		remove=true;
	}

	public boolean getEnding() {
		return ending;
	}

	public void clear() {
		unitLayer.removeChild(mine, true);
	}

	public void remEM() {
		unitLayer.removeChild(danger, true);
	}
}
