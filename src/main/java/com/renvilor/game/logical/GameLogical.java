/*
 * Each tick advances the player, the falling pickup box, the truck, the mine, the enemy balloons
 * and the shared enemy bullet manager, then checks player hits from those bullets, then updates
 * the background, in that order. Spawns are timed by per-object counters that add up logicalSp.
 * The last instance built is kept in a static field, so Boat and Enemy can reach it through
 * getInstance for score and game over. setLayer must be called before the first tick, because
 * spawning adds sprites to that layer.
 */
package com.renvilor.game.logical;

import android.app.Activity;
import android.content.Context;

import com.brivevik.Logical;
import com.renvilor.game.object.Boat;
import com.renvilor.game.object.BulletManage;
import com.renvilor.game.object.Enemy;
import com.renvilor.game.object.Fall;
import com.renvilor.game.object.Mine;
import com.renvilor.game.object.Player;
import com.renvilor.game.object.Truck;
import com.renvilor.ui.game.layer.BGLayer;
import com.renvilor.ui.game.layer.BtnControler;
import com.renvilor.ui.game.layer.MoverControler;

import java.util.ArrayList;

import org.cocos2d.actions.interval.FadeIn;
import org.cocos2d.layers.Layer;
import org.cocos2d.nodes.Sprite;
import org.cocos2d.types.CCRect;

public class GameLogical extends Logical {
    private Player player;

    private ArrayList<Enemy> enemys;
    private BulletManage ebm;

    private Mine mine;

    private long lastTruck;
    private long lastMine;

    private BGLayer bgl;

    private Truck truck;

    private Layer unitLayer;

    /**
     * Set by getInitInstance and read by getInstance.
     */
    private static GameLogical gl;

    protected GameLogical(Context c, MoverControler mover, BtnControler jump,
	    BGLayer bgl) {
	super(c);

	this.bgl = bgl;
	player = new Player(c, mover);

	boat = new Boat(c);

	enemys = new ArrayList<Enemy>();

	ebm = new BulletManage();

	// The jump button drives the boat's jump directly.
	jump.setOnClickListener(boat);

    }

    @Override
    protected int getLogicalSeparate() {
	return 40;
    }

    @Override
    public void addScore(int c) {
	super.addScore(c);
	player.getPanelLayer().setScroe(score);
    }

    @Override
    public void stoped() {

    }

    @Override
    protected void execLogical(long logicalSp) {
	player.execLogical(logicalSp);
	boxLogical(logicalSp);
	enemyLogical(logicalSp);
	// This runs after enemyLogical, so bullets fired and moved this tick can already hit the
	// player.
	player.hitted(ebm);

	bgl.exceLogical(logicalSp);
    }

    private void enemyLogical(long logicalSp) {
	if (truck == null) {
	    // lastTruck keeps counting while a truck is alive, so a new truck appears on the first
	    // tick after the old one goes, if TRUCKSP has passed since the last spawn.
	    if (lastTruck > Truck.TRUCKSP) {
		truck = new Truck(c, unitLayer);
		lastTruck = 0;
	    }
	} else {
	    truck.hitted(player.getBM());
	    if (truck.getDispear()) {
		unitLayer.removeChild(truck.getTruck(), true);
		truck = null;
	    }
	}
	lastTruck += logicalSp;

	if (mine == null) {
	    if (lastMine > Mine.APPEARSP) {
		mine = new Mine(c, unitLayer);
		lastMine = 0;
	    }
	} else {
	    mine.exceLogical(logicalSp);
	    if (mine.dispear()) {
		mine.clear();
		mine = null;
	    }
	}
	lastMine += logicalSp;

	for (Enemy en : enemys) {
	    en.exceLogical(logicalSp);
	    en.hitted(player.getBM());
	}

	// Walks backwards so that removing an index does not skip the next enemy; the first true from
	// dispear also scores the kill and starts its fall.
	for (int i = enemys.size() - 1; i >= 0; i--) {
	    if (enemys.get(i).dispear()) enemys.remove(i);
	}

	// Adds at most one enemy per tick until there are four.
	if (enemys.size() < 4) {
	    enemys.add(new Enemy(c, ebm, unitLayer));
	}

	ebm.logical(logicalSp);

    }

    private Boat boat;
    private Fall box;
    private long lastFall;

    private void boxLogical(long logicalSp) {

	if (box != null) {
	    // A box that is already ending can no longer be picked up.
	    if (!box.getEnding()) {
		if (CCRect.intersectsRect(box.getSprite().getBoundingBox(),
					  player.getSprite().getBoundingBox())) {
		    player.getFill(box);
		    box.setDispear();
		}
	    }
	    if (box.dispeared()) {
		unitLayer.removeChild(box.getSprite(), true);
		box = null;
	    }
	} else {
	    if (lastFall > Fall.FILLSP) {
		box = new Fall(c);
		unitLayer.addChild(box.getSprite());
		lastFall = 0;
	    }
	}
	lastFall += logicalSp;
    }

    @Override
    public void reset() {

    }

    public static GameLogical getInitInstance(Context c,
	    MoverControler mover, BtnControler jump, BGLayer bgl) {
	// The field is cleared first, so every call builds a fresh instance and replaces the one
	// getInstance returns.
	gl = null;
	if (gl == null) {
	    gl = new GameLogical(c, mover, jump, bgl);
	}
	return gl;
    }

    public static GameLogical getInstance() {
	return gl;
    }

    public Player getPlayer() {
	return player;
    }

    public ArrayList<Enemy> getEnemys() {
	return enemys;
    }

    public void setLayer(Layer layer) {
	unitLayer = layer;
	boat.setLayer(layer);
    }

    public Boat getBoat() {
	return boat;
    }

    public BulletManage getEnemyBM() {
	return ebm;
    }

    public void gameOver() {
	gameOver = true;
	Sprite go = Sprite.sprite("gameover.png");
	// Shifting by one halves each size, so an 800 by 480 display centres the image at 400, 240.
	go.setPosition(((Activity) c).getWindowManager().getDefaultDisplay()
		       .getWidth() >> 1, ((Activity) c).getWindowManager()
		       .getDefaultDisplay().getHeight() >> 1);
	player.getPanelLayer().addChild(go, 2);
	go.runAction(FadeIn.action(2.f));
    }

}
