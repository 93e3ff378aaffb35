/*
 * Checks that the offsets GameDelta returns follow the screen density of the activity the engine's
 * view is made for. engineAt sets a density qualifier, builds an activity and makes a
 * CCGLSurfaceView for it, and only then are the getters read. Each of ldpi, mdpi and hdpi is
 * checked against its column of expected numbers. xhdpi, which has no column, must give zeros and
 * empty rows.
 */
package com.brivevik;

import static org.junit.Assert.*;

import android.app.Activity;

import org.cocos2d.opengl.CCGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameDeltaTest {

	/** Makes the engine's activity one of the given density. */
	private static void engineAt(String density) {
		// The leading "+" adds the density to Robolectric's current qualifiers instead of
		// replacing them all.
		RuntimeEnvironment.setQualifiers("+" + density);
		// The view is made only for its effect on the engine and is then dropped.
		new CCGLSurfaceView(Robolectric.buildActivity(Activity.class).setup().get());
	}

	@Test
	public void offsetsFollowTheDensityOfTheEnginesActivity() {
		// The arrays below run parallel to this one, so index i holds the expected values for
		// densities[i].
		String[] densities = { "ldpi", "mdpi", "hdpi" };
		int[] yPaint = { 98, 119, 186 };
		int[] bgDy = { 161, 260, 423 };
		int[] serverLeftX = { -77, -97, -151 };
		int[] hitX = { -81, -96, -114 };
		for (int i = 0; i < densities.length; i++) {
			engineAt(densities[i]);
			assertEquals(yPaint[i], GameDelta.getYPaint());
			assertEquals(bgDy[i], GameDelta.getGameBgDy());
			assertEquals(serverLeftX[i], GameDelta.getServerLP()[0][0]);
			// This offset is -70 at all three densities, so it has no column.
			assertEquals(-70, GameDelta.getServerRP()[2][1]);
			assertEquals(hitX[i], GameDelta.getHitP()[0][0]);
			// The proportion is only bounded from below here; any value above 0.99 passes.
			assertTrue(GameDelta.getXProportion() > 0.99f);
		}
	}

	@Test
	public void anotherDensityFallsBackToNothing() {
		// xhdpi is not among the tested densities, so every getter is expected to give 0 or an
		// empty row.
		engineAt("xhdpi");
		assertEquals(0, GameDelta.getYPaint());
		assertEquals(0, GameDelta.getGameOutX());
		assertEquals(0, GameDelta.getXProportion(), 0);
		assertEquals(0, GameDelta.getServerLP()[0].length);
		assertEquals(0, GameDelta.getHitP()[0].length);
	}
}
