/*
 * Hosts the game as a full-screen Activity around a cocos2d GL view: it builds the joystick, the
 * jump button and the background, hands them to the GameLogical singleton, then assembles the
 * scene and starts the Director. The logic's pause flag and the Director are paused and resumed
 * together, and the lifecycle callbacks leave both alone while the exit dialog is showing.
 * Touching after the logic stops being alive, or confirming the exit dialog, opens ScoreCard with
 * the current score and finishes this Activity.
 */
package com.renvilor.ui.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.renvilor.Marineaverngers;
import com.renvilor.R;
import com.renvilor.game.logical.GameLogical;
import com.renvilor.ui.game.layer.BGLayer;
import com.renvilor.ui.game.layer.BtnControler;
import com.renvilor.ui.game.layer.MoverControler;
import com.renvilor.ui.game.layer.PannelLayer;
import com.renvilor.ui.game.layer.SingleLine;
import com.renvilor.ui.game.layer.UnitLayer;
import com.renvilor.ui.screen.ScoreCard;

import org.cocos2d.layers.Layer;
import org.cocos2d.nodes.Director;
import org.cocos2d.nodes.Scene;
import org.cocos2d.nodes.TextureManager;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.types.CCPoint;

public class GamePannel extends Activity
{
	private AlertDialog dg;
	public static final int ControlLayer=2;
	public static final int PanelLayer=3;
	public static final int RoleLayer=1;
	public static final int EXIT=1;
	public static int ScreenW;
	public static int ScreenH;
	private static final boolean DEBUG = true;
	static int sceneIdx = -1;
	private CCGLSurfaceView mGLSurfaceView;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);      
		mGLSurfaceView = new CCGLSurfaceView(this)
		{
			@Override
			public boolean onTouchEvent(MotionEvent event)
			{
				// Only presses are checked; once the game logic is no longer alive, any tap ends
				// the game and shows the score.
				if(event.getAction()==MotionEvent.ACTION_DOWN)
				{
					if(!GameLogical.getInstance().isAlive())
					{
						Intent in=new Intent(GamePannel.this, ScoreCard.class);
						in.putExtra(ScoreCard.SCORE, GameLogical.getInstance().getScore());
						startActivity(in);
						finish();
					}
				}
				return super.onTouchEvent(event);
			}
		};
		setContentView(mGLSurfaceView);
		
		// The screen size is kept in public static fields, read after the content view is set.
		ScreenW=this.getWindowManager().getDefaultDisplay().getWidth();
		ScreenH=this.getWindowManager().getDefaultDisplay().getHeight();
		onInit();
		
	}
		public void onInit()
		{

		 MoverControler cl=new MoverControler(this,CCPoint.make(getResources().getInteger(R.attr.PADING), getResources().getInteger(R.attr.PADING)),"rotatebg.png","rotate.png");
		 BtnControler jump=new BtnControler(GamePannel.this, CCPoint.make(getWindowManager().getDefaultDisplay().getWidth()-getResources().getInteger(R.attr.PADING), getWindowManager().getDefaultDisplay().getHeight()-getResources().getInteger(R.attr.BTNPADING)),"btn_jump1.png","btn_jump0.png",5);
		 BGLayer bgl=new BGLayer(this);
		 // GameLogical must be initialised here, before SingleLine below asks the singleton for
		 // the player, boat and enemies.
		 GameLogical.getInitInstance(this, cl, jump, bgl);
		 Director.sharedDirector().attachInView(mGLSurfaceView);
		 Director.sharedDirector().setLandscape(false);
		 Director.sharedDirector().setDisplayFPS(false);
		 Director.sharedDirector().setAnimationInterval(1.0f / 60);
	     Scene scene = Scene.node();
	     UnitLayer utl=new UnitLayer(this);
	     PannelLayer pl=new PannelLayer(this);
	     SingleLine sl=new SingleLine(GamePannel.this,GameLogical.getInstance().getPlayer(),GameLogical.getInstance().getBoat(),GameLogical.getInstance().getEnemys());
	     // Layers are added back to front: background, line, units, the two controls (both tagged
	     // ControlLayer), then the panel on top.
	     scene.addChild(bgl);
	     scene.addChild(sl);
	     scene.addChild(utl,0,RoleLayer); 
	     scene.addChild(cl,0,ControlLayer);
	     scene.addChild(jump,0,ControlLayer);
	     scene.addChild(pl,0,PanelLayer);
	     Director.sharedDirector().runWithScene(scene);
		}

		Layer nextAction(){
			return restartAction();
		}

		Layer backAction(){
			return restartAction();
		}
		
		Layer restartAction()
		{
		
			// Builds a MoverControler through its no-argument constructor by reflection; any
			// exception is printed and null is returned.
			Layer action = null;
			try
			{
				Class c = MoverControler.class;
				action = (Layer)c.newInstance();
				
			} 
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return action;
		}
	@Override
	public Dialog onCreateDialog(int id) {
		if(id==EXIT)
			{
				dg=new AlertDialog.Builder(this)
				.setIcon(R.drawable.alert_dialog_icon)
				.setTitle(R.string.STR_EXIT)
				.setMessage(R.string.STR_EXIT_HINT)
				.setPositiveButton(R.string.STR_OK,
				new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Intent in=new Intent(GamePannel.this,ScoreCard.class);
					in.putExtra(ScoreCard.SCORE, GameLogical.getInstance().getScore());
					startActivity(in);
					finish();
				}
				})
				.setNegativeButton(R.string.STR_CANCEL,
				new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
					// Cancel undoes the back-key pause by resuming both the logic and the
					// Director.
					GameLogical.getInstance().setPause(false);
					Director.sharedDirector().resume();
				}
				}).create(); 
				return dg;
			}
		return null;	 
		}
	public void onPause()
	{
		super.onPause();
		
		// While the exit dialog is open, the back key has already paused the game, so nothing is
		// changed here.
		if(dg==null||!dg.isShowing())
		{
			GameLogical.getInstance().setPause(true);
			Director.sharedDirector().pause(); 
		}	
	}
	
	public void onResume()
	{
		super.onResume();
		// Background music is paused every time this screen comes to the front.
		Marineaverngers.getInstance().getBGSound(GamePannel.this).pause();
	
		// Resuming is skipped while the dialog shows, so play waits for its buttons; start() runs
		// first if the logic is not alive.
		if(dg==null||!dg.isShowing())
		{
			if(!GameLogical.getInstance().isAlive())
			{
				GameLogical.getInstance().start();
			}
			GameLogical.getInstance().setPause(false);
			Director.sharedDirector().resume();
		}
	}
	
	public void onStop()
	{
		super.onStop();
	}
	public void onStart()
	{
		super.onStart();
	}
	@Override
    public void onDestroy()
    {
    	super.onDestroy();
    	// Player sound is released and the logic stopped before the scene children and all cached
    	// textures are torn down.
    	GameLogical.getInstance().getPlayer().realseSound();
    	GameLogical.getInstance().stopLogical();
    	Director.sharedDirector().getRunningScene().removeAllChildren(true);
    	TextureManager.sharedTextureManager().removeAllTextures();  
    	
    }
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode==KeyEvent.KEYCODE_BACK)
		{
			
			// Pauses only if not already paused, then shows the exit dialog; returning true stops
			// the back key from closing the Activity directly.
			if(!GameLogical.getInstance().getPause())
			{
				GameLogical.getInstance().setPause(true);
				Director.sharedDirector().pause(); 
			}
			showDialog(EXIT);
			return true;
		}
		return super.onKeyDown(keyCode, event);
		
	}
	
}
