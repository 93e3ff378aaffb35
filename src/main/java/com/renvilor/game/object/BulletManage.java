/*
 * Holds the live bullets, moves each one every tick and drops any that leave the screen. A dropped
 * bullet leaves the list before its end animation, so it no longer moves or hits. setLayer must be
 * called before addBullet.
 */
package com.renvilor.game.object;

import java.util.ArrayList;

import org.cocos2d.layers.Layer;

public class BulletManage {
   private ArrayList<Bullet> al = new ArrayList<Bullet>();
    private Layer l;

   public void logical(long t) {
      for (int i = 0; i < al.size(); i++) {
         al.get(i).logical(t);
      }
      // Walks backwards so that removals do not skip a bullet.
      for (int i = al.size() - 1; i >= 0; i--) {
         if (al.get(i).dispeared()) removeBullet(al.get(i));
      }

   }

   public ArrayList<Bullet> getBullets() {
      return al;
   }

   public void addBullet(Bullet b) {
      al.add(b);
       l.addChild(b.getSprite());
   }

    public void removeBullet(Bullet b) {
        al.remove(b);
        b.setEndAnimation(l);
    }

    public void setLayer(Layer l) {
        this.l = l;
    }
}
