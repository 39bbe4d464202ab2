/*
 * Exercises the general helpers in Common: number and text formatting, bounded dice rolls, grid
 * neighbour counts, game-time arithmetic, byte and CP437 conversion, stack-trace and bean
 * printing, date formatting, OS detection and sleeping. identifiesTheOS changes the global os.name
 * and os.version properties and restores them in a finally block so that other tests see the real
 * values.
 */
package utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.junit.Test;

public class CommonTest
{
	/**
	 * A small bean for printBean.
	 */
	public static class Bean
	{
		public String getName()
		{
			return "box";
		}
		
		public boolean isOpen()
		{
			return true;
		}
		
		public int[] getSize()
		{
			return new int[] { 2, 3 };
		}
		
		/**
		 * A null getter value must print as an empty value ("::note=::").
		 */
		public String getNote()
		{
			return null;
		}
	}
	
	@Test
	public void convertsBases()
	{
		assertEquals("FF", Common.fromDecimalToOtherBase(16, 255));
		assertEquals("0", Common.fromDecimalToOtherBase(2, 0));
		assertEquals(255, Common.fromOtherBaseToDecimal(16, "FF"));
		// Base-62 digits run 0-9, then uppercase, then lowercase, so 'a' follows the 36 earlier
		// digits.
		assertEquals(36, Common.fromOtherBaseToDecimal(62, "a"));
		assertEquals(47, Common.decodeBase36("1b"));
	}
	
	@Test
	public void convertsToRomanWithinRange()
	{
		assertEquals("MCMXCIV", Common.convertToRoman(1994));
		assertEquals("MMMCMXCIX", Common.convertToRoman(3999));
		// 0 and 4000 lie just outside the accepted range of 1 to 3999.
		for (int outside : new int[] { 0, 4000 })
		{
			try
			{
				Common.convertToRoman(outside);
				throw new AssertionError("no throw for " + outside);
			}
			catch(NumberFormatException e)
			{
			}
		}
	}
	
	@Test
	public void padsAndFormatsPercentages()
	{
		assertEquals("00002", Common.preZeros(2, 5, "0"));
		// The minus sign counts toward the width, so the padding goes in front of it.
		assertEquals("000-2", Common.preZeros(-2, 5, "0"));
		// A number already wider than the width is returned unchanged.
		assertEquals("123", Common.preZeros(123, 2, "0"));
		// Part 2 of whole 3 is 66.666..., cut to 66.66 rather than rounded up to 66.67.
		assertEquals("66.66", Common.calcPercent(3, 2, 2));
		assertEquals("100.000", Common.calcPercent(4, 4, 3));
		// A whole of 0 gives 0.0 instead of failing on a division by zero.
		assertEquals("0.0", Common.calcPercent(0, 5, 1));
	}
	
	@Test
	public void countsOverlappingSubstrings()
	{
		// Matches may overlap, so "aa" is found at index 0 and again at index 1.
		assertEquals(2, Common.substringCount("aaa", "aa"));
		assertEquals(0, Common.substringCount("abc", "d"));
	}
	
	@Test
	public void rollsWithinBothBounds()
	{
		// The fixed seed keeps the rolls repeatable.
		Random rnd = new Random(1);
		boolean[] seen = new boolean[7];
		for (int i = 0; i < 200; i++)
			seen[Common.diceRoll(rnd, 1, 6)] = true;
		for (int face = 1; face <= 6; face++)
			assertTrue(seen[face]);
		// Index 0 is never hit, so the lower bound 1 is respected.
		assertTrue(!seen[0]);
		assertEquals(4, Common.diceRoll(rnd, 4, 4));
		// A minimum above the maximum returns -1.
		assertEquals(-1, Common.diceRoll(rnd, 5, 4));
	}
	
	@Test
	public void countsAdjacentTilesInsideTheMap()
	{
		int[] size = { 3, 2 };
		// With size {3,2}, x runs 0..2 and y runs 0..1, so (2,1) is the last valid tile.
		assertTrue(Common.isIntoMap(2, 1, size));
		assertTrue(!Common.isIntoMap(3, 0, size) && !Common.isIntoMap(0, 2, size) && !Common.isIntoMap(-1, 0, size));
		char[][] map = { "###".toCharArray(), "#.#".toCharArray(), "###".toCharArray() };
		assertEquals(8, Common.readAdiacentTiles(1, 1, map, '#'));
		// The corner (0,0) has only three neighbours inside the map: two '#' and the centre '.'.
		assertEquals(2, Common.readAdiacentTiles(0, 0, map, '#'));
		assertEquals(1, Common.readAdiacentTiles(0, 0, map, '.'));
	}
	
	@Test
	public void convertsAndPassesGameTime()
	{
		// 1501 turns is 1440 + 60 + 1, which is one day, one hour and one minute when each turn is
		// a minute.
		assertArrayEquals(new int[] { 1, 1, 1 }, Common.convertTurnsInTime(1501));
		int[] time = { 0, 23, 58 };
		// passingTime updates the given array in place and returns that same array; 23:58 plus 2
		// rolls over to the next day at 0:00.
		assertSame(time, Common.passingTime(2, time));
		assertArrayEquals(new int[] { 1, 0, 0 }, time);
	}
	
	@Test
	public void decodesTheLowByteInCP437()
	{
		// Bytes come out most significant first.
		assertArrayEquals(new byte[] { 1, 2, 3, 4 }, Common.intToByteArray(0x01020304));
		assertEquals("A", Common.loadCharCP437(65));
		assertEquals("\u2588", Common.loadCharCP437(219));
	}
	
	@Test
	public void printsStackTracesAndBeans()
	{
		String trace = Common.readStackTrace(new IllegalStateException("broken"));
		assertTrue(trace.startsWith("java.lang.IllegalStateException: broken"));
		assertTrue(trace.contains("printsStackTracesAndBeans"));
		String bean = Common.printBean(new Bean());
		// The bean's class name is printed without its package, followed by "::"-separated
		// name=value entries from its getters.
		assertTrue(bean.startsWith("CommonTest$Bean::"));
		assertTrue(bean.contains("::name=box::") && bean.contains("::open=true::") && bean.contains("::size=2,3::") && bean.contains("::note=::"));
		// getClass is left out even though it is a getter.
		assertTrue(!bean.contains("class="));
	}
	
	/**
	 * Noon UTC, so that no usual time zone changes the date.
	 */
	@Test
	public void formatsMillisecondsAsDate()
	{
		assertEquals("2020-06-15", Common.millisecsToDate("yyyy-MM-dd", 1592222400000L));
	}
	
	@Test
	public void identifiesTheOS()
	{
		String name = System.getProperty("os.name");
		String version = System.getProperty("os.version");
		// The original values are saved first so that the finally block can put them back.
		try
		{
			System.setProperty("os.name", "Linux");
			assertEquals(Common.OS_UNIX, Common.identifyOS());
			System.setProperty("os.name", "Windows 7");
			// Windows version 6.1 counts as Windows 7, while 10.0 falls back to plain Windows.
			System.setProperty("os.version", "6.1");
			assertEquals(Common.OS_WINDOWS7, Common.identifyOS());
			System.setProperty("os.version", "10.0");
			assertEquals(Common.OS_WINDOWS, Common.identifyOS());
			System.setProperty("os.name", "Mac OS X");
			assertEquals(Common.OS_MAC, Common.identifyOS());
			System.setProperty("os.name", "SunOS");
			assertEquals(-1, Common.identifyOS());
		}
		finally
		{
			System.setProperty("os.name", name);
			System.setProperty("os.version", version);
		}
	}
	
	@Test
	public void waitsTheGivenTime()
	{
		long start = System.nanoTime();
		Common.wait(50);
		// Common.wait takes milliseconds, and 50 ms is 50,000,000 ns.
		assertTrue(System.nanoTime() - start >= 50000000L);
	}
}
