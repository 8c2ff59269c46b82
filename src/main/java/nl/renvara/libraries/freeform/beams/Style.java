/*
 * Mutable drawing settings that the renderer reads. They default to white at alpha 100, with zero
 * stroke width and zero text size.
 */
package nl.renvara.libraries.freeform.beams;

public class Style {
	private int color=ColorPalette.colorWhite;
	private float alpha=100F;
	private float strokeWidth;
	private float textSize;

	public int getColor() {
		return this.color;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public float getTextSize() {
		return this.textSize;
	}

	public void setStrokeWidth(float width) {
		this.strokeWidth = width;
	}

	public float getStrokeWidth() {
		return this.strokeWidth;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public float getAlpha() {
		return this.alpha;
	}
}
