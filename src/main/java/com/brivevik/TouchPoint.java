/*
 * Holds static touch state shared by all callers: hit testing, the last rectangle hit, and a drag
 * start point with its start time.
 */
package com.brivevik;

public class TouchPoint {

	private static int[] touchCube;
	private static boolean touched;
	
	private static int drawStartX,drawStartY;
	private static boolean dragged;
	private static long  drawStartT;
	
	public static boolean pointIn(int x, int y , int startx , int starty , int w , int h ){
		int pin;
		
		// Each shift keeps only the sign bit, so a term is 1 when x lies past that edge; the sum
		// is 1 only for startx < x <= startx + w, and ANDing with the y sum (0, 1 or 2) leaves 1
		// only when both are 1. With startx 10 and w 5, x = 15 is inside and x = 10 is not.
		pin = ( (startx - x )>>>31) + ((startx + w - x )>>> 31 );
		pin &=  ( (starty - y )>>>31) + ((starty + h - y )>>> 31 );
		return pin == 1;
	}
	
	public static boolean hitPoint(int x, int y , int startx , int starty , int w , int h ){
		if(pointIn( x, y, startx, starty, w, h )){
			touchCube =new int[4];
			touchCube[0]=startx;
			touchCube[1]=starty;
			touchCube[2]=w;
			touchCube[3]=h;
			touched=true;
			return true;
		}else{
			setTouch();
			return false;
		}
	}
	public static boolean releasePoint(float x, float y , float startx , float starty , float w , float h ){
		setTouch();
		return pointIn((int)x,(int)y,(int)startx,(int)starty,(int)w,(int)h);
	}
	
	public static int[] getTouchCube(){
		return touchCube;
	}
	public static boolean getTouch(){
		return touched;
	}
	private static void setTouch(){
		if(touched){
			touched= !touched;
		}
	}
	
	public static void setDrawStart(int x,int y){
		// Only the first call after setDragge records a point, because setDragge zeroes
		// drawStartT.
		if(drawStartT==0L){
			drawStartT=System.currentTimeMillis();
			drawStartX=x;
			drawStartY=y;
		}
	}
	
	public static int getDrawSx(){
		return drawStartX;
	}
	public static int getDrawSy(){
		return drawStartY;
	}
	
	public static void setDragge(boolean dragge){
		drawStartT &=0L;
		TouchPoint.dragged=dragge;
	}
	
	public static void setDraggePoint(int x,int y){
		drawStartX=x;
		drawStartY=y;
	}
	
	public static boolean getDragge(){
		return TouchPoint.dragged;
	}
	
}
