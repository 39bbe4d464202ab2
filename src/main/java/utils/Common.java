package utils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;

/**
 * Static class, provides some common utility methods.<br>
 */

public class Common
{
	/**
	 Windows (other than Windows 7)<br>
	 */
	public static final int OS_WINDOWS = 0;
	/**
	 Windows 7 (os.version 6.1)<br>
	 */
	public static final int OS_WINDOWS7 = 1;
	/**
	 Unix / Linux<br>
	 */
	public static final int OS_UNIX = 2;
	/**
	 MacOS<br>
	 */
	public static final int OS_MAC = 3;
	
	/**
	 * RCODE and BVAL are parallel arrays in descending value order. They include the subtractive
	 * pairs (CM, XC, IV...), which lets convertToRoman work greedily.
	 */
	private static final String[] RCODE = { "M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I" };
	private static final int[] BVAL = { 1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1 };

	/**
	 * A character's index is its digit value, so bases up to 62 are covered, with uppercase
	 * letters before lowercase.
	 */
	private static final String baseDigits = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz"; //Shared static decoding dictionary

	/**
	 * Returns the number of occurrences of a substring in a string, scanning left to right.
	 * 
	 * @param str
	 *            The string to scan.
	 * @param occ
	 *            The substring whose occurrences are to be returned.
	 * @return The number of occurrences of occ in the str string.
	 */
	public static int substringCount(String str, String occ)
	{
		int indexOf = 0;
		int occurrences = 0;
		int index = 0;
		do
		{
			indexOf = str.indexOf(occ, index);
			if (indexOf > -1)
			{
				occurrences++;
				// The search restarts one past the start of the match, so overlapping matches
				// count: "aaa" contains "aa" twice.
				index = indexOf + 1;
			}
		}
		while (indexOf > -1);
		return occurrences;
	}

	/**
	 * Returns the result of the throw of a dice whose faces go from min to max.
	 * 
	 * @param rnd The random generator to use.
	 * @param min The number on the minimum face.
	 * @param max The number on the maximum face.
	 * @return The random result of the throw, between min and max, or -1 if min is greater than max.
	 */
	public static int diceRoll(Random rnd, int min, int max)
	{
		if (min > max)
			return -1;
		if (min == max)
			return min;
		// Both bounds are inclusive: (1, 6) becomes nextInt(6) + 1, giving 1 to 6.
		return rnd.nextInt(max - min + 1) + min;
	}

	/**
	 * Returns the specified Exception's stack trace as a string.
	 * 
	 * @param exception The Exception object whose stack trace is to be returned.
	 * @return The specified Exception's stack trace.
	 * @see java.lang.Exception#printStackTrace
	 * @see java.io.PrintWriter
	 */
	public static String readStackTrace(Exception exception)
	{
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		exception.printStackTrace(pw);
		return sw.toString();
	}
	
	/**
	 * Dumps a bean into a pretty format<br>
	 * @param bean The bean to dump
	 * @return the dumped bean
	 */
	public static String printBean(Object bean)
	{
		// getMethods returns only public methods, inherited ones included. getClass is dropped
		// below through the "class" name check.
		Class objClass = bean.getClass();
		Method[] methods = objClass.getMethods();
		String beanToString = null;
		String className = null;
		String propertyName = null;
		String propertyValue = null;
		int[] iArray = null;
		
		className = bean.getClass().getName();
		className = className.substring(className.lastIndexOf(".")+1);
		beanToString = className + "::";
		for (Method method : methods)
		{
			propertyName = method.getName();
			if ((propertyName.startsWith("get") || propertyName.startsWith("is")) && method.getParameterTypes().length == 0)
			{
				if (propertyName.startsWith("get"))
				{
					propertyName = propertyName.substring(3).toLowerCase();
				}
				else if (propertyName.startsWith("is"))
				{
					propertyName = propertyName.substring(2).toLowerCase();
				}
				if (!propertyName.equalsIgnoreCase("class"))
				{
					beanToString += propertyName + "=";
					try
					{
						// int[] getters are recognised from the method's signature text and
						// printed as comma-separated values.
						if (method.toString().indexOf("int[]") != -1)
						{
							iArray = (int[])method.invoke(bean);
							propertyValue = "";
							for (int i = 0; i < iArray.length; i++)
							{
								propertyValue += iArray[i];
								if (i < iArray.length - 1)
									propertyValue += ",";
							}
						}
						else
						{
							propertyValue = String.valueOf(method.invoke(bean));
						}
						// A null value and the literal string "null" both print as empty.
						if (propertyValue.equalsIgnoreCase("null"))
							propertyValue = "";
						beanToString += propertyValue;
					}
					catch(Exception e)
					{
						// On failure the stack trace is printed and the property is left as
						// "name=" with no value.
						e.printStackTrace();
					}
					beanToString += "::";
				}
			}
		}
		return beanToString;
	}

	/**
	 * Checks the amount of free RAM memory and runs the garbage collector if it is too low<br>
	 * @param minFreeMemory Min amount of wanted free RAM memory
	 */
	public static void checkMemory(long minFreeMemory)
	{
		Runtime rt = Runtime.getRuntime();
		// freeMemory counts only the heap already allocated, and System.gc() is only a request.
		long freeMem = rt.freeMemory();
		if (freeMem < minFreeMemory)
		{
			System.gc();
		}
	}

	/**
	 * Pads the number on the left with the prepend string up to the given number of digits:
	 * i.e. the number 2 with order 5 and "0" as prepend: result = 00002<br>
	 * 
	 * @param number
	 *            The number to pad
	 * @param order
	 *            The wanted number of digits
	 * @param prepend The character to add
	 * @return zeroNumber The padded number<br>
	 */
	public static String preZeros(int number, int order, String prepend)
	{
		String zeroNumber = "";
		int max = 10;
		int n = 1;
		// Adds one prepend for each power of ten below 10^(order-1) that abs(number) does not
		// reach. (2, 5, "0") gives "00002". (-2, 5, "0") gives "000-2", because the sign goes
		// after the padding.
		while (n < order)
		{
			if (Math.abs(number) < max)
			{
				zeroNumber += prepend;
			}
			max = max * 10;
			n++;
		}
		// The minus sign takes the place of one padding character
		if (number < 0 && zeroNumber.length() > 0)
		{
			zeroNumber = zeroNumber.substring(0, zeroNumber.length() - 1);
		}
		zeroNumber += String.valueOf(number);
		return zeroNumber;
	}

	/**
	 * Waits the time specified in milliseconds<br>
	 * 
	 * @param milliseconds
	 *            The milliseconds to wait
	 */
	public static void wait(int milliseconds)
	{
		try
		{
			// If the sleep is interrupted, it ends early and the exception is printed, not
			// rethrown.
			Thread.sleep(milliseconds);
		}
		catch(InterruptedException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Converts a <i>int</i> number into a binary array,
	 * expanded in big-endian.<br>
	 * 
	 * @param value The <i>int</i> number to convert
	 * @return binArray The binary array
	 */
	public static final byte[] intToByteArray (int value)
	{
		// Big-endian: 0x01020304 gives {1, 2, 3, 4}.
		return new byte[]
		{
			(byte)(value >>> 24),
			(byte)(value >>> 16),
			(byte)(value >>> 8),
			(byte)value
		};
	}
	
	/**
	 * Loads a PC-style char in CP437 charset<br>
	 * 
	 * @param charCode The char in int
	 * @return str A string object
	 */
	public static String loadCharCP437(int charCode)
	{
		String s = null;
		// Only the low byte is decoded. s stays null if the charset is unavailable.
		byte[] b = intToByteArray(charCode);
		try
		{
			s = new String(b, 3, 1, "CP437");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return s;
	}
	
	/**
	 * Verifies that the given coordinates are into the map matrix<br>
	 * 
	 * @param x coordinate
	 * @param y coordinate
	 * @param mapSize Size of the matrix map
	 * @return boolean True/False
	 */
	public static boolean isIntoMap(int x, int y, int[] mapSize)
	{
		// mapSize[0] bounds x and mapSize[1] bounds y. Lower bounds are inclusive, upper bounds
		// exclusive.
		if (x >= 0 && x < mapSize[0])
		{
			if (y >= 0 && y < mapSize[1])
				return true;
		}
		return false;
	}

	/**
	 * Converts an ordinal number in Roman numbering
	 * @param number The ordinal number, between 1 and 3999
	 * @return roman The roman number
	 */
	public static String convertToRoman(int number)
	{
		String roman = "";
		if (number > 0 && number < 4000)
		{
			for (int i = 0; i < RCODE.length; i++)
			{
				// Greedy subtraction, largest value first: 1994 gives M, CM, XC, IV.
				while (number >= BVAL[i])
				{
					number -= BVAL[i];
					roman += RCODE[i];
				}
			}
			return roman;
		}
		throw new NumberFormatException("Value outside roman numeral range.");
	}

	/**
	 * Reads all the adiacent cells of the specified map
	 * @param x Start coordinates x
	 * @param y Start coordinates y
	 * @param map A map (|__ x, y)
	 * @param tile The tile that will be searched
	 * @return tileCounter The number of adiacent tiles
	 */
	public static int readAdiacentTiles(int x, int y, char[][] map, char tile)
	{
		// Scans the 3 x 3 block around (x, y) and skips cells outside the map. The map is assumed
		// rectangular, from row 0's length.
		int[] mapSize = new int[2];
		int tileCounter = 0;
		mapSize[0] = map.length;
		mapSize[1] = map[0].length;
		for (int c = x -1; c < x + 2; c++)
		{
			for (int r = y-1; r < y + 2; r++)
			{
				
				if (isIntoMap(c, r, mapSize))
				{
					if (map[c][r] == tile)
					{
						tileCounter++;
					}
				}
			}
		}
		// The centre cell is removed from the count, so the result is 0 to 8 neighbours. (x, y)
		// itself must lie inside the map.
		if (map[x][y] == tile)
			tileCounter--;
		return tileCounter;
	}

	/**
	 * Converts turns (minutes) in time<br>
	 * @param turns The turns to convert
	 * @return The time in the format day[0], hours[1], minutes[2]
	 */
	public static int[] convertTurnsInTime(int turns)
	{
		int[] time = new int[3];
		int days = 0;
		int hours = 0;
		int mins = 0;
		// 1440 minutes per day and 60 per hour: 1501 gives [1, 1, 1]. Negative turns give [0, 0,
		// turns].
		while (turns >= 1440)
		{
			turns -= 1440;
			days++;
		}
		while (turns >= 60)
		{
			turns -= 60;
			hours++;
		}
		mins = turns;
		time[0] = days;
		time[1] = hours;
		time[2] = mins;
		return time;
	}
	
	/**
	 * Advances the current time by the given turns (minutes)
	 * @param turns The turns to pass
	 * @param cTime The current time
	 */
	public static int[] passingTime(int turns, int[] cTime)
	{
		// Modifies cTime in place and returns that same array, one minute at a time. Minutes wrap
		// at 60, hours at 24, and days are unbounded.
		for (int t = 0; t < turns; t++)
		{
			cTime[2]++;
				
			if (cTime[2] > 59)
			{
				cTime[2] = 0;
				cTime[1]++;
			}
			if (cTime[1] > 23)
			{
				cTime[1] = 0;
				cTime[0]++;
			}
		}
		return cTime;
	}
	
	/**
	 * Converts the percents in a String<br>
	 * @param tot The total number
	 * @param part The part
	 * @param decimals The number of the decimal to visualize
	 * @return String percent: i.e. 52.357
	 */
	public static String calcPercent(int tot, int part, int decimals)
	{
		String text = null;
		double percentual = 0;
		int decChars = 0;
		// A zero total or part gives 0 and avoids dividing.
		if (part == 0 || tot == 0)
			percentual = 0;
		else
			percentual = (Double.parseDouble(String.valueOf(part))/Double.parseDouble(String.valueOf(tot)))*100;
		// Padding comes from a ten-zero string, and decimals is clamped to 9.
		if (decimals > 9)
			decimals = 9;
		// Plain digits, never the E notation of very small or large values.
		text = BigDecimal.valueOf(percentual).toPlainString();
		// If it is like "100", transformed also in "100.", and then, adapted to the wanted number of decimal places
		if (text.indexOf(".") == -1)
		{
			text += ".";
			text += ("0000000000").substring(0, decimals);
		}
		else
		{
			decChars = text.length() - text.indexOf(".") - 1;
			if (decChars > decimals)
			{
				// Extra decimals are truncated, not rounded: (3, 2, 2) gives "66.66".
				text = text.substring(0, text.indexOf(".")) + "." + (text.substring(text.indexOf(".")+1)).substring(0, decimals);
			}
			else
			{
				text += ("0000000000").substring(0, decimals - decChars);
			}
		}
		return text;
	}
	
	/**
	 * Converts a number from a base to another<br>
	 * @param base The wanted base
	 * @param decimalNumber The decimal number to convert
	 * @return String tempVal The converted number
	 */
	public static String fromDecimalToOtherBase (int base, int decimalNumber)
	{
		// Builds digits from right to left with uppercase letters above 9: (16, 255) gives "FF". A
		// negative number makes substring throw.
		String tempVal = decimalNumber == 0 ? "0" : "";
		int mod = 0;

		while( decimalNumber != 0 )
		{
			mod = decimalNumber % base;
			tempVal = Common.baseDigits.substring( mod, mod + 1 ) + tempVal;
			decimalNumber = decimalNumber / base;
		}
		return (tempVal);
	}
	
	/**
	 * Converts a number from another base to decimal<br>
	 * @param base The base
	 * @param number The number to convert
	 * @return int The converted number
	 */
	public static int fromOtherBaseToDecimal (int base, String number)
	{
		int iterator = number.length();
		int returnValue = 0;
		int multiplier = 1;

		while( iterator > 0 )
		{
			// Digit lookup is case-sensitive in baseDigits, so lowercase letters are worth 36 to
			// 61. In base 16, "FF" gives 255.
			returnValue = returnValue + (Common.baseDigits.indexOf( number.substring( iterator - 1, iterator ) ) * multiplier);
			multiplier = multiplier * base;
			--iterator;
		}
		return( returnValue );
	}

	/**
	 * Decodes a string (the name of a folder for a chunk) from base36 to base10<br>
	 * @param b36Number A base36 number without sign
	 * @return b10Number
	 */
	public static int decodeBase36(String b36Number)
	{
		// Lowercase digits match Integer.toString(..., 36) output: "1b" gives 47. The double from
		// Math.pow is narrowed back to int by +=.
		String digits = "0123456789abcdefghijklmnopqrstuvwxyz";
		int power = 0;
		int b10Number = 0;
		for (int counter = 0; counter < b36Number.length();counter++)
		{
			power = b36Number.length() - counter - 1;
			char c = b36Number.charAt(counter);
			b10Number += digits.indexOf(c) * Math.pow(36, power);
		}
		return b10Number;
	}
	
	/**
	 * Converts milliseconds to date, JDK style<br>
	 * @param format The format of the wanted date
	 * @param msTime The milliseconds number to convert
	 * @return date The formatted date/time
	 */
	public static String millisecsToDate(String format, long msTime)
	{
		// Uses the default time zone and locale.
		DateFormat formatter = new SimpleDateFormat(format);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(msTime);
		return formatter.format(calendar.getTime());
	}

	/**
	 * Identifies the OS<br>
	 * @return int The identified OS, or -1 if unknown
	 */
	public static int identifyOS()
	{
		String os = null;
		String version = null;

		os = System.getProperty("os.name").toLowerCase();
		version = System.getProperty("os.version");

		// Matching is case-insensitive and the first match wins. Windows 7 is recognised only from
		// os.version "6.1".
		if (os.indexOf("win") > -1)
		{
			if (version.equals("6.1"))
				return(OS_WINDOWS7);
			return(OS_WINDOWS);
		}
		else if (os.indexOf("nix") > -1 || os.indexOf("nux") > -1)
		{
			return(OS_UNIX);
		}
		else if (os.indexOf("mac") > -1)
		{
			return(OS_MAC);
		}
		return(-1);
	}
}
