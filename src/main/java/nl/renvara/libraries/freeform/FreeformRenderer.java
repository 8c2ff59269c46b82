/*
 * Draws the editor's shapes and text onto the RenderContext canvas. Each method maps model
 * coordinates to screen pixels with EditorContext.viewport.toScreen, storing the result in reused
 * IntPoint fields. Shapes first call applyStyle so the shared strokePaint carries the Style, while
 * drawText uses the separate paint field. Every color passes through darken.
 */
package nl.renvara.libraries.freeform;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.text.DecimalFormat;
import java.util.List;

import nl.renvara.libraries.freeform.beams.ColorPalette;
import nl.renvara.libraries.freeform.beams.DrawSurface;
import nl.renvara.libraries.freeform.beams.EditorContext;
import nl.renvara.libraries.freeform.beams.FloatPoint;
import nl.renvara.libraries.freeform.beams.IntPoint;
import nl.renvara.libraries.freeform.beams.Node;
import nl.renvara.libraries.freeform.beams.Style;

class FreeformRenderer implements DrawSurface {
	final RenderContext context;
	/**
	 * Screen positions reused by the drawing methods, which overwrite them on each call instead of
	 * allocating new points.
	 */
	final IntPoint arcCenter = new IntPoint();
	final IntPoint polygonPoint = new IntPoint();
	final IntPoint labelPoint = new IntPoint();
	final IntPoint scratchA = new IntPoint();
	final IntPoint scratchB = new IntPoint();
	final IntPoint lineStart = new IntPoint();
	final IntPoint lineEnd = new IntPoint();
	final IntPoint anchor = new IntPoint();
	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	final Path path = new Path();

	FreeformRenderer(RenderContext renderContext) {
		this.context = renderContext;
	}

	@Override
	public double drawText(String caption, double x, double y, double angle, Style style) {
		applyStyle(style);
		paint.setColor(darken(style.getColor()));
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(style.getTextSize());
		anchor.set(EditorContext.viewport.toScreen(x, y));
		// The canvas is rotated about the text anchor, and save and restore undo the rotation for
		// later drawings; an angle of π/2 becomes a rotation of -90 degrees.
		context.canvas.save();
		context.canvas.translate((float) anchor.xCoord, (float) anchor.yCoord);
		if (angle != 0)
			context.canvas.rotate((float) -(180 * angle / Math.PI));
		context.canvas.translate((float) -anchor.xCoord, (float) -anchor.yCoord);
		context.canvas.drawText(caption, (float) anchor.xCoord, (float) anchor.yCoord, paint);
		context.canvas.restore();
		// The width measured in pixels is divided by the viewport scale, so it is returned in
		// model units.
		return context.strokePaint.measureText(caption) / EditorContext.viewport.scale;
	}

	/**
	 * Each channel is scaled to 90% and truncated, so red 200 becomes 180; Color.rgb makes the
	 * result fully opaque.
	 */
	public int darken(int color) {
		return Color.rgb(
				(int) (Color.red(color) * 0.9),
				(int) (Color.green(color) * 0.9),
				(int) (Color.blue(color) * 0.9));
	}

	@Override
	public String formatNumber(double value, int decimalPlaces) {
		// The mask gets one fixed decimal per place, so 3 gives "0.000" and 0 gives "0", which
		// rounds to a whole number.
		String formatMask = "0";
		if (decimalPlaces > 0) {
			formatMask += ".";
			for (int i = 0; i < decimalPlaces; i++)
				formatMask += "0";
		}
		DecimalFormat df = new DecimalFormat(formatMask, context.symbols);
		String result = df.format(value);
		// 8 decimals: strip trailing zeros and a dangling decimal point
		if (decimalPlaces == 8) {
			// With a '.' separator, 1.5 formats as "1.50000000" and is cut to "1.5", and 2 goes
			// through "2." to "2".
			while (result.contains(".") && result.endsWith("0"))
				result = result.substring(0, result.length() - 1);
			if (result.endsWith("."))
				result = result.substring(0, result.length() - 1);
		}
		return result;
	}

	@Override
	public void clear() {
		context.canvas.drawColor(darken(ColorPalette.colorWhite));
	}

	@Override
	public void drawArc(double cx, double cy, double radius, double type, double startAngle, double angle, Style style) {
		applyStyle(style);
		arcCenter.set(EditorContext.viewport.toScreen(cx, cy));
		float scaledRadius = (float) (EditorContext.viewport.scale * radius);
		// type -1 draws a filled sector
		context.strokePaint.setStyle(type == -1 ? Paint.Style.FILL : Paint.Style.STROKE);
		RectF rectF = new RectF(arcCenter.xCoord - scaledRadius, arcCenter.yCoord - scaledRadius,
				arcCenter.xCoord + scaledRadius, scaledRadius + arcCenter.yCoord);
		// Radians become degrees and the start is shifted by 180, so a startAngle of 0 begins at
		// the left of the circle.
		context.canvas.drawArc(rectF, (float) (180 * startAngle / Math.PI + 180), (float) (180 * angle / Math.PI), false, context.strokePaint);
	}

	@Override
	public void drawPolygon(List<Node> polygon, Style style, boolean drawBoundary, boolean drawPolygon) {
		// Fewer than two nodes draw nothing.
		if (polygon.size() < 2)
			return;
		if (drawPolygon) {
			applyStyle(style);
			context.linePath.reset();
			context.linePath.incReserve(polygon.size());
			// The path starts at the first node, the loop visits it again, and close joins the
			// last node back to it.
			polygonPoint.set(EditorContext.viewport.toScreen(polygon.get(0)));
			context.linePath.moveTo(polygonPoint.xCoord, polygonPoint.yCoord);
			for (FloatPoint point2 : polygon) {
				polygonPoint.set(EditorContext.viewport.toScreen(point2));
				context.linePath.lineTo(polygonPoint.xCoord, polygonPoint.yCoord);
			}
			context.linePath.close();
			context.strokePaint.setStyle(Paint.Style.FILL);
			context.canvas.drawPath(context.linePath, context.strokePaint);
		}
		if (drawBoundary) {
			// This sets the caller's Style to alpha 100, and the Style keeps that value
			// afterwards.
			style.setAlpha(100);
			// Starting from a copy of the last node closes the ring, so nodes A, B, C give the
			// edges C–A, A–B and B–C.
			FloatPoint point1 = new FloatPoint(polygon.get(polygon.size() - 1));
			for (FloatPoint point2 : polygon) {
				drawLine(style, point1.xCoord, point1.yCoord, point2.xCoord, point2.yCoord);
				point1.set(point2);
			}
		}
	}

	void applyStyle(Style style) {
		context.strokePaint.setStrokeWidth(style.getStrokeWidth());
		context.strokePaint.setColor(darken(style.getColor()));
		context.strokePaint.setAlpha((int) style.getAlpha());
		// A text size of zero or less is replaced by 1.
		context.strokePaint.setTextSize(style.getTextSize() > 0 ? style.getTextSize() : 1);
		context.strokePaint.setStyle(Paint.Style.STROKE);
	}

	@Override
	public void drawLine(Style style, double x1, double y1, double x2, double y2) {
		applyStyle(style);
		lineStart.set(EditorContext.viewport.toScreen(x1, y1));
		lineEnd.set(EditorContext.viewport.toScreen(x2, y2));
		context.canvas.drawLine((float) lineStart.xCoord, (float) lineStart.yCoord, (float) lineEnd.xCoord, (float) lineEnd.yCoord, context.strokePaint);
	}
}
