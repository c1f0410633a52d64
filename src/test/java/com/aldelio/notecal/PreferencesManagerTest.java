package com.aldelio.notecal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.aldelio.notecal.model.ResultFormat;
import com.aldelio.notecal.model.RoundingMode;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

@RunWith(AppTestRunner.class)
public class PreferencesManagerTest {

    private final PreferencesManager preferences = PreferencesManager.getInstance();

    @Test
    public void freshInstallReadsDefaults() {
        for (PreferenceKey key : PreferenceKey.values()) {
            if (key != PreferenceKey.TAX_RATE && key != PreferenceKey.TAX_ROUND_BEHAVIOR) {
                assertEquals(key.name(), key.getDefaultValue(), preferences.getValue(key));
            }
        }
        // an empty tax rate is seeded for the locale
        assertEquals("0.0", preferences.getString(PreferenceKey.TAX_RATE));
        assertEquals(RoundingMode.HALF_UP, preferences.getEnum(PreferenceKey.TAX_ROUND_BEHAVIOR));
    }

    @Test
    public void writeIsReadBackAndReachesListener() {
        final List<PreferenceKey> changed = new ArrayList<>();
        PreferenceChangeListener listener = (key, value) -> changed.add(key);
        preferences.addListener(listener);
        try {
            preferences.setValue(PreferenceKey.COMPUTATION_FORMAT, ResultFormat.DOT_COMMA);
            preferences.setInt(PreferenceKey.COMPUTATION_ACCURACY, 3);
            assertEquals(ResultFormat.DOT_COMMA, preferences.getEnum(PreferenceKey.COMPUTATION_FORMAT));
            assertEquals(3, preferences.getInteger(PreferenceKey.COMPUTATION_ACCURACY));
            assertEquals(2, changed.size());
        } finally {
            preferences.removeListener(listener);
        }
    }

    @Test
    public void exportedSettingsImportBack() throws Exception {
        preferences.setBoolean(PreferenceKey.FULL_SCREEN, true);
        preferences.setString(PreferenceKey.EDITOR_TEXT_SIZE, "24");
        String json = preferences.toJson();

        preferences.setBoolean(PreferenceKey.FULL_SCREEN, false);
        preferences.setString(PreferenceKey.EDITOR_TEXT_SIZE, "12");
        preferences.fromJson(json);

        assertEquals(true, preferences.getBoolean(PreferenceKey.FULL_SCREEN));
        assertEquals("24", preferences.getString(PreferenceKey.EDITOR_TEXT_SIZE));
        assertNotEquals(-1, json.indexOf("\"editorTextSize\""));
    }
}
