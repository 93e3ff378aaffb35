/*
 * Shows a looping set of images that the user turns by dragging sideways. positionX runs from 0 to
 * img.length*PerRound-1 and each image covers PerRound steps, so with 4 images position 7 shows
 * image 2. Only the image on show is kept decoded.
 */
package com.brivevik;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

public class View360 extends View {

	private static final int PerRound=3;
	
	private Bitmap[] img;
	private int positionX,startX;
	private boolean catched,autoRound;
	private int[] imgId;
	
	public View360(Context context,int[] imgId) {
		super(context);
		img = new Bitmap[imgId.length];
		this.imgId=imgId;

	}

	public boolean onTouchEvent(MotionEvent event) {
		
		if (!super.onTouchEvent(event)) {

			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				autoRound=false;
				startX = (int) event.getX();
				catched = true;
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				if (catched) {
					// Moving the finger right lowers positionX.
					positionX -=  ( (int) event.getX()-startX) ;
					// floorMod wraps however far one move goes: with 4 images (period 12),
					// position 1 dragged 3 to the right becomes -2, which wraps to 10.
					positionX=Math.floorMod(positionX, img.length*PerRound);
					startX = (int) event.getX();
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				catched = false;
			}

			invalidate();
		}
		return true;

	}
	
	public void onDraw(Canvas c) {

		// A missing or recycled bitmap makes checkImage decode the current image and recycle all
		// others before drawing.
		if ((positionX/PerRound) < img.length&& img[positionX/PerRound]!=null &&!img[positionX/PerRound].isRecycled()) {
			c.drawBitmap(img[positionX/PerRound], 0, 0, null);
		} else {
			checkImage();
			c.drawBitmap(img[positionX/PerRound], 0, 0, null);
		}
		// Auto turning steps back one position per frame, wrapped into range, and keeps redrawing
		// until a touch down clears autoRound.
		if(autoRound){
			positionX-=1;
			positionX+=img.length*PerRound;
			positionX%=(img.length*PerRound);
			invalidate();
		}
	}

	public void checkImage() {
		for (int i = 0; i < img.length; i++) {
			if (i == positionX/PerRound ) {
				img[i] = BitmapFactory.decodeResource(getResources(), imgId[i]);
			} else {
				if (img[i] != null && !img[i].isRecycled()) {
					img[i].recycle();
				}
			}
		}
	}
	
	public void autoRound(){
		if(!autoRound){
			autoRound=true;
			postInvalidate();
		}
	}

}
