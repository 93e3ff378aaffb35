/*
 * Builds a balloon enemy as a body sprite that carries hand, balloon and airship children. It
 * floats between random goals, fires into the shared enemy BulletManage on a timer, takes damage
 * from player bullets, and plays a falling death before removing itself. GameLogical calls
 * exceLogical, hitted and dispear each tick. Movement runs on its own as a chain of MoveTo then
 * setGoal, which only body.stopAllActions in dispear breaks. life is read and changed by lostLife,
 * hitted, dispear and the Lifebar drawing.
 */
package com.renvilor.game.object;

import android.app.Activity;
import android.content.Context;

import com.brivevik.utils.Utils;
import com.renvilor.R;
import com.renvilor.game.logical.GameLogical;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.actions.base.RepeatForever;
import org.cocos2d.actions.instant.CallFunc;
import org.cocos2d.actions.interval.Animate;
import org.cocos2d.actions.interval.DelayTime;
import org.cocos2d.actions.interval.IntervalAction;
import org.cocos2d.actions.interval.JumpTo;
import org.cocos2d.actions.interval.MoveTo;
import org.cocos2d.actions.interval.RotateTo;
import org.cocos2d.actions.interval.Sequence;
import org.cocos2d.actions.interval.Spawn;
import org.cocos2d.layers.Layer;
import org.cocos2d.nodes.Animation;
import org.cocos2d.nodes.Sprite;
import org.cocos2d.nodes.TextureManager;
import org.cocos2d.opengl.Primitives;
import org.cocos2d.types.CCPoint;
import org.cocos2d.types.CCRect;
import org.cocos2d.utils.CCFormatter;

public class Enemy extends Man {

    /**
     * Child tag of the life bar on body.
     */
    private static final int LIFE = 4;
   private static final int GUN = 1;

   /**
    * Firing interval, in the same units as logicalSp.
    */
   public static final int FireSp = 3000;

   protected Context c;
    private Sprite body;
    private Sprite ballut;
    private Sprite hand;
    private Sprite airbag;
    private Sprite hotair;

   private Lifebar lb;
   private long cFireSP;
    private Layer unitLayer;
   private int life;

   public Enemy(Context c, BulletManage b, Layer unitLayer) {
      super(b);
      this.c = c;

      body = Sprite.sprite("enemy.png");
      body.setAnchorPoint(0, 1f);
      cp = CCPoint.zero();
      ballut = Sprite.sprite("eballut.png");
      ballut.setAnchorPoint(0.5f, 0.f);
      ballut.setPosition(body.getWidth() / 2, body.getHeight() / 2);
      life = 100;
      // Masking clears the sign bit, so the remainder is never negative; starting each enemy at a
      // random point from 0 to 2999 staggers their shots.
      cFireSP = (Utils.random.nextInt() & 0x7FFFFFFF) % FireSp;
       this.unitLayer = unitLayer;
       hand = Sprite.sprite("hand2.png");
       hand.setAnchorPoint(0, .5f);

      hand.setPosition(c.getResources().getInteger(R.attr.ENEMYHANDDX), c.getResources().getInteger(R.attr.ENEMYHANDDY));

      airbag = Sprite.sprite("aerocraft.png");
       airbag.setAnchorPoint(0, 0.5f);

      // The airship sits at three fifths of the body height.
      airbag.setPosition(0, body.getHeight() * 3 / 5);

       hotair = Sprite.sprite("fire1.png");
       hotair.setAnchorPoint(0, 1.f);

       // The flame is built here but is attached only by moveUp.
       hotair.setPosition(0, airbag.getHeight() / 2);

      Animation animation = new Animation("dance", 0.03f);
      for (int i = 1; i < 3; i++) {
          animation.addFrame(new CCFormatter().format("fire%1d.png", i));
      }

      IntervalAction action = Animate.action(animation);
       hotair.runAction(RepeatForever.action(action));

      lb = new Lifebar();
      lb.setAnchorPoint(0.5f, 1.0f);
      // The bar is attached only after a hit, by lostLife.
      lb.setPosition(0, body.getHeight());

      // The hand is child GUN of body. The balloon is at z -1, so it is drawn behind the body.
      body.addChild(hand, 0, GUN);

      body.addChild(ballut, -1);
       body.addChild(airbag);

      // Random start height from 1 to display height minus 1: for 480, the remainder is 0 to 478,
      // plus 1.
      body.setPosition(0,
                       (Utils.random.nextInt() & 0x7FFFFFFF)
                           % (((Activity) c).getWindowManager()
                               .getDefaultDisplay().getHeight() - 1) + 1);
      // Must come after setPosition, since setGoal compares the current position with the goal to
      // choose tilt and flame.
      setGoal();

       unitLayer.addChild(body);
   }

   @Override
   public void fire(long times) {

      // 0 shoots straight, while 1 and 2 shoot 30 degrees up and down: (15√3, ±15) has a length of
      // 30.
      int dir = (Utils.random.nextInt() & 0x7FFFFFFF) % 3;

      Sprite fire = Sprite.sprite("gunfire1.png");

      Animation animation = new Animation("dance", .03f);

      for (int i = 1; i < 4; i++) {
         animation.addFrame(new CCFormatter().format("gunfire%1d.png", i));
      }

      IntervalAction action = Animate.action(animation);
      switch (dir) {
         case 0:
            hand.setDisplayFrame(TextureManager.createTextureFromFilePath("hand2.png"));
            fire.setAnchorPoint(0, .5f);
            fire.setPosition(hand.getWidth(), hand.getHeight() / 2);
            // Bullets start at the body position, which with anchor (0,1) is its top left corner.
            bm.addBullet(new Bullet(c,
                                   0,
                                   CCPoint.make(body.getPositionX(),
                                                body.getPositionY()),
                                   CCPoint.make(c.getResources().getInteger(R.attr.BallutMove),
                                                0)));

            break;
         case 1:
            hand.setDisplayFrame(TextureManager.createTextureFromFilePath("hand1.png"));
            fire.setAnchorPoint(1, 1);
            fire.setPosition(hand.getWidth(), hand.getHeight());
            bm.addBullet(new Bullet(c,
                                   0,
                                   CCPoint.make(body.getPositionX(),
                                                body.getPositionY()),
                                   CCPoint.make((float) (15 * Math.sqrt(3)),
                                                15)));
            break;
         case 2:
            hand.setDisplayFrame(TextureManager.createTextureFromFilePath("hand3.png"));
            fire.setAnchorPoint(1, 0);
            fire.setPosition(hand.getWidth(), 0);
            bm.addBullet(new Bullet(c,
                                   0,
                                   CCPoint.make(body.getPositionX(),
                                                body.getPositionY()),
                                   CCPoint.make((float) (15 * Math.sqrt(3)),
                                                -15)));
            break;
      }
      // After the three flash frames, removefire clears every child of the hand, which removes the
      // flash.
      fire.runAction(Sequence.actions(action,
                                      CallFunc.action(this, "removefire")));
      hand.addChild(fire, 1);

   }

   public void removefire() {
      hand.removeAllChildren(true);
   }

   @Override
   public void moveUp() {

      // Adds the flame only when the airship has no children, so repeated calls never add it
      // twice.
      if (airbag.getChildren() == null || airbag.getChildren().isEmpty()) {
         airbag.addChild(hotair);
      }
   }

   @Override
   public void moveDown() {
      if (airbag.getChildren() != null && !airbag.getChildren().isEmpty()) {
         // Removes without cleanup, so the flame keeps its repeating animation for the next
         // moveUp.
         airbag.removeChild(hotair, false);
      }

   }

   private void moveRight() {
      // Stopping first keeps a new tilt from competing with an unfinished one.
      ballut.stopAllActions();
      IntervalAction a = RotateTo.action(2, 20);
      ballut.runAction(a);
   }

   private void moveleft() {
      ballut.stopAllActions();
      IntervalAction a = RotateTo.action(2, -20);
      ballut.runAction(a);
   }

   private void noMove() {
      ballut.stopAllActions();
      IntervalAction a = RotateTo.action(2, 0);
      sp.setDisplayFrame(TextureManager.createTextureFromFilePath("enemy.png"));
      IntervalAction a1 = MoveTo.action(2,
                                        sp.getWidth() / 2,
                                        sp.getHeight() / 2);
      // The tilt back to 0 and the recentring run together over 2 seconds.
      ballut.runAction(Spawn.actions(a, a1));
      sp.getChild(GUN).setPosition(sp.getWidth(), sp.getHeight() * 3 / 5);
   }

   public void exceLogical(long logicalSp) {
      if (life == 0) return;
      cFireSP += logicalSp;
      // Any excess over FireSp is dropped: 2980 plus 40 gives 3020, so one shot, then the counter
      // returns to zero.
      if (cFireSP > FireSp) {
         fire(logicalSp);
         cFireSP &= 0;
      }
   }

   public Sprite getSprite() {
      return body;
   }

   public void setGoal() {

      // Goal x lies from 0 up to display width minus body width.
      float f = (Utils.random.nextInt() & 0x7FFFFFFF)
                % (((Activity) c).getWindowManager().getDefaultDisplay()
                   .getWidth() - body.getWidth());
      float f1 = c.getResources().getInteger(R.attr.Horizon);

      // Goal y starts at Horizon and stays below height minus body height: with 480, 60 and 100,
      // the remainder is 0 to 319, plus 100.
      CCPoint endPosition = CCPoint.make(f, (Utils.random.nextInt() & 0x7FFFFFFF)
                                                % (((Activity) c).getWindowManager()
                                                    .getDefaultDisplay()
                                                    .getHeight()
                                                   - body.getHeight() - c.getResources().getInteger(R.attr.Horizon))
                                                + f1);
      // When a coordinate already equals the goal, the tilt or flame for that axis stays as it
      // was.
      if (body.getPositionX() > endPosition.x) {
         moveleft();
      } else if (body.getPositionX() < endPosition.x) {
         moveRight();
      }
      if (body.getPositionY() > endPosition.y) {
         moveDown();
      } else if (body.getPositionY() < endPosition.y) {
         moveUp();
      }

      // Duration in seconds is distance divided by EnemySpeed divided by 25: 500 units at speed 2
      // take 10 seconds.
      float ff = CCPoint.ccpDistance(CCPoint.make(body.getPositionX(),
                                                  body.getPositionY()),
                                     endPosition)
                 / c.getResources().getInteger(R.attr.EnemySpeed)
                 / 25.f;

      // Ending with setGoal, called by name, makes an endless chain of moves.
      body.runAction(Sequence.actions(MoveTo.action(ff,
                                                    endPosition.x,
                                                    endPosition.y),
                                      CallFunc.action(this, "setGoal")));
   }

   public boolean dispear() {

      // While alive this returns false. The first call at zero or less life scores 50 and starts
      // the death, so the caller must stop calling once it gets true, as GameLogical does by
      // dropping the enemy.
      if (life > 0) return false;
      if (life <= 0) {
         GameLogical.getInstance().addScore(50);
         body.stopAllActions();
         body.removeChild(hand, true);
          body.removeChild(airbag, true);
          body.removeChild(LIFE, true);
         ballut.setDisplayFrame(TextureManager.createTextureFromFilePath("edb.png"));
         body.setDisplayFrame(TextureManager.createTextureFromFilePath("ed1.png"));
         Animation animation = new Animation("dance", .1f);
         for (int i = 1; i < 4; i++) {
            animation.addFrame(new CCFormatter().format("edw%1d.png", i));
         }

         IntervalAction action = Animate.action(animation);

         // Falls to body height plus 10 over y divided by twice EnemySpeed divided by 25 seconds,
         // so from y 300 at speed 2 the fall takes 3 seconds; then the wreck frames play and
         // setDispear removes the body.
         body.runAction(Sequence.actions(JumpTo.action((body.getPositionY())
                                                        / (c.getResources().getInteger(R.attr.EnemySpeed) << 1)
                                                        / 25.f,
                                                       body.getPositionX(),
                                                       body.getHeight() + 10,
                                                       0,
                                                       1), action,
                                         CallFunc.action(this, "setDispear")));

      }
      return true;
   }

   @Override
   public void lostLife(int dam) {
      life -= dam;
      // Only a hit while no bar is shown starts the 3 second timer; later hits lower life but do
      // not extend it.
      if (body.getChild(LIFE) == null) {
          body.addChild(lb, 0, LIFE);
         lb.runAction(Sequence.actions(DelayTime.action(3f),
                                       CallFunc.action(this, "removelife")));
      }
   }

   public void removelife() {
      // Removed without cleanup, so lb can be attached again on the next hit.
      body.removeChild(LIFE, false);
   }

   public void setDispear() {
      unitLayer.removeChild(body, true);
   }

   @Override
   public void hitted(BulletManage bm) {
      // Dead enemies ignore bullets.
      if (life <= 0) return;
      for (int i = 0; i < bm.getBullets().size(); i++) {
         // Tests each bullet's centre point against the body box. At most one bullet is used up
         // per call, and returning right after removal avoids indexing the shrunken list.
         if (CCRect.containsPoint(body.getBoundingBox(), CCPoint.make(bm.getBullets()
                                                                          .get(i)
                                                                          .getSprite()
                                                                          .getPositionX(),
                                                                      bm.getBullets()
                                                                          .get(i)
                                                                          .getSprite()
                                                                          .getPositionY()))) {
            this.lostLife(bm.getBullets().get(i).getDam());
            bm.removeBullet(bm.getBullets().get(i));
            return;
         }
      }
   }

   /**
    * Draws life as a bar: a white line at full width and thickness, then a red line one unit
    * thinner over life hundredths of the width, rounded down, so 40 wide at life 55 gives 22.
    */
   class Lifebar extends Layer {

      @Override
      public void draw(GL10 gl) {
         gl.glColor4f(1.f, 1.f, 1.f, 1.f);
         gl.glLineWidth(c.getResources().getInteger(R.attr.LIFEBARMAXHIGHT));
         Primitives.drawLine(gl, CCPoint.make(0, 0), CCPoint.make(c.getResources().getInteger(R.attr.LIFEBARMAXWIDTH),
                                                                  0));

         gl.glColor4f(1.f, 0, 0, 1.f);
         gl.glLineWidth(c.getResources().getInteger(R.attr.LIFEBARMAXHIGHT) - 1);
         Primitives.drawLine(gl, CCPoint.make(0, 0),
                             CCPoint.make(c.getResources().getInteger(R.attr.LIFEBARMAXWIDTH)
                                          * life / 100, 0));
      }

      @Override
      public float getWidth() {
         return c.getResources().getInteger(R.attr.LIFEBARMAXWIDTH);
      }

      public float getHight() {
         return c.getResources().getInteger(R.attr.LIFEBARMAXHIGHT);
      }
   }
}
