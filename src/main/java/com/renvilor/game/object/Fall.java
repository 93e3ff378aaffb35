/*
 * Drops a box of one of five random types from the top of the screen over its right half. The box
 * is flagged for removal when the fall ends. If setDispear is called first, the fall is cancelled
 * and the box flies to the panel slot for its type. Both paths end in setRemove, and callers poll
 * dispeared and getEnding.
 */
package com.renvilor.game.object;

import android.content.Context;

import com.brivevik.utils.Utils;
import com.renvilor.R;

import org.cocos2d.actions.instant.CallFunc;
import org.cocos2d.actions.interval.IntervalAction;
import org.cocos2d.actions.interval.JumpBy;
import org.cocos2d.actions.interval.MoveTo;
import org.cocos2d.actions.interval.Sequence;
import org.cocos2d.nodes.Director;
import org.cocos2d.nodes.Sprite;
import org.cocos2d.types.CCSize;

public class Fall {

	public static final int FILLSP=30000;
	private Sprite box;
	private boolean dispear;
	private Context c;
	private int type;
	private boolean ending;
	
	public Fall(Context c){
		this.c=c;
		CCSize s = Director.sharedDirector().winSize();
		// Masking the sign bit keeps the value non-negative, so type is 0 to 4.
		type=(Utils.random.nextInt()&0x7fffffff)%5;
		switch(type)
		{
		case 0:
		{
			box=Sprite.sprite("box6.png");
		}
		break;
		case 1:
		{
			box=Sprite.sprite("box2.png");
		}
		break;
		case 2:
		{
			box=Sprite.sprite("box3.png");
		}
		break;
		case 3:
		{
			box=Sprite.sprite("box4.png");
		}
		break;
		case 4:
		{
			box=Sprite.sprite("box5.png");
		}
		break;
		default:
			break;
		}
		box.setAnchorPoint(0, 1.0f);
		// With width 800 and a 50-wide box, the remainder falls in [0,350), so x lands in
		// [400,750) and the box stays on screen.
		box.setPosition(((Utils.random.nextInt()&0x7fffffff)%(s.getWidth()/2.0f-box.getWidth()))+s.getWidth()/2.0f,s.getHeight());
		// A jump of height 0 in 20 hops is a straight drop of one screen height over 3.5 s, ending
		// with the box's top at y 0.
		IntervalAction action=JumpBy.action(3.5f, 0, -s.getHeight(), 0, 20);
		box.runAction(Sequence.actions(action,CallFunc.action(this, "setRemove")));
	}

	public Sprite getSprite() {
		return box;
	}

	public boolean dispeared() {
		return dispear;
	}


	public int getType() {
		return type;
	}

	public void setDispear() {
		ending=true;
		float dx=0;
		switch(type)
		{
		case 0:
		{
			dx=0;
		}
		break;
		case 1:
		{
			// Slot x is PannelItemStart plus type times PannelItemWidth; type 0 flies to x 0.
			dx=c.getResources().getInteger(R.attr.PannelItemStart)+c.getResources().getInteger(R.attr.PannelItemWidth);
			
		}
		break;
		case 2:
		{
			dx=c.getResources().getInteger(R.attr.PannelItemStart)+c.getResources().getInteger(R.attr.PannelItemWidth)*2;
		}
		break;
		case 3:
		{
			dx=c.getResources().getInteger(R.attr.PannelItemStart)+c.getResources().getInteger(R.attr.PannelItemWidth)*3;
		}
		break;
		case 4:
		{
			dx=c.getResources().getInteger(R.attr.PannelItemStart)+c.getResources().getInteger(R.attr.PannelItemWidth)*4;
		}
		break;
		default:
			break;
		}
		CCSize s=Director.sharedDirector().winSize();
		IntervalAction moveAction=MoveTo.action(1.0f, dx, s.getHeight());
		// The drop stops first, so that only the flight moves the box and flags its end.
		box.stopAllActions();
		box.runAction(Sequence.actions(moveAction,CallFunc.action(this, "setRemove")));
	}

	public boolean getEnding() {
		
		return ending;
	}

	public void setRemove() {
		dispear=true;
	}
}
