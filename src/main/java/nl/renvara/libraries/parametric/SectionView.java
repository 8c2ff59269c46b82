/*
 * Draws a scaled view of the chosen cross-section plus a dashed centroid line. setDimensions
 * stores sizes in section units and invalidates; onDraw fits the larger dimension to the view's
 * shorter side, paints the bounding box red and overpaints hollow parts white, so the remaining
 * red is material.
 */
package nl.renvara.libraries.parametric;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

public class SectionView extends View implements OnTouchListener {
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private SectionType sectionType;
	private double flangeThickness = 0;
	private double width = 0;
	private double webThickness = 0;
	private double centroidY = 0;
	private double height = 0;

	public SectionView(Context context) {
		super(context);
	}

	/**
	 * Until this is called the section type is null, and onDraw's switch throws into its empty
	 * catch.
	 */
	public void setDimensions(double pWidth, double pWebThickness,
			double pHeight, double pFlangeThickness, double pCentroidY,
			SectionType pSectionType) {
		height = pHeight;
		flangeThickness = pFlangeThickness;
		width = pWidth;
		webThickness = pWebThickness;
		centroidY = pCentroidY;
		sectionType = pSectionType;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int shortSide = Math.min(getHeight(), getWidth());
		double innerY;
		double innerX;
		paint.setColor(Color.WHITE);
		canvas.drawRect(0, 0, getWidth(), getHeight(), paint);

		try {
			// scale the larger section dimension to the shorter side of the view
			double scale = shortSide
					/ Math.max(height, width);
			// Centres horizontally: a 400x300 view with a 200 by 100 section gives scale 1.5,
			// drawn width 300, margin 50; the top sits at y 0.
			double marginX = (getWidth() - width * scale) / 2;
			double marginY = 0;

			paint.setColor(Color.RED);
			canvas.drawRect((float) marginX, (float) marginY,
					(float) (width * scale + marginX),
					(float) (height * scale), paint);
			paint.setColor(Color.WHITE);

			switch (sectionType) {
			// C-section: the white cut runs from the web to the right edge between the flanges,
			// leaving the section open on the right.
			case st_CSection:
				innerY = height - 2 * flangeThickness;
				innerX = width - webThickness;
				canvas.drawRect((float) (marginX + webThickness
						* scale), (float) (flangeThickness
						* scale), (float) (marginX + (innerX + webThickness)
						* scale), (float) ((innerY + flangeThickness)
						* scale), paint);

				break;
			// Rectangle tube: the white cut is inset by the web thickness at both sides and the
			// flange thickness at top and bottom.
			case st_Rectangle:
				innerY = height - 2 * flangeThickness;
				innerX = width - 2 * webThickness;
				canvas.drawRect((float) (marginX + webThickness
						* scale), (float) (flangeThickness
						* scale), (float) (marginX + (innerX + webThickness)
						* scale), (float) ((innerY + flangeThickness)
						* scale), paint);

				break;
			// Two white cuts either side of the centred web, between the flanges; the left cut
			// starts at view x 0, over the already white margin.
			case st_Wideflange:
				innerY = height - 2 * flangeThickness;
				canvas.drawRect(0, (float) (flangeThickness * scale),
						(float) (marginX + ((width - webThickness) / 2 * scale)),
						(float) ((flangeThickness + innerY) * scale), paint);
				canvas.drawRect((float) (marginX + ((width + webThickness) / 2 * scale)),
						(float) (flangeThickness * scale),
						(float) (marginX + width * scale),
						(float) ((flangeThickness + innerY) * scale),
						paint);

				break;
			// Angle: the cut spans from the web to the right edge and from the top down to the
			// bottom flange, leaving an L shape.
			case st_Angle:
				innerY = height - flangeThickness;
				innerX = width - webThickness;
				canvas.drawRect((float) (marginX + webThickness * scale),
						0, (float) (marginX + (innerX + webThickness)
								* scale),
								(float) (innerY * scale), paint);

				break;
			// Circle: the red box is whitened again, then a red oval fills the box and a white
			// oval inset by the wall thickness hollows it out.
			case st_Circle:
				innerY = height - 2 * flangeThickness;
				innerX = width - 2 * flangeThickness;
				paint.setColor(Color.WHITE);
				canvas.drawRect((float) marginX, (float) marginY,
						(float) (marginX + width * scale),
						(float) (height * scale), paint);
				paint.setColor(Color.RED);
				canvas.drawOval(new RectF((float) marginX,
						(float) marginY, (float) (width
								* scale + marginX),
								(float) (height * scale)), paint);
				paint.setColor(Color.WHITE);
				canvas.drawOval(
						new RectF((float) (marginX + flangeThickness
								* scale),
								(float) (flangeThickness
										* scale),
								(float) (marginX + (flangeThickness + innerX)
										* scale),
								(float) ((flangeThickness + innerY)
										* scale)), paint);
				break;

			}
			paint.setColor(Color.RED);
			DashPathEffect dashPath = new DashPathEffect(new float[] { 15, 5 },
					1);
			paint.setPathEffect(dashPath);
			canvas.drawLine((float) marginX,
					(float) (centroidY * scale),
					(float) (marginX + width * scale),
					(float) (centroidY * scale), paint);
		} catch (Exception ex) {
		}

	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return false;
	}

}
