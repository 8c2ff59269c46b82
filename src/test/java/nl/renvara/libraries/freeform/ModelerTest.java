/*
 * Tests the freeform cross-section modeler by sending touches to its canvas view and picking its
 * menu items: adding material and gap rings, selecting, dragging and deleting rings and corners,
 * and reading the section values shown on the properties screen and returned when the activity
 * finishes. Other tests call the geometry and viewport code directly. The default editor holds a
 * 0.3 by 0.5 rectangle with one corner at the origin and a hole from (0.1, 0.1) to (0.2, 0.4),
 * giving net area 0.12. Positions are given in world units and turned into pixels through the
 * shared viewport, and each touch helper ends with a render.
 */
package nl.renvara.libraries.freeform;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import nl.renvara.libraries.R;
import nl.renvara.libraries.freeform.beams.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ModelerTest {

    static FreeformEditor ed() { return EditorContext.editor; }

    static ModelerActivity open() {
        ModelerActivity a = Robolectric.buildActivity(ModelerActivity.class).setup().get();
        render(a);
        return a;
    }

    /** Draws the whole screen, which fits the view on the first draw and recomputes the metrics. */
    static Bitmap render(Activity a) {
        View v = a.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; idling after the draw runs any work it
        // posted.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        shadowOf(Looper.getMainLooper()).idle();
        return b;
    }

    static void tap(ModelerActivity a, double x, double y) {
        IntPoint p = EditorContext.viewport.toScreen(x, y);
        // A down and an up at the same pixel make a tap with no movement.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            a.canvasView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, p.xCoord, p.yCoord, 0));
        render(a);
    }

    static void assertAt(double x, double y, FloatPoint p) {
        // One pixel in world units; at scale 250 the tolerance is 0.004.
        double tol = 1 / EditorContext.viewport.scale;
        assertEquals(x, p.xCoord, tol);
        assertEquals(y, p.yCoord, tol);
    }

    @Test public void opensFittedAndAddsMaterialAndGap() throws Exception {
        ModelerActivity a = open();
        // Saves the opened screen to target/modeler.png for viewing; no assertion reads the file.
        try (FileOutputStream out = new FileOutputStream("target/modeler.png")) {
            render(a).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // the default section sits in the middle of the canvas
        IntPoint mid = EditorContext.viewport.toScreen(0.15, 0.25);
        assertEquals(a.canvasView.getWidth() / 2, mid.xCoord, 1);
        assertEquals(a.canvasView.getHeight() / 2, mid.yCoord, 1);
        // 0.15 for the rectangle minus 0.03 for the hole.
        assertEquals(0.12, ed().solver.area, 1e-6);

        a.findViewById(R.id.fabadd).performClick();
        // In add mode three taps close a triangle at (0.4, 0.1), (0.6, 0.1) and (0.5, 0.3), which
        // becomes a second outer ring lying wholly right of the rectangle.
        tap(a, 0.4, 0.1); tap(a, 0.6, 0.1); tap(a, 0.5, 0.3);
        assertEquals(2, ed().outerRings.size());
        List<Node> ring = ed().outerRings.get(1).points;
        assertEquals(3, ring.size());
        assertAt(0.6, 0.1, ring.get(1));
        assertEquals(0.12 + ed().outerRings.get(1).computeMetrics().area, ed().solver.area, 1e-6);

        a.findViewById(R.id.fabgap).performClick();
        // The gap triangle at (0.45, 0.12), (0.55, 0.12) and (0.5, 0.2) lies inside the new
        // triangle; its area is 0.1 times 0.08 over 2, that is 0.004, and it is taken off the
        // total.
        tap(a, 0.45, 0.12); tap(a, 0.55, 0.12); tap(a, 0.5, 0.2);
        assertEquals(2, ed().innerRings.size());
        double gap = ed().innerRings.get(1).computeMetrics().area;
        assertTrue(gap > 0.003);
        assertEquals(0.12 + ed().outerRings.get(1).computeMetrics().area - gap, ed().solver.area, 1e-6);
    }

    @Test public void selectsAndDeletesRingsAndNodes() {
        ModelerActivity a = open();
        // (0.15, 0) lies on the rectangle's bottom edge away from any corner, so the tap selects
        // the whole outer ring.
        tap(a, 0.15, 0);
        assertEquals(ed().outerRings, ed().selectedRings);
        assertTrue(a.beamActionMode.getMenu().performIdentifierAction(R.id.contextMenu_Delete, 0));
        assertTrue(ed().outerRings.isEmpty());
        assertFalse(ed().hasSelection());

        List<Node> hole = ed().innerRings.get(0).points;
        // (0.1, 0.1) is the hole's first corner, so this tap selects that node.
        tap(a, 0.1, 0.1);
        assertSame(hole.get(0), ed().selectedNode);
        a.pointActionMode.getMenu().performIdentifierAction(R.id.contextMenu_Delete, 0);
        assertEquals(3, hole.size());
        // a ring of three keeps its nodes
        tap(a, 0.2, 0.1);
        a.pointActionMode.getMenu().performIdentifierAction(R.id.contextMenu_Delete, 0);
        assertEquals(3, hole.size());
        assertNull(ed().selectedNode);
    }

    /** Presses on the corner at (x, y), moves the pointer dx pixels to the right and lets go. */
    static void drag(ModelerActivity a, double x, double y, int dx) {
        IntPoint p = EditorContext.viewport.toScreen(x, y);
        a.canvasView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p.xCoord, p.yCoord, 0));
        a.canvasView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, p.xCoord + dx, p.yCoord, 0));
        a.canvasView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, p.xCoord + dx, p.yCoord, 0));
        render(a);
    }

    @Test public void draggedCornerMovesAndTheAreaFollows() {
        ModelerActivity a = open();
        Node corner = ed().outerRings.get(0).points.get(1);
        // (0.3, 0) is the rectangle's second corner.
        tap(a, 0.3, 0);
        assertSame(corner, ed().selectedNode);
        int before = EditorContext.viewport.toScreen(corner).xCoord;
        drag(a, 0.3, 0, 60);
        // A horizontal move of 60 pixels changes only the corner's world x; its y stays exactly 0.
        assertEquals(before + 60, EditorContext.viewport.toScreen(corner).xCoord, 1);
        assertEquals(0, corner.yCoord, 0);
        // the outline becomes a trapezium: 0.12 plus half the shift times the height 0.5
        assertEquals((0.12 + (corner.xCoord - 0.3) * 0.25) * 1e6, Double.parseDouble(text(properties(a), R.id.tvA)), 1);
    }

    @Test public void draggedCornerSnapsToTheXOfAnotherCorner() {
        ModelerActivity a = open();
        Node corner = ed().outerRings.get(0).points.get(1);
        tap(a, 0.3, 0);
        // 3 px right of the hole's right side at x 0.2
        drag(a, 0.3, 0, EditorContext.viewport.toScreen(0.2, 0).xCoord - EditorContext.viewport.toScreen(corner).xCoord + 3);
        // The corner lands exactly on x 0.2, not 3 pixels beyond it.
        assertEquals(0.2f, corner.xCoord, 0);
    }

    @Test public void openedModelerShowsTheDimensionChains() {
        ModelerActivity a = open();
        final DrawSurface real = EditorContext.viewport.renderer;
        final List<String> texts = new java.util.ArrayList<>();
        // A dynamic proxy wraps the renderer: every drawText call records its text, and every call
        // is passed on to the real renderer so the drawing is unchanged.
        EditorContext.viewport.renderer = (DrawSurface) java.lang.reflect.Proxy.newProxyInstance(DrawSurface.class.getClassLoader(),
                new Class<?>[]{DrawSurface.class}, (proxy, method, args) -> {
                    if (method.getName().equals("drawText")) texts.add((String) args[0]);
                    return method.invoke(real, args);
                });
        render(a);
        // x chain and overall width, then y chain and overall height, in mm
        assertEquals(Arrays.asList("100", "100", "100", "300", "100", "300", "100", "500"), texts.subList(texts.size() - 8, texts.size()));
    }

    @Test public void twoRingsDeletedOneAfterTheOtherEachWithItsActionBar() {
        ModelerActivity a = open();
        tap(a, 0.15, 0);
        a.beamActionMode.getMenu().performIdentifierAction(R.id.contextMenu_Delete, 0);
        // Deleting ends the action mode, so the hole's delete below works only if the next
        // selection opens a fresh one.
        assertNull(a.beamActionMode);
        tap(a, 0.15, 0.1);
        assertEquals(ed().innerRings, ed().selectedRings);
        a.beamActionMode.getMenu().performIdentifierAction(R.id.contextMenu_Delete, 0);
        assertTrue(ed().outerRings.isEmpty() && ed().innerRings.isEmpty());
    }

    @Test public void twoSelectedRingsAreDeletedTogether() {
        ModelerActivity a = open();
        tap(a, 0.15, 0);
        // Putting the hole into the selection directly makes a single delete remove both rings.
        ed().selectedRings.add(ed().innerRings.get(0));
        a.beamActionMode.getMenu().performIdentifierAction(R.id.contextMenu_Delete, 0);
        assertTrue(ed().outerRings.isEmpty() && ed().innerRings.isEmpty());
    }

    @Test public void aSecondFingerStartsTwoPointers() {
        ModelerActivity a = open();
        IntPoint p = EditorContext.viewport.toScreen(0.1, 0.1), q = EditorContext.viewport.toScreen(0.2, 0.3);
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        ids[1].id = 1;
        at[0].x = p.xCoord; at[0].y = p.yCoord; at[1].x = q.xCoord; at[1].y = q.yCoord;
        a.canvasView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        // The action carries pointer index 1 in its pointer-index bits, so the second finger at
        // (0.2, 0.3) is the one going down.
        a.canvasView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        assertAt(0.2, 0.3, EditorContext.viewport.pointerPoints[1]);
    }

    @Test public void addsVertexToSelectedRing() {
        ModelerActivity a = open();
        tap(a, 0.15, 0);
        a.beamActionMode.getMenu().performIdentifierAction(R.id.contextMenu_AddVertex, 0);
        // A tap below the bottom edge inserts a node between the first two corners, at index 1,
        // after which the editor leaves its add-vertex mode and closes the action bar.
        tap(a, 0.15, -0.05);
        List<Node> ring = ed().outerRings.get(0).points;
        assertEquals(5, ring.size());
        assertAt(0.15, -0.05, ring.get(1));
        assertEquals(ToolMode.NOTHING, ed().toolMode);
        assertNull(a.beamActionMode);
    }

    @Test public void clearsAll() {
        ModelerActivity a = open();
        shadowOf(a).clickMenuItem(R.id.menu_ClearAll);
        // The render recomputes the metrics, so the area reads 0 afterwards.
        render(a);
        assertTrue(ed().outerRings.isEmpty() && ed().innerRings.isEmpty());
        assertEquals(0, ed().solver.area, 0);
    }

    @Test public void purgeKeepsMergedOutline() {
        ModelerActivity a = open();
        a.findViewById(R.id.fabadd).performClick();
        // This triangle crosses the rectangle's top at y 0.5, so purging merges them into one
        // outline with corners (0, 0), (0.3, 0), (0.3, 0.45), (0.5, 0.45), (0.35, 0.7), (0.23,
        // 0.5) and (0, 0.5), while the hole stays its own inner ring.
        tap(a, 0.2, 0.45); tap(a, 0.5, 0.45); tap(a, 0.35, 0.7);
        shadowOf(a).clickMenuItem(R.id.menu_Purge);
        assertEquals(1, ed().outerRings.size());
        assertEquals(7, ed().outerRings.get(0).points.size());
        assertEquals(1, ed().innerRings.size());
    }

    static Activity properties(ModelerActivity a) {
        shadowOf(a).clickMenuItem(R.id.menu_ShowProperties);
        // Skips any intents started before the properties screen and builds that screen from the
        // matching intent.
        Intent next;
        do next = shadowOf(a).getNextStartedActivity();
        while (!ModelerPropertiesActivity.class.getName().equals(next.getComponent().getClassName()));
        return Robolectric.buildActivity(ModelerPropertiesActivity.class, next).setup().get();
    }

    @Test public void propertiesFollowDensity() {
        ModelerActivity a = open();
        Activity p = properties(a);
        // Values show in millimetres: 0.12 times 1e6 is 120000, and the inertias 0.0029 and 0.0011
        // times 1e12 give 2.9e9 and 1.1e9.
        assertEquals("120000", text(p, R.id.tvA));
        assertEquals("[mm\u00B2]", text(p, R.id.tvA_dim));
        assertEquals(2.9e9, Double.parseDouble(text(p, R.id.tvIy)), 1e3);
        assertEquals(1.1e9, Double.parseDouble(text(p, R.id.tvIz)), 1e3);
        // Weight is area times density: 0.12 times 100 gives 12, so the initial 9 is 9.36 rounded,
        // a density of 78; text that is not a number gives 0.
        assertEquals("9", text(p, R.id.tvWeight));
        ((EditText) p.findViewById(R.id.et_etRhoMaterial)).setText("100");
        assertEquals("12", text(p, R.id.tvWeight));
        ((EditText) p.findViewById(R.id.et_etRhoMaterial)).setText("x");
        assertEquals("0", text(p, R.id.tvWeight));
        // opened again, the screen weighs with the density typed before
        Activity again = properties(a);
        assertEquals("100", text(again, R.id.et_etRhoMaterial));
        assertEquals("12", text(again, R.id.tvWeight));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test public void backClearsSelectionThenTwiceExports() {
        ModelerActivity a = open();
        tap(a, 0.15, 0);
        // The first back only clears the selection; the second does not finish, and the third
        // finishes with the section values as string extras.
        a.onBackPressed();
        assertFalse(ed().hasSelection());
        a.onBackPressed();
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent r = shadowOf(a).getResultIntent();
        assertEquals(120000, Double.parseDouble(r.getStringExtra("A")), 0.1);
        assertEquals(9.36, Double.parseDouble(r.getStringExtra("Weight")), 1e-5);
        assertEquals(2.9e9, Double.parseDouble(r.getStringExtra("Iy")), 1e3);
        assertEquals(1.1e9, Double.parseDouble(r.getStringExtra("Iz")), 1e3);
        // Wzel is Iz over half the 300 mm width: 1.1e9 divided by 150 equals 1.1e6 divided by
        // 0.15.
        assertEquals(1.1e6 / 0.15, Double.parseDouble(r.getStringExtra("Wzel")), 1);
        assertEquals(300, Double.parseDouble(r.getStringExtra("b")), 1e-3);
    }

    static Polygon square(float x, float y, float s) {
        // Corners run counterclockwise with y pointing up, so computeMetrics gives the square a
        // positive area.
        Polygon p = new Polygon();
        p.points.addAll(Arrays.asList(new Node(x, y), new Node(x + s, y), new Node(x + s, y + s), new Node(x, y + s)));
        return p;
    }

    @Test public void metricsOfRectangleWithHole() {
        FreeformEditor e = new FreeformEditor(false);
        PolygonMetrics r = e.outerRings.get(0).computeMetrics();
        assertEquals(0.15, r.area, 1e-7);
        assertEquals(0.15, r.centroidX, 1e-7);
        assertEquals(0.25, r.centroidY, 1e-7);
        assertEquals(0.3 * Math.pow(0.5, 3) / 12, r.inertiaX, 1e-9);
        assertEquals(0.5 * Math.pow(0.3, 3) / 12, r.inertiaY, 1e-9);
        // clockwise order gives a negative area
        java.util.Collections.reverse(e.outerRings.get(0).points);
        assertEquals(-0.15, e.outerRings.get(0).computeMetrics().area, 1e-7);
        java.util.Collections.reverse(e.outerRings.get(0).points);

        e.solver.materialDensity = 25;
        Polygon.updateMetrics(e.outerRings, e.innerRings);
        PolygonMetrics m = e.solver;
        assertEquals(0.12, m.area, 1e-7);
        assertEquals(25, m.materialDensity, 0);
        // Both shapes are centred at y 0.25 and x 0.15, so the inertias subtract: 0.003125 minus
        // 0.000225 gives 0.0029, and 0.001125 minus 0.000025 gives 0.0011.
        assertEquals(0.0029, m.inertiaX, 1e-9);
        assertEquals(0.0011, m.inertiaY, 1e-9);
        // Each modulus divides by the distance to the farthest fibre: 0.25 to top and bottom, 0.15
        // to the sides.
        assertEquals(0.0029 / 0.25, m.topModulus, 1e-8);
        assertEquals(0.0029 / 0.25, m.bottomModulus, 1e-8);
        assertEquals(0.0011 / 0.15, m.leftModulus, 1e-8);
        // a hole off the centre moves the centroid away from it
        e.innerRings.set(0, square(0.05f, 0.05f, 0.1f));
        Polygon.updateMetrics(e.outerRings, e.innerRings);
        // The new hole is a 0.1 square centred at (0.1, 0.1) with area 0.01, so the net area is
        // 0.14 and its first moment is subtracted from the rectangle's.
        assertEquals((0.15 * 0.25 - 0.01 * 0.1) / 0.14, e.solver.centroidY, 1e-6);
    }

    @Test public void mergesAndClipsOverlappingSquares() {
        new FreeformEditor(false);
        Polygon a = square(0, 0, 2), b = square(1, 1, 2), far = square(5, 5, 1);
        // Squares of side 2 at the origin and at (1, 1) overlap in a unit square, so their union
        // has area 4 + 4 - 1 = 7 and eight corners, while the far square forms its own group; the
        // union is picked out by its corner count.
        List<Polygon> merged = Polygon.groupOverlapping(Arrays.asList(a, b, far));
        assertEquals(2, merged.size());
        Polygon union = merged.get(0).points.size() == 8 ? merged.get(0) : merged.get(1);
        assertEquals(8, union.points.size());
        assertEquals(7, Math.abs(union.computeMetrics().area), 1e-6);

        // Clipping a by b keeps their common unit square from 1 to 2, with area 1 and centroid x
        // 1.5; far touches a nowhere and adds no piece.
        List<Polygon> clipped = Polygon.clipPolygons(a, Arrays.asList(b, far));
        assertEquals(1, clipped.size());
        assertEquals(1, Math.abs(clipped.get(0).computeMetrics().area), 1e-6);
        assertEquals(1.5, clipped.get(0).computeMetrics().centroidX, 1e-6);
        // a region wholly inside is kept as it is
        Polygon inner = square(0.5f, 0.5f, 0.5f);
        assertSame(inner, Polygon.clipPolygons(a, Arrays.asList(inner)).get(0));
    }

    @Test public void screenAndWorldRoundTrip() {
        new FreeformEditor(false);
        // A 400 by 600 view at scale 250 centred on world (0.1, -0.2) puts that point at its
        // middle pixel (200, 300); screen y grows downward while world y grows upward.
        Viewport v = EditorContext.viewport = new Viewport(400, 600, 2f);
        v.scale = 250; v.centerX = 0.1; v.centerY = -0.2;
        assertAt(0.1, -0.2, v.screenToWorld(200, 300, 0.001));
        assertTrue(v.screenToWorld(200, 0, 0.001).yCoord > v.screenToWorld(200, 600, 0.001).yCoord);
        for (int[] s : new int[][]{{0, 0}, {37, 512}, {399, 1}})
            for (double precision : new double[]{0.0001, 0.5}) {
                // Converting pixel to world and back must return the same pixel at both a fine and
                // a coarse precision.
                IntPoint back = v.toScreen(v.screenToWorld(s[0], s[1], precision));
                assertEquals(s[0], back.xCoord);
                assertEquals(s[1], back.yCoord);
            }
        // zooming keeps the world point under its pixel
        FloatPoint at = new FloatPoint(0.3f, 0.1f);
        IntPoint before = v.toScreen(at);
        // Zooming from 100 to 130 scales 250 by 130/100 to 325, and the view shifts so the point
        // (0.3, 0.1) keeps its pixel.
        EditorContext.editor.zoomAt(at, 100, 130);
        assertEquals(325, v.scale, 1e-9);
        assertEquals(before.xCoord, v.toScreen(at).xCoord);
        assertEquals(before.yCoord, v.toScreen(at).yCoord);
    }
}
