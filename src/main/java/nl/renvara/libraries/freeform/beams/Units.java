/*
 * Global unit labels and the factors that convert stored values into them. setImperial first
 * resets every field to metric labels with factor 1, then overwrites the imperial ones when asked.
 * formatWithUnit picks the factor by comparing the given label string with the current label
 * fields, so callers must pass those fields.
 */
package nl.renvara.libraries.freeform.beams;

public class Units {
	public static double forceFactor = 1;
	public static double momentFactor = 1;
	public static double distLoadFactor = 1;
	public static String forceUnit ="[kN]";
	public static String momentUnit = "[kNm]";
	public static String distLoadUnit ="[kN/m]";
	public static double densityFactor = 1;
	public static double pressureFactor = 1;

	public static double torqueFactor = 1;
	public static double strengthFactor = 1;
	public static String densityUnit = "[kN/m3]";
	public static String strengthUnit;
	public static String lineLoadUnit = "[kN/m]";
	public static String rotationUnit;

	public static double lengthFactor = 1;
	public static double smallLengthFactor = 1;
	public static double areaFactor = 1;
	public static double sectionModulusFactor=1;
	public static double inertiaFactor=1;

	public static String lengthUnit = "[m]";
	public static String smallLengthUnit = "[mm]";
	public static String areaUnit = "[mm2]";
	public static String sectionModulusUnit = "[mm3]";
	public static String inertiaUnit ="[mm4]";

	public static String formatWithUnit(double value, int decimalPlaces, String unit, boolean includeUnit) {
		// The factor starts at 0, so a label that matches no field formats as zero, and the same
		// happens for a stale label such as "[mm2]" once setImperial has changed it to "[mm²]".
		double factor = 0;
		String formatMask =""; for(int i=0; i<decimalPlaces; i++) formatMask+="0";
		formatMask=formatMask.length()>0?"0."+formatMask:"";
		if(unit.equals(forceUnit))
			factor = forceFactor;
		else if(unit.equals(momentUnit))
			factor = momentFactor;
		else if(unit.equals(distLoadUnit))
			factor = distLoadFactor;
		else if(unit.equals(lengthUnit))
			factor = lengthFactor;
		else if(unit.equals(smallLengthUnit))
			factor = smallLengthFactor;
		else if(unit.equals(areaUnit))
			factor = areaFactor;
		else if(unit.equals(sectionModulusUnit))
			factor = sectionModulusFactor;
		else if(unit.equals(inertiaUnit))
			factor = inertiaFactor;
		else if(unit.equals(strengthUnit))
			factor = strengthFactor;
		else if(unit.equals(densityUnit))
			factor = densityFactor;
		// Formatting goes through the viewport renderer, so 8 places trims trailing zeros. In
		// imperial mode, 2 with the length label and 2 places gives 2 × 3.281 and returns "6.56
		// [ft]".
		String result =  EditorContext.viewport.renderer.formatNumber(value*factor,decimalPlaces);
		return result+(includeUnit?(" "+unit):"");
	}

	public static void setImperial(boolean imperial) {
		//Metric units
		forceFactor = 1D;
		momentFactor = 1D;
		distLoadFactor = 1D;
		forceUnit = "[kN]";
		momentUnit = "[kNm]";
		distLoadUnit = "[kN/m]";
		densityFactor = 1D;

		strengthFactor = 1D;
		densityUnit = "[kN/m\u00B3]";
		strengthUnit = "[MPa]";
		lineLoadUnit = "[kN/m]";
		pressureFactor = 1D;
		torqueFactor = 1D;
		rotationUnit ="[kNm/rad]";

		lengthUnit ="[m]";
		smallLengthUnit = "[mm]";
		areaUnit ="[mm\u00B2]";
		sectionModulusUnit = "[mm\u00B3]";
		inertiaUnit = "[mm\u2074]";

		lengthFactor = 1D;
		smallLengthFactor = 1D;
		areaFactor = 1D;
		sectionModulusFactor = 1D;
		inertiaFactor = 1D;

		//Imperial units
		if(imperial) {
			smallLengthFactor = 0.03937007859349251D;
			smallLengthUnit = "[in]";
			// Area, section modulus and inertia use the small-length factor squared, cubed and to
			// the fourth power.
			areaFactor = smallLengthFactor*smallLengthFactor;
			areaUnit ="[in\u00B2]";
			sectionModulusFactor = areaFactor*smallLengthFactor;
			sectionModulusUnit = "[in\u00B3]";
			inertiaFactor = areaFactor*areaFactor;
			inertiaUnit = "[in\u2074]";

			densityFactor = 6.365900039672852D;
			densityUnit = "[lb/ft\u00B3]";

			lengthFactor = 3.2809998989105225D;
			lengthUnit ="[ft]";
			forceFactor = 0.22480900585651398D;
			forceUnit = "[kips]";
			strengthFactor = 0.1450376957654953D;
			strengthUnit = "[ksi]";

			// Moment uses length times force.
			momentFactor = lengthFactor*forceFactor;
			momentUnit = "[kip.ft]";
			distLoadFactor = 0.06852199882268906D;
			distLoadUnit = "[klf]";

			// Pressure reuses the distributed-load factor, and torque matches moment.
			pressureFactor = distLoadFactor;
			lineLoadUnit = "[klf]";
			torqueFactor = lengthFactor*forceFactor;
			rotationUnit ="[kip.ft/rad]";
		}
	}

}
