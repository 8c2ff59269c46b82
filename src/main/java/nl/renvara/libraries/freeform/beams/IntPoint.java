/*
 * Mutable integer x/y pair for screen positions, where set copies the values instead of keeping
 * the reference.
 */
package nl.renvara.libraries.freeform.beams;

public class IntPoint {
	public int xCoord=0;
	public int yCoord=0;
	public IntPoint() {
	}
	public IntPoint(IntPoint intPoint) {
		this.xCoord = intPoint.xCoord;
		this.yCoord = intPoint.yCoord;
	}

	public void set(IntPoint intPoint) {
		this.xCoord = intPoint.xCoord;
		this.yCoord = intPoint.yCoord;
	}
}
