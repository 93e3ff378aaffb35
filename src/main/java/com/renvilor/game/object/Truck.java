/*
 * Animates one truck sprite hopping across the screen at the horizon height and tracks its life
 * against bullets. The constructor starts the run and attaches the sprite to the given layer, and
 * the end of the run sets the remove flag that getDispear reports. hitted applies bullet damage
 * through lostLife, and the first drop to zero or below calls dispear, which adds score and
 * explosion sprites.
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
import org.cocos2d.actions.interval.IntervalAction;
import org.cocos2d.actions.interval.JumpTo;
import org.cocos2d.actions.interval.Sequence;
import org.cocos2d.layers.Layer;
import org.cocos2d.nodes.Animation;
import org.cocos2d.nodes.Sprite;
import org.cocos2d.types.CCPoint;
import org.cocos2d.types.CCRect;
import org.cocos2d.utils.CCFormatter;

public class Truck
{
	private boolean ending;
	private boolean remove;
	private Layer unitLayer;
	private Context c;
	private Sprite truck;
	private int life;
	public static final int TRUCKSP=1000*10;
	public Truck(Context c,Layer ul)
	{
		this.c=c;
		this.life=200;
		truck=Sprite.sprite("truck.png");
		truck.setAnchorPoint(0, 0);
		truck.setPosition(0-truck.getWidth(),c.getResources().getInteger(R.attr.Horizon));
		// Moves from just off the left edge to the display width in 3 seconds, making 2 hops of
		// height 20.
		IntervalAction a=JumpTo.action(3, ((Activity) c).getWindowManager().getDefaultDisplay().getWidth(),c.getResources().getInteger(R.attr.Horizon), 2, 20);
		truck.runAction(Sequence.actions(a,CallFunc.action(this,"setDispear")));
		ul.addChild(truck);
	}
	
	public Sprite getTruck()
	{
		return truck;
	}
	public void dispear()
	{
		if(life<=0)
		{
			GameLogical.getInstance().addScore(200);
			// Masking the sign bit keeps the random value non-negative, so there are 5 to 9
			// explosions.
			int num=(Utils.random.nextInt()&(Integer.MAX_VALUE))%5+5;
			for(int i=0;i<num;i++)
			{
				// Explosions become children of the truck at random points inside its width and
				// height, so they move with it.
				truck.addChild(getNewExp((Utils.random.nextInt()&Integer.MAX_VALUE)%truck.getWidth(), (Utils.random.nextInt()&Integer.MAX_VALUE)%truck.getHeight()));
			}
		}
	}
	public Sprite getNewExp(float x,float y)
	{
		Sprite exp=Sprite.sprite("e0.png");
		exp.setAnchorPoint(0.5f, 0.5f);
		Animation danceAnimation = new Animation("dance", 0.1f);
		for(int i=0;i<10;i++)
			danceAnimation.addFrame(new CCFormatter().format("e%1d.png",i));
		IntervalAction a=Animate.action(danceAnimation);
		exp.setPosition(x, y);
		exp.runAction(RepeatForever.action(a));
		return exp;
	}
	public void lostLife(int i)
	{
		life-=i;
		// ending makes the score and explosions happen only once, even if more damage arrives
		// later.
		if(!ending&&life<=0)
		{
			ending=true;
			dispear();
		}
	
	}
	public void setDispear()
	{
		this.remove=true;
	}
	public boolean getDispear()
	{
		return this.remove;
	}
	public void hitted(BulletManage bm)
	{
		if(life>0)
		{
			for(int i=0;i<bm.getBullets().size();i++)
			{
			
				// Only the first bullet whose position lies inside the truck's box counts in each
				// call; it deals its damage and is removed.
				if(CCRect.containsPoint(truck.getBoundingBox(),CCPoint.make(bm.getBullets().get(i).getSprite().getPositionX(), bm.getBullets().get(i).getSprite().getPositionY())))
				{
					lostLife(bm.getBullets().get(i).getDam());
					bm.removeBullet(bm.getBullets().get(i));
					return;
				}
			}
		}
	}
	
}
