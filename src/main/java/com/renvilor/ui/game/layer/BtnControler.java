/*
 * Shows a button that swaps to a pressed sprite while a touch holds it, and calls an optional
 * click listener on the press. fireId records which multi-touch slot pressed it, with -1 meaning
 * released, and getState reports that.
 */
package com.renvilor.ui.game.layer;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.brivevik.Drawer;
import com.brivevik.TouchPoint;

import org.cocos2d.layers.Layer;
import org.cocos2d.nodes.Sprite;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.types.CCPoint;

public class BtnControler extends Layer
{
	private Context c;
	private CCPoint btn_o;
	private Sprite btn_bg;
	private Sprite btn_press;
	private int fireId=-1;
	private View.OnClickListener oc;
	public BtnControler(Context activity,CCPoint op,String bg,String btn,int anchor)
	{
		isTouchEnabled_=true;
		c=activity;
		btn_bg=Sprite.sprite(bg);
		btn_press=Sprite.sprite(btn);
		
		btn_bg.setAnchorPoint(0, 0);
		btn_o=new CCPoint();	
		Drawer.testAnchor(anchor);
		// The button origin is op shifted by Drawer offsets for the anchor, and the hit tests use
		// the same origin.
		btn_o.x=op.x+Drawer.getDX((int)(btn_bg.getWidth()),anchor);
		btn_o.y=op.y+Drawer.getDY((int)(btn_bg.getHeight()),anchor);
		btn_bg.setPosition(btn_o.x, btn_o.y);
		addChild(btn_bg);
			
		btn_press.setAnchorPoint(0, 0);
		// btn_press is not added here; on a press it replaces btn_bg as the only child.
		btn_press.setPosition(btn_o.x, btn_o.y);
	}
@Override
	public boolean ccTouchesBegan(MotionEvent event)
	{
		if(fireId==-1)
		{
				for(int i=0;i<event.getPointerCount();i++)
				{
				 // Touch y is flipped by getConvertY because Android counts from the top and
				 // cocos2d from the bottom.
				 if(TouchPoint.pointIn((int)event.getX(i),(int)getConvertY(event.getY(i)),(int)btn_o.x,(int)(btn_o.y),(int)(btn_bg.getWidth()),(int) btn_bg.getHeight()))
				 {
						fireId=getMPPressId(event.getAction());
						removeAllChildren(false);
						addChild(btn_press);
						if(oc!=null)
						{
							oc.onClick(null);
						}
						return true;
				 }
				}
		}
		return false;
	}
	@Override
	public boolean ccTouchesEnded(MotionEvent event) 
	{
		if(getMPRelease(event.getAction()))
		{
			fireId=-1;
			removeAllChildren(false);
			addChild(btn_bg);
			// A final ACTION_UP returns false, so it is not reported as handled; other releases
			// return true.
			if(event.getAction()==MotionEvent.ACTION_UP) return false;
			return true;
		}
		return false;
	}
	public float getConvertY(float y)
	{
		int h=((Activity) c).getWindowManager().getDefaultDisplay().getHeight();
		return h-y;
	}
	public boolean getState()
	{
		return fireId!=-1;
	}
	
	public void setOnClickListener(View.OnClickListener ocl)
	{
		this.oc=ocl;
	}
	@Override
	public float getHeight()
	{
		return btn_bg.getHeight();
	}
	@Override
	public float getWidth()
	{
		return btn_bg.getWidth();
	}
	public int getMPPressId(int PressPiont)
	{
		if(PressPiont==MotionEvent.ACTION_DOWN)
		{
			return 0;
		}
		else 
		{
			// Any action code other than DOWN is matched against column 0 of MULTIPOINT, and the
			// row index becomes the id.
			for(int i=0;i<CCGLSurfaceView.MULTIPOINT.length;i++)
			{
				if(CCGLSurfaceView.MULTIPOINT[i][0]==PressPiont)
				{
					return i;
				}
					
			}
			return 0;
		}
	}
	public boolean getMPRelease(int ReleasePoint)
	{
		if(ReleasePoint==MotionEvent.ACTION_UP)
		{
			return true;
		}
		else
		{
			// Secondary releases count only when they match column 1 of the row that pressed.
			if(fireId!=-1&&CCGLSurfaceView.MULTIPOINT[fireId][1]==ReleasePoint)
			{
				return true;
			}
		}
		return false;
	}
}
