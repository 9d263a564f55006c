/*
 * Converts images to and from the dot layout that the printer calls consume. getPrintImg turns a
 * Bitmap into a 0/1 grid through convertImg, and getHexImg builds the same grid from row-packed
 * bytes through convertHex. Both then pack each run of eight grid rows into one byte per column.
 * HexToImg goes the other way to produce a Bitmap for display, and the hex-string and integer
 * helpers convert between bytes and text.
 */
package com.jallelin.api;

import android.graphics.Bitmap;

import java.lang.reflect.Array;

public class PublicMethod
{
	/**
	 * Pads the height up to a multiple of 8 and emits one band of width bytes for every eight
	 * rows; a 384 by 20 bitmap pads to 24 rows, which gives 3 bands and 1152 bytes.
	 */
	public static byte[] getPrintImg(Bitmap bitmap)
	{
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		if (height % 8 != 0)
		{
			height = height + 8 - height % 8;
		}
		int[][] groups = convertImg(bitmap, height);
		byte[] data = new byte[width * height / 8];
		for (int index = 0; index < height; index += 8)
		{
			for (int column = 0; column < width; ++column)
			{
				int baseIndex = index + 7;
				// The band's top row lands in bit 7 and its bottom row in bit 0, so a column whose
				// only dark dot is the band's first row packs to 0x80.
				int indexData = groups[baseIndex][column]
						+ (groups[(--baseIndex)][column] << 1)
						+ (groups[(--baseIndex)][column] << 2)
						+ (groups[(--baseIndex)][column] << 3)
						+ (groups[(--baseIndex)][column] << 4)
						+ (groups[(--baseIndex)][column] << 5)
						+ (groups[(--baseIndex)][column] << 6)
						+ (groups[(--baseIndex)][column] << 7);
				data[(width * index / 8 + column)] = ((byte) indexData);
			}
		}
		return data;
	}

	/**
	 * Packs the same way as getPrintImg, but the grid comes from row-packed bytes, so width must
	 * be a multiple of 8; PrintHexBitmap checks this before it calls here.
	 */
	public static byte[] getHexImg(byte[] data, int width, int height)
	{
		int iHeight = height;
		if (iHeight % 8 != 0)
		{
			iHeight = iHeight + 8 - iHeight % 8;
		}
		int[][] groups = convertHex(data, width, height);
		byte[] sData = new byte[width * iHeight / 8];
		for (int index = 0; index < iHeight; index += 8)
		{
			for (int column = 0; column < width; ++column)
			{
				int baseIndex = index + 7;
				int indexData = groups[baseIndex][column]
						+ (groups[(--baseIndex)][column] << 1)
						+ (groups[(--baseIndex)][column] << 2)
						+ (groups[(--baseIndex)][column] << 3)
						+ (groups[(--baseIndex)][column] << 4)
						+ (groups[(--baseIndex)][column] << 5)
						+ (groups[(--baseIndex)][column] << 6)
						+ (groups[(--baseIndex)][column] << 7);
				sData[(width * index / 8 + column)] = ((byte) indexData);
			}
		}
		return sData;
	}

	/**
	 * Grid rows from oHeight up to iHeight are never written and keep Java's default 0, so the
	 * padding prints as blank.
	 */
	public static int[][] convertImg(Bitmap bitmap, int iHeight)
	{
		int width = bitmap.getWidth();
		int oHeight = bitmap.getHeight();
		int color = 0;
		int alpha = 0;
		int red = 0;
		int green = 0;
		int blue = 0;
		int gray = 0;
		int filling = 0;
		int[] pixels = new int[width * oHeight];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, oHeight);
		int[][] groups = (int[][]) Array.newInstance(Integer.TYPE, new int[]
		{ iHeight, width });
		for (int i = 0; i < oHeight; ++i)
		{
			for (int j = 0; j < width; ++j)
			{
				color = pixels[(i * width + j)];
				alpha = 0xFF000000 & color;
				// A fully transparent pixel counts as blank whatever its colour.
				if (alpha >> 24 == 0)
				{
					filling = 0;
				}
				else
				{
					red = 0xFF0000 & color;
					red >>= 16;
					green = 0xFF00 & color;
					green >>= 8;
					blue = color & 0xFF;
					// Weighted luminance: pure red 255,0,0 gives 76, which is below 230, so it
					// becomes a dot; a near-white 250,250,250 gives about 250 and stays blank.
					gray = (int) (red * 0.3 + green * 0.59 + blue * 0.11);

					if (gray >= 230)
					{
						filling = 0;
					}
					else
					{
						filling = 1;
					}
				}
				groups[i][j] = filling;
			}
		}
		return groups;
	}

	public static int[][] convertHex(byte[] data, int width, int height)
	{
		int iHeight = height;
		if (iHeight % 8 != 0)
		{
			iHeight = iHeight + 8 - iHeight % 8;
		}
		int[][] groups = (int[][]) Array.newInstance(Integer.TYPE, new int[]
		{ iHeight, width });
		// Each source row holds width/8 bytes with the most significant bit leftmost, and callers
		// keep width a multiple of 8 so that rows stay aligned.
		int length = width / 8;
		for (int i = 0; i < height; ++i)
		{
			for (int j = 0; j < width; j += 8)
			{
				int hex = data[(i * length + j / 8)] & 0xFF;
				for (int k = 0; k < 8; ++k)
				{
					int temp = hex >> 7 - k;
					temp &= 1;
					groups[i][(j + k)] = temp;
				}
			}
		}
		return groups;
	}

	public static Bitmap HexToImg(byte[] data, int width, int height)
	{
		int[] pixels = new int[width * height];
		int length = width / 8;
		for (int i = 0; i < height; ++i)
		{
			for (int j = 0; j < width; j += 8)
			{
				int hex = data[(i * length + j / 8)] & 0xFF;
				for (int k = 0; k < 8; ++k)
				{
					int temp = hex >> 7 - k;
					temp &= 1;
					if (temp == 0)
					{
						// A clear bit becomes opaque white (-1) and a set bit becomes opaque black
						// (-16777216, 0xFF000000).
						pixels[(i * width + j + k)] = -1;
					}
					else
					{
						pixels[(i * width + j + k)] = -16777216;
					}
				}
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

		return bitmap;
	}

	/**
	 * offset is a start index and limit an exclusive end index, not a count; null input or a limit
	 * of 0 or less returns null, and bytes 0x0A, 0xFF give "0AFF".
	 */
	public static String bytesToHexString(byte[] src, int offset, int limit)
	{
		StringBuilder stringBuilder = new StringBuilder("");
		if ((src == null) || (limit <= 0))
		{
			return null;
		}
		for (int i = offset; i < limit; ++i)
		{
			String hex = Integer.toHexString(src[i] & 0xFF);
			if (hex.length() < 2)
			{
				stringBuilder.append(0);
			}
			stringBuilder.append(hex);
		}
		return stringBuilder.toString().toUpperCase();
	}

	public static byte[] hexStringToBytes(String hexString)
	{
		if ((hexString == null) || (hexString.equals("")))
		{
			return null;
		}
		hexString = hexString.toUpperCase();
		// Two characters make one byte, high nibble first, so "1a" becomes 0x1A after
		// upper-casing; integer division ignores an odd trailing character.
		int length = hexString.length() / 2;
		char[] hexChars = hexString.toCharArray();
		byte[] d = new byte[length];
		for (int i = 0; i < length; ++i)
		{
			int pos = i * 2;
			d[i] = ((byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[(pos + 1)])));
		}
		return d;
	}

	private static byte charToByte(char a)
	{
		return (byte) "0123456789ABCDEF".indexOf(a);
	}

	/**
	 * Big-endian: the bytes 0x00, 0x00, 0x01, 0x02 give 258, and masking with 0xFF stops negative
	 * bytes from sign-extending.
	 */
	public static int bytesToInt(byte a, byte b, byte c, byte d)
	{
		int w = a & 0xFF;
		int x = b & 0xFF;
		int y = c & 0xFF;
		int z = d & 0xFF;

		return w << 24 | x << 16 | y << 8 | z;
	}
}
