/*
 * A FloatPoint that the editor marks, labels and hit-tests through EditorContext. drawLabel draws
 * a marker and the coordinates, isInside checks the point against the viewport's visible bounds,
 * and isNear tests a point against a pixel-based radius. Each node owns a Style that drawLabel
 * rewrites.
 */
package nl.renvara.libraries.freeform.beams;

public class Node extends FloatPoint{
	public boolean labelDrawn;
	Style style = new Style();

	public Node(float xCoord, float yCoord) {
		super(xCoord, yCoord);
	}

	public Node(FloatPoint point) {
		super(point);
	}

	public Node() {
	}

	/**
	 * A true labelDrawn forces one draw and is then cleared, while show draws every time.
	 * Coordinates are scaled by Units.lengthFactor, EditorContext.dragThreshold sets the decimals,
	 * and any exception skips the label.
	 */
	public void drawLabel(boolean show) {
		style.setTextSize(EditorContext.viewport.labelTextSize);
		try {
			style.setColor(ColorPalette.colorRed);
			if (show || this.labelDrawn) {
				this.labelDrawn = false;
				style.setColor(ColorPalette.colorMagenta);
				style.setAlpha(95F);
				EditorContext.viewport.drawMarker(this.xCoord, this.yCoord, 8F * EditorContext.viewport.pixelSize / EditorContext.viewport.scale, -1, style);
				EditorContext.viewport.drawText(
						"(" + EditorContext.viewport.renderer.formatNumber(this.xCoord * Units.lengthFactor, EditorContext.dragThreshold) + ","
							+ EditorContext.viewport.renderer.formatNumber(this.yCoord * Units.lengthFactor,
							EditorContext.dragThreshold) + ")", this.xCoord, this.yCoord,
						0, style);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Moves the node to the point; the point is copied, not kept.
	 */
	public void moveTo(FloatPoint point) {
		set(point);
	}

	/**
	 * Snaps the node onto the handle's position.
	 */
	public void attachHandle(VertexHandle handle) {
		moveTo(handle);
	}

	public boolean isInside() {
		// The edges count as inside, and top must be the smaller y.
		return this.xCoord >= EditorContext.viewport.visibleBounds.left
				&& this.xCoord <= EditorContext.viewport.visibleBounds.right
				&& this.yCoord >= EditorContext.viewport.visibleBounds.top
				&& this.yCoord <= EditorContext.viewport.visibleBounds.bottom;
	}

	public boolean isNear(FloatPoint point, double scaleFactor) {
		try {
			// The distance is multiplied by scaleFactor: for a distance of 3, a factor of 2 and
			// pixelSize 1, the result is 6, which is near at the limit of 10. A null point throws,
			// so it returns false.
			scaleFactor *= Math.sqrt(Math.pow(this.xCoord - point.xCoord, 2) + Math.pow(this.yCoord - point.yCoord, 2));
			// the selected node has a larger hit radius
			return EditorContext.editor.selectedNode == this ? (scaleFactor <= 20 * EditorContext.viewport.pixelSize) : (scaleFactor <= 10 * EditorContext.viewport.pixelSize);
		}
		catch (Exception exception){
			return false;
		}
	}
}
