package nl.renvara.libraries.freeform.beams;

import java.util.ArrayList;
import java.util.List;

/**
 * The editor's view of the world: world y points up and is in metres, (centerX, centerY) sits in
 * the middle of the width by height pixel view, and scale is pixels per metre. Pointer calls drive
 * the editor; the draw calls take world coordinates and go through renderer.
 */
public class Viewport {
	public int width;
	public int height;
	public float density;
	public double scale = 100;
	/**
	 * Screen lengths (hit radii, markers, margins) are multiples of this; it equals density.
	 */
	public float pixelSize;
	public double centerX = 0;
	public double centerY = 0;
	public float gridScale = 10;
	public float gridStep;
	/**
	 * Text size of labels, in pixels.
	 */
	public float labelTextSize;
	/**
	 * A press this many pixel sizes above the bottom edge zooms instead of panning.
	 */
	public float zoomMargin = 40;
	/**
	 * New and moved nodes are placed this many pixels above the pointer.
	 */
	public int originOffset = 0;
	public boolean fixedView = false;
	public float touchRadius;
	public boolean snapping = false;
	/**
	 * Set once the pointer drags the view, more than EditorContext.dragThreshold pixel sizes from
	 * the press with no node selected; a selected node follows the pointer instead. Cleared on
	 * release.
	 */
	public boolean dragging = false;
	/**
	 * True while two pointers move.
	 */
	public boolean isZooming = false;
	/**
	 * Screen points: the press, the previous and the current pointer position.
	 */
	public final FloatPoint pressPoint = new FloatPoint();
	public final FloatPoint dragPrevious = new FloatPoint();
	public final FloatPoint dragCurrent = new FloatPoint();
	/**
	 * World points of up to two pointers: at the press, now, and the press as a place for new
	 * nodes (originOffset applied, half-pixel precision).
	 */
	public final FloatPoint[] pointerPoints = {new FloatPoint(), new FloatPoint()};
	public final FloatPoint[] cursorPoints = {new FloatPoint(), new FloatPoint()};
	public final FloatPoint[] clickPoints = {new FloatPoint(), new FloatPoint()};
	/**
	 * World area on screen; top is the lower y so that top ≤ bottom, as Node.isInside reads it.
	 */
	public final FloatBounds visibleBounds = new FloatBounds();
	public DrawSurface renderer;
	final Style dimensionPen = new Style();

	public Viewport(int width, int height, float density) {
		this.width = width;
		this.height = height;
		this.density = density;
		this.pixelSize = density;
		this.labelTextSize = 14 * density;
	}

	/**
	 * Updates the visible world area and clears the surface; called before each draw.
	 */
	public void refreshView() {
		visibleBounds.left = (float) (centerX - width / 2.0 / scale);
		visibleBounds.right = (float) (centerX + width / 2.0 / scale);
		visibleBounds.top = (float) (centerY - height / 2.0 / scale);
		visibleBounds.bottom = (float) (centerY + height / 2.0 / scale);
		renderer.clear();
	}

	public IntPoint toScreen(double x, double y) {
		IntPoint result = new IntPoint();
		result.xCoord = (int) Math.round(width / 2.0 + (x - centerX) * scale);
		result.yCoord = (int) Math.round(height / 2.0 - (y - centerY) * scale);
		return result;
	}

	public IntPoint toScreen(FloatPoint point) {
		return toScreen(point.xCoord, point.yCoord);
	}

	/**
	 * The world point under a screen pixel, rounded to a step of precision pixels.
	 */
	public FloatPoint screenToWorld(double x, double y, double precision) {
		double step = precision / scale;
		return new FloatPoint((float) (Math.round((centerX + (x - width / 2.0) / scale) / step) * step),
				(float) (Math.round((centerY - (y - height / 2.0) / scale) / step) * step));
	}

	/**
	 * Records a press of one pointer, or of two when (x2, y2) is not (0, 0), and lets the
	 * editor's tool act on it.
	 */
	public void pointerDown(int x, int y, int x2, int y2) {
		pressPoint.set(x, y);
		dragPrevious.set(x, y);
		dragCurrent.set(x, y);
		pointerPoints[0].set(screenToWorld(x, y, 0.001));
		pointerPoints[1].set(screenToWorld(x2, y2, 0.001));
		cursorPoints[0].set(pointerPoints[0]);
		cursorPoints[1].set(pointerPoints[1]);
		clickPoints[0].set(screenToWorld(x, y - originOffset, 0.5));
		clickPoints[1].set(screenToWorld(x2, y2 - originOffset, 0.5));
		dragging = false;
		EditorContext.editor.updateTool();
	}

	/**
	 * Two pointers zoom about their midpoint by the change of their distance; one pointer goes to
	 * the editor.
	 */
	public void pointerMove(int x, int y, int x2, int y2) {
		boolean twoPointers = x2 != 0 || y2 != 0;
		if (twoPointers && isZooming) {
			IntPoint last = toScreen(cursorPoints[1]);
			EditorContext.editor.zoomAt(screenToWorld((x + x2) / 2.0, (y + y2) / 2.0, 0.0001),
					Geometry.distance(dragCurrent.xCoord, dragCurrent.yCoord, last.xCoord, last.yCoord), Geometry.distance(x, y, x2, y2));
		}
		isZooming = twoPointers;
		dragPrevious.set(dragCurrent);
		dragCurrent.set(x, y);
		cursorPoints[0].set(screenToWorld(x, y, 0.001));
		cursorPoints[1].set(screenToWorld(x2, y2, 0.001));
		if (EditorContext.editor.selectedNode == null && Geometry.distance(pointerPoints[0], cursorPoints[0]) * scale / pixelSize > EditorContext.dragThreshold)
			dragging = true;
		if (!twoPointers)
			EditorContext.editor.handlePointer(x, y);
	}

	public void pointerUp(int x, int y) {
		cursorPoints[0].set(screenToWorld(x, y, 0.001));
		isZooming = false;
		EditorContext.editor.onPointerReleased();
	}

	public double drawText(String text, double x, double y, double angle, Style style) {
		return renderer.drawText(text, x, y, angle, style);
	}

	/**
	 * A square of the given world size centred on (x, y).
	 */
	public void drawMarker(double x, double y, double size, double type, Style style) {
		drawRectangle(x - size / 2, y + size / 2, size, size, 0, 0, type, style);
	}

	public void drawCircle(double x, double y, double radius, double type, Style style) {
		renderer.drawArc(x, y, radius, type, 0, 2 * Math.PI, style);
	}

	/**
	 * A line of the given world length from (x, y) in the direction of angle.
	 */
	public void drawLine(double x, double y, double length, double angle, Style style) {
		renderer.drawLine(style, x, y, x + length * Math.cos(angle), y + length * Math.sin(angle));
	}

	public void drawPath(List<Node> points, Style style, boolean outline, boolean fill) {
		renderer.drawPolygon(points, style, outline, fill);
	}

	/**
	 * A rectangle hanging down from its top-left corner (x, y), with corners rounded by rx and ry
	 * pixels; type -1 fills it, anything else outlines it.
	 */
	public void drawRectangle(double x, double y, double width, double height, double rx, double ry, double type, Style style) {
		rx /= scale;
		ry /= scale;
		double[][] centres = {{x + width - rx, y - ry}, {x + rx, y - ry}, {x + rx, y - height + ry}, {x + width - rx, y - height + ry}};
		List<Node> outline = new ArrayList<>();
		for (int c = 0; c < 4; c++)
			for (int k = 0; k <= 3; k++) {
				double a = Math.PI / 2 * (c + k / 3.0);
				outline.add(new Node((float) (centres[c][0] + rx * Math.cos(a)), (float) (centres[c][1] + ry * Math.sin(a))));
			}
		renderer.drawPolygon(outline, style, type != -1, type == -1);
	}

	/**
	 * A dimension line from point along angle, moved offset metres to its left, with end ticks and
	 * the length labelled in the small length unit.
	 */
	public void drawDimension(FloatPoint point, double length, double angle, double offset) {
		dimensionPen.setColor(ColorPalette.colorGray);
		dimensionPen.setAlpha(255);
		dimensionPen.setStrokeWidth(pixelSize);
		dimensionPen.setTextSize(labelTextSize);
		double cos = Math.cos(angle), sin = Math.sin(angle), tick = 4 * pixelSize / scale;
		double x = point.xCoord - sin * offset, y = point.yCoord + cos * offset;
		renderer.drawLine(dimensionPen, x, y, x + length * cos, y + length * sin);
		for (double end : new double[]{0, length})
			renderer.drawLine(dimensionPen, x + end * cos + tick * sin, y + end * sin - tick * cos, x + end * cos - tick * sin, y + end * sin + tick * cos);
		String text = Units.formatWithUnit(length * 1000, 0, Units.smallLengthUnit, false);
		double along = length / 2 - text.length() * labelTextSize * 0.3 / scale;
		drawText(text, x + along * cos - tick * sin, y + along * sin + tick * cos, angle, dimensionPen);
	}
}
