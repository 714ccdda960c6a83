/*
 * Runs Version's main method with System.out swapped for an in-memory stream, and checks that the
 * printed text holds the product name, the version and the build date.
 */
package com.pelvivex.core;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class VersionTest {

	@Test
	public void mainPrintsProductVersionAndBuildDate() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			Version.main(new String[0]);
		} finally {
			// System.out is restored in finally, so a failing main does not leave later tests
			// printing into the buffer.
			System.setOut(out);
		}
		String text = printed.toString();
		assertTrue(text.contains("Forecast Analyst Workbench Core Classes"));
		assertTrue(text.contains("Version:    5.1.0.0"));
		assertTrue(text.contains("Build Date: 20160126.0920"));
	}
}
