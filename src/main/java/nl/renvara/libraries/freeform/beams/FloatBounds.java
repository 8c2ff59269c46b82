/*
 * Mutable float rectangle whose four-argument constructor takes left, top, right, bottom in that
 * order.
 */
package nl.renvara.libraries.freeform.beams;

public class FloatBounds {
	public float left;
	public float right;
	public float top;
	public float bottom;
	public FloatBounds() {
	}
	public FloatBounds(float left, float top, float right, float bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}
}
