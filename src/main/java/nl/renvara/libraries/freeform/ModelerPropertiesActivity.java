/*
 * Shows the shared solver's section properties, each formatted in the current unit system with its
 * unit label beside it. The density field is editable, and a RhoTextWatcher recomputes the weight
 * as the field changes. When there is no solver, the views keep their layout defaults and no
 * watcher is attached.
 */
package nl.renvara.libraries.freeform;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import nl.renvara.libraries.R;
import nl.renvara.libraries.freeform.beams.EditorContext;
import nl.renvara.libraries.freeform.beams.Units;

public class ModelerPropertiesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aproperties);

        final Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setOnMenuItemClickListener(new PropertiesMenuListener(this));
        toolbar.setLogo(R.drawable.ic_action_icon_white);
        toolbar.setTitle("Freeform");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Every value below is read straight from the solver on creation. The screen does not
        // refresh if the section changes while it is open.
        if (EditorContext.editor.solver != null){
            ((TextView)findViewById(R.id.tvA)).setText(Units.formatWithUnit(EditorContext.editor.solver.area*1e6,0,Units.areaUnit,false));
            ((TextView)findViewById(R.id.tvA_dim)).setText(Units.areaUnit);
            ((TextView)findViewById(R.id.tvCy)).setText(Units.formatWithUnit((EditorContext.editor.solver.maxX- EditorContext.editor.solver.centroidX)*1000,0,Units.smallLengthUnit,false));
            ((TextView)findViewById(R.id.tvCy_dim)).setText(Units.smallLengthUnit);
            ((TextView)findViewById(R.id.tvCz)).setText(Units.formatWithUnit((EditorContext.editor.solver.maxY- EditorContext.editor.solver.centroidY)*1000,0,Units.smallLengthUnit,false));
            ((TextView)findViewById(R.id.tvCz_dim)).setText(Units.smallLengthUnit);
            ((TextView)findViewById(R.id.tvIy)).setText(Units.formatWithUnit(EditorContext.editor.solver.inertiaX*1e12,0,Units.inertiaUnit,false));
            ((TextView)findViewById(R.id.tvIy_dim)).setText(Units.inertiaUnit);
            ((TextView)findViewById(R.id.tvIz)).setText(Units.formatWithUnit(EditorContext.editor.solver.inertiaY*1e12,0,Units.inertiaUnit,false));
            ((TextView)findViewById(R.id.tvIz_dim)).setText(Units.inertiaUnit);
            ((TextView)findViewById(R.id.tvWyelTop)).setText(Units.formatWithUnit(EditorContext.editor.solver.topModulus*1e9,0,Units.sectionModulusUnit,false));
            ((TextView)findViewById(R.id.tvWyelTop_dim)).setText(Units.sectionModulusUnit);
            ((TextView)findViewById(R.id.tvWyelBottom)).setText(Units.formatWithUnit(EditorContext.editor.solver.bottomModulus*1e9,0,Units.sectionModulusUnit,false));
            ((TextView)findViewById(R.id.tvWyelBottom_dim)).setText(Units.sectionModulusUnit);
            ((TextView)findViewById(R.id.tvWzelTop)).setText(Units.formatWithUnit(EditorContext.editor.solver.rightModulus*1e9,0,Units.sectionModulusUnit,false));
            ((TextView)findViewById(R.id.tvWzelTop_dim)).setText(Units.sectionModulusUnit);
            ((TextView)findViewById(R.id.tvWzelBottom)).setText(Units.formatWithUnit(EditorContext.editor.solver.leftModulus*1e9,0,Units.sectionModulusUnit,false));
            ((TextView)findViewById(R.id.tvWzelBottom_dim)).setText(Units.sectionModulusUnit);

            ((TextView)findViewById(R.id.tvWeight)).setText(Units.formatWithUnit(EditorContext.editor.solver.area*EditorContext.editor.solver.materialDensity,0,Units.lineLoadUnit,false));
            ((TextView)findViewById(R.id.tvWeight_dim)).setText(Units.lineLoadUnit);

            ((EditText)findViewById(R.id.et_etRhoMaterial)).setText(Units.formatWithUnit(EditorContext.editor.solver.materialDensity,0,Units.densityUnit,false));
            ((TextView)findViewById(R.id.tv_RhoMaterial_DIM)).setText(Units.densityUnit);
            ((EditText)findViewById(R.id.et_etRhoMaterial)).addTextChangedListener(new RhoTextWatcher(this));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen, and every item, home or not, is reported as handled.
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
        }
        return true;
    }
}
