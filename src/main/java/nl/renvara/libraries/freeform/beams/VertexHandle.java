/*
 * Draws a node as a small square handle, sized by density over scale so it stays fixed on screen,
 * then passes simple to its polygon's setSelected; pen and polygon must be set first.
 */
package nl.renvara.libraries.freeform.beams;

public class VertexHandle extends Node {
    Polygon polygon;
    Style pen;

    @Override
    public void drawLabel(boolean simple) {
        pen.setTextSize(EditorContext.viewport.labelTextSize);
        pen.setColor(ColorPalette.colorGray);
        pen.setStrokeWidth(2 * EditorContext.viewport.density);
        float size = (float) (7 * EditorContext.viewport.density / EditorContext.viewport.scale);
        EditorContext.viewport.drawRectangle(xCoord - size, yCoord + size, size * 2, size * 2, 2 * EditorContext.viewport.density, 2 * EditorContext.viewport.density, 0, pen);
        pen.setColor(ColorPalette.colorGrayDeep);
        polygon.setSelected(simple);
    }
}
