/*
 * Canvas view for the editor and the entry point for touch. The constructor creates the shared
 * Viewport with the screen density and attaches a FreeformRenderer bound to this view. onDraw
 * stores the canvas, updates the viewport size and lets the editor draw. One- and two-finger
 * touches go to the viewport's pointer methods. A single-finger lift with no active tool then
 * opens the ring or point action mode, or closes both, depending on the selection.
 */
package nl.renvara.libraries.freeform;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import nl.renvara.libraries.freeform.beams.EditorContext;
import nl.renvara.libraries.freeform.beams.ToolMode;
import nl.renvara.libraries.freeform.beams.Viewport;

public class RenderContext extends View implements View.OnTouchListener {

    /**
     * Holds the canvas of the draw in progress. It is set at the start of each onDraw so drawing
     * code reached through the editor can use it.
     */
    public Canvas canvas = null;
    final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Path linePath = new Path();
    final DecimalFormatSymbols symbols = new DecimalFormatSymbols(new Locale("en","GB"));
    public final DecimalFormat integerFormat = new DecimalFormat("0", symbols);
    final DecimalFormat oneDecimalFormat = new DecimalFormat("0.0", symbols);
    public final DecimalFormat twoDecimalFormat = new DecimalFormat("0.00", symbols);
    final DecimalFormat scientificFormat = new DecimalFormat("##0.##E0", symbols);
    boolean multiTouch = true;
    int dragTolerance = 25;
    protected boolean touchLocked = false;
    protected boolean touchCancelled = false;
    public ModelerActivity activity;
    private boolean enabled = true;

    public RenderContext(Context context) {
        super(context);
        setOnTouchListener(this);
        // The view is not laid out yet, so the width and height here are 0. onDraw sets the real
        // size before each draw.
        EditorContext.viewport = new Viewport(getWidth(),getHeight(),getResources().getDisplayMetrics().density);
        EditorContext.viewport.renderer = new FreeformRenderer(this);
        // The context must be a ModelerActivity; otherwise this cast throws.
        activity = (ModelerActivity) context;
        multiTouch = context.getPackageManager().hasSystemFeature("android.hardware.touchscreen.multitouch");

        EditorContext.viewport.scale = 100d;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvas = canvas;
        EditorContext.viewport.width = getWidth();
        EditorContext.viewport.height = getHeight();
        EditorContext.editor.draw();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        // Three or more pointers never reach the viewport; the view is only redrawn.
        if (event.getPointerCount() >= 3 )
            activity.invalidateCanvas();
        else {

            int action = event.getActionMasked();

            try {
                // While locked, all input is ignored until a finger lifts, which unlocks and
                // clears touchCancelled.
                if (touchLocked) {
                    if (action == MotionEvent.ACTION_UP) {
                        touchLocked = false;
                        touchCancelled = false;
                        invalidate();
                    }
                } else {
                    if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
                        // The hit radius is 35 density-independent pixels, for example 70 px at
                        // density 2.
                        EditorContext.viewport.touchRadius = 35f * EditorContext.viewport.density;
                        // Second-pointer coordinates are passed only with exactly two pointers;
                        // otherwise 0, 0 fills their place.
                        if (event.getPointerCount() == 2)
                            EditorContext.viewport.pointerDown((int) event.getX(), (int) event.getY(), (int) event.getX(1), (int) event.getY(1));
                        else
                            EditorContext.viewport.pointerDown((int) event.getX(), (int) event.getY(), 0, 0);
                    } else if (action == MotionEvent.ACTION_MOVE) {
                        if (event.getPointerCount() > 1)
                            EditorContext.viewport.pointerMove((int) event.getX(), (int) event.getY(), (int) event.getX(1), (int) event.getY(1));
                        else
                            EditorContext.viewport.pointerMove((int) event.getX(), (int) event.getY(), 0, 0);
                    } else if (action == MotionEvent.ACTION_UP) {
                        EditorContext.viewport.pointerUp((int) event.getX(), (int) event.getY());

                        // A ring selection takes priority over a point selection. With neither,
                        // any open action mode is closed.
                        if (event.getPointerCount() == 1 && EditorContext.editor.toolMode == ToolMode.NOTHING)
                            if (EditorContext.editor.selectedRings.size() > 0)
                                activity.startBeamActionMode();
                            else if (EditorContext.editor.hasSelection())
                                activity.startPointActionMode();
                            else
                                activity.finishActionModes();
                    }
                }
            } catch (Exception e) {
                // Exceptions from the viewport or editor are logged and swallowed, and the finally
                // block still redraws.
                Log.e("modeler", e.getMessage());
            } finally {
                invalidate();
            }
        }
        // Returning true consumes the event so the rest of the gesture keeps arriving here.
        return true;
    }
}
