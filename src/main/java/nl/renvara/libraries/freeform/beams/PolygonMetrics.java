/*
 * Holds section properties of one ring or, as EditorContext.editor.solver, of the whole section:
 * signed area, centroid, centroidal inertias, section moduli, bounds and density. computeMetrics
 * fills the geometry for one ring; updateMetrics combines rings and sets the moduli. drawCentroid
 * marks the centroid with its coordinates.
 */
package nl.renvara.libraries.freeform.beams;

public class PolygonMetrics {
    public double inertiaX;
    public double inertiaY;
    public double topModulus;
    public double bottomModulus;
    public double rightModulus;
    public double leftModulus;

    public double area;
    public double centroidX;
    public double centroidY;

    Style pen = new Style();

    /**
     * Inverted sentinels, so the first vertex sets both bounds; a ring with fewer than three
     * points keeps them.
     */
    public double maxX = -1000000;
    public double maxY = -1000000;
    public double minX = 1000000;
    public double minY = 1000000;

    /**
     * The material's density in kN/m³ (78 for steel); the weight is area times this. Carried
     * across solver replacement in updateMetrics.
     */
    public double materialDensity = 78;

    public void drawCentroid() {
        double scale = EditorContext.viewport.scale;
        double r = 15 / scale * EditorContext.viewport.density;
        pen.setStrokeWidth(1 * EditorContext.viewport.density);
        pen.setColor(ColorPalette.colorGray);
        String text = "[" + Units.formatWithUnit(centroidX, 2, Units.lengthUnit, false) + ", " + Units.formatWithUnit(centroidY, 2, Units.lengthUnit, false) + "]";
        EditorContext.viewport.drawText(text, centroidX + r, centroidY, 0, pen);

        pen.setColor(ColorPalette.colorSilverPale);
        EditorContext.viewport.drawCircle(centroidX, centroidY, r / 2, -1, pen);
        pen.setColor(ColorPalette.colorRed);
        EditorContext.viewport.drawLine(centroidX - r / 2, centroidY, r, 0, pen);
        EditorContext.viewport.drawLine(centroidX, centroidY - r / 2, r, Math.PI / 2, pen);
    }

}
