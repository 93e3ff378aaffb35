/*
 * Virtual joystick: a knob sprite follows the claiming touch inside a circular base and goes back
 * to the centre on release. stickId holds the claiming slot, or -1 when free; ccTouchesBegan sets
 * it, ccTouchesMoved feeds that pointer through setMoverPosition, and ccTouchesEnded clears it.
 * getLenth, getAngle and getPoint report the knob's offset from the centre.
 */
package com.renvilor.ui.game.layer;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;

import com.brivevik.TouchPoint;

import org.cocos2d.layers.Layer;
import org.cocos2d.nodes.Sprite;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.types.CCPoint;

public class MoverControler extends Layer
{
	private Context c;
	private CCPoint btn_o;
	private Sprite btn_bg;
	private Sprite btn_mover;
	private float maxLenth;
	private int stickId=-1;
	public MoverControler(Context activity,CCPoint op,String bg,String btn)
	{
		isTouchEnabled_=true;
		c=activity;
		btn_bg=Sprite.sprite(bg);
		btn_bg.setAnchorPoint(0.5f, 0.5f);
		btn_o=new CCPoint();
		// op is the base's bottom-left corner, and the centre is op plus half the base size.
		btn_o.x=btn_bg.getWidth()/2f+op.x;
		btn_o.y=btn_bg.getHeight()/2f+op.y;
		btn_bg.setPosition(btn_o.x,btn_o.y );
		addChild(btn_bg);
		btn_mover=Sprite.sprite(btn);
		btn_mover.setAnchorPoint(0.5f, 0.5f);
		btn_mover.setPosition(btn_o.x,btn_o.y);
		addChild(btn_mover);
		// The knob may travel until its edge meets the base edge: a base 200 wide and a knob 120
		// wide give 40.
		maxLenth=(btn_bg.getWidth()-btn_mover.getWidth())/2f;
		}
	@Override
	public boolean ccTouchesBegan(MotionEvent event)
	{
		if(stickId==-1)
		{
				for(int i=0;i<event.getPointerCount();i++)
				{
					 // The claim test uses the base's square bounding box, not its circle.
					 if(TouchPoint.pointIn((int)event.getX(i),(int)getConvertY(event.getY(i)),(int)(btn_o.x-btn_bg.getWidth()/2),(int)(btn_o.y-btn_bg.getHeight()/2),(int)(btn_bg.getWidth()),(int) btn_bg.getHeight()))
					 {
							stickId=getMPPressId(event.getAction());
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
			stickId=-1;
			// Release returns the knob to the centre.
			setMoverPosition(btn_o);
			if(event.getAction()==MotionEvent.ACTION_UP) return false;
			return true;
		}
		return false;
	}
		@Override
	public boolean ccTouchesMoved(MotionEvent event) 
	{
		for(int i=0;i<event.getPointerCount();i++)
		{
			// stickId, taken from a MULTIPOINT row, is used directly as the pointer index here.
			if(stickId==i)
			{
				CCPoint p=new CCPoint();
				p.x=event.getX(stickId) ;
				p.y=getConvertY(event.getY(stickId) );
				setMoverPosition(p);
				return true;
			}
		}
		return false;
	}
		public void setMoverPosition(CCPoint p)
		{
			if(CCPoint.ccpDistance(btn_o, p )<=maxLenth)
			{
				btn_mover.setPosition(p.x, p.y);
			}
			else
			{
				// Clamp onto the circle along the same slope k: x = ±sqrt(r²/(k²+1)), y = kx. With
				// r 40 and offset (60, 80), k = 4/3 gives (24, 32). Straight up or down has no
				// slope and clamps to (0, ±r).
				CCPoint tp=CCPoint.ccpSub(p, btn_o);
				float tf=0;
				if(tp.x!=0) tf=tp.y/tp.x;
				CCPoint ttp=new CCPoint();
				if(tp.x<0)
					ttp.x=-(float)Math.sqrt(maxLenth*maxLenth/(tf*tf+1));
				else
					ttp.x=(float)Math.sqrt(maxLenth*maxLenth/(tf*tf+1));
				ttp.y=ttp.x*tf;
				if(tp.x==0) { ttp.x=0; ttp.y=tp.y<0?-maxLenth:maxLenth; }
				ttp=CCPoint.ccpAdd(btn_o, ttp);
				btn_mover.setPosition(ttp.x, ttp.y);
			}
		}
	public float getConvertY(float y)
	{
		int h=((Activity) c).getWindowManager().getDefaultDisplay().getHeight();
		return h-y;
	}
		public float getLenth()
		{
			
			return CCPoint.ccpDistance(btn_o, CCPoint.make(btn_mover.getPositionX(),btn_mover.getPositionY()));
		}
		public float getAngle()
		{
			// Slope of centre minus knob: at rest 0/0 gives NaN, and a purely vertical offset
			// gives infinity, by float division.
			CCPoint p=CCPoint.ccpSub(btn_o,CCPoint.make( btn_mover.getPositionX(),btn_mover.getPositionY()));
			return p.y/p.x;
		}
		public CCPoint getPoint()
		{
			// Unlike getAngle, this offset is knob minus centre, so the signs keep the knob's
			// direction.
			return CCPoint.make(btn_mover.getPositionX()-btn_o.x,btn_mover.getPositionY()-btn_o.y);
		}
		public int getMPPressId(int PressPoint)
		{
			if(PressPoint==MotionEvent.ACTION_DOWN)
			{
				return 0;
			}
			else 
			{
				for(int i=0;i<CCGLSurfaceView.MULTIPOINT.length;i++)
				{
					if(CCGLSurfaceView.MULTIPOINT[i][0]==PressPoint)
					{
						return i;
					}
						
				}
				// Action codes with no match fall back to slot 0.
				return 0;
			}
		}
		public boolean getState()
		{
			return stickId!=-1;
		}
		public boolean getMPRelease(int ReleasePoint)
		{
			if(ReleasePoint==MotionEvent.ACTION_UP)
			{
				return true;
			}
			else
			{
				// An action other than UP releases only when it matches column 1 of the claiming
				// row.
				if(stickId!=-1&&CCGLSurfaceView.MULTIPOINT[stickId][1]==ReleasePoint)
				{
					return true;
				}
			}
			return false;
		}
	}
