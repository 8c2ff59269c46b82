package nl.renvara.libraries.freeform.beams;

/// Global editor state: the active editor, its viewport and configuration flags.
public class EditorContext
{
	/// Singleton instances and configuration flags.
	public static FreeformEditor editor = null;
	/**
	 * Each FreeformEditor constructor replaces editor; FreeformEditor reads viewport without null
	 * checks, so set it before any pointer or draw call.
	 */
	public static Viewport viewport = null;
	public static boolean showHints = false;
	public static boolean enableSnap = true;
	public static boolean isPanning = false;
	public static boolean drawGrid = true;
	public static int dragThreshold = 3;
	public static int snapRadius = 3;
	public static String statusText = "";
	public static boolean autoFit = true;
}
