package com.brivevik;

public  abstract class Drawer {

	/**
	 * Anchor flags are separate bits so they can be OR'd together; testAnchor requires exactly one
	 * horizontal and one vertical flag.
	 */
	public static final int LEFT=2,
	RIGHT=1,
	TOP=4,
	BOTTOM=8, 
	HCENTER=16,
	VCENTER=32;
	
	/**
	 * 返回两个矩形的交集信息[x,y,w,h]
	 * @param x1
	 * @param y1
	 * @param w1 must >0
	 * @param h1 must >0
	 * @param x2
	 * @param y2
	 * @param w2 must >0
	 * @param h2 must >0
	 * @return x,y,with,hight.
	 */
	public static int[] getAnd(int x1,int y1,int w1,int h1, int x2,int y2 ,int w2 ,int h2){
		int res[]=new int[4];
		
		res[0]=x1>x2? x1 : x2;
		res[1]=y1>y2? y1 : y2;
		
		int i=x1+w1,j=x2+w2;
		// The width is the smaller right edge minus the larger left edge. For (0,0,10,10) and
		// (5,5,10,10) this gives [5,5,5,5]; rectangles that don't overlap give a width or height
		// of zero or less.
		res[2]=(i<j? i : j)-res[0];
		
		i=y1+h1;j=y2+h2;
		res[3]=(i<j? i : j)-res[1];
		
		return res;
		
	}
	
	/**
	 * 检验两个矩形相交 
	 * 
	 * @param ax
	 * @param ay
	 * @param awidth must >0
	 * @param aheight must >0
	 * @param bx
	 * @param by
	 * @param bwidth must >0
	 * @param bheight must >0
	 * @return
	 */
	public static boolean rectTouch(int ax, int ay, int awidth, int aheight,
            int bx, int by, int bwidth, int bheight) {
        // The comparisons are strict, so rectangles that only share an edge do not count as
        // touching.
        return (ax + awidth > bx && ay + aheight > by && ax < bx + bwidth && ay
                        < by + bheight);
	}
	
	/**
	 * 检查Anchor标志是否是合理的
	 * 
	 * @param Anchor
	 */
	public static void testAnchor(int Anchor){
		// No horizontal flag, or two of them, gives a value no case matches and throws, so an
		// anchor of 0 is rejected.
		int temp = Anchor&LEFT | Anchor&RIGHT | Anchor&HCENTER;
		
		switch(temp){
		case LEFT:
			break;
		case RIGHT:
			break;
		case HCENTER:
			break;
		default:
			throw new IllegalArgumentException();
		}
		
		temp = Anchor&TOP | Anchor&BOTTOM | Anchor&VCENTER;
		
		switch(temp){
		case TOP:
			break;
		case BOTTOM:
			break;
		case VCENTER:
			break;
		default:
			throw new IllegalArgumentException();
		}
	}
	
	public static int getDX(int x2,int Anchor){
		int dx = 0;
		// RIGHT is checked first, so it wins if HCENTER is also set.
		if ((Anchor & Drawer.RIGHT) != 0) {
			dx = -x2;
		} else if ((Anchor & Drawer.HCENTER) != 0) {
			// The shift halves the width, rounded down for positive widths: width 7 gives dx -3.
			dx = -(x2 >> 1);
		}
		return dx;
	}
	
	public static int getDY(int y2,int Anchor){
		int dy = 0;

		if ((Anchor & Drawer.BOTTOM) != 0) {
			dy = -y2;
		} else if ((Anchor & Drawer.VCENTER) != 0) {
			dy = -(y2 >> 1);
		}
		return dy;
	}

}
