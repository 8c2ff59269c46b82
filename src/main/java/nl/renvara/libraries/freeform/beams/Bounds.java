/*
 * A bounding box with inverted starting corners, so the first min/max update replaces both.
 */
package nl.renvara.libraries.freeform.beams;

public class Bounds{
    public FloatPoint min = new FloatPoint(1000000, 1000000);
    public FloatPoint max = new FloatPoint(-1000000, -1000000);
}
