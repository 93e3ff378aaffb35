/*
 * A player hero that slides in from the right and, once unlocked, is steered and fired by a
 * MoverControler on each logic tick. It holds five guns with per-slot ammo and swaps the gun
 * sprite on selection. It tilts its ballut child as the direction changes. Damage, pickups and
 * ammo use are mirrored on a PannelLayer, which setPanelLayer must supply before movement, damage,
 * pickups or firing slots 1-4. Five MediaPlayers give gun sounds until realseSound frees them.
 */
package com.renvilor.game.object;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;

import com.brivevik.Sound;
import com.brivevik.utils.Utils;
import com.renvilor.R;
import com.renvilor.game.logical.GameLogical;
import com.renvilor.ui.game.layer.MoverControler;
import com.renvilor.ui.game.layer.PannelLayer;

import org.cocos2d.actions.instant.CallFunc;
import org.cocos2d.actions.interval.IntervalAction;
import org.cocos2d.actions.interval.MoveTo;
import org.cocos2d.actions.interval.RotateTo;
import org.cocos2d.actions.interval.Sequence;
import org.cocos2d.actions.interval.Spawn;
import org.cocos2d.actions.interval.TintBy;
import org.cocos2d.actions.interval.TintTo;
import org.cocos2d.nodes.Sprite;
import org.cocos2d.nodes.TextureManager;
import org.cocos2d.types.CCPoint;
import org.cocos2d.types.CCRect;

public class Player extends Man {

	private Sprite[] guns;
	private Sprite  ballut, gun1, gun2, gun3, gun4, gun5;
	private CCPoint prevPoint;
	private Context c;
	private boolean lockControl;
	private MoverControler mover;
	private PannelLayer panel;
	
	/**
	 * Ammo added to a slot per pickup or addBulletContent call.
	 */
	private static final int CONTENTADD = 150;
	
	private static final int GUN = 1;
	private long bulletSpeedCounter;

	/**
	 * Ammo per weapon slot 0-4. Slot 0 starts at 1 and fire never decrements it, so setBullet(0)
	 * can succeed after other slots run dry.
	 */
	private int[] bulletContent;
	private int bulletSelect;
	private int life;
	private MediaPlayer sound_g1;
	private MediaPlayer sound_g2;
	private MediaPlayer sound_g3;
	private MediaPlayer sound_g4;
	private MediaPlayer sound_g5;
	
	public Player(Context context, MoverControler mover) {
		super(new BulletManage());
		c=context;
		prevPoint=CCPoint.zero();
		guns=new Sprite[5];
		sp = Sprite.sprite("hero.png");
		sp.setAnchorPoint(0, 0);
		
		gun1=Sprite.sprite("gun1.png");
		gun1.setAnchorPoint(1.0f, 0.5f);
		gun1.setPosition(sp.getWidth(), sp.getHeight()*3.0f/5.0f);
		gun2=Sprite.sprite("gun2.png");
		gun2.setAnchorPoint(1.0f, 0.5f);
		gun2.setPosition(sp.getWidth(), sp.getHeight()*3.0f/5.0f);
		gun3=Sprite.sprite("gun3.png");
		gun3.setAnchorPoint(1.0f, 0.5f);
		gun3.setPosition(sp.getWidth(), sp.getHeight()*3.0f/5.0f);
		gun4=Sprite.sprite("gun4.png");
		gun4.setAnchorPoint(1.0f, 0.5f);
		gun4.setPosition(sp.getWidth(), sp.getHeight()*3.0f/5.0f);
		gun5=Sprite.sprite("gun5.png");
		gun5.setAnchorPoint(1.0f, 0.5f);
		gun5.setPosition(sp.getWidth(), sp.getHeight()*3.0f/5.0f);
		// The gun is tagged GUN, under which setBullet swaps guns.
		sp.addChild(gun1, 0, GUN);
		guns[0]=gun1;
		guns[1]=gun2;
		guns[2]=gun3;
		guns[3]=gun4;
		guns[4]=gun5;
		ballut = Sprite.sprite("ballut.png");
		ballut.setAnchorPoint(0.5f, 0.0f);
		ballut.setPosition(sp.getWidth() / 2, sp.getHeight() / 2);
		lockControl=true;
		sp.setPosition(((Activity)context).getWindowManager()
				.getDefaultDisplay().getWidth(), ((Activity)context).getWindowManager()
				.getDefaultDisplay().getHeight() >> 1);
		// Moves from the right edge to three quarters of the width over 3.5 s; startControl then
		// unlocks input.
		IntervalAction action=Sequence.actions(MoveTo.action(3.5f, (((Activity)context).getWindowManager()
				.getDefaultDisplay().getWidth() >> 2)*3, ((Activity)context).getWindowManager()
				.getDefaultDisplay().getHeight() >> 1), CallFunc.action(this, "startControl"));
		sp.runAction(action);
		this.mover=mover;
		bulletContent=new int[5];
		bulletContent[0]=1;
		// z -1 draws ballut behind the hero.
		sp.addChild(ballut, -1);
		life=100;
		// The stored sound level is scaled by 1/100 and applied to both channels of every gun
		// player.
		float volume=Sound.getInstance().getSoundV()/100.0f;
		sound_g1=MediaPlayer.create(c, R.raw.pistol);
		sound_g1.setVolume(volume, volume);
		sound_g2=MediaPlayer.create(c, R.raw.machinegun);
		sound_g2.setVolume(volume, volume);
		sound_g3=MediaPlayer.create(c, R.raw.machinegun2);
		sound_g3.setVolume(volume, volume);
		sound_g4=MediaPlayer.create(c, R.raw.lasergun);
		sound_g4.setVolume(volume, volume);
		sound_g5=MediaPlayer.create(c, R.raw.flare);
		sound_g5.setVolume(volume, volume);
	}

	public void startControl() {
		lockControl=false;
	}

	/**
	 * Adds elapsed tick time and shoots only once it reaches the selected weapon's interval; below
	 * that, the call returns with no bullet. Slots 1-4 also spend one round per shot and refresh
	 * the panel. An empty slot instead resets the panel and falls back to slot 0.
	 */
	public void fire(long spT) {
		Bullet bullet=null;
		switch(bulletSelect)
		{
		case 0:	
		{
			Utils.playSound(sound_g1);
			bulletSpeedCounter+=spT;
			if(bulletSpeedCounter>=Bullet.B1S)
			{
				// Bullets leave from the hero's x at gun height, 3/5 up the sprite.
				bullet = new Bullet(c,bulletSelect,CCPoint.ccp(sp.getPositionX(),
						sp.getPositionY() + gun1.getPositionY()), CCPoint.ccp(
						-c.getResources().getInteger(R.attr.BallutMove), 0));
				// Clearing the counter makes the next shot wait a full interval; leftover time is
				// dropped.
				bulletSpeedCounter&=0;
			}else
				return;
		}break;
		case 1:	
		{
			Utils.playSound(sound_g2);
			bulletSpeedCounter+=spT;
			if(bulletSpeedCounter>=Bullet.B2S)
			{ 
				if(bulletContent[bulletSelect]==0)
				{
					panel.backOrigin();
					setBullet(0);
					return;
				}
				--bulletContent[bulletSelect];
				bullet = new Bullet(c,bulletSelect,CCPoint.ccp(sp.getPositionX(),
						sp.getPositionY() + gun1.getPositionY()), CCPoint.ccp(-Bullet.SPEED, 0));
				bulletSpeedCounter&=0;
				panel.reFlashBulletContent(bulletSelect,bulletContent[bulletSelect]);
			}else
			{
				return;
			}
		}break;
		case 2:	
		{
			Utils.playSound(sound_g3);
			bulletSpeedCounter+=spT;
			if(bulletSpeedCounter>=Bullet.B3S)
			{
				if(bulletContent[bulletSelect]==0)
				{
					panel.backOrigin();
					setBullet(0);
					return;
				}
				--bulletContent[bulletSelect];
				bullet = new Bullet(c,bulletSelect,CCPoint.ccp(sp.getPositionX(),
						sp.getPositionY() + gun1.getPositionY()), CCPoint.ccp(-Bullet.SPEED, 0));
				bm.addBullet(bullet);
				// Per-axis speed for a 45° shot, so diagonal shots match the straight shot's
				// speed: SPEED 10 gives about 7.07 on each axis.
				float dam=(float) (Bullet.SPEED/Math.sqrt(2));
				bullet = new Bullet(c,bulletSelect,CCPoint.ccp(sp.getPositionX(),
						sp.getPositionY() + gun1.getPositionY()), CCPoint.ccp(-dam,-dam));
				bm.addBullet(bullet);
				
				// This third bullet of the spread is added by the shared addBullet after the
				// switch.
				bullet = new Bullet(c,bulletSelect,CCPoint.ccp(sp.getPositionX(),
						sp.getPositionY() + gun1.getPositionY()), CCPoint.ccp(-dam,dam));
				bulletSpeedCounter&=0;
				panel.reFlashBulletContent(bulletSelect,bulletContent[bulletSelect]);
			}else
			{
				return;
			}
		}break;
		case 3:	
		{
			Utils.playSound(sound_g4);
			bulletSpeedCounter+=spT;
			if(bulletSpeedCounter>=Bullet.B4S)
			{
				if(bulletContent[bulletSelect]==0)
				{
					panel.backOrigin();
					setBullet(0);
					return;
				}
				--bulletContent[bulletSelect];
				bullet = new Bullet(c,bulletSelect,CCPoint.ccp(sp.getPositionX(),
						sp.getPositionY() + gun1.getPositionY()), CCPoint.ccp(-Bullet.SPEED, 0));
				bulletSpeedCounter&=0;
				panel.reFlashBulletContent(bulletSelect,bulletContent[bulletSelect]);
			}else
			{
				return;
			}
		}break;
		case 4:	
		{
			Utils.playSound(sound_g5);
			bulletSpeedCounter+=spT;
			if(bulletSpeedCounter>=Bullet.B5S)
			{
				if(bulletContent[bulletSelect]==0)
				{
					panel.backOrigin();
					setBullet(0);
					return;
				}
				--bulletContent[bulletSelect];
				bullet = new Bullet(c,bulletSelect,CCPoint.ccp(sp.getPositionX(),
						sp.getPositionY() + gun1.getPositionY()), CCPoint.ccp(-Bullet.SPEED, 0));
				bulletSpeedCounter&=0;
				panel.reFlashBulletContent(bulletSelect,bulletContent[bulletSelect]);
			}else
			{
				return;
			}
		}break;
		}
		bm.addBullet(bullet);
	}

	public void addBulletContent(int buType)
	{
		bulletContent[buType]+=CONTENTADD;
	}
	
	public BulletManage getPlayerBullets() {
		return bm;
	}

	public void move(CCPoint op) {
		// Each step is the controller offset times RateMove, which is read as a string resource
		// and parsed as a float.
		float cx = sp.getPositionX()+ op.x *Float.parseFloat(c.getResources().getString(R.attr.RateMove)), cy = sp.getPositionY()+op.y *Float.parseFloat(c.getResources().getString(R.attr.RateMove));
		// A change of x direction takes precedence; y is checked only when x kept its sign.
		if(changeDir(prevPoint.x,op.x))
		{
			if(op.x>0)
			{
				moveleft();
			}else if(op.x<0)
			{
				moveRight();
			}else
			{
				noMove();
			}
		}else if(changeDir(prevPoint.y,op.y))
		{
			if(op.y>0)
			{
				moveUp();
			}else if(op.y<0)
			{
				moveDown();
			}else
			{
				noMove();
			}
		}
		prevPoint=CCPoint.ccp(op.x, op.y);
		// Each axis is limited on its own. An x outside the right half, e.g. 400-740 for width 800
		// and a 60-wide hero, keeps the old x, while y may still move.
		if (cx < ((Activity)c).getWindowManager()
				.getDefaultDisplay().getWidth() >> 1
				|| cx > ((Activity)c).getWindowManager()
						.getDefaultDisplay().getWidth()
						- sp.getWidth()) {
			cx = sp.getPositionX();
		}

		// y stays between Horizon and the screen height minus the panel and hero heights.
		if (cy < c.getResources().getInteger(R.attr.Horizon)
				|| cy > ((Activity)c).getWindowManager()
						.getDefaultDisplay().getHeight()
						- panel.getSprite().getHeight() - sp.getHeight()) {
			cy = sp.getPositionY();
		}
		sp.setPosition(cx, cy);
	}

	private void moveRight() {
		ballut.stopAllActions();
		IntervalAction a = RotateTo.action(2, -20);
		ballut.runAction(a);
	}

	private void moveleft() {
		ballut.stopAllActions();
		IntervalAction a = RotateTo.action(2, 20);
		ballut.runAction(a);
	}

	private void noMove() {
		ballut.stopAllActions();
		IntervalAction a = RotateTo.action(2, 0);
		sp.setDisplayFrame(TextureManager.createTextureFromFilePath("hero.png"));
		// ballut levels out and returns to the hero's centre over 2 s, with both actions run
		// together.
		IntervalAction m = MoveTo.action(2.0f, sp.getWidth() / 2,
				sp.getHeight() / 2);
		ballut.runAction(Spawn.actions(a, m));
		sp.getChild(GUN).setPosition(sp.getWidth(),sp.getHeight()*3.0f/5.0f);
	}
	
	
	public void moveUp() {
		sp.setDisplayFrame(TextureManager.createTextureFromFilePath("hero.png"));
		// The gun position is recomputed from the sprite's current size after the frame change.
		sp.getChild(GUN).setPosition(sp.getWidth(),sp.getHeight()*3.0f/5.0f);
		sp.setDisplayFrame(TextureManager.createTextureFromFilePath("hero_up.png"));
	}
	public void moveDown() {
		sp.setDisplayFrame(TextureManager.createTextureFromFilePath("hero_down.png"));
		sp.getChild(GUN).setPosition(sp.getWidth(),sp.getHeight()*3.0f/5.0f);
	}

	public Sprite getSprite() {
		return sp;
	}

	/**
	 * Nothing runs until startControl, so player bullets also stay still during the entry slide.
	 */
	public void execLogical(long logicalSp) {
		if (!lockControl) {
			move(mover.getPoint());
			if (mover.getState()) {
				fire(logicalSp);
			}
			bm.logical(logicalSp);
		}
	}

	public BulletManage getBM() {
		return bm;
	}

	/**
	 * Flashes red for 0.7 s, then tints back by 255 per channel; life at or below 0 ends the game.
	 */
	@Override
	public void lostLife(int dam) {
		life-=5;
		panel.setLife(life);
		IntervalAction action1 = TintTo.action(0.7f, 255, 0, 0);
		IntervalAction action2 = TintBy.action(0.7f,255,
				255, 255);
		sp.runAction(Sequence.actions(action1, action2));
		if(life<=0)
		{
			GameLogical.getInstance().gameOver();
		}
	}

	@Override
	public void hitted(BulletManage bm) {
		// Only the first bullet inside the hero's box counts per call; breaking right after
		// removal also avoids indexing into the shifted list.
		for(int i=0;i<bm.getBullets().size();i++)
		{
	 		if (CCRect.containsPoint(sp.getBoundingBox(),
					CCPoint.make(bm.getBullets().get(i).getSprite().getPositionX(),
						bm.getBullets().get(i).getSprite().getPositionY())))
			{
				lostLife(bm.getBullets().get(i).getDam());
				bm.removeBullet(bm.getBullets().get(i));
				break;
			}
		}
	}
	
	/**
	 * An empty slot is refused and the current gun stays; otherwise the child tagged GUN is
	 * replaced by that slot's gun sprite.
	 */
	public boolean setBullet(int select)
	{
		boolean sel;
		if(bulletContent[select]==0)
			sel=false;
		else
		{
			bulletSelect=select;
			sp.removeChild(GUN, false);
			sp.addChild(guns[bulletSelect], 0, GUN);
			sel=true;
		}
		return sel;
	}
	
	public int[] getBulletContent()
	{
		return bulletContent;
	}
	
	/**
	 * Type 0 restores life; types 1-4 add ammo to the same-numbered slot and show it on the panel.
	 */
	public void getFill(Fall f)
	{
		switch(f.getType())
		{
		case 0:
		{
			recoverLife(30);
		}break;
		case 1:
		case 2:
		case 3:
		case 4:
		{
			bulletContent[f.getType()]+=CONTENTADD;
			panel.reFlashBulletContent(f.getType(),bulletContent[f.getType()]);
		}break;
		}
	}
	
	private void recoverLife(int i)
	{
		life+=i;
		if(life>100)
		{
			life=99;
		}
		panel.setLife(life);
	}
	
	public void setPanelLayer(PannelLayer pannelLayer) {
		panel=pannelLayer;
	}

	/**
	 * True when the signs differ or exactly one value is zero: 0.5 to -0.3 or 0.5 to 0 is a
	 * change; 0 to 0 or 0.4 to 0.7 is not.
	 */
	public boolean changeDir(float pre,float now)
	{
		if(pre*now<0)
		{
			return true;
		}else if(pre*now==0&&!(pre==0&&now==0))
		{
			return true;
		}else
		{
			return false;
		}
 	}

	public Sprite getBallut() {
		return ballut;
	}

	public PannelLayer getPanelLayer() {
		return panel;
	}

	/**
	 * Frees the native resources of all five MediaPlayers.
	 */
	public void realseSound() {
		sound_g1.release();
		sound_g2.release();
		sound_g3.release();
		sound_g4.release();
		sound_g5.release();
	}
	
}
