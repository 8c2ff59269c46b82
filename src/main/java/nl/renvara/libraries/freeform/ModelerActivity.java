/*
 * Hosts the freeform section editor. onCreate puts a fresh FreeformEditor into the shared
 * EditorContext, places a RenderContext canvas in the layout, reads the unit and hint preferences,
 * and wires the toolbar and the two add buttons. The canvas and the action callbacks call back
 * through invalidateCanvas and the start/finish action mode methods, which keep at most one ring
 * mode and one point mode open. A second back press within four seconds returns the solver's
 * section properties to the caller as string extras.
 */
package nl.renvara.libraries.freeform;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.Toast;

import nl.renvara.libraries.R;
import nl.renvara.libraries.freeform.beams.DragMode;
import nl.renvara.libraries.freeform.beams.EditorContext;
import nl.renvara.libraries.freeform.beams.FreeformEditor;
import nl.renvara.libraries.freeform.beams.PolygonMetrics;
import nl.renvara.libraries.freeform.beams.ToolMode;
import nl.renvara.libraries.freeform.beams.Units;

public class ModelerActivity extends AppCompatActivity {

    Toast toast;
    /**
     * Null means no point mode is open. OtherActionCallback resets this to null when its mode is
     * destroyed.
     */
    ActionMode pointActionMode = null;
    ActionMode beamActionMode = null;
    RenderContext canvasView = null;
    Toolbar toolbar = null;
    private long lastBackPressTime = 0;
    boolean showHints = true;

    public void invalidateCanvas(){
        canvasView.invalidate();
    }

    public void startBeamActionMode(){
        // The null check stops repeated taps from stacking a second ring mode on top of the open
        // one.
        if (beamActionMode ==null)
            beamActionMode = toolbar.startActionMode(new BeamActionCallback(this));
    }

    public void startPointActionMode(){
        if (pointActionMode ==null)
            pointActionMode = toolbar.startActionMode(new OtherActionCallback(this));
    }

    public void finishActionModes(){
        // The references are nulled here and also in the callbacks' onDestroyActionMode, so the
        // start methods see the closed state either way.
        if (beamActionMode !=null) {
            beamActionMode.finish();
            beamActionMode =null;
        }
        if (pointActionMode !=null){
            pointActionMode.finish();
            pointActionMode =null;
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        // Only request code 0 is handled. An OK result with data is forwarded to this activity's
        // caller, and the activity finishes whatever the result code. Other codes, including the 1
        // used by launchLicenseCheck, fall through with no action.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                if (data != null)
                    setResult(RESULT_OK,data);
            }
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // A back press while something is selected only clears the selection and resets the modes.
        // It does not count toward exiting.
        if (EditorContext.editor.hasSelection()){
            EditorContext.editor.clearSelection();
            EditorContext.editor.toolMode = ToolMode.NOTHING;
            EditorContext.editor.dragMode = DragMode.NOTHING;
            canvasView.invalidate();
        }else {
            // Exiting takes two presses within 4000 ms. For example, presses at 10000 and 12500
            // exit, because 10000 < 8500 is false. Presses at 10000 and 15000 only show the hint
            // again and restart the timer.
            if (lastBackPressTime < System.currentTimeMillis() - 4000) {
                toast = Toast.makeText(this, getResources().getString(R.string.hint_PressBackAgainToExit), Toast.LENGTH_SHORT);
                toast.show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                // Cancels the hint toast, which may still be showing, before the activity
                // finishes.
                if (toast != null) toast.cancel();

                final Bundle section = new Bundle();

                section.putString("Name","FreeformSection");

                PolygonMetrics m = EditorContext.editor.solver;
                // Each value is scaled by 1000 raised to the power of length in that quantity:
                // 1000 for width, 1e6 for area, 1e9 for modulus and 1e12 for second moment. Weight
                // is returned unscaled.
                section.putString("A", Double.toString(m.area*1e6));
                section.putString("Weight", Double.toString(m.materialDensity*m.area));
                section.putString("Avzel", Double.toString(0));
                section.putString("Avyel", Double.toString(0));
                // The smaller elastic modulus of each pair is returned. For example, top 2.0e-4
                // and bottom 1.5e-4 give 1.5e-4 × 1e9 = 150000.
                section.putString("Wyel", Double.toString(Math.min(m.topModulus,m.bottomModulus)*1e9));
                section.putString("Wzel", Double.toString(Math.min(m.rightModulus,m.leftModulus)*1e9));
                // The solver's X values fill the y-named keys and its Y values fill the z-named
                // keys.
                section.putString("Iy", Double.toString(m.inertiaX*1e12));
                section.putString("Iz", Double.toString(m.inertiaY*1e12));
                section.putString("b", Double.toString((m.maxX-m.minX)*1000));

                final Intent i = new Intent();
                i.putExtras(section);

                setResult(RESULT_OK,i);
                finish();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amodeler);

        toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setOnMenuItemClickListener(new ToolbarMenuListener(this));
        toolbar.setLogo(R.drawable.ic_action_icon_white);
        toolbar.setTitle("Freeform");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Every creation replaces any earlier drawing with a new editor. The editor must exist
        // before the canvas draws, since onDraw calls into it.
        EditorContext.editor = new FreeformEditor(true);

        canvasView = new RenderContext(this);
        ((LinearLayout) findViewById(R.id.mainframe)).removeAllViews();
        ((LinearLayout) findViewById(R.id.mainframe)).addView(canvasView);

        // showHints gates the hint toasts shown by the two add-button listeners.
        Units.setImperial(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("op_USUnits", false));
        showHints = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("op_ShowHints", true);

        ((FloatingActionButton)findViewById(R.id.fabadd)).setOnClickListener(new AddBeamClickListener(this));
        ((FloatingActionButton)findViewById(R.id.fabgap)).setOnClickListener(new AddGapClickListener(this));

        launchLicenseCheck();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_amodeler, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every options item first drops the selection and tool mode, including home.
        EditorContext.editor.clearSelection();
        EditorContext.editor.toolMode = ToolMode.NOTHING;
        boolean handled = false;

        // Home finishes without calling setResult, unlike the double back press.
        if (item != null && item.getItemId() == android.R.id.home){
            finish();
            handled = true;
        }else {
            int id = item.getItemId();

            if (id == R.id.menu_ClearAll) {

                EditorContext.editor.outerRings.clear();
                EditorContext.editor.innerRings.clear();

            } else if (id == R.id.menu_Purge) {

                // Purge replaces the drawn rings with the editor's outerOffsets and innerOffsets
                // lists.
                EditorContext.editor.outerRings.clear();
                EditorContext.editor.outerRings.addAll(EditorContext.editor.outerOffsets);
                EditorContext.editor.innerRings.clear();
                EditorContext.editor.innerRings.addAll(EditorContext.editor.innerOffsets);

            } else if (id == R.id.menu_ShowProperties){
                startActivity(new Intent(ModelerActivity.this,ModelerPropertiesActivity.class));
            }
            canvasView.invalidate();
        }

        // Only home reports itself handled. Clear, purge and properties still fall through to the
        // superclass after acting.
        return handled || super.onOptionsItemSelected(item);
    }

    /**
     * Starts an external activity by explicit component name with request code 1 and a numeric
     * extra. The catch lets the editor carry on if that activity is absent or cannot start.
     */
    void launchLicenseCheck(){
        try {
            final Intent i = new Intent("android.intent.action.MAIN");
            i.setComponent(new ComponentName("dakopro.dakosoftware.nl", "dakopro.dakosoftware.nl.AMain"));
            i.putExtra("LicenseCode", 1.92837465E08);
            startActivityForResult(i, 1);
        } catch (Exception ignored) {}
    }
}
