/*
 * Checks that a fresh install returns each preference key's declared default, except for two tax
 * keys that have their own expected values.
 */
package com.aldelio.notecal;

import static org.junit.Assert.assertEquals;

import com.aldelio.notecal.model.RoundingMode;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class PreferencesManagerTest {

    /**
     * The runner gives each test a fresh sandbox, so this singleton has no values left from other
     * tests.
     */
    private final PreferencesManager preferences = PreferencesManager.getInstance();

    @Test
    public void freshInstallReadsDefaults() {
        for (PreferenceKey key : PreferenceKey.values()) {
            // These two keys are left out because their values on a fresh install differ from the
            // declared defaults; they are checked below.
            if (key != PreferenceKey.TAX_RATE && key != PreferenceKey.TAX_ROUND_BEHAVIOR) {
                assertEquals(key.name(), key.getDefaultValue(), preferences.getValue(key));
            }
        }
        // an empty tax rate is seeded for the locale
        assertEquals("0.0", preferences.getString(PreferenceKey.TAX_RATE));
        assertEquals(RoundingMode.HALF_UP, preferences.getValue(PreferenceKey.TAX_ROUND_BEHAVIOR));
    }
}
