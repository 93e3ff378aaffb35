/*
 * Scrolls a layered background to the right by a fixed step on each tick. Each strip has copies
 * placed one width apart, and once the main copy has moved more than its own width, the whole
 * group snaps back to its starting offsets so the strip repeats. bg5 stays still behind
 * everything.
 */
package com.renvilor.ui.game.layer;

import android.content.Context;

import com.renvilor.R;

import org.cocos2d.layers.Layer;
import org.cocos2d.nodes.Sprite;

public class BGLayer extends Layer
{
	private Context c;
	private Sprite bg1;
	private Sprite bg2;
	private Sprite bg3;
	private Sprite bg4;
	private Sprite bg5;
	private Sprite bg1s;
	private Sprite bg2s;
	private Sprite bg3s;
	private Sprite bg4s;
	private Sprite bg3ss;
	private Sprite bg4ss;
	public BGLayer(Context c)
	{
		this.c=c;
		bg1=Sprite.sprite("bg1.png");
		bg1.setAnchorPoint(0, 0);
		bg1s=Sprite.sprite("bg1.png");
		bg1s.setAnchorPoint(0, 0);
		// The bg1 and bg2 strips use two copies each, the second one width to the left, to fill
		// the gap the first leaves as it moves right.
		bg1s.setPosition(-bg1.getWidth(), 0);
		bg2=Sprite.sprite("bg2.png");
		bg2.setAnchorPoint(0, 0);
		bg2s=Sprite.sprite("bg2.png");
		bg2s.setAnchorPoint(0, 0);
		bg2s.setPosition(-bg2.getWidth(), 0);
		bg3=Sprite.sprite("bg3.png");
		bg3.setAnchorPoint(0, 0);
		bg3.setPosition(0,c.getResources().getInteger(R.attr.BG3DY));
		bg3s=Sprite.sprite("bg3.png");
		bg3s.setAnchorPoint(0, 0);
		// bg3 and bg4 sit at heights taken from resources and use three copies each, at minus one,
		// zero and plus one width.
		bg3s.setPosition(bg3.getWidth(),c.getResources().getInteger(R.attr.BG3DY));
		
		bg3ss=Sprite.sprite("bg3.png");
		bg3ss.setAnchorPoint(0, 0);
		bg3ss.setPosition(-bg3.getWidth(),c.getResources().getInteger(R.attr.BG3DY));
		
		bg4=Sprite.sprite("bg4.png");
		bg4.setAnchorPoint(0, 0);
		bg4.setPosition(0,c.getResources().getInteger(R.attr.BG4DY));
		bg4s=Sprite.sprite("bg4.png");
		bg4s.setAnchorPoint(0, 0);
		bg4s.setPosition(bg4.getWidth(),c.getResources().getInteger(R.attr.BG4DY));
		bg4ss=Sprite.sprite("bg4.png");
		bg4ss.setAnchorPoint(0, 0);
		bg4ss.setPosition(-bg4.getWidth(),c.getResources().getInteger(R.attr.BG4DY));
		bg5=Sprite.sprite("bg5.png");
		bg5.setAnchorPoint(0, 0);
		// Added back to front: bg5, bg4, bg2, bg3, then bg1 in front.
		addChild(bg5);
		addChild(bg4);
		addChild(bg4s);
		addChild(bg4ss);
		addChild(bg2);
		addChild(bg2s);
		addChild(bg3);
		addChild(bg3s);
		addChild(bg3ss);
		addChild(bg1);
		addChild(bg1s);
	}
	public void exceLogical(long time)
	{
		// The step is read from resources on every call, and all four moving strips use the same
		// step.
		int bgsp=c.getResources().getInteger(R.attr.BGSPEED);
		bg1.setPosition(bg1.getPositionX()+bgsp, bg1.getPositionY());
		bg1s.setPosition(bg1s.getPositionX()+bgsp, bg1s.getPositionY());
		// With width 480 and step 2, bg1 reaches 482 after 241 calls, exceeds 480, and resets to 0
		// with its copy at -480. A step of zero or less never triggers this.
		if(bg1.getPositionX()>bg1.getWidth())
		{
			bg1.setPosition(0, bg1.getPositionY());
			bg1s.setPosition(-bg1.getWidth(), bg1s.getPositionY());
		}
		
		bg2.setPosition(bg2.getPositionX()+bgsp, bg2.getPositionY());
		bg2s.setPosition(bg2s.getPositionX()+bgsp, bg2s.getPositionY());
		if(bg2.getPositionX()>bg2.getWidth())
		{
			bg2.setPosition(0, bg2.getPositionY());
			bg2s.setPosition(-bg2.getWidth(), bg2s.getPositionY());
		}
		
		bg3.setPosition(bg3.getPositionX()+bgsp, bg3.getPositionY());
		bg3s.setPosition(bg3s.getPositionX()+bgsp, bg3s.getPositionY());
		bg3ss.setPosition(bg3ss.getPositionX()+bgsp, bg3ss.getPositionY());
		if(bg3.getPositionX()>bg3.getWidth())
		{	
			bg3.setPosition(0, bg3.getPositionY());
			bg3s.setPosition(bg3.getWidth(), bg3s.getPositionY());
			bg3ss.setPosition(-bg3.getWidth(), bg3ss.getPositionY());
		}
		
		bg4.setPosition(bg4.getPositionX()+bgsp, bg4.getPositionY());
		bg4s.setPosition(bg4s.getPositionX()+bgsp, bg4s.getPositionY());
		bg4ss.setPosition(bg4ss.getPositionX()+bgsp, bg4ss.getPositionY());
		if(bg4.getPositionX()>bg4.getWidth())
		{	
			bg4.setPosition(0, bg4.getPositionY());
			bg4s.setPosition(bg4.getWidth(), bg4s.getPositionY());
			bg4ss.setPosition(-bg4.getWidth(), bg4ss.getPositionY());
		}
		
		// bg5 is set to its own position, so it never moves.
		bg5.setPosition(bg5.getPositionX(), bg5.getPositionY());
		
	}	
	

	
}
