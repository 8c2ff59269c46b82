package nl.renvara.libraries;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The settings screen: US units (op_USUnits) and hints (op_ShowHints), kept in the default shared
 * preferences that the other screens read.
 */
public class APreferences extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }

}
