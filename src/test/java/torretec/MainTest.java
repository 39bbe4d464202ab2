/*
 * Runs torretec.Main in a separate JVM whose working directory is a temporary world, then checks
 * its printed output, its exit code and which chunk files survive. Each test must call makeWorld
 * before run or chunk, because both use the world field that makeWorld sets. The run method also
 * stores the child's exit code for later checks.
 */
package torretec;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the program as its users do: a child java process whose working directory is a world
 * folder of empty chunk files.
 */
public class MainTest
{
	/**
	 * The rule gives each test a fresh temporary folder and deletes it afterwards, so worlds never
	 * leak between tests.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	
	private File world;
	private int exitCode;
	
	/**
	 * Makes a world holding the chunks given as x, z pairs.
	 */
	private void makeWorld(int... coords) throws Exception
	{
		world = tmp.newFolder("world");
		// Coordinates are read in pairs, so an odd count makes coords[i+1] throw.
		for (int i = 0; i < coords.length; i += 2)
		{
			File chunk = chunk(coords[i], coords[i+1]);
			// Chunk files sit two folders deep, and those folders must exist before the file can
			// be created.
			chunk.getParentFile().mkdirs();
			// createNewFile returns false for a file that already exists, so a repeated pair fails
			// the test.
			assertTrue(chunk.createNewFile());
		}
	}
	
	private File chunk(int x, int z)
	{
		// The path comes from Chunks.findChunkPath, so the test follows whatever layout that
		// helper produces.
		return new File(world, Chunks.findChunkPath(x, z));
	}
	
	/**
	 * Runs torretec.Main inside the world and returns what it printed.
	 */
	private String run(String... args) throws Exception
	{
		String[] command = new String[args.length + 4];
		// The child uses the same Java runtime and classpath as the test, so it finds the compiled
		// classes.
		command[0] = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		command[1] = "-cp";
		command[2] = System.getProperty("java.class.path");
		command[3] = "torretec.Main";
		System.arraycopy(args, 0, command, 4, args.length);
		// Standard error is merged into standard output, so error messages are captured as well.
		Process process = new ProcessBuilder(command).directory(world).redirectErrorStream(true).start();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		InputStream in = process.getInputStream();
		byte[] buffer = new byte[4096];
		// The output is drained until end of stream before waitFor is called, so a full pipe
		// cannot block the child.
		for (int n; (n = in.read(buffer)) > 0;)
			out.write(buffer, 0, n);
		exitCode = process.waitFor();
		return out.toString();
	}
	
	@Test
	public void printsUsageWithNoArgumentOrHelp() throws Exception
	{
		makeWorld(0, 0);
		assertTrue(run().contains("-r [radius] : specify radius in blocks"));
		// Passing "help" still prints usage, even alongside a valid radius.
		assertTrue(run("-r", "10", "help").contains("-i : invert"));
		assertTrue(chunk(0, 0).exists());
	}
	
	@Test
	public void needsAValidRadiusAndDeletesNothingWithout() throws Exception
	{
		makeWorld(5, 5);
		assertTrue(run("-i").contains("You need to specify the radius with -r !"));
		// A radius that is not a number must end the process with a non-zero exit code.
		run("-r", "ten");
		assertNotEquals(0, exitCode);
		assertTrue(chunk(5, 5).exists());
	}
	
	@Test
	public void statisticsCountWithoutDeleting() throws Exception
	{
		// Chunk (2,3) sits at block (32,48), about 57.7 from the origin, so it is kept. Chunk
		// (5,6) sits at block (80,96), about 125 away, so it is counted for removal.
		makeWorld(2, 3, 5, 6);
		String out = run("-s", "-r", "60");
		// The trailing newline keeps a count such as 10 from matching 1.
		assertTrue(out.contains("chunks that will be removed : 1\n"));
		assertTrue(out.contains("amount of chunks before : 2\n"));
		assertTrue(out.contains("amount of blocks after : 32768\n"));
		assertTrue(out.contains("min x (before) : 32\n"));
		assertTrue(out.contains("max x (before) : 80\n"));
		assertTrue(out.contains("min z (before) : 48\n"));
		assertTrue(out.contains("max z (before) : 96\n"));
		assertTrue(chunk(2, 3).exists() && chunk(5, 6).exists());
	}
	
	/**
	 * A chunk exactly at the radius counts as inside; files that are no chunk are left alone.
	 */
	@Test
	public void removesChunksOutsideTheCircle() throws Exception
	{
		// Chunk (-1,-1) at block (-16,-16) is about 22.6 away and stays. Chunks (3,0) and (0,-3)
		// are 48 blocks away, outside a radius of 32.
		makeWorld(0, 0, 2, 0, -1, -1, 3, 0, 0, -3);
		// This file sits in the same folder as chunk (0,0) but has no chunk-style name.
		File other = new File(chunk(0, 0).getParentFile(), "other.dat");
		assertTrue(other.createNewFile());
		assertTrue(run("-r", "32").contains("removed chunks : 2\n"));
		assertTrue(chunk(0, 0).exists() && chunk(2, 0).exists() && chunk(-1, -1).exists() && other.exists());
		assertFalse(chunk(3, 0).exists() || chunk(0, -3).exists());
	}
	
	@Test
	public void invertRemovesChunksInside() throws Exception
	{
		makeWorld(2, 0, 3, 0);
		// With inversion, chunk (2,0) at 32 blocks is inside the circle and goes, while (3,0) at
		// 48 stays.
		run("-i", "-r", "32");
		assertFalse(chunk(2, 0).exists());
		assertTrue(chunk(3, 0).exists());
	}
	
	@Test
	public void originMovesTheCentre() throws Exception
	{
		makeWorld(0, 0, 10, -10);
		// The centre moves to block (160,-160), which is chunk (10,-10) itself, so chunk (0,0) at
		// about 226 blocks lies outside.
		run("-r", "20", "-o", "160", "-160");
		assertFalse(chunk(0, 0).exists());
		assertTrue(chunk(10, -10).exists());
	}
}
