package nl.renvara.libraries.freeform.beams;

/**
 * polygon and pen must be set before drawLabel is called.
 */
public class VertexHandle extends Node {
    Polygon polygon;
    Style pen;

    @Override
    public void drawLabel(boolean simple) {
        pen.setTextSize(Editor.canvas.textSize);
        pen.setColor(6579300);
        pen.setStrokeWidth(2 * Editor.canvas.density);
        // Marker 14 density pixels wide, held constant on screen by dividing by zoom.
        float size = (float) (7 * Editor.canvas.density / Editor.canvas.zoom);
        Editor.canvas.drawRoundRect(xCoord - size, yCoord + size, size * 2, size * 2, 2 * Editor.canvas.density, 2 * Editor.canvas.density, 0, pen);
        pen.setColor(ColorPalette.colorGrayDeep);
        polygon.setSelected(simple);
    }
}
