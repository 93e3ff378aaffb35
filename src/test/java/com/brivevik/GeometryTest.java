/*
 * Tests the static helpers of Drawer and the shared touch and drag state of TouchPoint. Rectangles
 * are passed as x, y, width and height. Both classes keep state in static fields, so the
 * TouchPoint tests depend on what earlier calls left behind. The touch test therefore ends with
 * the touch released, and the drag test sets its own drag flag first.
 */
package com.brivevik;

import static org.junit.Assert.*;

import org.junit.Test;

/** Drawer's rectangles and anchors, and TouchPoint's touch and drag state. */
public class GeometryTest {

	@Test
	public void drawerIntersectsAndTestsRectangles() {
		// The boxes cover 0..10 and 5..15 on each axis, so their overlap is 5..10: position (5,5),
		// size (5,5).
		assertArrayEquals(new int[] { 5, 5, 5, 5 }, Drawer.getAnd(0, 0, 10, 10, 5, 5, 10, 10));
		// For boxes that do not overlap, only a width of zero or less is required.
		assertTrue(Drawer.getAnd(0, 0, 10, 10, 20, 0, 10, 10)[2] <= 0);
		assertTrue(Drawer.rectTouch(0, 0, 10, 10, 9, 9, 10, 10));
		// Boxes that only share the edge at 10 do not touch, on either axis.
		assertFalse(Drawer.rectTouch(0, 0, 10, 10, 10, 0, 10, 10));
		assertFalse(Drawer.rectTouch(0, 0, 10, 10, 0, 10, 10, 10));
	}

	@Test
	public void drawerAcceptsOneHorizontalAndOneVerticalAnchorFlag() {
		Drawer.testAnchor(Drawer.LEFT | Drawer.TOP);
		Drawer.testAnchor(Drawer.HCENTER | Drawer.VCENTER);
		Drawer.testAnchor(Drawer.RIGHT | Drawer.BOTTOM);
		// Each value lacks a flag on one axis or sets two flags on the same axis, and each must
		// throw IllegalArgumentException.
		for (int bad : new int[] { 0, Drawer.LEFT, Drawer.TOP, Drawer.LEFT | Drawer.RIGHT | Drawer.TOP,
				Drawer.HCENTER | Drawer.TOP | Drawer.BOTTOM }) {
			try {
				Drawer.testAnchor(bad);
				fail("anchor " + bad);
			} catch (IllegalArgumentException expected) {
			}
		}
	}

	@Test
	public void drawerOffsetsByAnchor() {
		assertEquals(0, Drawer.getDX(7, Drawer.LEFT));
		assertEquals(-7, Drawer.getDX(7, Drawer.RIGHT));
		// Centring moves the position back by half the size in integer division, so 7 gives -3,
		// not -3.5.
		assertEquals(-3, Drawer.getDX(7, Drawer.HCENTER));
		// When RIGHT and HCENTER are both set, RIGHT wins.
		assertEquals(-7, Drawer.getDX(7, Drawer.RIGHT | Drawer.HCENTER));
		assertEquals(0, Drawer.getDY(8, Drawer.TOP));
		assertEquals(-8, Drawer.getDY(8, Drawer.BOTTOM));
		assertEquals(-4, Drawer.getDY(8, Drawer.VCENTER));
	}

	@Test
	public void touchPointHitsAndReleasesTheBox() {
		// The box runs from 10 to 30. A point on its near edge (10) is outside, a point on its far
		// corner (30,30) is inside, and 31 is outside.
		assertFalse(TouchPoint.pointIn(10, 15, 10, 10, 20, 20));
		assertTrue(TouchPoint.pointIn(30, 30, 10, 10, 20, 20));
		assertFalse(TouchPoint.pointIn(31, 15, 10, 10, 20, 20));
		assertTrue(TouchPoint.hitPoint(15, 15, 10, 10, 20, 20));
		assertTrue(TouchPoint.getTouch());
		// hitPoint records the box it was given as the current touch box.
		assertArrayEquals(new int[] { 10, 10, 20, 20 }, TouchPoint.getTouchCube());
		assertTrue(TouchPoint.releasePoint(15, 15, 10, 10, 20, 20));
		assertFalse(TouchPoint.getTouch());
		TouchPoint.hitPoint(15, 15, 10, 10, 20, 20);
		// A release outside the box returns false but still clears the touch.
		assertFalse(TouchPoint.releasePoint(50, 15, 10, 10, 20, 20));
		assertFalse(TouchPoint.getTouch());
		// A hit outside the box returns false and sets no touch.
		assertFalse(TouchPoint.hitPoint(50, 15, 10, 10, 20, 20));
		assertFalse(TouchPoint.getTouch());
	}

	@Test
	public void touchPointKeepsTheFirstDragStartUntilADragIsSet() {
		TouchPoint.setDragge(false);
		TouchPoint.setDrawStart(1, 2);
		// While no drag is set, a second start point does not replace the first.
		TouchPoint.setDrawStart(3, 4);
		assertEquals(1, TouchPoint.getDrawSx());
		assertEquals(2, TouchPoint.getDrawSy());
		TouchPoint.setDragge(true);
		assertTrue(TouchPoint.getDragge());
		// Once a drag is set, a new start point replaces the old one.
		TouchPoint.setDrawStart(5, 6);
		assertEquals(5, TouchPoint.getDrawSx());
		assertEquals(6, TouchPoint.getDrawSy());
	}
}
