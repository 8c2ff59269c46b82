/*
 * Holds a factor and a unit label for each kind of quantity, used to turn stored metric values
 * into display units. setImperial switches all thirteen pairs at once between the metric set,
 * where every factor is 1, and the imperial set. The field defaults match the metric set. Display
 * code multiplies the metric value by the factor and shows the label, as
 * ItemDetailFragment.convertValue does.
 */
package nl.renvara.libraries;

public class UnitSystem {
	
	public void setImperial(boolean imperial) {
		if (imperial) {
	        millimetreFactor = 0.03937007859349251;
	        millimetreUnit = "[in]";
	        // Each mm^n unit takes the mm factor to the n-th power. For area, 0.03937² ≈ 0.00155,
	        // so 1000 mm² ≈ 1.55 in².
	        areaFactor = millimetreFactor * millimetreFactor;
	        areaUnit = "[in\u00B2]";
	        // Higher powers are built from lower ones. The inertia factor is about 0.00155² ≈
	        // 2.40e-6, so 1,000,000 mm⁴ shows as about 2.40 in⁴.
	        sectionModulusFactor = areaFactor * millimetreFactor;
	        sectionModulusUnit = "[in\u00B3]";
	        inertiaFactor = areaFactor * areaFactor;
	        inertiaUnit = "[in\u2074]";
	        // Warping uses mm⁶ = (mm³)², and the warping constant uses mm⁹ = mm⁶ × mm³.
	        warpingFactor = sectionModulusFactor * sectionModulusFactor;
	        warpingUnit = "[in\u2076]";
	        warpingConstantFactor = warpingFactor * sectionModulusFactor;
	        warpingConstantUnit = "[in\u2079]";
	        unitWeightFactor = 6.365900039672852;
	        unitWeightUnit = "[lb/ft\u00B3]";
	        linearWeightFactor = 0.6719689965248108;
	        linearWeightUnit = "[lb/ft]";
	        lengthFactor = 3.2809998989105225;
	        lengthUnit = "[ft]";
	        forceFactor = 0.22480900585651398;
	        forceUnit = "[kips]";
	        // The moment factor is derived rather than stored: 3.281 × 0.2248 ≈ 0.7376, so 1 kNm
	        // shows as about 0.738 kip.ft.
	        momentFactor = lengthFactor * forceFactor;
	        momentUnit = "[kip.ft]";
	        distributedLoadFactor = 0.06852199882268906;
	        distributedLoadUnit = "[klf]";
	        stressFactor = 0.1450376957654953;
	        stressUnit = "[ksi]";
		}
		else {
	        // The metric branch sets every factor back to 1 and restores the metric labels, so
	        // convertValue only rounds.
	        forceFactor = 1;
	        forceUnit = "[kN]";
	        momentFactor = 1;
	        momentUnit = "[kNm]";
	        distributedLoadFactor = 1;
	        distributedLoadUnit = "[kN/m]";
	        stressFactor = 1;
	        stressUnit = "[MPa]";
	        lengthFactor = 1;
	        lengthUnit = "[m]";
	        millimetreFactor = 1;
	        millimetreUnit = "[mm]";
	        areaFactor = 1;
	        areaUnit = "[mm\u00B2]";
	        sectionModulusFactor = 1;
	        sectionModulusUnit = "[mm\u00B3]";
	        inertiaFactor = 1;
	        inertiaUnit = "[mm\u2074]";
	        warpingFactor = 1;
	        warpingUnit = "[mm\u2076]";
	        warpingConstantFactor = 1;
	        warpingConstantUnit = "[mm\u2079]";
	        unitWeightFactor = 1;
	        unitWeightUnit = "[kN/m\u00B3]";
	        linearWeightFactor = 1;
	        linearWeightUnit = "[kg/m]";
		}
	}
	
    /**
     * The defaults equal the metric set, so values pass through unchanged until setImperial(true)
     * is called.
     */
    double forceFactor = 1;
    String forceUnit = "[kN]";
    
    double momentFactor = 1;
    String momentUnit = "[kNm]";
    
    public double distributedLoadFactor = 1;
    public String distributedLoadUnit = "[kN/m]";
    
    double stressFactor = 1;
    String stressUnit = "[MPa]";
    
    double lengthFactor = 1;
    String lengthUnit = "[m]";
    
    public double millimetreFactor = 1;
    public String millimetreUnit = "[mm]";
    
    public double areaFactor = 1;
    public String areaUnit = "[mm\u00B2]";
    
    public double sectionModulusFactor = 1;
    public String sectionModulusUnit = "[mm\u00B3]";
    
    public double inertiaFactor = 1;
    public String inertiaUnit = "[mm\u2074]";
    
    public double warpingFactor = 1;
    public String warpingUnit = "[mm\u2076]";
    
    public double warpingConstantFactor = 1;
    public String warpingConstantUnit = "[mm\u2079]";
    
    public double unitWeightFactor = 1;
    public String unitWeightUnit = "[kN/m\u00B3]";
    
    public double linearWeightFactor = 1;
    public String linearWeightUnit = "[kg/m]";
	
}
