/*
 * Abstract base for a sprite-backed combatant that owns a bullet manager. Subclasses supply
 * movement, damage, hit testing against another manager's bullets, and timed firing.
 */
package com.renvilor.game.object;

import org.cocos2d.nodes.Sprite;
import org.cocos2d.types.CCPoint;

public abstract class Man {
	
	
	protected Sprite sp;
	protected CCPoint cp;
	protected int life;
	protected BulletManage bm;
	
	public Man(BulletManage bm)
	{
		this.bm=bm;
	}
	
	public abstract void moveUp();
	public abstract void moveDown();
	public abstract void lostLife(int dam);
	public abstract void hitted(BulletManage bm);
	public abstract void fire(long spT);
}
