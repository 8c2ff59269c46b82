/*
 * Holds the editor's drawing colors as mutable static ints packed as 0x00RRGGBB, read directly by
 * drawing code such as the selection-rectangle pen. Several names share one value, so editing one
 * field leaves its twins unchanged.
 */
package nl.renvara.libraries.freeform.beams;

/// Color palette for the editor, as 0xRRGGBB values.
public class ColorPalette
{
	/// Colors for UI elements.
	public static int colorBlue = 0x000000FF;
	public static int colorGray = 0x00646464;
	public static int colorCyan = 0x0000FFFF;
	public static int colorRed = 0x00FF0000;
	public static int colorAmber = 0x00E66C2C;
	public static int colorGrayDeep = 0x00646464;
	public static int colorSlate = 0x0064AA32;
	public static int colorSlateAlt = 0x0064AA32;
	public static int colorSlateDark = 0x0064AA32;
	public static int colorSilver = 0x00BEBEBE;
	public static int colorSilverAlt = 0x00BEBEBE;
	public static int colorSilverDark = 0x00BEBEBE;
	public static int colorSilverLight = 0x00BEBEBE;
	public static int colorMagenta = 0x00FF00FF;
	public static int colorGreen = 0x00008000;
	public static int colorBlueDeep = 0x000000FF;
	public static int colorGrayMid = 0x00646464;
	/**
	 * Unlike its neighbours, this is a plain alpha amount, not a packed RGB color.
	 */
	public static int lineAlpha = 50;
	public static int colorSilverMid = 0x00BEBEBE;
	public static int colorGrayPale = 0x00646464;
	public static int colorSilverPale = 0x00BEBEBE;
	public static int colorWhite = 0x00FFFFFF;
	
}
