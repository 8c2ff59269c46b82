package nl.renvara.libraries.freeform.beams;

import java.util.List;

/**
 * Drawing target of the viewport: takes world coordinates and draws them in screen pixels.
 * Angles are in radians; a type of -1 fills.
 */
public interface DrawSurface {
	/**
	 * Draws the caption at (x, y) rotated by the angle and returns its width in world units.
	 */
	double drawText(String caption, double x, double y, double angle, Style style);

	String formatNumber(double value, int decimalPlaces);

	void clear();

	void drawArc(double cx, double cy, double radius, double type, double startAngle, double angle, Style style);

	void drawPolygon(List<Node> polygon, Style style, boolean drawBoundary, boolean drawPolygon);

	void drawLine(Style style, double x1, double y1, double x2, double y2);
}
