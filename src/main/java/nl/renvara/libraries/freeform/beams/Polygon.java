/*
 * Models a closed ring of nodes and supplies the geometry behind the section editor: point and
 * overlap tests, drawing, boolean merging and clipping, and section properties. refresh drives the
 * boolean work: groupOverlapping gathers overlapping rings and fuses each group with mergeAll,
 * which splits them into a segment graph with buildGraph and walks its outer boundary with
 * traceOutline. clipPolygons builds the same graph, keeps only the segments inside both polygons
 * and traces what remains. computeMetrics gives one ring's area, centroid and centroidal inertia,
 * and updateMetrics combines shapes minus holes into EditorContext.editor.solver, so these static
 * methods need the editor to exist.
 */
package nl.renvara.libraries.freeform.beams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Polygon {
    public List<Node> points = new ArrayList<>();
    /**
     * Shared by draw and drawOutline, which set width, colour and alpha on it before drawing.
     */
    Style pen = new Style();
    /**
     * Read at construction, so EditorContext.editor must already exist. Takes the most recently added
     * constraint, or a fresh SteelGrade if there are none.
     */
    public SteelGrade current = (EditorContext.editor.steelGrades.size() > 0 ? EditorContext.editor.steelGrades.get(EditorContext.editor.steelGrades.size() - 1) : new SteelGrade());

    /**
     * For each clip polygon, adds the part shared with subject. If they overlap, both are split
     * into one graph, segments outside either are dropped, and the rest is traced. If they do not
     * overlap but subject encloses the clip polygon, that polygon itself is added. The anchor is
     * picked again after filtering, because buildGraph's anchor may sit on a dropped segment. An
     * exception for one clip polygon is swallowed, so that polygon adds nothing.
     */
    public static List<Polygon> clipPolygons(Polygon subject, List<Polygon> clip) {
        List<Polygon> result = new ArrayList<>();
        for (Polygon b : clip) {
            try {
                // Tested from b's side: a subject wholly inside b is caught through its vertices,
                // while b wholly inside subject falls through to the containsAll branch.
                if (b.overlaps(subject)) {
                    List<Polygon> polygons = new ArrayList<>();
                    polygons.add(subject);
                    polygons.add(b);
                    Graph graph = buildGraph(polygons);
                    //keep only segments contained in both polygons
                    for (int i = graph.polygons.size() - 1; i >= 0; i--) {
                        // Every graph polygon is a two-point segment, so containsAll checks its
                        // two ends and its midpoint; walking backwards keeps indices valid while
                        // removing.
                        Polygon p = graph.polygons.get(i);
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
     * Returns a copy of the node with the greatest x, and among nodes with that x the one with the
     * greatest y; that node lies on the outer boundary. Returns null when there are no nodes. E.g.
     * (2,0), (2,5), (1,9): (2,5) replaces (2,0) on equal x and larger y, and (1,9) loses on x.
     * Being a copy, it is matched by pointsEqual, not identity.
     */
    static Node extremePoint(List<Polygon> drawing) {
        Node result = null;
        for (Polygon a : drawing)
            for (Node b : a.points)
                result = result == null || b.xCoord > result.xCoord || (b.yCoord > result.yCoord && b.xCoord >= result.xCoord) ? b : result;
        return result != null ? new Node(result) : null;
    }

    /**
     * From the anchor, each step moves to the neighbour reached by the smallest turn from the way
     * it came in. The walk stops on reaching a node equal to the anchor or after 1000 steps. It
     * needs an anchor and at least three segments; otherwise the polygon comes back empty.
     */
    public static Polygon traceOutline(Graph graph) {
        Polygon result = new Polygon();
        if (graph.anchor != null && graph.polygons.size() >= 3) {
            int i = 0;
            Node current = graph.anchor;
            Node last = graph.anchor;
            // i == 0 forces the first step, since current starts equal to the anchor.
            while (i == 0 || (!Geometry.pointsEqual(current, graph.anchor) && i < 1000)) {
                ++i;

                //find all segments touching the current vertex
                List<Node> neighbours = new ArrayList<>();
                for (Polygon u : graph.polygons) {
                    // Each graph polygon is a segment; its other end is a neighbour when one end
                    // equals current.
                    Node neighbour = (Geometry.pointsEqual(u.points.get(0), current) ? u.points.get(1) : (Geometry.pointsEqual(u.points.get(1), current) ? u.points.get(0) : null));
                    // Skipping the node just left keeps the walk from turning straight back along
                    // the same segment.
                    if (neighbour != null && !Geometry.pointsEqual(last, neighbour))
                        neighbours.add(neighbour);
                }

                //angle from current back to the last point (0 for the first point)
                double previousAngle = last == current ? 0 : Geometry.angleBetween(current, last);

                //pick the next node on the branch with the lowest angle (left-hand turn)
                double angleDifference = 1000000;
                Node nextPointOnCurve = null;
                // On the first step last is the anchor object itself, so previousAngle is 0 and
                // turns are measured from angle 0.
                for (Node neighbour : neighbours) {
                    double newAngle;
                    if (current != null && neighbour != null && !Geometry.pointsEqual(current, neighbour)) {
                        newAngle = Geometry.angleBetween(current, neighbour);
                        // Shifts the angle into [previousAngle, previousAngle + 2π) so differences
                        // compare as turns; e.g. previousAngle 3.0 and raw angle -1.0 give 5.283,
                        // a difference of 2.283.
                        while (newAngle - previousAngle < 0)
                            newAngle += Math.PI * 2;
                        // Strict < keeps the first neighbour found when two turns tie.
                        if (newAngle - previousAngle < angleDifference) {
                            angleDifference = newAngle - previousAngle;
                            nextPointOnCurve = neighbour;
                        }
                    }
                }

                //add the resulting point as a new vertex to the outcoming outline polygon
                result.points.add(nextPointOnCurve);
                // last must take current before current advances, so the next step measures its
                // backward angle from the node just left.
                last = current;
                current = nextPointOnCurve;
            }
            // Rotates right by one, e.g. [B, C, D, A] becomes [A, B, C, D], so the node that
            // closed the loop comes first.
            result.points.add(0, result.points.get(result.points.size() - 1));
            result.points.remove(result.points.size() - 1);
        }
        return result;
    }

    /**
     * Shapes add area and inertia, and holes subtract them. The centroid
     * must be final before the parallel-axis pass, so the steps run in this order.
     */
    public static void updateMetrics(List<Polygon> shapes, List<Polygon> holes) {
        double density = EditorContext.editor.solver.materialDensity;
        // Replaces the solver object, carrying over only materialDensity. Anyone holding the old
        // instance does not see the new values.
        EditorContext.editor.solver = new PolygonMetrics();
        EditorContext.editor.solver.materialDensity = density;
        // Kept so each shape's own inertia, area and centroid can be reused after the loop.
        List<PolygonMetrics> shapeSums = new ArrayList<>();
        for (Polygon shape : shapes) {
            PolygonMetrics polygonMetrics = shape.computeMetrics();
            shapeSums.add(polygonMetrics);
            // Area-weighted sums; e.g. areas 4 and 4 at x 1 and 5 give centroidX 24, which divided
            // by area 8 gives 3.
            EditorContext.editor.solver.area += polygonMetrics.area;
            EditorContext.editor.solver.centroidX += polygonMetrics.area * polygonMetrics.centroidX;
            EditorContext.editor.solver.centroidY += polygonMetrics.area * polygonMetrics.centroidY;
            // Bounds start from the new solver's sentinels, so the first shape sets them.
            EditorContext.editor.solver.maxX = Math.max(EditorContext.editor.solver.maxX, polygonMetrics.maxX);
            EditorContext.editor.solver.maxY = Math.max(EditorContext.editor.solver.maxY, polygonMetrics.maxY);
            EditorContext.editor.solver.minX = Math.min(EditorContext.editor.solver.minX, polygonMetrics.minX);
            EditorContext.editor.solver.minY = Math.min(EditorContext.editor.solver.minY, polygonMetrics.minY);
        }
        List<PolygonMetrics> gapSums = new ArrayList<>();
        for (Polygon gap : holes) {
            PolygonMetrics gapMetrics = gap.computeMetrics();
            gapSums.add(gapMetrics);
            // Subtracting a hole's weighted centroid moves the combined centroid away from it.
            EditorContext.editor.solver.area -= gapMetrics.area;
            EditorContext.editor.solver.centroidX -= gapMetrics.area * gapMetrics.centroidX;
            EditorContext.editor.solver.centroidY -= gapMetrics.area * gapMetrics.centroidY;
            // Holes widen the bounds the same way shapes do.
            EditorContext.editor.solver.maxX = Math.max(EditorContext.editor.solver.maxX, gapMetrics.maxX);
            EditorContext.editor.solver.maxY = Math.max(EditorContext.editor.solver.maxY, gapMetrics.maxY);
            EditorContext.editor.solver.minX = Math.min(EditorContext.editor.solver.minX, gapMetrics.minX);
            EditorContext.editor.solver.minY = Math.min(EditorContext.editor.solver.minY, gapMetrics.minY);
        }
        // With no shapes and no holes the net area is 0 and these divisions give NaN.
        EditorContext.editor.solver.centroidX /= EditorContext.editor.solver.area;
        EditorContext.editor.solver.centroidY /= EditorContext.editor.solver.area;
        for (PolygonMetrics shapeSum : shapeSums) {
            //parallel axis theorem: shift each part's inertia to the combined centroid
            EditorContext.editor.solver.inertiaX += shapeSum.inertiaX + shapeSum.area * Math.pow(EditorContext.editor.solver.centroidY - shapeSum.centroidY, 2);
            EditorContext.editor.solver.inertiaY += shapeSum.inertiaY + shapeSum.area * Math.pow(EditorContext.editor.solver.centroidX - shapeSum.centroidX, 2);
        }
        for (PolygonMetrics gapSum : gapSums) {
            // A hole's own inertia and its transfer term both come off the total.
            EditorContext.editor.solver.inertiaX -= gapSum.inertiaX + gapSum.area * Math.pow(EditorContext.editor.solver.centroidY - gapSum.centroidY, 2);
            EditorContext.editor.solver.inertiaY -= gapSum.inertiaY + gapSum.area * Math.pow(EditorContext.editor.solver.centroidX - gapSum.centroidX, 2);
        }
        // Inertia over the distance from centroid to the outermost edge; e.g. a 2 by 4 rectangle
        // based at y 0 has inertiaX 10.667, centroidY 2, maxY 4, so topModulus is 5.333.
        EditorContext.editor.solver.topModulus = EditorContext.editor.solver.inertiaX / (EditorContext.editor.solver.maxY - EditorContext.editor.solver.centroidY);
        EditorContext.editor.solver.bottomModulus = EditorContext.editor.solver.inertiaX / (EditorContext.editor.solver.centroidY - EditorContext.editor.solver.minY);
        EditorContext.editor.solver.rightModulus = EditorContext.editor.solver.inertiaY / (EditorContext.editor.solver.maxX - EditorContext.editor.solver.centroidX);
        EditorContext.editor.solver.leftModulus = EditorContext.editor.solver.inertiaY / (EditorContext.editor.solver.centroidX - EditorContext.editor.solver.minX);
    }

    /**
     * Splits polygons into a graph of two-point segments. A point equal to an existing vertex
     * reuses that vertex, so touching polygons share nodes. Each segment is then cut where it
     * crosses other segments and where a vertex lies on its interior. Crossing nodes are made
     * fresh per segment and are not added to vertices, so nodes must be matched with pointsEqual
     * rather than identity.
     */
    public static Graph buildGraph(List<Polygon> polygons)
    {
        Graph result = new Graph();

        //link cloned polygons to graph
        for (Polygon polygon : polygons) {
            //segment joining the last point back to the first
            Polygon p = new Polygon();
            Node last = null;
            for (Node pp : polygon.points) {
                //copy and add points (to break ref)
                Node pointCopy = new Node();
                pointCopy.set(pp);
                boolean added = false;
                // A point equal to an existing vertex is replaced by it, so segments from
                // different polygons meet at one node.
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
            // p holds the first and last points, the closing edge; for a ring A, B, C the segments
            // are A-B, B-C and A-C.
            result.polygons.add(p);
        }

        //split paths with lines and intersections from both paths
        List<Polygon> paths = new ArrayList<>();
        // Pieces and replaced segments are collected and applied after the loop, since changing
        // result.polygons while iterating it would throw ConcurrentModificationException.
        List<Polygon> remove = new ArrayList<>();
        for (Polygon path : result.polygons) {
            List<Node> newPoints = new ArrayList<>();
            for (Polygon newPath : result.polygons) {
                if (newPath == path) continue;
                // Crossings equal to an end of either segment are skipped, so segments that only
                // meet at a node are not cut.
                FloatPoint point = Geometry.segmentIntersection(path.points.get(0), path.points.get(1), newPath.points.get(0), newPath.points.get(1));
                if (point != null) {
                    List<Node> allPoints = new ArrayList<>();
                    allPoints.addAll(path.points);
                    allPoints.addAll(newPath.points);
                    boolean isNewPoint = true;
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
                    // A vertex within 1e-6 of the segment but not one of its ends lies on it, as
                    // where one polygon's corner touches another's edge.
                    if (Geometry.distanceToSegment(path.points.get(0), path.points.get(1), splitPoint) < 0.000001) {
                        Node splitNode = new Node();
                        splitNode.set(splitPoint);
                        newPoints.add(splitNode);
                    }
                }
            }

            if (newPoints.size() > 0) {
                // Chains the cut points by taking the nearest remaining one each time; as all lie
                // on the segment, this orders them from its start. E.g. (0,0)-(10,0) cut at x 7
                // and 3 gives (0,0)-(3,0), (3,0)-(7,0), (7,0)-(10,0).
                Node lastAdd = path.points.get(0);
                while (newPoints.size() > 0) {
                    Node minD = null;
                    double lowestD = 1000000000;
                    for (Node n : newPoints) {
                        double z = Geometry.distance(lastAdd, n);
                        // <= lets the later of two equally near points win.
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
                remove.add(path); //path to be removed
            }

        }

        result.polygons.removeAll(remove);
        result.polygons.addAll(paths);

        // Taken after splitting, so the anchor is a point of the final segments.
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
        // Each merged shape is clipped against every merged region, so a region spanning two
        // separate shapes yields one piece per shape.
        for (Polygon s : EditorContext.editor.outerOffsets) {
            List<Polygon> clipped = clipPolygons(s, EditorContext.editor.innerOffsets);
            result.addAll(clipped);
        }
        EditorContext.editor.innerOffsets.clear();
        EditorContext.editor.innerOffsets.addAll(result);
        // The corners of every ring, for snapping and dimension lines.
        EditorContext.editor.nodes.clear();
        // Nodes come from the raw rings, not from the merged or clipped outlines.
        for (Polygon ring : EditorContext.editor.outerRings) EditorContext.editor.nodes.addAll(ring.points);
        for (Polygon ring : EditorContext.editor.innerRings) EditorContext.editor.nodes.addAll(ring.points);
    }

    /**
     * Unites polygons by tracing the outer boundary of their split graph; fewer than three
     * segments give an empty polygon.
     */
    public static Polygon mergeAll(List<Polygon> polygons) {
        return traceOutline(buildGraph(polygons));
    }

    /**
     * Groups polygons of three or more points by overlap chains and returns one merged outline per
     * group; shorter polygons are dropped. E.g. if A overlaps B and B overlaps C, all three share
     * a group even when A and C do not touch.
     */
    public static List<Polygon> groupOverlapping(List<Polygon> polygons) {
        List<Polygon> result = new ArrayList<>();
        HashMap<Integer, List<Polygon>> groups = new HashMap<>();
        for (Polygon a : polygons) {
            if (a.points.size() < 3) continue;
            //find the group of an overlapping polygon, merging groups it joins
            List<Polygon> target = null;
            for (Polygon b : polygons) {
                if (b == a || !a.overlaps(b)) continue;
                // The first group holding an overlapping polygon becomes target; groups holding
                // later overlapping polygons are emptied into it, so a joins the groups it
                // bridges.
                for (List<Polygon> c : groups.values()) {
                    if (c == target || !c.contains(b)) continue;
                    if (target == null) {
                        target = c;
                        break;
                    }
                    target.addAll(c);
                    // Cleared, not removed: new keys come from groups.size(), so removing an entry
                    // would make the next key overwrite an existing group.
                    c.clear();
                }
            }
            if (target == null) {
                groups.put(groups.size(), target = new ArrayList<>());
            }
            if (!target.contains(a))
                target.add(a);
        }
        // Keys run from 0 to size-1, so indexing by i reaches every group.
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
     * Smallest distance from point to any edge, closing edge included, times the viewport scale.
     * With no points get(-1) throws and the catch returns 1000000.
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
     * Shoelace sums give signed area, centroid and bounds; a second pass on centroid-relative
     * coordinates gives inertias about the centroid. One winding gives positive area and inertias,
     * the other negative, with the same centroid. Fewer than three points leave the sums zero and
     * the bounds at their sentinels.
     */
    public PolygonMetrics computeMetrics() {
        PolygonMetrics metrics = new PolygonMetrics();
        if (points.size() >= 3) {
            //shoelace area, centroid and bounds
            for (int i = 0; i < points.size(); i++) {
                Node point = points.get(i == points.size() - 1 ? 0 : i + 1);
                Node point2 = points.get(i);
                // Twice the signed area of the triangle from the origin to this edge; e.g. square
                // (0,0),(2,0),(2,2),(0,2) gives 0, 4, 4, 0, so area 8 / 2 = 4.
                double Ai = (point2.xCoord * point.yCoord - point.xCoord * point2.yCoord);
                metrics.area += Ai;

                // For that square the x terms are 0, 16, 8, 0, and 24 / (6 × 4) gives centroidX 1.
                metrics.centroidX += (point2.xCoord + point.xCoord) * Ai;
                metrics.centroidY += (point2.yCoord + point.yCoord) * Ai;

                metrics.maxX = Math.max(metrics.maxX, point2.xCoord);
                metrics.maxY = Math.max(metrics.maxY, point2.yCoord);
                metrics.minX = Math.min(metrics.minX, point2.xCoord);
                metrics.minY = Math.min(metrics.minY, point2.yCoord);
            }
            metrics.area /= 2;
            // Zero area makes these divisions NaN or infinite.
            metrics.centroidX /= 6 * metrics.area;
            metrics.centroidY /= 6 * metrics.area;

            //second pass with points relative to the centroid
            for (int i = 0; i < points.size(); i++) {
                // New FloatPoint objects, so shifting to the centroid leaves the nodes unchanged.
                FloatPoint point = new FloatPoint(points.get(i == points.size() - 1 ? 0 : i + 1));
                FloatPoint point2 = new FloatPoint(points.get(i));
                point.xCoord -= metrics.centroidX;
                point.yCoord -= metrics.centroidY;
                point2.xCoord -= metrics.centroidX;
                point2.yCoord -= metrics.centroidY;
                double Ai = point2.xCoord * point.yCoord - point.xCoord * point2.yCoord;
                //polygonal moment of inertia for x/y => y^2 & x^2
                metrics.inertiaX += Ai * (Math.pow(point2.yCoord, 2) + point2.yCoord * point.yCoord + Math.pow(point.yCoord, 2));
                metrics.inertiaY += Ai * (Math.pow(point2.xCoord, 2) + point2.xCoord * point.xCoord + Math.pow(point.xCoord, 2));
            }
            metrics.inertiaX /= 12;
            metrics.inertiaY /= 12;
        }
        return metrics;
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

    public void drawOutline(boolean outline, boolean bold, boolean fill)
    {
        if (bold)
            pen.setStrokeWidth(3f * EditorContext.viewport.density);
        else
            pen.setStrokeWidth(0 * EditorContext.viewport.density);
        pen.setColor(ColorPalette.colorRed);

        // The fill shows only while not dragging or zooming.
        if (fill) {
            pen.setAlpha((!EditorContext.viewport.dragging && !EditorContext.viewport.isZooming ? 100 : 0));
            EditorContext.viewport.drawPath(points, pen, false, true);
        }

        if (outline) {
            // Alpha goes back to 0 because the fill step may have left the shared pen at 100.
            pen.setAlpha(0);
            EditorContext.viewport.drawPath(points, pen, true, false); //draw outlines
        }
    }

    //ray casting test; a point on an edge counts as inside
    boolean containsPoint(FloatPoint point) {
        var isInside = false;
        // j trails i, so each (j, i) is one edge, starting with the closing edge. An edge counts
        // only if one end is strictly below the point's y and the other at or above, so a vertex
        // on that line counts once. Edges with both ends right of the point are skipped.
        for (int i = 0, j = points.size() - 1; i < points.size(); j = i++)
            if ((points.get(i).yCoord < point.yCoord && points.get(j).yCoord >= point.yCoord ||
                    points.get(j).yCoord < point.yCoord && points.get(i).yCoord >= point.yCoord) &&
                    (points.get(i).xCoord <= point.xCoord || points.get(j).xCoord <= point.xCoord))
                isInside ^= (points.get(i).xCoord + (point.yCoord - points.get(i).yCoord) / (points.get(j).yCoord - points.get(i).yCoord) * (points.get(j).xCoord - points.get(i).xCoord)) < point.xCoord;
        // Boundary points can miss the crossing count, so edges are rechecked within 0.0001.
        if (!isInside)
        {
            Node last = points.get(points.size() - 1);
            for (Node node : points) {
                double distance = Geometry.distanceToSegment(last, node, point);
                if (distance <= 0.0001)
                    return true;
                last = node;
            }
        }
        return isInside;
    }

    /**
     * True when an edge of this polygon crosses an edge of other, or a vertex of other is in or on
     * this polygon. Only other's vertices are tested, so a.overlaps(b) is false while
     * b.overlaps(a) is true when a lies wholly inside b.
     */
    boolean overlaps(Polygon other) {
        if (points.size() >= 2 && other.points.size() >= 2) {
            Node p0 = points.get(points.size() - 1);
            for (Node p1 : points) {
                Node p2 = other.points.get(other.points.size() - 1);
                for (Node p3 : other.points) {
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
     * Adds a node at point right after the first node of the nearest edge; for the closing edge
     * indexOf gives the last index, so it is appended. The closing edge is scanned first and ties
     * keep the earlier edge. Fewer than two points return null.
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
     * True when every vertex of polygon and every edge midpoint, closing edge included, is in or
     * on this polygon. The midpoint test rejects an edge whose ends are inside but whose middle
     * crosses outside, as across a notch.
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
