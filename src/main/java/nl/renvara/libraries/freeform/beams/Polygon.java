package nl.renvara.libraries.freeform.beams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A ring of vertices where the last point joins back to the first. Inside a Graph, each Polygon is
 * a two-point segment instead.
 */
public class Polygon {
    public List<Node> points = new ArrayList<>();
    Style pen = new Style();
    /**
     * Read at construction, so EditorContext.editor must already exist. Takes the most recently added
     * constraint, or a fresh SteelGrade if there are none.
     */
    public SteelGrade current = (EditorContext.editor.constraints.size() > 0 ? EditorContext.editor.constraints.get(EditorContext.editor.constraints.size() - 1) : new SteelGrade());

    /**
     * Returns the intersection of subject with each clip polygon that overlaps it. A clip polygon
     * lying wholly inside subject without any edge crossing is returned unchanged. If one pair
     * throws, only that pair's result is lost.
     */
    public static List<Polygon> clipPolygons(Polygon subject, List<Polygon> clip) {
        List<Polygon> result = new ArrayList<>();
        for (Polygon b : clip) {
            try {
                if (b.overlaps(subject)) {
                    List<Polygon> polygons = new ArrayList<>();
                    polygons.add(subject);
                    polygons.add(b);
                    Graph graph = buildGraph(polygons);
                    //keep only segments contained in both polygons
                    for (int i = graph.polygons.size() - 1; i >= 0; i--) {
                        Polygon p = graph.polygons.get(i);
                        // containsAll tests endpoints and midpoint, so a segment survives only if
                        // it lies inside or on both outlines. Iterating backwards keeps the
                        // indexes valid while removing.
                        if (!subject.containsAll(p) || !b.containsAll(p)) {
                            graph.vertices.removeAll(p.points);
                            graph.polygons.remove(p);
                        }
                    }

                    //pick the extreme point for outlining
                    graph.anchor = extremePoint(graph.polygons);

                    //outline polygons
                    result.add(traceOutline(graph));
                }
                else if (subject.containsAll(b))
                    result.add(b);
            } catch (Exception ignored) {
            }
        }
        return result;
    }

    /**
     * Largest x wins, and ties go to the larger y. Returns a copy, or null when there are no
     * points.
     */
    static Node extremePoint(List<Polygon> drawing) {
        Node result = null;
        for (Polygon a : drawing)
            for (Node b : a.points)
                result = result == null || b.xCoord > result.xCoord || (b.yCoord > result.yCoord && b.xCoord >= result.xCoord) ? b : result;
        return result != null ? new Node(result) : null;
    }

    /**
     * Walks the segment graph from the anchor, taking the smallest-angle branch at each vertex,
     * until it returns to the anchor. With fewer than 3 segments or no anchor it returns an empty
     * polygon, never null.
     */
    public static Polygon traceOutline(Graph graph) {
        Polygon result = new Polygon();
        if (graph.anchor != null && graph.polygons.size() >= 3) {
            int i = 0;
            Node current = graph.anchor;
            Node last = graph.anchor;
            // i == 0 forces the first step even though current starts equal to the anchor. The
            // 1000-step cap ends walks that never close.
            while (i == 0 || (!Geometry.pointsEqual(current, graph.anchor) && i < 1000)) {
                ++i;

                //find all segments touching the current vertex
                List<Node> things = new ArrayList<>();
                for (Polygon u : graph.polygons) {
                    Node thing = (Geometry.pointsEqual(u.points.get(0), current) ? u.points.get(1) : (Geometry.pointsEqual(u.points.get(1), current) ? u.points.get(0) : null));
                    // Excluding the vertex just left stops the walk from turning straight back.
                    if (thing != null && !Geometry.pointsEqual(last, thing))
                        things.add(thing);
                }

                //angle from current back to the last point (0 for the first point)
                double previousAngle = last == current ? 0 : Geometry.angleBetween(current, last);

                //pick the red (next) node on the branch with the lowest angle (left-hand turn)
                double angleDifference = 1000000;
                Node nextPointOnCurve = null;
                for (Node red : things) {
                    double newAngle;
                    if (current != null && red != null && !Geometry.pointsEqual(current, red)) {
                        newAngle = Geometry.angleBetween(current, red);
                        // Normalises into [previousAngle, previousAngle + 2π). For example,
                        // previous 3.0 and new -1.0 become 5.28, a difference of 2.28.
                        while (newAngle - previousAngle < 0)
                            newAngle += Math.PI * 2;
                        if (newAngle - previousAngle < angleDifference) {
                            angleDifference = newAngle - previousAngle;
                            nextPointOnCurve = red;
                        }
                    }
                }

                //add the resulting point as a new vertex to the outcoming outline polygon
                result.points.add(nextPointOnCurve);
                last = current;
                current = nextPointOnCurve;
            }
            // The walk ends by adding the anchor, so the last point is moved to the front. For
            // example, [b, c, a] becomes [a, b, c].
            result.points.add(0, result.points.get(result.points.size() - 1));
            result.points.remove(result.points.size() - 1);
        }
        return result;
    }

    /**
     * Shapes in forces add area and inertia, and shapes in positives subtract them. The centroid
     * must be final before the parallel-axis pass, so the steps run in this order.
     */
    public static void updateMetrics(List<Polygon> forces, List<Polygon> positives) {
        double dpi = EditorContext.editor.solver.screenDpi;
        // Replaces the solver object, carrying over only screenDpi. Anyone holding the old
        // instance does not see the new values.
        EditorContext.editor.solver = new PolygonMetrics();
        EditorContext.editor.solver.screenDpi = dpi;
        List<PolygonMetrics> positiveSums = new ArrayList<>();
        for (Polygon positive : forces) {
            PolygonMetrics polygonMetrics = positive.computeMetrics();
            positiveSums.add(polygonMetrics);
            EditorContext.editor.solver.area += polygonMetrics.area;
            EditorContext.editor.solver.centroidX += polygonMetrics.area * polygonMetrics.centroidX;
            EditorContext.editor.solver.centroidY += polygonMetrics.area * polygonMetrics.centroidY;
            EditorContext.editor.solver.maxX = Math.max(EditorContext.editor.solver.maxX, polygonMetrics.maxX);
            EditorContext.editor.solver.maxY = Math.max(EditorContext.editor.solver.maxY, polygonMetrics.maxY);
            EditorContext.editor.solver.minX = Math.min(EditorContext.editor.solver.minX, polygonMetrics.minX);
            EditorContext.editor.solver.minY = Math.min(EditorContext.editor.solver.minY, polygonMetrics.minY);
        }
        List<PolygonMetrics> gaps = new ArrayList<>();
        for (Polygon gap : positives) {
            PolygonMetrics polygonMetrics2 = gap.computeMetrics();
            gaps.add(polygonMetrics2);
            EditorContext.editor.solver.area -= polygonMetrics2.area;
            EditorContext.editor.solver.centroidX -= polygonMetrics2.area * polygonMetrics2.centroidX;
            EditorContext.editor.solver.centroidY -= polygonMetrics2.area * polygonMetrics2.centroidY;
            EditorContext.editor.solver.maxX = Math.max(EditorContext.editor.solver.maxX, polygonMetrics2.maxX);
            EditorContext.editor.solver.maxY = Math.max(EditorContext.editor.solver.maxY, polygonMetrics2.maxY);
            EditorContext.editor.solver.minX = Math.min(EditorContext.editor.solver.minX, polygonMetrics2.minX);
            EditorContext.editor.solver.minY = Math.min(EditorContext.editor.solver.minY, polygonMetrics2.minY);
        }
        // Turns area-weighted sums into the centroid. A total area of zero gives NaN or infinity.
        EditorContext.editor.solver.centroidX /= EditorContext.editor.solver.area;
        EditorContext.editor.solver.centroidY /= EditorContext.editor.solver.area;
        for (PolygonMetrics positiveSum : positiveSums) {
            //parallel axis theorem: shift each part's inertia to the combined centroid
            EditorContext.editor.solver.inertiaX += positiveSum.inertiaX + positiveSum.area * Math.pow(EditorContext.editor.solver.centroidY - positiveSum.centroidY, 2);
            EditorContext.editor.solver.inertiaY += positiveSum.inertiaY + positiveSum.area * Math.pow(EditorContext.editor.solver.centroidX - positiveSum.centroidX, 2);
        }
        for (PolygonMetrics gap2 : gaps) {
            EditorContext.editor.solver.inertiaX -= gap2.inertiaX + gap2.area * Math.pow(EditorContext.editor.solver.centroidY - gap2.centroidY, 2);
            EditorContext.editor.solver.inertiaY -= gap2.inertiaY + gap2.area * Math.pow(EditorContext.editor.solver.centroidX - gap2.centroidX, 2);
        }
        // Section modulus is inertia over distance to the extreme fibre. Example: a 100 x 200
        // rectangle from y = 0 gives Ix = 66,666,667 and centroidY = 100, so topModulus = 666,667.
        EditorContext.editor.solver.topModulus = EditorContext.editor.solver.inertiaX / (EditorContext.editor.solver.maxY - EditorContext.editor.solver.centroidY);
        EditorContext.editor.solver.bottomModulus = EditorContext.editor.solver.inertiaX / (EditorContext.editor.solver.centroidY - EditorContext.editor.solver.minY);
        EditorContext.editor.solver.rightModulus = EditorContext.editor.solver.inertiaY / (EditorContext.editor.solver.maxX - EditorContext.editor.solver.centroidX);
        EditorContext.editor.solver.leftModulus = EditorContext.editor.solver.inertiaY / (EditorContext.editor.solver.centroidX - EditorContext.editor.solver.minX);
    }

    /**
     * Turns each polygon into two-point segments, with one Node per distinct location in vertices.
     * Each segment is then split at crossings and at vertices lying on it.
     */
    public static Graph buildGraph(List<Polygon> positives)
    {
        Graph result = new Graph();

        //link cloned polygons to graph
        for (Polygon polygon : positives) {
            //segment joining the last point back to the first
            Polygon p = new Polygon();
            Node last = null;
            for (Node pp : polygon.points) {
                //copy and add points (to break ref)
                Node pointCopy = new Node();
                pointCopy.set(pp);
                boolean added = false;
                for (Node v : result.vertices) {
                    if (Geometry.pointsEqual(pointCopy, v)) {
                        added = true;
                        pointCopy = v;
                        break;
                    }
                }
                if (!added)
                    result.vertices.add(pointCopy);

                if (last != null) //segment from the previous point
                {
                    Polygon m = new Polygon();
                    m.points.add(last);
                    m.points.add(pointCopy);
                    result.polygons.add(m);
                } else {
                    //add initial polygon point
                    p.points.add(pointCopy);
                }
                last = pointCopy;
            }
            //add closing segment
            p.points.add(last);
            result.polygons.add(p);
        }

        //split paths with lines and intersections from both paths
        List<Polygon> paths = new ArrayList<>();
        List<Polygon> remove = new ArrayList<>();
        for (Polygon path : result.polygons) {
            List<Node> newPoints = new ArrayList<>();
            for (Polygon newPath : result.polygons) {
                if (newPath == path) continue;
                FloatPoint point = Geometry.segmentIntersection(path.points.get(0), path.points.get(1), newPath.points.get(0), newPath.points.get(1));
                if (point != null) {
                    List<Node> allPoints = new ArrayList<>();
                    allPoints.addAll(path.points);
                    allPoints.addAll(newPath.points);
                    boolean isNewPoint = true;
                    // A crossing at an endpoint of either segment is not new, so segments that
                    // merely touch stay whole.
                    for (Node t : allPoints) {
                        if (Geometry.pointsEqual(point, t)) {
                            isNewPoint = false;
                            break;
                        }
                    }
                    if (isNewPoint) {
                        Node newNode = new Node();
                        newNode.set(point);
                        newPoints.add(newNode);
                    }
                }
            }

            //points that are on path segment without being it's end points
            for (Node splitPoint : result.vertices) {
                boolean isNewPoint = true;
                for (Node t : path.points) {
                    if (Geometry.pointsEqual(splitPoint, t)) {
                        isNewPoint = false;
                        break;
                    }
                }
                if (isNewPoint) {
                    // Vertices within 1e-6 of the segment split it.
                    if (Geometry.distanceToSegment(path.points.get(0), path.points.get(1), splitPoint) < 0.000001) {
                        Node splitNode = new Node();
                        splitNode.set(splitPoint);
                        newPoints.add(splitNode);
                    }
                }
            }

            if (newPoints.size() > 0) {
                Node lastAdd = path.points.get(0);
                // Taking the nearest remaining point each time chains the sub-segments in order
                // from the segment start.
                while (newPoints.size() > 0) {
                    Node minD = null;
                    double lowestD = 1000000000;
                    for (Node n : newPoints) {
                        double z = Geometry.distance(lastAdd, n);
                        if (z <= lowestD) {
                            minD = n;
                            lowestD = z;
                        }
                    }
                    Polygon q = new Polygon();
                    q.points.add(lastAdd);
                    q.points.add(minD);
                    paths.add(q);
                    newPoints.remove(minD);
                    lastAdd = minD;
                }

                Polygon q = new Polygon();
                q.points.add(lastAdd);
                q.points.add(path.points.get(1));
                paths.add(q);
                // Only split segments are replaced.
                remove.add(path); //path to be removed
            }

        }

        // Changes are applied after the loop because result.polygons is being iterated above.
        result.polygons.removeAll(remove);
        result.polygons.addAll(paths);

        result.anchor = extremePoint(result.polygons);
        return result;
    }

    /**
     * Merges overlapping shapes and overlapping regions. Regions are then replaced by their
     * intersections with the merged shapes, so regions outside every shape disappear. The clear
     * must come after the loop, which still reads innerOffsets.
     */
    public static void refresh() {
        EditorContext.editor.outerOffsets = groupOverlapping(EditorContext.editor.outerRings);
        EditorContext.editor.innerOffsets = groupOverlapping(EditorContext.editor.innerRings);
        List<Polygon> result = new ArrayList<>();
        for (Polygon s : EditorContext.editor.outerOffsets) {
            List<Polygon> clipped = clipPolygons(s, EditorContext.editor.innerOffsets);
            result.addAll(clipped);
        }
        EditorContext.editor.innerOffsets.clear();
        EditorContext.editor.innerOffsets.addAll(result);
        // The corners of every ring, for snapping and dimension lines.
        EditorContext.editor.nodes.clear();
        for (Polygon ring : EditorContext.editor.outerRings) EditorContext.editor.nodes.addAll(ring.points);
        for (Polygon ring : EditorContext.editor.innerRings) EditorContext.editor.nodes.addAll(ring.points);
    }

    /**
     * Union outline of the polygons.
     */
    public static Polygon mergeAll(List<Polygon> polygons) {
        Graph graph = buildGraph(polygons);
        Polygon polygon = traceOutline(graph);
        return polygon;
    }

    /**
     * Polygons with fewer than 3 points are skipped. Each group of transitively overlapping
     * polygons is merged into one outline.
     */
    public static List<Polygon> groupOverlapping(List<Polygon> polygons) {
        List<Polygon> result = new ArrayList<>();
        HashMap<Integer, List<Polygon>> groups = new HashMap<>();
        for (Polygon a : polygons) {
            if (a.points.size() < 3) continue;
            //find the group of an overlapping polygon, merging groups it joins
            List<Polygon> slave = null;
            for (Polygon b : polygons) {
                if (b == a || !a.overlaps(b)) continue;
                for (List<Polygon> c : groups.values()) {
                    // The first group holding an overlapping polygon becomes the target. Other
                    // groups found later for a different overlapping polygon are folded into it
                    // and emptied.
                    if (c == slave || !c.contains(b)) continue;
                    if (slave == null) {
                        slave = c;
                        break;
                    }
                    slave.addAll(c);
                    c.clear();
                }
            }
            if (slave == null) {
                // Groups are emptied, never removed, inside the loop, so keys stay 0..n-1 and
                // size() is always an unused key.
                groups.put(groups.size(), slave = new ArrayList<>());
            }
            if (!slave.contains(a))
                slave.add(a);
        }
        for (int i = groups.size() - 1; i >= 0; --i)
            if (groups.get(i).size() == 0)
                groups.remove(i);

        for (List<Polygon> group : groups.values()) {
            Polygon merge = mergeAll(group);
            if (merge != null)
                result.add(merge);
        }
        return result;
    }

    /**
     * Screen-space distance (world distance times zoom) to the nearest edge, closing edge
     * included. An empty polygon yields 1000000.
     */
    public double minDistance(FloatPoint point, double accuracy)
    {
        double result = 1000000;
        try {
            Node last = points.get(points.size() - 1);
            for (Node b : points) {
                if (last != null && b != null) {
                    double s = Geometry.distanceToSegment(last, b, point) * EditorContext.viewport.scale;
                    result = Math.min(result, s);
                }
                last = b;
            }
        } catch (Exception ignored) {
            result = 1000000;
        }
        return result;
    }

    /**
     * Shoelace formulas. Area, and therefore inertia, is negative for clockwise order in y-up
     * coordinates, while the centroid is unaffected. Example: unit square (0,0),(1,0),(1,1),(0,1)
     * gives area 1, centroid (0.5, 0.5), inertiaX 1/12. Fewer than 3 points returns zeros.
     */
    public PolygonMetrics computeMetrics() {
        PolygonMetrics solver = new PolygonMetrics();
        if (points.size() >= 3) {
            //shoelace area, centroid and bounds
            for (int i = 0; i < points.size(); i++) {
                Node point = points.get(i == points.size() - 1 ? 0 : i + 1);
                Node point2 = points.get(i);
                double Ai = (point2.xCoord * point.yCoord - point.xCoord * point2.yCoord);
                solver.area += Ai;

                solver.centroidX += (point2.xCoord + point.xCoord) * Ai;
                solver.centroidY += (point2.yCoord + point.yCoord) * Ai;

                solver.maxX = Math.max(solver.maxX, point2.xCoord);
                solver.maxY = Math.max(solver.maxY, point2.yCoord);
                solver.minX = Math.min(solver.minX, point2.xCoord);
                solver.minY = Math.min(solver.minY, point2.yCoord);
            }
            solver.area /= 2;
            solver.centroidX /= 6 * solver.area;
            solver.centroidY /= 6 * solver.area;

            //second pass with points relative to the centroid
            for (int i = 0; i < points.size(); i++) {
                FloatPoint point = new FloatPoint(points.get(i == points.size() - 1 ? 0 : i + 1));
                FloatPoint point2 = new FloatPoint(points.get(i));
                point.xCoord -= solver.centroidX;
                point.yCoord -= solver.centroidY;
                point2.xCoord -= solver.centroidX;
                point2.yCoord -= solver.centroidY;
                double Ai = point2.xCoord * point.yCoord - point.xCoord * point2.yCoord;
                //polygonal moment of inertia for x/y => y^2 & x^2
                solver.inertiaX += Ai * (Math.pow(point2.yCoord, 2) + point2.yCoord * point.yCoord + Math.pow(point.yCoord, 2));
                solver.inertiaY += Ai * (Math.pow(point2.xCoord, 2) + point2.xCoord * point.xCoord + Math.pow(point.xCoord, 2));
            }
            solver.inertiaX /= 12;
            solver.inertiaY /= 12;
        }
        return solver;
    }

    public void draw(boolean drawLabels)
    {
        pen.setStrokeWidth(3 * EditorContext.viewport.density);
        pen.setAlpha(0);
        pen.setColor(ColorPalette.colorMagenta);
        EditorContext.viewport.drawPath(points, pen, true, false); //draw outlines
        if (drawLabels)
            points.forEach(b -> {
                b.drawLabel(true);
            });
    }

    public void drawOutline(boolean drawVertexMarkers, boolean drawVertexLabels, boolean isSelected)
    {
        if (drawVertexLabels)
            pen.setStrokeWidth(3f * EditorContext.viewport.density);
        else
            pen.setStrokeWidth(0 * EditorContext.viewport.density);
        pen.setColor(0xff0000);

        // The selection fill shows only while not dragging or zooming.
        if (isSelected) {
            pen.setAlpha((!EditorContext.viewport.dragging && !EditorContext.viewport.isZooming && isSelected ? 100 : 0));
            EditorContext.viewport.drawPath(points, pen, false, true);
        }

        if (drawVertexMarkers) {
            pen.setAlpha(0);
            EditorContext.viewport.drawPath(points, pen, true, false); //draw outlines
        }
    }

    //ray casting test; a point on an edge counts as inside
    boolean containsPoint(FloatPoint point) {
        var isInside = false;
        for (int i = 0, j = points.size() - 1; i < points.size(); j = i++)
            if ((points.get(i).yCoord < point.yCoord && points.get(j).yCoord >= point.yCoord ||
                    points.get(j).yCoord < point.yCoord && points.get(i).yCoord >= point.yCoord) &&
                    (points.get(i).xCoord <= point.xCoord || points.get(j).xCoord <= point.xCoord))
                isInside ^= (points.get(i).xCoord + (point.yCoord - points.get(i).yCoord) / (points.get(j).yCoord - points.get(i).yCoord) * (points.get(j).xCoord - points.get(i).xCoord)) < point.xCoord;
        if (!isInside)
        {
            Node last = points.get(points.size() - 1);
            for (Node node : points) {
                double distance = Geometry.distanceToSegment(last, node, point);
                // Boundary tolerance 0.0001.
                if (distance <= 0.0001)
                    return true;
                last = node;
            }
        }
        return isInside;
    }

    /**
     * True if any edges cross or this polygon contains a vertex of the other. It is not symmetric:
     * if the other polygon encloses this one without crossings, the result is false. Both need at
     * least 2 points.
     */
    boolean overlaps(Polygon parent_poly) {
        if (points.size() >= 2 && parent_poly.points.size() >= 2) {
            Node p0 = points.get(points.size() - 1);
            for (Node p1 : points) {
                Node p2 = parent_poly.points.get(parent_poly.points.size() - 1);
                for (Node p3 : parent_poly.points) {
                    if (Geometry.segmentIntersection(p1, p0, p3, p2) != null ||
                            containsPoint(p3))
                        return true;
                    p2 = p3;
                }
                p0 = p1;
            }
        }
        return false;
    }

    /**
     * Inserts the point into the nearest edge, between its two vertices; on the closing edge it
     * goes at the end. Ties keep the earlier edge. Returns null with fewer than 2 points.
     */
    public Node insertPoint(FloatPoint point) //inserts at the point
    {
        Node result = null;
        if (points.size() >= 2) {
            double length = 1000000;
            Node potential = null;
            Node last = points.get(points.size() - 1);
            for (Node b : points) {
                if (last != null) {
                    double k = Math.min(length, Geometry.distanceToSegment(b, last, point));
                    if (k < length) {
                        length = k;
                        potential = last;
                    }
                }
                last = b;
            }
            if (potential != null) {
                result = new Node(point);
                points.add(points.indexOf(potential) + 1, result);
            }
        }
        return result;
    }

    public void setSelected(boolean value) {
    }

    /**
     * Midpoints catch an edge that leaves a concave outline between two inside vertices. Throws on
     * an empty polygon.
     */
    boolean containsAll(Polygon polygon) {
        Node last = polygon.points.get(polygon.points.size() - 1);
        for (Node b : polygon.points) {
            //vertex containment
            if (!containsPoint(b))
                return false;

            //edge containment
            float edgeX = (b.xCoord + last.xCoord) / 2;
            float edgeY = (b.yCoord + last.yCoord) / 2;
            if (!containsPoint(new Node(edgeX, edgeY)))
                return false;
            last = b;
        }
        return true;
    }
}
