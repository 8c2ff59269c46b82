package nl.renvara.libraries.freeform.beams;

/// Geometry utilities: point distance, line intersection, angle calculations.
public class Geometry
{
	/**
	 * Shared by rotatePoint and rotateAround, which return this same instance; copy a result
	 * before the next call overwrites it.
	 */
	private static FloatPoint scratchPoint = new FloatPoint();

	/// Calculates Euclidean distance between two 2D points using Pythagorean theorem.
    public static double distance(double x1, double y1, double x2, double y2)
    {
        return Math.sqrt(Math.pow(x2 - x1, 2.0) + Math.pow(y2 - y1, 2.0));
    }

	/// Calculates Euclidean distance between FloatPoint objects.
    public static double distance(FloatPoint p1, FloatPoint p2)
    {
        return distance(p1.xCoord, p1.yCoord, p2.xCoord, p2.yCoord);
    }
	
	/// Calculates distance from point to line segment using projection and clamping.
    public static double distanceToSegment(FloatPoint s1, FloatPoint s2, FloatPoint point)
    {
        double segmentSquared = squaredDistance(s1, s2);

        // A zero-length segment would divide by zero below, so the distance to s1 is returned.
        if (segmentSquared == 0.0)
        {
            return Math.sqrt(squaredDistance(point, s1));
        }

        // Projection parameter along s1-s2, clamped to the ends: s1 (0,0), s2 (2,0) and point
        // (1,1) give factor 0.5, foot (1,0), distance 1.
        double factor = ((point.xCoord - s1.xCoord) * (s2.xCoord - s1.xCoord) + (point.yCoord - s1.yCoord) * (s2.yCoord - s1.yCoord)) / segmentSquared;
        double squaredDist;

        if (factor < 0.0)
        {
            squaredDist = squaredDistance(point, s1);
        }
        else if (factor > 1.0)
        {
            squaredDist = squaredDistance(point, s2);
        }
        else
        {
            float proximalX = (float)(s1.xCoord + (s2.xCoord - s1.xCoord) * factor);
            float proximalY = (float)(s1.yCoord + (s2.yCoord - s1.yCoord) * factor);
            squaredDist = squaredDistance(point, new FloatPoint(proximalX, proximalY));
        }

        return Math.sqrt(squaredDist);
    }

	/// Rotates point (x, y) by angle using rotation matrix.
    public static FloatPoint rotatePoint(double x, double y, double angle)
    {
        double sn = Math.sin(angle);
        double cs = Math.cos(angle);
        scratchPoint.set((float)(x * cs - y * sn), (float)(x * sn + y * cs));
        return scratchPoint;
    }

	/// Rotates point (pointX, pointY) around (originX, originY) by angle.
    public static FloatPoint rotateAround(double originX, double originY, double pointX, double pointY, double angle)
    {
        // Rotating (2,1) about (1,1) by PI / 2 gives (1,2).
        scratchPoint.set(rotatePoint(pointX - originX, pointY - originY, angle));
        scratchPoint.xCoord = (float)(scratchPoint.xCoord + originX);
        scratchPoint.yCoord = (float)(scratchPoint.yCoord + originY);
        return scratchPoint;
    }

	/// Rotates a point around another point by angle (public wrapper).
    public static FloatPoint rotateAround(FloatPoint origin, double x, double y, double angle)
    {
        return rotateAround(origin.xCoord, origin.yCoord, x, y, angle);
    }
	

	/// Returns the intersection point of segments p1-p2 and p3-p4, or null if they don't intersect.
    public static FloatPoint segmentIntersection(FloatPoint p1, FloatPoint p2, FloatPoint p3, FloatPoint p4)
    {
        float uA = (p1.yCoord - p3.yCoord) * (p4.xCoord - p3.xCoord) - (p1.xCoord - p3.xCoord) * (p4.yCoord - p3.yCoord);
        // Zero for parallel or collinear segments, which then return null even when they overlap.
        float uB = (p2.xCoord - p1.xCoord) * (p4.yCoord - p3.yCoord) - (p2.yCoord - p1.yCoord) * (p4.xCoord - p3.xCoord);
        FloatPoint interP = null;

        if (uB != 0)
        {
            float uaNorm = uA / uB;
            float ubNorm = ((p1.yCoord - p3.yCoord) * (p2.xCoord - p1.xCoord) - (p1.xCoord - p3.xCoord) * (p2.yCoord - p1.yCoord)) / uB;

            // Both parameters run from 0 to 1 inclusive, so touching endpoints count: (0,0)-(2,2)
            // and (0,2)-(2,0) meet at (1,1).
            if (!(uaNorm < 0) && !(uaNorm > 1) && !(ubNorm < 0) && !(ubNorm > 1))
            {
                float interX = ((p3.xCoord - p4.xCoord) * (p1.xCoord * p2.yCoord - p1.yCoord * p2.xCoord) - (p1.xCoord - p2.xCoord) * (p3.xCoord * p4.yCoord - p3.yCoord * p4.xCoord)) / uB;
                float interY = ((p3.yCoord - p4.yCoord) * (p1.xCoord * p2.yCoord - p1.yCoord * p2.xCoord) - (p1.yCoord - p2.yCoord) * (p3.xCoord * p4.yCoord - p3.yCoord * p4.xCoord)) / uB;

                interP = new FloatPoint(interX, interY);
            }
        }

        return interP;
    }

	/// Returns squared Euclidean distance for faster proximity checks (avoids sqrt).
    public static double squaredDistance(FloatPoint p1, FloatPoint p2)
    {
        return Math.pow(p2.xCoord - p1.xCoord, 2.0) + Math.pow(p2.yCoord - p1.yCoord, 2.0);
    }

	/// True if two FloatPoints are within 1e-6 of each other.
    public static boolean pointsEqual(FloatPoint p1, FloatPoint p2)
    {
        // Each axis is compared separately against an absolute tolerance, not the Euclidean
        // distance.
        return Math.abs(p1.xCoord - p2.xCoord) <= 1e-06 && Math.abs(p1.yCoord - p2.yCoord) <= 1e-06;
    }

	/// Calculates angle from p1 to p2 in radians (atan2 handles all quadrants).
	public static double angleBetween(FloatPoint p1, FloatPoint p2)
    {
		// Result lies in -PI to PI, measured from the positive x axis.
		return Math.atan2(p2.yCoord - p1.yCoord, p2.xCoord - p1.xCoord);
    }
}
