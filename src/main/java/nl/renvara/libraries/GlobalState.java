/*
 * Process-wide static settings: the unit system used for display, and whether ads are switched
 * off.
 */
package nl.renvara.libraries;

public class GlobalState {
	
	public static UnitSystem units = new UnitSystem();	
	
	static boolean adFree = false;
	
}
