/*
 * Maps a chunk's x and z coordinates to a relative path of the form folder/folder/c.X.Z.dat, and
 * parses such a file name back into coordinates. The two folder levels come from each coordinate
 * taken modulo 64 and written in base 36. The file name holds the full signed coordinates in base
 * 36.
 */
package torretec;

import java.io.File;

import utils.Common;

public class Chunks
{
	static String okSlash = File.separator;
	
	/**
	 * Always returns a value in 0..div-1, even for negative val: -1 mod 64 is (-1 % 64 + 64) % 64
	 * = 63, where plain % would give -1.
	 */
	private static int modulus(int val, int div)
	{
		int modulus = (val % div + div) % div;
		
		return modulus;
	}
	
	public static String chunkFolderFromCoords(int x, int z)
	{
		String folder = null;
		int x64 = modulus(x, 64);
		int z64 = modulus(z, 64);
		// Example: x = -1 reduces to 63, which is written "1r" in base 36.
		String dirX = Integer.toString(x64, 36);
		String dirZ = Integer.toString(z64, 36);
		folder = dirX + okSlash + dirZ;
		
		return folder;
	}
	
	public static String chunkFileNameFromCoords(int x, int z)
	{
		return "c."+Integer.toString(x, 36)+"."+Integer.toString(z, 36)+".dat";
	}
	
	public static int[] chunkCoordsFromFileName(String cFileName)
	{
		String x = null;
		String z = null;
		int[] coords = null;
		// Splits on a literal dot, so "c.-11.a.dat" gives "c", "-11", "a", "dat"; a name with
		// fewer than three parts throws here.
		String[] split = cFileName.split("[.]");
		x = split[1];
		z = split[2];
		// The sign is removed before decoding, because decodeBase36 reads only unsigned digits,
		// and put back once decoding is done.
		if (split[1].charAt(0) == '-')
			x = x.substring(1);
		if (split[2].charAt(0) == '-')
			z = z.substring(1);
		coords = new int[2];
		coords[0] = Common.decodeBase36(x);
		coords[1] = Common.decodeBase36(z);
		if (split[1].charAt(0) == '-')
			coords[0] = -coords[0];
		if (split[2].charAt(0) == '-')
			coords[1] = -coords[1];
		
		return coords;
	}
	
	public static String findChunkPath(int x, int z)
	{
		String cPath = null;
		String folder = null;
		String fileName = null;
		
		fileName = chunkFileNameFromCoords(x, z);
		folder = chunkFolderFromCoords(x, z);
		
		cPath = folder + okSlash + fileName;
		
		return cPath;
	}
}
