/*
 * Holds and edits a cross-section made of outer and inner polygon rings, together with derived
 * offset groups, a selection and tool state. A pointer gesture runs updateTool on press,
 * handlePointer on each move and onPointerReleased on release, while draw renders rings, offsets,
 * labels and dimensions every frame. Screen and world conversion, drag flags and scale all live in
 * the static EditorContext.viewport, which must be set before any of these run.
 */
package nl.renvara.libraries.freeform.beams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class FreeformEditor
{
	Style pen = new Style();
	public Polygon activeBeam = null;
	public Node hoveredNode = null;
	public final ArrayList<Polygon> outerRings = new ArrayList<Polygon>();
	public final ArrayList<Polygon> innerRings = new ArrayList<Polygon>();
	public List<Polygon> outerOffsets = new ArrayList<Polygon>();
	public List<Polygon> innerOffsets = new ArrayList<Polygon>();
	public final ArrayList<Node> nodes = new ArrayList<Node>();
	public final ArrayList<SteelGrade> steelGrades = new ArrayList<SteelGrade>();
	public double labelOffset = 1.0;
	public String caption = "";
	public List<Polygon> selectedRings = new ArrayList<Polygon>();
	public Node selectedNode = null;
	FloatPoint snapPoint = new FloatPoint();
	public DragMode dragMode = DragMode.NOTHING;
	public ToolMode toolMode = ToolMode.NOTHING;
	public VertexHandle hoveredHandle = null;
	public int snapLevel = 0;
	public SelectionMode selectionMode = SelectionMode.NOTHING;
	public FloatBounds selectionRect = new FloatBounds();
	public boolean needsRedraw = false;
	public boolean isLocked = false;
	private boolean drawLabels = true;
	public boolean showBounds = true;
	public boolean clipping = false;
	public PolygonMetrics solver = new PolygonMetrics();
	private boolean needsLayout = true;


	public FreeformEditor (boolean empty)
	{
		// Must come before resetGeometry, which adds the default rings through
		// EditorContext.editor rather than this; swapping the order would add them to a previous
		// editor or fail on null.
		EditorContext.editor = this;
		resetGeometry(empty);
	}

	/// Finds the nearest polygon ring to a point. If a ring is within a certain distance, that ring is returned, otherwise null.
	public Polygon nearestRing(FloatPoint worldPoint)
	{
		Polygon closestPoly = null;
		// Starts effectively unbounded. The second test in the loop rejects rings farther than ten
		// pixel sizes, and the strict less-than keeps the first of equally close rings, outer
		// before inner.
		double distance = 1000.0f * 1000.0f;
		List<Polygon> polyList = new ArrayList<Polygon>();
		polyList.addAll(outerRings);
		polyList.addAll(innerRings);
		for(Polygon poly : polyList)
		{
			double d = poly.minDistance(worldPoint, EditorContext.viewport.scale);
			if(d < distance && d <= EditorContext.viewport.pixelSize * 10.0f)
			{
				distance = d;
				closestPoly = poly;
			}
		}
		return closestPoly;
	}

	/// Returns the bounding box in world coordinates of all outer offset polygons.
	public Bounds computeExtents()
	{
		// Only outerOffsets contribute, and each coordinate is compared on its own, so min and max
		// may come from different points.
		Bounds result = new Bounds();
		for(Polygon poly : outerOffsets)
		{
			for(Node pt : poly.points)
			{
				if(pt.xCoord < result.min.xCoord) result.min.xCoord = pt.xCoord;
				if(pt.yCoord < result.min.yCoord) result.min.yCoord = pt.yCoord;
				if(pt.xCoord > result.max.xCoord) result.max.xCoord = pt.xCoord;
				if(pt.yCoord > result.max.yCoord) result.max.yCoord = pt.yCoord;
			}
		}
		return result;
	}

	/// Handles cursor movement: updates hover state, selection rectangle, node snapping, and panning.
	public void handlePointer(int xPos, int yPos)
	{
		EditorContext.viewport.snapping = false;
		if (hasSelection()) hoveredHandle = findHandleAt(EditorContext.viewport.cursorPoints[0]);
		if (selectionMode == SelectionMode.SM_RECTANGLE) 
		{
			selectionRect.right = EditorContext.viewport.cursorPoints[0].xCoord;
			selectionRect.bottom = EditorContext.viewport.cursorPoints[0].yCoord;
		} 
		else if (selectedNode != null)
		{
			if (!EditorContext.viewport.dragging)
			{
				/// Getting snapping target
				FloatPoint snapTarget = new FloatPoint();
				snapTarget.set(EditorContext.viewport.screenToWorld(xPos, yPos - EditorContext.viewport.originOffset, 0.5));
				// Used only to measure distance to other nodes; snapTarget is what the node
				// actually moves to.
				FloatPoint dragTarget = new FloatPoint();
				dragTarget.set(EditorContext.viewport.screenToWorld(xPos, yPos - EditorContext.viewport.originOffset, 0.001));
				
				// Axis snap: any other node passing isInside whose x or y lies within fifteen
				// pixel sizes of dragTarget locks that axis to its coordinate. With scale 100,
				// pixelSize 1, dragTarget x 0.12 and a node at x 0.10, the gap is 2, so the node
				// lands on x 0.10; later nodes override earlier matches.
				for(Node other : nodes)
				{
					if(other == selectedNode) continue;
					if(other.isInside())
					{	
						double xDist = Math.abs(dragTarget.xCoord - other.xCoord) * EditorContext.viewport.scale;
						if(xDist < EditorContext.viewport.pixelSize * 15.0f)
						{
							snapTarget.xCoord = other.xCoord;
							other.labelDrawn = true;
						}
						double yDist = Math.abs(dragTarget.yCoord - other.yCoord) * EditorContext.viewport.scale;
						if(yDist < EditorContext.viewport.pixelSize * 15.0f)
						{
							snapTarget.yCoord = other.yCoord;
							other.labelDrawn = true;
						}
					}
				}
				selectedNode.moveTo(snapTarget);
				if (hoveredHandle != null) selectedNode.attachHandle(hoveredHandle);
			}
		}
		else if(selectedRings.size() >= 0 && (dragMode == DragMode.COPY || dragMode == DragMode.MOVE || dragMode == DragMode.MOVE_LOOSE))
		{
		}
		else
		{
			// When the view is not fixed and pressPoint's y lies within zoomMargin pixel sizes of
			// the viewport height, horizontal motion zooms about the view center instead of
			// panning.
			if(!EditorContext.viewport.fixedView && EditorContext.viewport.pressPoint.yCoord > EditorContext.viewport.height - EditorContext.viewport.zoomMargin * EditorContext.viewport.pixelSize)
			{
				FloatPoint viewCenter = new FloatPoint((EditorContext.viewport.visibleBounds.right + EditorContext.viewport.visibleBounds.left)/2.0f, (EditorContext.viewport.visibleBounds.top + EditorContext.viewport.visibleBounds.bottom)/2.0f);
				// Zoom ratio is (width + dragCurrent.x) / (width + pressPoint.x); width 800,
				// pressPoint.x 0 and dragCurrent.x 80 give 880 / 800 = 1.1.
				zoomAt(viewCenter, EditorContext.viewport.width + EditorContext.viewport.pressPoint.xCoord, EditorContext.viewport.width + EditorContext.viewport.dragCurrent.xCoord);
			}
			else
			{
				// Pans by the screen delta divided by scale, with the opposite sign on y. For
				// example, dragPrevious x 100, dragCurrent x 120 and scale 10 lower centerX by 2.
				EditorContext.viewport.centerX += (EditorContext.viewport.dragPrevious.xCoord - EditorContext.viewport.dragCurrent.xCoord) / EditorContext.viewport.scale;
				EditorContext.viewport.centerY -= (EditorContext.viewport.dragPrevious.yCoord - EditorContext.viewport.dragCurrent.yCoord) / EditorContext.viewport.scale;
			}
			// Snapping turns on once pointerPoints[0] and cursorPoints[0] are more than twenty
			// pixel sizes apart on screen; draw then recomputes metrics even mid-drag.
			EditorContext.viewport.snapping = (Geometry.distance(EditorContext.viewport.pointerPoints[0], EditorContext.viewport.cursorPoints[0]) * EditorContext.viewport.scale / EditorContext.viewport.pixelSize > 20);
		}		
	}

	/// Zooms the view around a world location by the ratio newSpan / oldSpan, limited to 1.5.
	public void zoomAt(FloatPoint location, double oldSpan, double newSpan)
	{
		// The screen position is taken before scaling, so that afterwards the center can be
		// shifted to bring the same world location back under that pixel.
		IntPoint loc = new IntPoint(EditorContext.viewport.toScreen(location));
		double s = newSpan / oldSpan;
		// Only growth is capped: an old span of 800 and a new span of 1600 give 2, which is
		// clamped to 1.5, while shrinking ratios pass unchanged.
		if(Math.abs(s) > 1.5) s = 1.5;
		EditorContext.viewport.scale *= s;
		snapPoint.set(EditorContext.viewport.screenToWorld(loc.xCoord, loc.yCoord, 0.0001));
		EditorContext.viewport.centerX += (location.xCoord - snapPoint.xCoord);
		EditorContext.viewport.centerY += (location.yCoord - snapPoint.yCoord);
	}

	/// Clears all rings and nodes, creates default body polygon and hole.
	public void resetGeometry(boolean empty)
	{
		// Selection, tool and beam fields are left as they are, and nodes is emptied without being
		// refilled here.
		outerRings.clear();
		innerRings.clear();
		nodes.clear();

		Polygon body = new Polygon();
		EditorContext.editor.outerRings.add(body);
		body.points.add(new Node(0.0f, 0.0f));
		body.points.add(new Node(0.3f, 0.0f));
		body.points.add(new Node(0.3f, 0.5f));
		body.points.add(new Node(0.0f, 0.5f));
		// Offset groups are rebuilt right after each ring list is filled, so outerOffsets and
		// innerOffsets match the default shapes.
		this.outerOffsets = Polygon.groupOverlapping(outerRings);

		// The hole spans 0.1 to 0.2 by 0.1 to 0.4, lying wholly inside the 0.3 by 0.5 body.
		Polygon hole = new Polygon();
		EditorContext.editor.innerRings.add(hole);
		hole.points.add(new Node(0.1f, 0.1f));
		hole.points.add(new Node(0.2f, 0.1f));
		hole.points.add(new Node(0.2f, 0.4f));
		hole.points.add(new Node(0.1f, 0.4f));
		this.innerOffsets = Polygon.groupOverlapping(innerRings);

		Polygon.refresh();
	}

	/**
	 * Scans ring points rather than the nodes list and returns the first near node, checking outer
	 * rings before inner, so overlapping nodes resolve to the outer one.
	 */
	public Node findNodeAt(FloatPoint worldPoint)
	{
		for(Polygon poly : outerRings)
		{
			for(Node pt : poly.points)
			{
				if(pt.isNear(worldPoint, EditorContext.viewport.scale)) return pt;
			}
		}
		for(Polygon poly : innerRings)
		{
			for(Node pt : poly.points)
			{
				if(pt.isNear(worldPoint, EditorContext.viewport.scale)) return pt;
			}
		}
		return null;
	}

	/// Draws all polygons (original and offset), nodes, dimensions, and selection highlights.
	public void draw()
	{
		// needsLayout starts true and nothing here sets it again, so the view is fitted only on
		// the first frame.
		if(needsLayout)
		{
			fitView();
			needsLayout = false;
		}

		EditorContext.viewport.refreshView();
		// The grid step is gridScale times scale over 30, capped at gridScale times pixelSize.
		// With gridScale 10 and pixelSize 1, scale 150 gives 50, capped to 10, while scale 15
		// gives 5; the text size follows it.
		EditorContext.viewport.gridStep = (float) (EditorContext.viewport.gridScale * EditorContext.viewport.pixelSize * (EditorContext.viewport.scale / (30.0 * EditorContext.viewport.pixelSize)));
		EditorContext.viewport.gridStep = Math.min(EditorContext.viewport.gridStep, EditorContext.viewport.gridScale * EditorContext.viewport.pixelSize);
		pen.setTextSize(EditorContext.viewport.gridStep);
		
		for(Polygon ring : outerRings) ring.drawOutline(true, false, false);
		for(Polygon ring : innerRings) ring.drawOutline(true, false, false);
		try
		{
			// Offsets and metrics are recomputed only when not dragging or once snapping is on, so
			// a plain drag keeps drawing the last computed offsets.
			if(!EditorContext.viewport.dragging || EditorContext.viewport.snapping)
			{
				Polygon.refresh();
				Polygon.updateMetrics(outerOffsets, innerOffsets);
				solver.drawCentroid();
			}
			for(Polygon outer : outerOffsets)
			{
				// Builds one path for a filled shape with holes: the outer ring closed on its
				// first point, then each inner ring it contains in reverse order, closed on itself
				// and bridged back to the outer start.
				Polygon polyfront = new Polygon();
				polyfront.points.addAll(outer.points);
				polyfront.points.add(outer.points.get(0));
				for(Polygon inner : innerOffsets)
				{
					if(outer.containsAll(inner))
					{
						List<Node> points = new ArrayList<Node>();
						points.addAll(inner.points);
						Collections.reverse(points);
						polyfront.points.addAll(points);
						// After reversal the list ends at inner's first point, so re-adding its
						// last point closes the inner loop before the path returns to the outer
						// start.
						polyfront.points.add(inner.points.get(inner.points.size() - 1));
						polyfront.points.add(outer.points.get(0));
					}
				}
				polyfront.drawOutline(false, false, true);
				outer.drawOutline(true, true, false);
			}
			
			for(Polygon ring : innerOffsets) ring.drawOutline(true, true, false);
			
			
			for(Polygon ring : selectedRings) ring.draw(true);
			
			if(selectedNode != null) selectedNode.drawLabel(true);
			if(hoveredHandle != null) hoveredHandle.drawLabel(true);
	
			if(drawLabels) drawDimensions();
			if(selectionMode == SelectionMode.SM_RECTANGLE)
			{
				pen.setStrokeWidth(2.0f * EditorContext.viewport.pixelSize);
				pen.setColor(ColorPalette.colorSilverPale);
				EditorContext.viewport.drawRectangle(selectionRect.left, selectionRect.top, selectionRect.right - selectionRect.left, selectionRect.top - selectionRect.bottom, 0.0f, 0.0f, 0.0f, pen);
			}
		}
		catch(Exception e) {}
	}

	/// Looks up a vertex handle near a world point; currently always returns null.
	public VertexHandle findHandleAt(FloatPoint point) 
	{
		if(snapLevel > 0)
		{
			FloatPoint nearest = new FloatPoint();
			nearest.set(point);
			nearest.yCoord = (float)(nearest.yCoord + EditorContext.viewport.originOffset / EditorContext.viewport.scale);
			Polygon nearRing = nearestRing(nearest);
			if(nearRing == null || nearRing.points.contains(selectedNode)) return null;
		}
		return null;
	}

	/// Displays axis-aligned dimension lines between nodes in world coordinates.
	public void drawDimensions()
	{
		// Dimensions need at least two entries in nodes, and only those passing isInside are
		// measured.
		if(nodes.size() < 2) return;
		ArrayList<Float> xList = new ArrayList<Float>();
		ArrayList<Float> yList = new ArrayList<Float>();
		for(Node nd : nodes) 
		{
			if (nd.isInside())
			{
				xList.add(nd.xCoord);
				yList.add(nd.yCoord);
			}
			// Each counted node adds two coordinates, so collection stops after the eleventh
			// inside node (22 > 20).
			if(xList.size() + yList.size() > 20) break;
		}
		if (xList.size() + yList.size() == 0) return;

		// Duplicates are removed and values sorted, so nodes sharing an x or y add one stop to the
		// chain. A single distinct x yields only a zero-length total.
		HashSet<Float> hs = new HashSet<>();
		hs.addAll(xList);
		xList.clear();
		xList.addAll(hs);
		Collections.sort(xList);

		hs = new HashSet<>();
		hs.addAll(yList);
		yList.clear();
		yList.addAll(hs);
		Collections.sort(yList);

		// d1 offsets the chained dimensions to the low side of the smallest x and y. d2 sits one
		// and a half grid steps farther out, for the overall length.
		float d1 = (float) labelOffset + (float) ( 10.f * EditorContext.viewport.pixelSize / EditorContext.viewport.scale );
		float d2 = d1 + (float) (EditorContext.viewport.gridStep * 1.5f / EditorContext.viewport.scale);
		FloatPoint pt;
		for(int i=1; i < xList.size(); i++)
		{
			pt = new FloatPoint(xList.get(i - 1), yList.get(0) - d1);
			EditorContext.viewport.drawDimension(pt, xList.get(i) - xList.get(i-1), 0.0, 0.0);
		}
		pt = new FloatPoint(xList.get(0), yList.get(0) - d2);
		EditorContext.viewport.drawDimension(pt, xList.get(xList.size() - 1) - xList.get(0), 0.0, 0.0);
		
		for(int i=1; i < yList.size(); i++)
		{
			pt = new FloatPoint(xList.get(0) - d1, yList.get(i - 1));
			EditorContext.viewport.drawDimension(pt, yList.get(i) - yList.get(i - 1), Math.PI / 2, 0.0);
		}
		
		pt = new FloatPoint(xList.get(0) - d2, yList.get(0));
		EditorContext.viewport.drawDimension(pt, yList.get(yList.size() - 1) - yList.get(0), Math.PI / 2, 0.0);
	}

	/// Handles a pointer press: starts the selection rectangle, inserts beam points or selects a node depending on the current mode.
	public void updateTool() 
	{
		if(selectionMode == SelectionMode.SM_RECTANGLE)
		{
			// The rectangle starts as a zero-size box at the press point; handlePointer then moves
			// its right and bottom edges.
			selectionRect = new FloatBounds(EditorContext.viewport.pointerPoints[0].xCoord, EditorContext.viewport.pointerPoints[0].yCoord, EditorContext.viewport.pointerPoints[0].xCoord, EditorContext.viewport.pointerPoints[0].yCoord);
		}
		// While a beam is active, the press only feeds it and returns, skipping the node and ring
		// selection below.
		if (activeBeam != null) 
		{
			// Both insert steps add a fresh node at the click point and make it selectedNode, so
			// handlePointer drags it until release.
			if (toolMode == ToolMode.INSERTBEAM_P1) 
			{
				selectedNode = new Node();
				activeBeam.points.add(selectedNode);
				selectedNode.moveTo(EditorContext.viewport.clickPoints[0]);
			} 
			else if (toolMode == ToolMode.INSERTBEAM_P2)
			{
				if(activeBeam != null)
				{
					selectedNode = new Node();
					activeBeam.points.add(selectedNode);
					selectedNode.moveTo(EditorContext.viewport.clickPoints[0]);
				}
			} 
			else if (toolMode == ToolMode.ADD_VORTEX)
			{
				// Inserting needs exactly one selected ring; on success the selection moves from
				// the ring to the new node.
				if(selectedRings.size() == 1)
				{
					Node nd = selectedRings.get(0).insertPoint(EditorContext.viewport.clickPoints[0]);
					if(nd != null)
					{
						selectedRings.clear();
						selectedNode = nd;
					}
				}
			}
			return;
		}
		if (selectedNode != null && selectedNode != findNodeAt(EditorContext.viewport.pointerPoints[0]))
		{ 
			selectedNode = null;
		} 
		else if (selectedRings.size() > 0)
		{
			if (dragMode == DragMode.NOTHING)
			{
				Node nd = findNodeAt(EditorContext.viewport.pointerPoints[0]);
				if(selectedRings.get(0).points.contains(nd))
				{
					selectedNode = nd;
					selectedRings.clear();
				}	
			} 
			else if (dragMode != DragMode.NOTHING) 
			{

			}
		} 
	}

	/// Completes a drag or selection operation when the pointer is released.
	public void onPointerReleased()
	{
		// Attaches before hoveredHandle is cleared.
		if (selectedNode != null && hoveredHandle != null) selectedNode.attachHandle(hoveredHandle);
		hoveredHandle = null;
		// Releasing after the first point switches to the second-point step and clears
		// selectedNode, so the next move does not drag it.
		if(activeBeam != null && toolMode == ToolMode.INSERTBEAM_P1)
		{
			toolMode = ToolMode.INSERTBEAM_P2;
			selectedNode = null;
		}
		else if (activeBeam != null && toolMode == ToolMode.INSERTBEAM_P2) 
		{
			// Releasing while placing the second beam point changes nothing.
		} 
		else if (toolMode == ToolMode.ADD_VORTEX) 
		{
			toolMode = ToolMode.NOTHING;
			activeBeam = null;
			selectedNode = null;
		}
		else if (!EditorContext.viewport.snapping && !EditorContext.viewport.dragging)
		{
			// A release with neither drag nor snap acts as a click. With a selection, it clears
			// it; otherwise it picks a node under the pointer and falls back to the nearest ring.
			if (hasSelection())
			{
				Boolean copy = false;
				if (dragMode == DragMode.COPY_ADDITIONAL_INFO) copy = nearestRing(EditorContext.viewport.pointerPoints[0]) != null;
				clearSelection();
			} 
			else 
			{
				selectedNode = findNodeAt(EditorContext.viewport.pointerPoints[0]);
				if (!hasSelection())
				{
					selectedRings.clear();
					Polygon nearestPoly = nearestRing(EditorContext.viewport.pointerPoints[0]);
					if(nearestPoly != null) selectedRings.add(nearestPoly);
				}
			}
		}
		EditorContext.viewport.dragging = false;
		EditorContext.viewport.snapping = false;
		selectionMode = SelectionMode.NOTHING;
	}

	public boolean hasSelection()
	{
		return selectedRings.size() > 0 || selectedNode != null;
	}

	public void clearSelection()
	{
		selectedRings.clear();
		selectedNode = null;
		activeBeam = null;
	}

	/// Adjusts scale and center so that the outer offset polygons fit the view with modest padding.
	public void fitView() 
	{
		Bounds bounds = computeExtents();

		double dxMin = bounds.min.xCoord;
		double dyMin = bounds.min.yCoord;
		double width = bounds.max.xCoord - bounds.min.xCoord;
		double height = bounds.max.yCoord - bounds.min.yCoord;

		if(outerRings.size() > 1)
		{
			if(height / width < 0.25 && height != 0) width = height * 4.0;
			else if(width / height < 0.25 && width != 0) height = width * 4.0;
		}
		// Scale fits the larger relative extent into two thirds of the viewport, treating extents
		// under one unit as one. A 900 by 600 viewport with 0.3 by 0.5 extents gives min(900, 600)
		// times 2/3 = 400.
		EditorContext.viewport.scale = Math.max(Math.min(EditorContext.viewport.width / Math.max(width, 1.0), EditorContext.viewport.height / Math.max(height, 1.0)) * 2.0 / 3.0, 0.0);
		EditorContext.viewport.centerX = dxMin + width / 2.0;
		EditorContext.viewport.centerY = dyMin + height / 2.0;

	}
}
