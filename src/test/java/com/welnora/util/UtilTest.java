/*
 * Checks that numeroAleatrio covers 0 to 99 and that calculaTamanoTextura switches to 2048 once
 * either side reaches 1024.
 */
package com.welnora.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class UtilTest {
	@Test
	public void numeroAleatrioDrawsFrom0To99() {
		Set<Integer> drawn = new HashSet<Integer>();
		for (int i = 0; i < 5000; i++) {
			drawn.add(Util.numeroAleatrio());
		}
		// With 5000 draws, the chance of missing any one of 100 values is about 100 × 0.99^5000 ≈
		// 1.5e-20.
		assertEquals(100, drawn.size());
		assertTrue(drawn.contains(0) && drawn.contains(99));
	}

	@Test
	public void calculaTamanoTexturaIs1024OnlyWhenBothSidesAreUnder1024() {
		assertEquals(1024, Util.calculaTamanoTextura(1023, 1023));
		assertEquals(2048, Util.calculaTamanoTextura(1024, 600));
		assertEquals(2048, Util.calculaTamanoTextura(600, 1024));
		assertEquals(2048, Util.calculaTamanoTextura(2000, 100));
	}
}
