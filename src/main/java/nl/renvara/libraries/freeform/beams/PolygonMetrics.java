package nl.renvara.libraries.freeform.beams;

/**
 * Area, centroid, bounds and centroidal inertia of a section. The four moduli are set only by
 * updateMetrics.
 */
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
     * Sentinels beyond the expected coordinates, so the first vertex replaces them.
     */
    public double maxX = -1000000;
    public double maxY = -1000000;
    public double minX = 1000000;
    public double minY = 1000000;

    /**
     * Carried across solver replacement in updateMetrics.
     */
    public double screenDpi = 78;

    public void drawCentroid() {
        double scale = Editor.canvas.zoom;
        // Divided by zoom so the marker keeps a constant screen size.
        double r = 15 / scale * Editor.canvas.density;
        pen.setStrokeWidth(1 * Editor.canvas.density);
        pen.setColor(6579300);
        String text = "[" + Units.formatWithUnit(centroidX, 2, Units.lengthUnit, false) + ", " + Units.formatWithUnit(centroidY, 2, Units.lengthUnit, false) + "]";
        Editor.canvas.drawText(text, centroidX + r, centroidY, 0, pen);

        pen.setColor(ColorPalette.colorSilverPale);
        Editor.canvas.drawCircle(centroidX, centroidY, r / 2, -1, pen);
        pen.setColor(0xff0000);
        Editor.canvas.drawLine(centroidX - r / 2, centroidY, r, 0, pen);
        Editor.canvas.drawLine(centroidX, centroidY - r / 2, r, Math.PI / 2, pen);
    }

}
