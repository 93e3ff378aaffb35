/*
 * Each frame, draws a white one-pixel quadratic Bezier from the player sprite's centre to a point
 * BoatLine above the boat's position. The control point takes the player's x and the boat-end y,
 * so the curve leaves the player vertically and meets the boat end horizontally.
 */
package com.renvilor.ui.game.layer;

import android.content.Context;

import com.renvilor.R;
import com.renvilor.game.object.Boat;
import com.renvilor.game.object.Enemy;
import com.renvilor.game.object.Player;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.layers.Layer;
import org.cocos2d.opengl.Primitives;
import org.cocos2d.types.CCPoint;

public class SingleLine extends Layer {
	private Player player;
	private ArrayList<Enemy> enemys;
	private Boat boat;
	private Context c;
	public SingleLine(Context c,Player player,Boat boat,ArrayList<Enemy> enemys){
		this.c=c;
		this.player=player;
		this.enemys=enemys;
		this.boat=boat;
	}
	 public void draw(GL10 gl) {
		 // Half the sprite's width and height are added to its position to reach its centre.
		 CCPoint c1=CCPoint.ccp(
				 player.getSprite().getPositionX()+player.getSprite().getWidth()/2,
				 player.getSprite().getPositionY()+player.getSprite().getHeight()/2);
		 CCPoint c2=CCPoint.ccp(
				 boat.getBoat().getPositionX(), 
				 boat.getBoat().getPositionY()+
				 c.getResources().getInteger(R.attr.BoatLine));
		 CCPoint c3=CCPoint.ccp(c1.x,c2.y);
         gl.glColor4f(1f, 1f, 1f, 1f);
         gl.glLineWidth(1);
                 // The curve is drawn as 50 straight segments.
                 Primitives.drawQuadBezier(gl,c1.x,c1.y,c3.x,c3.y,c2.x,
                		 c2.y,50);
	 }
}
