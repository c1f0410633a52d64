package com.aldelio.notecal.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.aldelio.notecal.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

@RunWith(AppTestRunner.class)
public class KeypadManagerTest {

    @Test
    public void phoneDefaultsLoadAndASavedChangeLoadsAgain() {
        List<KeypadDefinition> defaults = KeypadManager.load();
        assertEquals(3, defaults.size());
        assertEquals(ButtonKeypadDefinition.PHONE_NUMERIC_CALCULATOR_PAD.getId(), defaults.get(0).getId());
        assertEquals(ButtonKeypadDefinition.PHONE_MATH_PAD.getId(), defaults.get(1).getId());

        KeypadDefinition math = defaults.remove(1);
        defaults.add(math.setEnabled(false));
        KeypadManager.save(defaults);

        List<KeypadDefinition> loaded = KeypadManager.load();
        assertEquals(3, loaded.size());
        assertEquals(math.getId(), loaded.get(2).getId());
        assertFalse(loaded.get(2).isEnabled());
    }
}
