/*
 * Supplies fixed layout values chosen by screen density. Each method reads densityDpi from the
 * activity held by the shared Director and matches it against 160, 120 and 240, the medium, low
 * and high Android density buckets, returning a hard-coded constant for that bucket. Nothing is
 * kept between calls, so every call reads the display metrics again. Densities outside the three
 * buckets fall through to 0, or, for the array methods, to an array holding a single empty row.
 */
package com.brivevik;

import org.cocos2d.nodes.Director;

public class GameDelta {
	
	/**
	 * Returns a vertical offset for the current bucket; a 240 dpi screen yields 186 and any
	 * unmatched density yields 0.
	 */
	public static int getYPaint(){
		if(Director.sharedDirector().getActivity().getResources().getDisplayMetrics().densityDpi
				== 160){
			return 119;
		}else if (Director.sharedDirector().getActivity().getResources().getDisplayMetrics().densityDpi
				== 120){
			return 98;
		}else if (Director.sharedDirector().getActivity().getResources().getDisplayMetrics().densityDpi
				== 240){
			return 186;
		}
		return 0;
	}
	
	/**
	 * proportion for X coordinate;
	 */
	public static float getXProportion(){
		// Unlike the other lookups this returns a float factor; with the 0 fallback any coordinate
		// multiplied by it collapses to 0.
		if(Director.sharedDirector().getActivity().getResources().getDisplayMetrics().densityDpi
				== 160){
			return 0.99909f;
		}else if (Director.sharedDirector().getActivity().getResources().getDisplayMetrics().densityDpi
				== 120){
			return 0.99877f;
		}else if (Director.sharedDirector().getActivity().getResources().getDisplayMetrics().densityDpi
				== 240){
			return 0.999232f;
		}
		return 0;
	}
	
	/**
	 * Same three-bucket lookup as getYPaint, with its own constants.
	 */
	public static int getGameBgDy(){
		if(Director.sharedDirector().getActivity().getResources().getDisplayMetrics().densityDpi
				== 160){
			return 260;
		}else if (Director.sharedDirector().getActivity().getResources().getDisplayMetrics().densityDpi
				== 120){
			return 161;
		}else if (Director.sharedDirector().getActivity().getResources().getDisplayMetrics().densityDpi
				== 240){
			return 423;
		}
		return 0;
	}
	
	public static int getGameOutX(){
		if(Director.sharedDirector().getActivity().getResources().getDisplayMetrics().densityDpi
				== 160){
			return 93;
		}else if (Director.sharedDirector().getActivity().getResources().getDisplayMetrics().densityDpi
				== 120){
			return 77;
		}else if (Director.sharedDirector().getActivity().getResources().getDisplayMetrics().densityDpi
				== 240){
			return 147;
		}
		return 0;
	}
	
	/**
	 * Each row is an {x, y} pair and all three rows share y = -70; only the x values change with
	 * density.
	 */
	public static int[][] getServerLP() {
		if (Director.sharedDirector().getActivity().getResources()
				.getDisplayMetrics().densityDpi == 160) {
			// x: -97 -62 -25 y: -70
			return new int[][] { { -97, -70, }, { -62, -70 }, { -25, -70 } };
		} else if (Director.sharedDirector().getActivity().getResources()
				.getDisplayMetrics().densityDpi == 120) {
			// x :-77 -49 -25 y : -70
			return new int[][] { { -77, -70 } , { -49, -70 }, { -25, -70 } };
		} else if (Director.sharedDirector().getActivity().getResources()
				.getDisplayMetrics().densityDpi == 240) {
			// x : -151 -90 -25 y : -70
			return new int[][] { { -151, -70 } , { -90, -70 }, { -25, -70 } };
		}
		// The fallback is one row of length zero, so reading [0][0], or any row past row 0, throws
		// ArrayIndexOutOfBoundsException.
		return new int[][] { {} };
	}
	
	/**
	 * Mirrors getServerLP: at every density the first pair stays {-6, -70} and only the other two
	 * x values change.
	 */
	public static int[][] getServerRP() {
		if (Director.sharedDirector().getActivity().getResources()
				.getDisplayMetrics().densityDpi == 160) {
			// x: -6 30 65 y: -70
			return new int[][] { { -6, -70 } , { 30, -70 } , { 65, -70 } };
		} else if (Director.sharedDirector().getActivity().getResources()
				.getDisplayMetrics().densityDpi == 120) {
			// x :-6  17 49 y : -70
			return new int[][] { { -6, -70 } ,  { 17, -70 } , { 49, -70 } };
		} else if (Director.sharedDirector().getActivity().getResources()
				.getDisplayMetrics().densityDpi == 240) {
			// x : -6 57 119 y : -70
			return new int[][] {  { -6, -70 }, { 57, -70 } ,{ 119,-70 } };
		}
		return new int[][] { {} };
	}

	/**
	 * Three {x, y} pairs sharing y = 60; the middle x stays -16 in every bucket.
	 */
	public static int[][] getHitP() {
		if (Director.sharedDirector().getActivity().getResources()
				.getDisplayMetrics().densityDpi == 160) {
			// x: -96 -16 65 y: 60
			return new int[][] { { -96, 60 } , { -16, 60 } , { 65, 60 } };
		} else if (Director.sharedDirector().getActivity().getResources()
				.getDisplayMetrics().densityDpi == 120) {
			// x :-81 -16 49 y : 60
			return new int[][] { { -81, 60 } ,  { -16, 60 } , { 49, 60 } };
		} else if (Director.sharedDirector().getActivity().getResources()
				.getDisplayMetrics().densityDpi == 240) {
			// x : -114 -16 119 y : 60
			return new int[][] {  { -114, 60 }, { -16, 60 } ,{ 119, 60 } };
		}
		return new int[][] { {} };
	}
	
}
