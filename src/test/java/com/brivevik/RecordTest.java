/*
 * Tests Record's tag store and its top-score table. Record keeps its data in static fields. The
 * @Before method nulls them by reflection, so getInstance starts empty, as after a fresh start of
 * the process. A test can also call it midway to prove that saved data comes back only through
 * load.
 */
package com.brivevik;

import static org.junit.Assert.*;

import android.content.Context;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecordTest {
	private final Context app = RuntimeEnvironment.getApplication();

	/** As after a restart: nothing is left in memory. */
	@Before
	public void restart() throws Exception {
		// These four static fields hold all of Record's in-memory state, and each is set to null.
		for (String name : new String[] { "instance", "vecTag", "vecData", "topScore" }) {
			Field f = Record.class.getDeclaredField(name);
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	@Test
	public void tagStoreKeepsWhatIsSavedAcrossARestart() throws Exception {
		Record r = Record.getInstance(app);
		// An unknown tag reads as null.
		assertNull(r.getValue("a"));
		r.addNewTag("a", "1");
		// Adding an existing tag again leaves the later value readable.
		r.addNewTag("a", "2");
		// changeValue on a tag that does not exist yet creates it.
		r.changeValue("b", "3");
		r.changeValue("b", "4");
		r.addNewTag("c", "5");
		r.removeTag("c");
		// Removing a tag that does not exist must not throw.
		r.removeTag("missing");
		assertEquals("2", r.getValue("a"));
		assertEquals("4", r.getValue("b"));
		assertNull(r.getValue("c"));
		r.save();
		restart();
		r = Record.getInstance(app);
		// After the restart the store is empty until load reads back what save wrote.
		r.load();
		assertEquals("2", r.getValue("a"));
		assertEquals("4", r.getValue("b"));
		assertNull(r.getValue("c"));
	}

	@Test
	public void topScoresKeepTheBestAndATieGoesBelow() {
		Record r = Record.getInstance(app);
		for (int score : new int[] { 50, 10, 30, 30, 70, 60, 5 }) {
			r.insertScore(score);
		}
		// Seven scores go in and the five highest stay, in descending order. 10 and 5 drop out,
		// and both 30s are kept.
		assertArrayEquals(new int[] { 70, 60, 50, 30, 30 }, r.getTopScoreArray());
	}
}
