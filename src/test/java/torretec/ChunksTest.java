/*
 * Checks how Chunks turns chunk coordinates into a folder path and a file name, and how it reads
 * coordinates back out of a file name. Folders use x and z wrapped into 0..63 and written in base
 * 36, while file names keep the signed base-36 values.
 */
package torretec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

public class ChunksTest
{
	/**
	 * Folders take x and z mod 64, also for negative coordinates; names keep the signed values.
	 */
	@Test
	public void namesFoldersAndFiles()
	{
		String sep = File.separator;
		// -1 wraps to 63, which is "1r" in base 36, and 70 wraps to 6.
		assertEquals("1r" + sep + "6", Chunks.chunkFolderFromCoords(-1, 70));
		assertEquals("c.-a.1b.dat", Chunks.chunkFileNameFromCoords(-10, 47));
		assertEquals("1r" + sep + "6" + sep + "c.-1.1y.dat", Chunks.findChunkPath(-1, 70));
	}
	
	@Test
	public void readsCoordinatesBackFromFileNames()
	{
		assertArrayEquals(new int[] { -10, 47 }, Chunks.chunkCoordsFromFileName("c.-a.1b.dat"));
		// A round trip through both helpers must give back the same pair, including a negative z.
		assertArrayEquals(new int[] { 1234, -5678 }, Chunks.chunkCoordsFromFileName(Chunks.chunkFileNameFromCoords(1234, -5678)));
	}
	
	@Test(expected = ArrayIndexOutOfBoundsException.class)
	public void throwsOnNamesWithTooFewParts()
	{
		// A name without two coordinate parts makes the parser index past the end of its parts
		// array.
		Chunks.chunkCoordsFromFileName("level.dat");
	}
}
