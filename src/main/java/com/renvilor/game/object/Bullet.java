/*
 * A single projectile whose sprite and damage are picked by type 0 to 4. It moves by a fixed step
 * each tick and counts as gone once it leaves the display. On removal it either vanishes at once
 * or, for type 4, plays an explosion before leaving its layer. BulletManage calls logical,
 * dispeared and setEndAnimation.
 */
package com.renvilor.game.object;

import android.app.Activity;
import android.content.Context;

import com.brivevik.TouchPoint;

import org.cocos2d.actions.instant.CallFunc;
import org.cocos2d.actions.interval.Animate;
import org.cocos2d.actions.interval.IntervalAction;
import org.cocos2d.actions.interval.Sequence;
import org.cocos2d.layers.Layer;
import org.cocos2d.nodes.Animation;
import org.cocos2d.nodes.Sprite;
import org.cocos2d.types.CCPoint;
import org.cocos2d.utils.CCFormatter;

public class Bullet {
   public static final int B1S = 180;
   public static final int B2S = 80;
   public static final int B3S = 240;
   public static final int B4S = 80;
   public static final int B5S = 350;

   public static final int B1DAM = 10;
   public static final int B2DAM = 15;
   public static final int B3DAM = 20;
   public static final int B4DAM = 30;
   public static final int B5DAM = 100;

   public static final int SPEED = 30;

   private Sprite bulletSprite;
   private Context c;
   private CCPoint dir;

   private int type;
    private Layer l;

   public Bullet(Context c, int type, CCPoint cp, CCPoint d) {
      this.c = c;
      this.type = type;
      this.dir = d;
      // type must be 0 to 4; any other value leaves bulletSprite null, and the next line then
      // throws.
      switch (type) {
         case 0:
            bulletSprite = Sprite.sprite("bullet1.png");
            break;
         case 1:
            bulletSprite = Sprite.sprite("bullet2.png");
            break;
         case 2:
            bulletSprite = Sprite.sprite("bullet3.png");
            break;
         case 3:
            bulletSprite = Sprite.sprite("bullet4.png");
            break;
         case 4:
            bulletSprite = Sprite.sprite("bullet5.png");
            break;
      }
      bulletSprite.setAnchorPoint(0.5f, 0.5f);

      bulletSprite.setPosition(cp.x, cp.y);
   }

   /**
    * The step ignores t, so speed is per tick: a direction of (15√3, 15) moves about 26 right and
    * 15 up on each call.
    */
   public void logical(long t) {
      bulletSprite.setPosition(bulletSprite.getPositionX() + dir.x,
                               bulletSprite.getPositionY() + dir.y);

   }

   public Sprite getSprite() {
      return bulletSprite;
   }

   public boolean dispeared() {
      // True once the centre falls outside the box that starts at 0,0 and spans the display width
      // and height, as TouchPoint.pointIn reports it.
      return !TouchPoint.pointIn((int) bulletSprite.getPositionX(), (int) bulletSprite.getPositionY(), 0, 0, ((Activity) c).getWindowManager().getDefaultDisplay().getWidth(), ((Activity) c).getWindowManager().getDefaultDisplay().getHeight());

   }

    public void setEndAnimation(Layer l) {
        switch (type) {
            case 4:
                // The layer is stored only here, because setDispear needs it after the six-frame
                // animation ends.
                this.l = l;
                Animation animation = new Animation("dance", 0.1f);
                for (int i = 0; i < 6; i++) {
                    animation.addFrame(new CCFormatter().format("e%1d.png", i));
                }

                IntervalAction a = Animate.action(animation);
                bulletSprite.runAction(Sequence.actions(a, CallFunc.action(this,
                                                                           "setDispear")));
                break;

            default:
                l.removeChild(bulletSprite, true);
                break;
        }

    }

    /**
     * Called by name from the CallFunc above, so it works only after setEndAnimation has stored
     * the layer.
     */
    public void setDispear() {

        l.removeChild(bulletSprite, true);
    }

   public int getDam() {
      // Type 0 deals 10, rising to 100 for type 4; an unknown type deals 0.
      switch (type) {
         case 0:
            return B1DAM;
         case 1:
            return B2DAM;
         case 2:
            return B3DAM;
         case 3:
            return B4DAM;
         case 4:
            return B5DAM;

      }
      return 0;
   }
}
