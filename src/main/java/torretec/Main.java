/*
 * Command-line tool that walks the 64 by 64 chunk folder grid under the current directory and
 * reads each .dat file's chunk coordinates from its name. It deletes each chunk whose first block
 * lies outside a circle of the given radius around the origin, or inside the circle with -i; with
 * -s it only counts them. It then prints the counts, the share removed, block totals and the block
 * bounds of every chunk found.
 */
package torretec;

import java.io.File;

public class Main
{
	private static void help()
	{
		System.out.println("Mincraft chunks removal : remove chunks inside or outside a circle");
		System.out.println("-s : statistics only (no removal)");
		System.out.println("-r [radius] : specify radius in blocks");
		System.out.println("-o [x block coord] [z block coord] : optional, center of the circle");
		System.out.println("-i : invert (remove chunks inside the circle)");
	}
	
	public static void main(String[] args)
	{
		int minX = 0;
		int maxX = 0;
		int minZ = 0;
		int maxZ = 0;
		int nbChunks = 0;
		int nbChunksToRemove = 0;
		int i = 0;
		int x, z = 0;
		int radius = 0;
		int[] coords = null;
		int xOrigin = 0;
		int zOrigin = 0;
		boolean statisticsOnly = false;
		boolean invert = false;
		boolean remove = false;
		String chunksFolder = null;
		File dir;
		File[] chunks;
		
		if (args.length == 0)
		{
			help();
			return;
		}
		// -r and -o read their values by advancing i, so the -s and -i checks that follow look at
		// the last value consumed. A missing value throws ArrayIndexOutOfBoundsException, and a
		// non-numeric one throws NumberFormatException.
		for (i = 0; i < args.length; i++)
		{
			if (args[i].equalsIgnoreCase("help") || args[i].equalsIgnoreCase("/?"))
			{
				help();
				return;
			}
			if (args[i].equalsIgnoreCase("-r"))
			{
				i++;
				radius = Integer.parseInt(args[i]);
			}
			else if (args[i].equalsIgnoreCase("-o"))
			{
				i++;
				xOrigin = Integer.parseInt(args[i]);
				i++;
				zOrigin = Integer.parseInt(args[i]);
			}
			if (args[i].equalsIgnoreCase("-s"))
			{
				statisticsOnly = true;
			}
			if (args[i].equalsIgnoreCase("-i"))
			{
				invert = true;
			}
		}
		// An omitted radius stays 0, and so does an explicit 0; either one stops the run before
		// any scanning.
		if (radius == 0)
		{
			System.out.println("You need to specify the radius with -r !");
			return;
		}
		if (statisticsOnly)
		{
			System.out.println("Computing statistics ...");
		}
		else
		{
			System.out.println("Processing ...");
		}
		// X and Z cover 0..63, which modulus leaves unchanged, so every folder name that
		// chunkFolderFromCoords can produce is visited once.
		for (int X = 0; X < 64; X++)
		{
			for (int Z = 0; Z < 64; Z++)
			{
				chunksFolder = Chunks.chunkFolderFromCoords(X, Z);
				dir = new File(chunksFolder);
				if (dir.exists())
				{
					chunks = dir.listFiles();
					for (File chunk : chunks)
					{
						if (chunk.isFile() && chunk.getName().endsWith(".dat"))
						{
							try
							{
								// Files whose names cannot be parsed are skipped and are not
								// counted in any total.
								coords = Chunks.chunkCoordsFromFileName(chunk.getName());
							}
							catch(Exception e)
							{
								continue;
							}
							x = coords[0];
							z = coords[1];
							// The first counted chunk sets the bounds; with no chunk they stay 0.
							if (nbChunks == 0 || x < minX)
								minX = x;
							if (nbChunks == 0 || x > maxX)
								maxX = x;
							if (nbChunks == 0 || z < minZ)
								minZ = z;
							if (nbChunks == 0 || z > maxZ)
								maxZ = z;
							nbChunks++;
							remove = false;
							// Squared distance from the chunk's first block to the circle center, compared with the squared radius
							if (Math.pow(x*16-xOrigin, 2) + Math.pow(z*16-zOrigin, 2) >
								Math.pow(radius, 2))
							{
								// Example with radius 100 and the center at 0,0: chunk 7,0 gives
								// 112 squared, which is 12544 and greater than 10000, so it lies
								// outside and is removed unless -i is set.
								if (!invert)
									remove = true;
							}
							else
							{
								if (invert)
									remove = true;
							}
							if (remove)
							{
								// A chunk that cannot be deleted is not counted as removed.
								nbChunksToRemove++;
								if (!statisticsOnly)
								{
									if (!chunk.delete())
										nbChunksToRemove--;
								}
							}
						}
					}
				}
			}
		}
		System.out.println("Statistics :");
		if (statisticsOnly)
			System.out.println(" chunks that will be removed : " + nbChunksToRemove);
		else
			System.out.println(" removed chunks : " + nbChunksToRemove);
		System.out.println(" amount of chunks before : " + nbChunks);
		System.out.println(" amount of chunks after : " + (nbChunks-nbChunksToRemove));
		// If no chunks were counted, this is 0/0 in float and prints NaN.
		System.out.println(" % of gain : " + String.format("%f", ((float)nbChunksToRemove/nbChunks)*100.0) + "%");
		// Each chunk is counted as 16 * 16 * 128 = 32,768 blocks, computed in long arithmetic.
		System.out.println(" amount of blocks before : " + ((long)nbChunks*16*16*128));
		System.out.println(" amount of blocks after : " + ((long)(nbChunks-nbChunksToRemove)*16*16*128));
		// Each chunk bound is multiplied by 16, which gives the block coordinate of the first
		// block in that extreme chunk.
		System.out.println(" min x (before) : " + minX*16);
		System.out.println(" max x (before) : " + maxX*16);
		System.out.println(" min z (before) : " + minZ*16);
		System.out.println(" max z (before) : " + maxZ*16);
	}
}
