/*
 * A segment graph: two-point polygons as edges, shared vertex nodes, and the node where tracing
 * starts.
 */
package nl.renvara.libraries.freeform.beams;

import java.util.ArrayList;
import java.util.List;

public class Graph {
    List<Polygon> polygons = new ArrayList<>();
    List<Node> vertices = new ArrayList<>();
    Node anchor = null;
}
