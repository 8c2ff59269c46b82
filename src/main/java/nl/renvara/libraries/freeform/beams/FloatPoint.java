/*
 * Mutable float x/y pair that Node extends. The copy constructor and set(FloatPoint) copy both
 * coordinates, so later changes to the source do not reach this point.
 */
package nl.renvara.libraries.freeform.beams;

public class FloatPoint {
	public float xCoord=0;
	public float yCoord=0;
	public FloatPoint(float xCoord, float yCoord) {
		this.xCoord = xCoord;
		this.yCoord = yCoord;
	}

	public FloatPoint(FloatPoint point) {
		this.xCoord = point.xCoord;
		this.yCoord = point.yCoord;
	}

	public FloatPoint() {
	}

	public void set(float xCoord, float yCoord) {
		this.xCoord = xCoord;
		this.yCoord = yCoord;
	}

	public void set(FloatPoint point) {
		this.xCoord = point.xCoord;
		this.yCoord = point.yCoord;
	}

}
