/*
 * Builds the in-game HUD panel pinned to the top-left of the screen: a row of five bullet slots
 * with count labels and a movable selector, two 15-segment life bars, and a zero-padded score. The
 * constructor hands the layer to the player and the boat from GameLogical through setPanelLayer,
 * and the public setters then update labels and bars. A touch on the slot row asks the player to
 * switch bullet type, and on success the selector slides over that slot. Every offset comes from
 * integer resources, and each y is measured from the panel or screen height.
 */
package com.renvilor.ui.game.layer;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;

import com.brivevik.TouchPoint;
import com.renvilor.R;
import com.renvilor.game.logical.GameLogical;

import java.text.DecimalFormat;

import org.cocos2d.actions.base.Action;
import org.cocos2d.actions.interval.MoveTo;
import org.cocos2d.layers.Layer;
import org.cocos2d.nodes.Label;
import org.cocos2d.nodes.Sprite;
import org.cocos2d.types.CCColor3B;

public class PannelLayer extends Layer{
	private Sprite pannel,select;
	private Label[] la;
	private Sprite[] playerLife,boatLife;
	private Label score;
	private Context c;
	public PannelLayer(Context c){
		isTouchEnabled_=true;
		this.c=c;
		la=new Label[5];
		pannel=Sprite.sprite("panel.png");
		// Anchor (0,1) with y equal to the display height puts the panel's top-left corner at the
		// screen's top-left.
		pannel.setAnchorPoint(0, 1f);
		pannel.setPosition(0,
				((Activity)c).getWindowManager().getDefaultDisplay().getHeight());
		
		select=Sprite.sprite("select.png");
		select.setAnchorPoint(.5f, 1f);
		// The selector starts centred on slot 0 at PannelItemStart + PannelItemWidth/2; with a
		// start of 10 and a width of 60 that is x = 40. Its y is PannelItemDY down from the panel
		// top.
		select.setPosition(
				c.getResources().getInteger(R.attr.PannelItemStart)+
				c.getResources().getInteger(R.attr.PannelItemWidth)/2f,
				pannel.getHeight() -
				c.getResources().getInteger(R.attr.PannelItemDY));
		pannel.addChild(select);
		// Slot 0 starts with an infinity sign, and the other four start at "0".
		la[0]=Label.label("∞", "l0",
				c.getResources().getInteger(R.attr.PannelItemLabelSize));
		la[0].setAnchorPoint(.5f, 1f);
		la[0].setPosition(
				c.getResources().getInteger(R.attr.PannelItemStart)+
				c.getResources().getInteger(R.attr.PannelItemWidth)/2f,
				pannel.getHeight() -
				c.getResources().getInteger(R.attr.PannelItemLabelDY));
		pannel.addChild(la[0]);
		for(int i=1;i<la.length;i++){
			la[i]=Label.label("0", "l"+i,
					c.getResources().getInteger(R.attr.PannelItemLabelSize));
			la[i].setAnchorPoint(.5f, 1f);
			// Slot i is centred at start + width/2 + width*i; with start 10 and width 60, slot 3
			// sits at x = 220.
			la[i].setPosition(
					c.getResources().getInteger(R.attr.PannelItemStart)+
					c.getResources().getInteger(R.attr.PannelItemWidth)/2f+
					c.getResources().getInteger(R.attr.PannelItemWidth)*i, 
					pannel.getHeight() -
					c.getResources().getInteger(R.attr.PannelItemLabelDY));
			pannel.addChild(la[i]);
		}
		//始化player的生命條
		playerLife=new Sprite[15];
		for(int i=0;i<playerLife.length;i++){
			playerLife[i]=Sprite.sprite("life.png");
			playerLife[i].setAnchorPoint(0, 0);
			// Segments run left to right, PLAY_LIEF_XSP apart, in the panel's own coordinates.
			playerLife[i].setPosition(
					c.getResources().getInteger(R.attr.PLAY_LIEF_DX)+
					c.getResources().getInteger(R.attr.PLAY_LIEF_XSP)*i, 
							c.getResources().getInteger(R.attr.PLAY_LIEF_DY));
			pannel.addChild(playerLife[i]);
		}
		//始化boat的生命條
		
		boatLife=new Sprite[15];
		for(int i=0;i<boatLife.length;i++){
			boatLife[i]=Sprite.sprite("boatlife.png");
			boatLife[i].setAnchorPoint(0, 0);
			boatLife[i].setPosition(
					c.getResources().getInteger(R.attr.BOAT_LIEF_DX)+
					c.getResources().getInteger(R.attr.BOAT_LIEF_XSP)*i, 
							c.getResources().getInteger(R.attr.BOAT_LIEF_DY));
			pannel.addChild(boatLife[i]);
		}
		//score
		score=Label.label("00000", "score",
				c.getResources().getInteger(R.attr.SCORETEXTSIZE));
		score.setColor(new CCColor3B(60,243,0));
		// Anchor (1,0) right-aligns the score, so its right edge stays put as the digits change.
		score.setAnchorPoint(1, 0);
		score.setPosition(
				c.getResources().getInteger(R.attr.SCOREEND)+
				c.getResources().getInteger(R.attr.PannelItemWidth)/2f,
				pannel.getHeight() -
				c.getResources().getInteger(R.attr.PannelSCOREDY));
		pannel.addChild(score);
		
		addChild(pannel);
		// GameLogical must already hold its player and boat when this layer is built.
		GameLogical.getInstance().getPlayer().setPanelLayer(this);
		GameLogical.getInstance().getBoat().setPanelLayer(this);
	}
	/**
	 * Each pointer is tested against the five slot rectangles. The first hit returns true even
	 * when setBullet refuses, so a tap on any slot counts as handled.
	 */
	public boolean ccTouchesBegan(MotionEvent event){
		for(int k=0;k<event.getPointerCount();k++){
			for(int i=0;i<5;i++){
				// The touch y is flipped from screen (top-down) to GL (bottom-up) coordinates. The
				// rectangle for slot i starts at start + width*i, is one slot wide, and is as tall
				// as the selector, hanging PannelItemDY below the screen top.
				if(TouchPoint.pointIn((int)event.getX(k), (int)getConvertY(event.getY(k)),
						c.getResources().getInteger(R.attr.PannelItemStart)+
						c.getResources().getInteger(R.attr.PannelItemWidth)*i,
						(int)(((Activity)c).getWindowManager()
								.getDefaultDisplay().getHeight()-
								c.getResources().getInteger(R.attr.PannelItemDY)-
								select.getHeight()),
								c.getResources().getInteger(R.attr.PannelItemWidth),
								(int)select.getHeight())){
					// The selector moves only when the player accepts the new bullet type; it
					// glides to the slot centre over 0.5 s.
					if(GameLogical.getInstance().getPlayer().setBullet(i)){
						Action action=MoveTo.action(.5f, 
								c.getResources().getInteger(R.attr.PannelItemStart)+
								c.getResources().getInteger(R.attr.PannelItemWidth)/2f+
								c.getResources().getInteger(R.attr.PannelItemWidth)*i,
								pannel.getHeight() -
								c.getResources().getInteger(R.attr.PannelItemDY));
						select.runAction(action);
					}
					return true;
				}
			}
		}	
		return false;
	}
	/**
	 * Turns a top-down y into a bottom-up one: with a height of 480, y = 30 becomes 450.
	 */
	public float getConvertY(float y){
		int h=((Activity)c).getWindowManager().getDefaultDisplay().getHeight();
		return h-y;
	}
	public Sprite getSprite(){
		return pannel;
	}
	/**
	 * Slides the selector back to slot 0 over 0.5 s.
	 */
	public void backOrigin(){
		Action action=MoveTo.action(.5f, 
				c.getResources().getInteger(R.attr.PannelItemStart)+
				c.getResources().getInteger(R.attr.PannelItemWidth)/2f,
				pannel.getHeight() -
				c.getResources().getInteger(R.attr.PannelItemDY));
		select.runAction(action);
	}
	public void reFlashBulletContent(int bulletType,int bulletContent){
		// bulletType indexes the label array directly, so it must be 0 to 4.
		la[bulletType].setString(""+bulletContent);
	}
	public void setLife(int life){
		// life is a percentage and shows ceil(15*life/100) segments: life 50 gives 750/100 = 7
		// with remainder 50, so 8 segments; life 0 shows none.
		int showbar=playerLife.length*life/100;
		// round up a partial bar
		if(playerLife.length*life%100!=0)
			showbar++;
		// All segments are detached, then the first showbar are re-added, so the bar always fills
		// from the left.
		for(int i=0;i<playerLife.length;i++){
			pannel.removeChild(playerLife[i], true);
		}
		for(int i=0;i<showbar;i++){
			pannel.addChild(playerLife[i]);
		}
	}
	public void setBoatLife(int life){
		// Same rounding-up rule as setLife, applied to the boat's 15 segments.
		int showbar=boatLife.length*life/100;
		// round up a partial bar
		if(boatLife.length*life%100!=0)
			showbar++;
		for(int i=0;i<boatLife.length;i++){
			pannel.removeChild(boatLife[i], true);
		}
		for(int i=0;i<showbar;i++){
			pannel.addChild(boatLife[i]);
		}
	}
	public void setScroe(int score){
		// The pattern pads to at least five digits: 42 prints "00042", and larger values print in
		// full.
		DecimalFormat ds=new DecimalFormat("00000");
		this.score.setString(ds.format(score));
	}
}
