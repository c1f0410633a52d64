/*
 * Describes a button keypad as a grid of ButtonDefinition cells with four rows, whose width
 * follows the screen type: 5 columns on PHONE, 6 on TABLET_7 and 7 on TABLET_10. Built-in pads,
 * recognized by the ids NUMERIC_PAD, MATH_PAD and HEX_PAD, are saved as only their id and enabled
 * flag. When loaded, fromJson rebuilds their grid by cloning one of the static templates for the
 * device's current screen type and keyboard arrangement. Custom pads save their whole grid, screen
 * type and primary column count to JSON, and they load only on a device with the same screen type.
 * copy and clone rebuild the grid cell by cell, and the Parcelable path writes and reads the
 * fields in one fixed order.
 */
package com.aldelio.notecal.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import co.qapps.calc.notecal.R;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.PreferenceKey;
import com.aldelio.notecal.PreferencesManager;
import com.aldelio.notecal.util.AndroidUtils;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * State is changed through setters that return this, so a chain such as clone().setEnabled(x) in
 * fromJson returns the configured instance itself.
 */
public class ButtonKeypadDefinition implements KeypadDefinition {
    /**
     * When this holds one of the three built-in ids, isBuiltin is true and getName, toJson and
     * isSame take their built-in branches. It stays null for pads made by the screen-type
     * constructor or by copy.
     */
    private String id;
    /**
     * Display name used only for custom pads; getName ignores it whenever the id is built-in.
     */
    private String name;
    /**
     * The screen-type constructor leaves this false, while the id-and-grid constructor sets it
     * true; toJson always writes it and fromJson reads it back with a default of true.
     */
    private boolean
        enabled;
    /**
     * Set per screen type by both constructors (3 on PHONE and TABLET_7, 4 on TABLET_10), but it
     * stays mutable and for custom pads is overwritten from JSON.
     */
    private int primaryColumnSize;
    private final ScreenType screenType;
    /**
     * The width each row gets at construction. It is final, so replacing the grid through
     * setButtonDefinitions or fromJson never updates it.
     */
    private final int columnSize;
    /**
     * Indexed as buttonDefinitions[row][column]. Both constructors create four rows, and the
     * Parcel code handles exactly rows 0 to 3.
     */
    private ButtonDefinition[][] buttonDefinitions;

    /**
     * Builds an empty layout for a screen type. For PHONE this gives a 4 by 5 grid of 20 new cells
     * with 3 primary columns. id and name stay null and enabled stays false. Any ScreenType not
     * listed in the switch throws IllegalArgumentException.
     */
    public ButtonKeypadDefinition(ScreenType screenType) {
        this.screenType = screenType;
        // The row count is four whatever the screen type; only the row width changes in the switch
        // below.
        this.buttonDefinitions = new ButtonDefinition[4][];
        switch (this.screenType) {
            case PHONE:
                this.columnSize = 5;
                this.primaryColumnSize = 3;
                break;
            case TABLET_7:
                this.columnSize = 6;
                this.primaryColumnSize = 3;
                break;
            case TABLET_10:
                this.columnSize = 7;
                this.primaryColumnSize = 4;
                break;
            default:
                throw new IllegalArgumentException("Unexpected screenType");
        }

        // Every cell gets a default ButtonDefinition, so callers can reach any cell without a null
        // check; validate still inspects each cell's main action separately.
        for (int i = 0; i < buttonDefinitions.length; i++) {
            buttonDefinitions[i] = new ButtonDefinition[columnSize];

            for (int j = 0; j < columnSize; j++) {
                buttonDefinitions[i][j] = new ButtonDefinition();
            }
        }
    }

    /**
     * Wraps a ready grid; the static templates are built this way. The screen type and primary
     * column count are inferred from the width of row 0. For example, a first row of 7 cells gives
     * TABLET_10 with 4 primary columns. The array is stored as given, and the other rows are not
     * checked against row 0's width.
     */
    public ButtonKeypadDefinition(String id, ButtonDefinition[][] buttonDefinitions) {
        this.id = id;
        this.buttonDefinitions = buttonDefinitions;
        // A grid with no rows fails here with ArrayIndexOutOfBoundsException, before the switch is
        // reached.
        this.columnSize = buttonDefinitions[0].length;

        switch (this.columnSize) {
            case 5:
                this.screenType = ScreenType.PHONE;
                this.primaryColumnSize = 3;
                break;
            case 6:
                this.screenType = ScreenType.TABLET_7;
                this.primaryColumnSize = 3;
                break;
            case 7:
                this.screenType = ScreenType.TABLET_10;
                this.primaryColumnSize = 4;
                break;
            default:
                // Any width other than 5, 6 or 7 is rejected, including an empty first row.
                throw new IllegalArgumentException("Unexpected column size");
        }

        // The name is not set here; for built-in templates getName supplies a resource string
        // instead.
        this.enabled = true;
    }

    @Override
    public KeypadType getKeypadType() {
        return KeypadType.BUTTON_PAD;
    }

    @Override
    public String getId() {
        return id;
    }

    /**
     * Changing the id to or from a built-in id flips isBuiltin, and with it whether toJson writes
     * the full grid or only id and enabled.
     */
    public ButtonKeypadDefinition setId(String id) {
        this.id = id;
        return this;
    }

    /**
     * Built-in pads take a localized name from string resources, chosen by id, so setName has no
     * visible effect on them. Custom pads return the stored name, which is null if it was never
     * set.
     */
    @Override
    public String getName() {
        if (this.isBuiltin()) {
            if ("NUMERIC_PAD".equals(this.id)) {
                return CalcNoteApplication.getStringResource(R.string.keypad_name_numeric);
            } else if ("MATH_PAD".equals(this.id)) {
                return CalcNoteApplication.getStringResource(R.string.keypad_name_math);
            } else if ("HEX_PAD".equals(this.id)) {
                return CalcNoteApplication.getStringResource(R.string.keypad_name_bit_operation);
            }
        }
        return this.name;
    }

    public ButtonKeypadDefinition setName(String name) {
        this.name = name;
        return this;
    }

    @Override
    public boolean isBuiltin() {
        return isBuiltin(this.id);
    }

    /**
     * Case-sensitive match against the three built-in ids. A null id gives false because the
     * string literals receive the equals call. For example, "HEX_PAD" gives true and "hex_pad"
     * gives false.
     */
    public static boolean isBuiltin(String keypadId) {
        return "NUMERIC_PAD".equals(keypadId)
            || "MATH_PAD".equals(keypadId)
            || "HEX_PAD".equals(keypadId);
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public ButtonKeypadDefinition setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public int getPrimaryColumnSize() {
        return primaryColumnSize;
    }

    public void setPrimaryColumnSize(int primaryColumnSize) {
        this.primaryColumnSize = primaryColumnSize;
    }

    public int getColumnSize() {
        return columnSize;
    }

    /**
     * Returns the row array of this definition itself, so writing into it changes this definition.
     * A rowIndex outside the grid throws ArrayIndexOutOfBoundsException.
     */
    public ButtonDefinition[] getKeypadButtonDefinitions(int rowIndex) {
        return this.buttonDefinitions[rowIndex];
    }

    /**
     * Stores the array by reference. columnSize, screenType and primaryColumnSize are left as they
     * were, whatever the new grid's shape.
     */
    public void setButtonDefinitions(ButtonDefinition[][] buttonDefinitions) {
        this.buttonDefinitions = buttonDefinitions;
    }

    /**
     * Produces an editable duplicate with the same screen type and primary column count, enabled
     * forced to true and each cell cloned, but with id and name left null. Because of the null id,
     * the duplicate is not built-in: toJson writes its full grid, and getName returns null until
     * setName is called.
     */
    @Override
    public KeypadDefinition copy() {
        ButtonKeypadDefinition copy = new ButtonKeypadDefinition(this.screenType);
        copy.setEnabled(true);
        copy.setPrimaryColumnSize(primaryColumnSize);
        // The dimensions come from this grid. The 4 by columnSize grid the constructor just built
        // is replaced wholesale by setButtonDefinitions below.
        ButtonDefinition[][] copyDefinitions = new ButtonDefinition[buttonDefinitions.length][];

        for (int i = 0; i < buttonDefinitions.length; i++) {
            copyDefinitions[i] = new ButtonDefinition[buttonDefinitions[i].length];
            for (int j = 0; j < buttonDefinitions[i].length; j++) {
                copyDefinitions[i][j] = this.buttonDefinitions[i][j].clone();
            }
        }
        copy.setButtonDefinitions(copyDefinitions);
        return copy;
    }

    /**
     * Unlike copy, this keeps id, name and enabled, so a clone of a built-in template is still
     * built-in. fromJson uses it to return its own instance instead of the shared static template.
     */
    @Override
    public ButtonKeypadDefinition clone() {
        ButtonKeypadDefinition copy = new ButtonKeypadDefinition(this.screenType);
        copy.id = this.id;
        copy.name = this.name;
        copy.enabled = this.enabled;
        copy.primaryColumnSize = this.primaryColumnSize;
        copy.setPrimaryColumnSize(this.primaryColumnSize);
        ButtonDefinition[][] copyDefinitions = new ButtonDefinition[buttonDefinitions.length][];

        // Each cell is replaced by its clone() result, so the two definitions end up with separate
        // row arrays rather than sharing them.
        for (int i = 0; i < buttonDefinitions.length; i++) {
            copyDefinitions[i] = new ButtonDefinition[buttonDefinitions[i].length];
            for (int j = 0; j < buttonDefinitions[i].length; j++) {
                copyDefinitions[i][j] = this.buttonDefinitions[i][j].clone();
            }
        }
        copy.setButtonDefinitions(copyDefinitions);
        return copy;
    }

    /**
     * Two built-in pads are the same when their ids match, whatever their grids or enabled flags;
     * a built-in pad never matches a custom one. Custom pads match when the screen type, the
     * primary column count and every cell's JSON text agree, walking over this grid's dimensions.
     * Neither id, name nor enabled is compared, so a renamed or disabled custom pad still counts
     * as the same.
     */
    @Override
    public boolean isSame(KeypadDefinition other) {
        boolean same = false;
        if (other instanceof ButtonKeypadDefinition
            && this.isBuiltin() == other.isBuiltin()) {
            if (this.isBuiltin()) {
                if (TextUtils.equals(this.getId(), other.getId())) {
                    same = true;
                }
            }
            else {
                ButtonKeypadDefinition target = (ButtonKeypadDefinition)other;
                if (this.screenType == target.screenType
                    && this.primaryColumnSize == target.primaryColumnSize) {
                    try {
                        for (int i = 0; i < this.buttonDefinitions.length; i++) {
                            for (int j = 0; j < this.buttonDefinitions[i].length; j++) {
                                // Cells are compared through their serialized text, so two cells
                                // count as equal exactly when their toJson().toString() output is
                                // identical. The first difference returns false at once.
                                if (!TextUtils.equals(this.getKeypadButtonDefinitions(i)[j].toJson().toString(), target.getKeypadButtonDefinitions(i)[j].toJson().toString())) {
                                    return same;
                                }
                            }
                        }
                        same = true;
                    } catch (Exception e) {}
                }
            }
        }
        return same;
    }

    /**
     * Built-in pads serialize only keypadType, id and enabled, for example
     * {"keypadType":"BUTTON_PAD","id":"MATH_PAD","enabled":true}, because fromJson rebuilds their
     * layout from the templates. Custom pads also write name, primaryColumnSize, screenType, and
     * definitions as an array of rows, each row an array of cell objects.
     */
    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("keypadType", KeypadType.BUTTON_PAD.name());

            // An empty or null id is left out, and fromJson's optString then reads it back as an
            // empty string, which is not a built-in id.
            if (!TextUtils.isEmpty(this.id)) {
                json.put("id", this.id);
            }

            json.put("enabled", this.enabled);

            if (!this.isBuiltin()) {
                if (!TextUtils.isEmpty(this.name)) {
                    json.put("name", this.name);
                }

                // screenType is written so that fromJson can refuse to load this layout on a
                // device whose screen type differs.
                json.put("primaryColumnSize", this.primaryColumnSize);
                json.put("screenType", this.screenType.name());
                JSONArray definitionsArray = new JSONArray();

                for (int i = 0; i < this.buttonDefinitions.length; i++) {
                    ButtonDefinition[] definition = this.buttonDefinitions[i];
                    JSONArray definitionArray = new JSONArray();

                    for (ButtonDefinition definitionElement : definition) {
                        definitionArray.put(definitionElement.toJson());
                    }
                    definitionsArray.put(definitionArray);
                }
                json.put("definitions", definitionsArray);
            }
        } catch (JSONException e) {}
        return json;
    }

    /**
     * Scans row by row and returns false at the first cell with no main action; it returns true
     * only when every cell has one. A grid with no rows counts as valid.
     */
    public boolean validate() {
        boolean valid = false;
        for (int i = 0; i < buttonDefinitions.length; i++) {
            ButtonDefinition[] row = buttonDefinitions[i];

            for (ButtonDefinition definition : row) {
                if (definition.getMainAction() == null) {
                    return valid;
                }
            }
        }
        valid = true;
        return valid;
    }

    /**
     * Built-in ids resolve to a clone of the matching template for the device's current screen
     * type, with the stored enabled flag applied. Other ids rebuild a custom pad from the saved
     * grid. The result is null when a custom pad was saved for another screen type, or when the
     * current screen type matches no case.
     */
    public static ButtonKeypadDefinition fromJson(JSONObject json) {
        ButtonKeypadDefinition definition = null;
        String id = json.optString("id");
        // A missing enabled key defaults to true, so pads saved without the flag load as enabled.
        boolean enabled = json.optBoolean("enabled", true);
        // For built-in pads the layout depends only on the device at load time, since nothing
        // about their layout is stored.
        ScreenType currentScreenType = AndroidUtils.getScreenType();

        if (isBuiltin(id)) {
            switch (currentScreenType) {
                case TABLET_10:
                    if ("NUMERIC_PAD".equals(id)) {
                        // Only the numeric pad consults the keyboard arrangement preference.
                        // CALCULATOR picks the layout whose first row is 7 8 9; any other value,
                        // null included, picks the phone layout whose first row is 1 2 3.
                        Object keyboardArrangement = PreferencesManager.getInstance()
                            .getValue(PreferenceKey.KEYBOARD_ARRANGEMENT);
                        if (keyboardArrangement == KeyboardArrangement.CALCULATOR) {
                            // clone() leaves the shared template untouched, and setEnabled returns
                            // the clone itself, so definition receives the configured copy.
                            definition = TABLET10_NUMERIC_CALCULATOR_PAD.clone().setEnabled(enabled);
                        } else {
                            definition = TABLET10_NUMERIC_PHONE_PAD.clone().setEnabled(enabled);
                        }
                    } else if ("MATH_PAD".equals(id)) {
                        definition = TABLET10_MATH_PAD.clone().setEnabled(enabled);
                    } else if ("HEX_PAD".equals(id)) {
                        definition = TABLET10_HEX_PAD.clone().setEnabled(enabled);
                    }
                    break;
                case TABLET_7:
                    if ("NUMERIC_PAD".equals(id)) {
                        Object keyboardArrangement = PreferencesManager.getInstance()
                            .getValue(PreferenceKey.KEYBOARD_ARRANGEMENT);
                        if (keyboardArrangement == KeyboardArrangement.CALCULATOR) {
                            definition = TABLET7_NUMERIC_CALCULATOR_PAD.clone().setEnabled(enabled);
                        } else {
                            definition = TABLET7_NUMERIC_PHONE_PAD.clone().setEnabled(enabled);
                        }
                    } else if ("MATH_PAD".equals(id)) {
                        definition = TABLET7_MATH_PAD.clone().setEnabled(enabled);
                    } else if ("HEX_PAD".equals(id)) {
                        definition = TABLET7_HEX_PAD.clone().setEnabled(enabled);
                    }
                    break;
                case PHONE:
                    if ("NUMERIC_PAD".equals(id)) {
                        Object keyboardArrangement = PreferencesManager.getInstance()
                            .getValue(PreferenceKey.KEYBOARD_ARRANGEMENT);
                        if (keyboardArrangement == KeyboardArrangement.CALCULATOR) {
                            definition = PHONE_NUMERIC_CALCULATOR_PAD.clone().setEnabled(enabled);
                        } else {
                            definition = PHONE_NUMERIC_PHONE_PAD.clone().setEnabled(enabled);
                        }
                    } else if ("MATH_PAD".equals(id)) {
                        definition = PHONE_MATH_PAD.clone().setEnabled(enabled);
                    } else if ("HEX_PAD".equals(id)) {
                        definition = PHONE_HEX_PAD.clone().setEnabled(enabled);
                    }
                    break;
                default:
                    break;
            }
        } else {
            // A custom pad loads only on the screen type it was saved for. For example, one saved
            // with screenType PHONE and read on a TABLET_7 device leaves definition null.
            if (currentScreenType == ScreenType.valueOf(json.optString("screenType", null))) {
                // If the definitions key is missing, the constructor's default grid stays, because
                // getJSONArray throws before the field is replaced.
                definition = new ButtonKeypadDefinition(currentScreenType);
                definition.id = id;
                definition.name = json.optString("name");
                definition.enabled = enabled;
                // A missing primaryColumnSize becomes 0, which replaces the constructor's default
                // for the screen type.
                definition.primaryColumnSize = json.optInt("primaryColumnSize", 0);

                try {
                    JSONArray buttonDefinitionsArray = json.getJSONArray("definitions");
                    // The grid's dimensions come from the JSON rather than from columnSize, so
                    // stored rows of any length are loaded as they are.
                    definition.buttonDefinitions = new ButtonDefinition[buttonDefinitionsArray.length()][];

                    for (int i = 0; i < buttonDefinitionsArray.length(); i++) {
                        JSONArray rowArray = buttonDefinitionsArray.getJSONArray(i);
                        definition.buttonDefinitions[i] = new ButtonDefinition[rowArray.length()];

                        for (int j = 0; j < rowArray.length(); j++) {
                            definition.buttonDefinitions[i][j] = ButtonDefinition.fromJson(rowArray.getJSONObject(j));
                        }
                    }
                } catch (JSONException e) {}
            }
        }
        return definition;
    }

    /**
     * Zero declares no special contents, such as file descriptors, in the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor read for read: id, name, enabled as one
     * byte, primaryColumnSize, the screenType name, columnSize, then the four row arrays.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
        dest.writeInt(this.primaryColumnSize);
        dest.writeString(this.screenType.name());
        dest.writeInt(this.columnSize);
        // Exactly rows 0 to 3 are written. A grid with fewer than four rows throws here, and any
        // rows beyond the fourth are not sent.
        dest.writeParcelableArray(this.buttonDefinitions[0], flags);
        dest.writeParcelableArray(this.buttonDefinitions[1], flags);
        dest.writeParcelableArray(this.buttonDefinitions[2], flags);
        dest.writeParcelableArray(this.buttonDefinitions[3], flags);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; a mismatch would shift every
     * later value.
     */
    protected ButtonKeypadDefinition(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.enabled = in.readByte() != 0;
        this.primaryColumnSize = in.readInt();
        // The screen type travels as its enum constant name, so renaming a ScreenType constant
        // breaks parcels that already exist.
        this.screenType = ScreenType.valueOf(in.readString());
        this.columnSize = in.readInt();
        this.buttonDefinitions = new ButtonDefinition[4][];
        Parcelable[] definitions0 = in.readParcelableArray(ButtonDefinition.class.getClassLoader());
        Parcelable[] definitions1 = in.readParcelableArray(ButtonDefinition.class.getClassLoader());
        Parcelable[] definitions2 = in.readParcelableArray(ButtonDefinition.class.getClassLoader());
        Parcelable[] definitions3 = in.readParcelableArray(ButtonDefinition.class.getClassLoader());
        // readParcelableArray returns a Parcelable[], which cannot be cast to ButtonDefinition[].
        // Arrays.copyOf with ButtonDefinition[].class builds a typed array that holds the same
        // elements.
        this.buttonDefinitions[0] = Arrays.copyOf(definitions0, definitions0.length, ButtonDefinition[].class);
        this.buttonDefinitions[1] = Arrays.copyOf(definitions1, definitions1.length, ButtonDefinition[].class);
        this.buttonDefinitions[2] = Arrays.copyOf(definitions2, definitions2.length, ButtonDefinition[].class);
        this.buttonDefinitions[3] = Arrays.copyOf(definitions3, definitions3.length, ButtonDefinition[].class);
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances, and arrays of them, from a
     * Parcel.
     */
    public static final Parcelable.Creator<ButtonKeypadDefinition> CREATOR = new Parcelable.Creator<ButtonKeypadDefinition>() {
        @Override
        public ButtonKeypadDefinition createFromParcel(Parcel source) {
            return new ButtonKeypadDefinition(source);
        }

        @Override
        public ButtonKeypadDefinition[] newArray(int size) {
            return new ButtonKeypadDefinition[size];
        }
    };

    /**
     * Built-in templates are shared static instances that fromJson never returns directly, only
     * clones of them. Each has four rows, and its row width, 5 here, sets the screen type through
     * the id-and-grid constructor. Cells built with several ButtonAction values put related
     * actions on one key, such as backspace with clear all and clear line.
     */
    public static final ButtonKeypadDefinition PHONE_NUMERIC_CALCULATOR_PAD = new ButtonKeypadDefinition("NUMERIC_PAD", new ButtonDefinition[][] {
        {new ButtonDefinition(ButtonAction.NUMERIC_7), new ButtonDefinition(ButtonAction.NUMERIC_8), new ButtonDefinition(ButtonAction.NUMERIC_9), new ButtonDefinition(ButtonAction.COMMAND_BACKSPACE, ButtonAction.COMMAND_CLEAR_ALL, ButtonAction.COMMAND_CLEAR_LINE), new ButtonDefinition(ButtonAction.COMMAND_RETURN, ButtonAction.STATEMENT_REFERENCE_ANSWER)},
        {new ButtonDefinition(ButtonAction.NUMERIC_4), new ButtonDefinition(ButtonAction.NUMERIC_5), new ButtonDefinition(ButtonAction.NUMERIC_6), new ButtonDefinition(ButtonAction.OPERATOR_MULTIPLY, ButtonAction.STATEMENT_OPEN_PARENTHESIS, ButtonAction.STATEMENT_CLOSE_PARENTHESIS), new ButtonDefinition(ButtonAction.OPERATOR_DIVIDE, ButtonAction.OPERATOR_MOD)},
        {new ButtonDefinition(ButtonAction.NUMERIC_1), new ButtonDefinition(ButtonAction.NUMERIC_2), new ButtonDefinition(ButtonAction.NUMERIC_3), new ButtonDefinition(ButtonAction.OPERATOR_PLUS), new ButtonDefinition(ButtonAction.OPERATOR_MINUS)},
        {new ButtonDefinition(ButtonAction.NUMERIC_0), new ButtonDefinition(ButtonAction.NUMERIC_00), new ButtonDefinition(ButtonAction.DECIMAL_POINT, ButtonAction.COMMA), new ButtonDefinition(ButtonAction.COMMAND_MOVE_PREV, ButtonAction.COMMAND_MOVE_FIRST, ButtonAction.COMMAND_SELECT_FIRST), new ButtonDefinition(ButtonAction.COMMAND_MOVE_NEXT, ButtonAction.COMMAND_MOVE_LAST, ButtonAction.COMMAND_SELECT_LAST)}});

    /**
     * Phone arrangement of the 5-wide numeric pad. Its rows run 1 2 3, 4 5 6, 7 8 9, and its last
     * row starts with the decimal point, where the calculator arrangement starts with 0.
     */
    public static final ButtonKeypadDefinition PHONE_NUMERIC_PHONE_PAD = new ButtonKeypadDefinition("NUMERIC_PAD", new ButtonDefinition[][] {
        {new ButtonDefinition(ButtonAction.NUMERIC_1), new ButtonDefinition(ButtonAction.NUMERIC_2), new ButtonDefinition(ButtonAction.NUMERIC_3), new ButtonDefinition(ButtonAction.COMMAND_BACKSPACE, ButtonAction.COMMAND_CLEAR_ALL, ButtonAction.COMMAND_CLEAR_LINE), new ButtonDefinition(ButtonAction.COMMAND_RETURN, ButtonAction.STATEMENT_REFERENCE_ANSWER)},
        {new ButtonDefinition(ButtonAction.NUMERIC_4), new ButtonDefinition(ButtonAction.NUMERIC_5), new ButtonDefinition(ButtonAction.NUMERIC_6), new ButtonDefinition(ButtonAction.OPERATOR_MULTIPLY, ButtonAction.STATEMENT_OPEN_PARENTHESIS, ButtonAction.STATEMENT_CLOSE_PARENTHESIS), new ButtonDefinition(ButtonAction.OPERATOR_DIVIDE, ButtonAction.OPERATOR_MOD)},
        {new ButtonDefinition(ButtonAction.NUMERIC_7), new ButtonDefinition(ButtonAction.NUMERIC_8), new ButtonDefinition(ButtonAction.NUMERIC_9), new ButtonDefinition(ButtonAction.OPERATOR_PLUS), new ButtonDefinition(ButtonAction.OPERATOR_MINUS)},
        {new ButtonDefinition(ButtonAction.DECIMAL_POINT, ButtonAction.COMMA), new ButtonDefinition(ButtonAction.NUMERIC_0), new ButtonDefinition(ButtonAction.NUMERIC_00), new ButtonDefinition(ButtonAction.COMMAND_MOVE_PREV, ButtonAction.COMMAND_MOVE_FIRST, ButtonAction.COMMAND_SELECT_FIRST), new ButtonDefinition(ButtonAction.COMMAND_MOVE_NEXT, ButtonAction.COMMAND_MOVE_LAST, ButtonAction.COMMAND_SELECT_LAST)}});

    /**
     * 5-wide math pad. It keeps the backspace and return keys of the numeric pads on its first row
     * and their cursor keys in the last two cells of its last row.
     */
    public static final ButtonKeypadDefinition PHONE_MATH_PAD = new ButtonKeypadDefinition("MATH_PAD", new ButtonDefinition[][] {
        {new ButtonDefinition(ButtonAction.FUNCTION_SIN, ButtonAction.FUNCTION_ASIN, ButtonAction.FUNCTION_SINH), new ButtonDefinition(ButtonAction.FUNCTION_COS, ButtonAction.FUNCTION_ACOS, ButtonAction.FUNCTION_COSH), new ButtonDefinition(ButtonAction.FUNCTION_TAN, ButtonAction.FUNCTION_ATAN, ButtonAction.FUNCTION_TANH), new ButtonDefinition(ButtonAction.COMMAND_BACKSPACE, ButtonAction.COMMAND_CLEAR_ALL, ButtonAction.COMMAND_CLEAR_LINE), new ButtonDefinition(ButtonAction.COMMAND_RETURN, ButtonAction.STATEMENT_REFERENCE_ANSWER)},
        {new ButtonDefinition(ButtonAction.FUNCTION_LOG10, ButtonAction.FUNCTION_LOG2, ButtonAction.FUNCTION_LN), new ButtonDefinition(ButtonAction.FUNCTION_EXP), new ButtonDefinition(ButtonAction.OPERATOR_MOD), new ButtonDefinition(ButtonAction.STATEMENT_OPEN_PARENTHESIS), new ButtonDefinition(ButtonAction.STATEMENT_CLOSE_PARENTHESIS)},
        {new ButtonDefinition(ButtonAction.FUNCTION_ROUND, ButtonAction.FUNCTION_ROUND_HALF_UP), new ButtonDefinition(ButtonAction.FUNCTION_CEIL, ButtonAction.FUNCTION_ROUND_UP), new ButtonDefinition(ButtonAction.FUNCTION_FLOOR, ButtonAction.FUNCTION_ROUND_DOWN), new ButtonDefinition(ButtonAction.OPERATOR_FACTORIAL, ButtonAction.OPERATOR_PERMUTATION, ButtonAction.OPERATOR_COMBINATION), new ButtonDefinition(ButtonAction.OPERATOR_POWER, ButtonAction.OPERATOR_SQUARE, ButtonAction.OPERATOR_CUBE)},
        {new ButtonDefinition(ButtonAction.FUNCTION_ABS), new ButtonDefinition(ButtonAction.OPERATOR_SQRT_ROOT, ButtonAction.FUNCTION_CBRT), new ButtonDefinition(ButtonAction.NUMERIC_PI), new ButtonDefinition(ButtonAction.COMMAND_MOVE_PREV, ButtonAction.COMMAND_MOVE_FIRST, ButtonAction.COMMAND_SELECT_FIRST), new ButtonDefinition(ButtonAction.COMMAND_MOVE_NEXT, ButtonAction.COMMAND_MOVE_LAST, ButtonAction.COMMAND_SELECT_LAST)}});

    /**
     * 5-wide pad for the hex digits A to F and the bitwise operators. Unlike the other phone pads,
     * its last row has no cursor keys and ends with the HEX and BIN operators.
     */
    public static final ButtonKeypadDefinition PHONE_HEX_PAD = new ButtonKeypadDefinition("HEX_PAD", new ButtonDefinition[][] {
        {new ButtonDefinition(ButtonAction.NUMERIC_A), new ButtonDefinition(ButtonAction.NUMERIC_B), new ButtonDefinition(ButtonAction.NUMERIC_C), new ButtonDefinition(ButtonAction.COMMAND_BACKSPACE, ButtonAction.COMMAND_CLEAR_ALL, ButtonAction.COMMAND_CLEAR_LINE), new ButtonDefinition(ButtonAction.COMMAND_RETURN, ButtonAction.STATEMENT_REFERENCE_ANSWER)},
        {new ButtonDefinition(ButtonAction.NUMERIC_D), new ButtonDefinition(ButtonAction.NUMERIC_E), new ButtonDefinition(ButtonAction.NUMERIC_F), new ButtonDefinition(ButtonAction.OPERATOR_MULTIPLY), new ButtonDefinition(ButtonAction.OPERATOR_DIVIDE)},
        {new ButtonDefinition(ButtonAction.OPERATOR_AND), new ButtonDefinition(ButtonAction.OPERATOR_OR), new ButtonDefinition(ButtonAction.OPERATOR_NOT), new ButtonDefinition(ButtonAction.OPERATOR_PLUS), new ButtonDefinition(ButtonAction.OPERATOR_MINUS)},
        {new ButtonDefinition(ButtonAction.OPERATOR_XOR), new ButtonDefinition(ButtonAction.OPERATOR_SHIFT_LEFT), new ButtonDefinition(ButtonAction.OPERATOR_SHIFT_RIGHT), new ButtonDefinition(ButtonAction.OPERATOR_HEX), new ButtonDefinition(ButtonAction.OPERATOR_BIN)}});

    /**
     * 6-wide numeric pad in calculator order. The fourth column holds the parentheses, the answer
     * reference and mod. Here return has no second action, unlike on the phone pads.
     */
    public static final ButtonKeypadDefinition TABLET7_NUMERIC_CALCULATOR_PAD = new ButtonKeypadDefinition("NUMERIC_PAD", new ButtonDefinition[][] {
        {new ButtonDefinition(ButtonAction.NUMERIC_7), new ButtonDefinition(ButtonAction.NUMERIC_8), new ButtonDefinition(ButtonAction.NUMERIC_9), new ButtonDefinition(ButtonAction.STATEMENT_OPEN_PARENTHESIS), new ButtonDefinition(ButtonAction.COMMAND_BACKSPACE, ButtonAction.COMMAND_CLEAR_ALL, ButtonAction.COMMAND_CLEAR_LINE), new ButtonDefinition(ButtonAction.COMMAND_RETURN)},
        {new ButtonDefinition(ButtonAction.NUMERIC_4), new ButtonDefinition(ButtonAction.NUMERIC_5), new ButtonDefinition(ButtonAction.NUMERIC_6), new ButtonDefinition(ButtonAction.STATEMENT_CLOSE_PARENTHESIS), new ButtonDefinition(ButtonAction.OPERATOR_MULTIPLY), new ButtonDefinition(ButtonAction.OPERATOR_DIVIDE)},
        {new ButtonDefinition(ButtonAction.NUMERIC_1), new ButtonDefinition(ButtonAction.NUMERIC_2), new ButtonDefinition(ButtonAction.NUMERIC_3), new ButtonDefinition(ButtonAction.STATEMENT_REFERENCE_ANSWER), new ButtonDefinition(ButtonAction.OPERATOR_PLUS), new ButtonDefinition(ButtonAction.OPERATOR_MINUS)},
        {new ButtonDefinition(ButtonAction.NUMERIC_0), new ButtonDefinition(ButtonAction.NUMERIC_00), new ButtonDefinition(ButtonAction.DECIMAL_POINT, ButtonAction.COMMA), new ButtonDefinition(ButtonAction.OPERATOR_MOD), new ButtonDefinition(ButtonAction.COMMAND_MOVE_PREV, ButtonAction.COMMAND_MOVE_FIRST, ButtonAction.COMMAND_SELECT_FIRST), new ButtonDefinition(ButtonAction.COMMAND_MOVE_NEXT, ButtonAction.COMMAND_MOVE_LAST, ButtonAction.COMMAND_SELECT_LAST)}});

    /**
     * The same 6-wide pad as the calculator one, with the 1 2 3 and 7 8 9 rows swapped; its last
     * row still starts with 0.
     */
    public static final ButtonKeypadDefinition TABLET7_NUMERIC_PHONE_PAD = new ButtonKeypadDefinition("NUMERIC_PAD", new ButtonDefinition[][] {
        {new ButtonDefinition(ButtonAction.NUMERIC_1), new ButtonDefinition(ButtonAction.NUMERIC_2), new ButtonDefinition(ButtonAction.NUMERIC_3), new ButtonDefinition(ButtonAction.STATEMENT_OPEN_PARENTHESIS), new ButtonDefinition(ButtonAction.COMMAND_BACKSPACE, ButtonAction.COMMAND_CLEAR_ALL, ButtonAction.COMMAND_CLEAR_LINE), new ButtonDefinition(ButtonAction.COMMAND_RETURN)},
        {new ButtonDefinition(ButtonAction.NUMERIC_4), new ButtonDefinition(ButtonAction.NUMERIC_5), new ButtonDefinition(ButtonAction.NUMERIC_6), new ButtonDefinition(ButtonAction.STATEMENT_CLOSE_PARENTHESIS), new ButtonDefinition(ButtonAction.OPERATOR_MULTIPLY), new ButtonDefinition(ButtonAction.OPERATOR_DIVIDE)},
        {new ButtonDefinition(ButtonAction.NUMERIC_7), new ButtonDefinition(ButtonAction.NUMERIC_8), new ButtonDefinition(ButtonAction.NUMERIC_9), new ButtonDefinition(ButtonAction.STATEMENT_REFERENCE_ANSWER), new ButtonDefinition(ButtonAction.OPERATOR_PLUS), new ButtonDefinition(ButtonAction.OPERATOR_MINUS)},
        {new ButtonDefinition(ButtonAction.NUMERIC_0), new ButtonDefinition(ButtonAction.NUMERIC_00), new ButtonDefinition(ButtonAction.DECIMAL_POINT, ButtonAction.COMMA), new ButtonDefinition(ButtonAction.OPERATOR_MOD), new ButtonDefinition(ButtonAction.COMMAND_MOVE_PREV, ButtonAction.COMMAND_MOVE_FIRST, ButtonAction.COMMAND_SELECT_FIRST), new ButtonDefinition(ButtonAction.COMMAND_MOVE_NEXT, ButtonAction.COMMAND_MOVE_LAST, ButtonAction.COMMAND_SELECT_LAST)}});

    /**
     * 6-wide math pad. Multiply, divide, plus and minus fill the two rightmost columns of the
     * middle rows, and the parentheses move into the fourth column.
     */
    public static final ButtonKeypadDefinition TABLET7_MATH_PAD = new ButtonKeypadDefinition("MATH_PAD", new ButtonDefinition[][] {
        {new ButtonDefinition(ButtonAction.FUNCTION_SIN, ButtonAction.FUNCTION_ASIN, ButtonAction.FUNCTION_SINH), new ButtonDefinition(ButtonAction.FUNCTION_COS, ButtonAction.FUNCTION_ACOS, ButtonAction.FUNCTION_COSH), new ButtonDefinition(ButtonAction.FUNCTION_TAN, ButtonAction.FUNCTION_ATAN, ButtonAction.FUNCTION_TANH), new ButtonDefinition(ButtonAction.STATEMENT_OPEN_PARENTHESIS), new ButtonDefinition(ButtonAction.COMMAND_BACKSPACE, ButtonAction.COMMAND_CLEAR_ALL, ButtonAction.COMMAND_CLEAR_LINE), new ButtonDefinition(ButtonAction.COMMAND_RETURN, ButtonAction.STATEMENT_REFERENCE_ANSWER)},
        {new ButtonDefinition(ButtonAction.FUNCTION_LOG10, ButtonAction.FUNCTION_LOG2, ButtonAction.FUNCTION_LN), new ButtonDefinition(ButtonAction.FUNCTION_EXP), new ButtonDefinition(ButtonAction.OPERATOR_MOD), new ButtonDefinition(ButtonAction.STATEMENT_CLOSE_PARENTHESIS), new ButtonDefinition(ButtonAction.OPERATOR_MULTIPLY), new ButtonDefinition(ButtonAction.OPERATOR_DIVIDE)},
        {new ButtonDefinition(ButtonAction.FUNCTION_ROUND, ButtonAction.FUNCTION_ROUND_HALF_UP), new ButtonDefinition(ButtonAction.FUNCTION_CEIL, ButtonAction.FUNCTION_ROUND_UP), new ButtonDefinition(ButtonAction.FUNCTION_FLOOR, ButtonAction.FUNCTION_ROUND_DOWN), new ButtonDefinition(ButtonAction.OPERATOR_FACTORIAL, ButtonAction.OPERATOR_PERMUTATION, ButtonAction.OPERATOR_COMBINATION), new ButtonDefinition(ButtonAction.OPERATOR_PLUS), new ButtonDefinition(ButtonAction.OPERATOR_MINUS)},
        {new ButtonDefinition(ButtonAction.FUNCTION_ABS), new ButtonDefinition(ButtonAction.OPERATOR_SQRT_ROOT, ButtonAction.FUNCTION_CBRT), new ButtonDefinition(ButtonAction.NUMERIC_PI), new ButtonDefinition(ButtonAction.OPERATOR_POWER, ButtonAction.OPERATOR_SQUARE, ButtonAction.OPERATOR_CUBE), new ButtonDefinition(ButtonAction.COMMAND_MOVE_PREV, ButtonAction.COMMAND_MOVE_FIRST, ButtonAction.COMMAND_SELECT_FIRST), new ButtonDefinition(ButtonAction.COMMAND_MOVE_NEXT, ButtonAction.COMMAND_MOVE_LAST, ButtonAction.COMMAND_SELECT_LAST)}});

    /**
     * 6-wide hex pad. Its extra column makes room for the parentheses and for the cursor keys at
     * the end of the last row, which the 5-wide hex pad lacks.
     */
    public static final ButtonKeypadDefinition TABLET7_HEX_PAD = new ButtonKeypadDefinition("HEX_PAD", new ButtonDefinition[][] {
        {new ButtonDefinition(ButtonAction.NUMERIC_A), new ButtonDefinition(ButtonAction.NUMERIC_B), new ButtonDefinition(ButtonAction.NUMERIC_C), new ButtonDefinition(ButtonAction.STATEMENT_OPEN_PARENTHESIS), new ButtonDefinition(ButtonAction.COMMAND_BACKSPACE, ButtonAction.COMMAND_CLEAR_ALL, ButtonAction.COMMAND_CLEAR_LINE), new ButtonDefinition(ButtonAction.COMMAND_RETURN, ButtonAction.STATEMENT_REFERENCE_ANSWER)},
        {new ButtonDefinition(ButtonAction.NUMERIC_D), new ButtonDefinition(ButtonAction.NUMERIC_E), new ButtonDefinition(ButtonAction.NUMERIC_F), new ButtonDefinition(ButtonAction.STATEMENT_CLOSE_PARENTHESIS), new ButtonDefinition(ButtonAction.OPERATOR_MULTIPLY), new ButtonDefinition(ButtonAction.OPERATOR_DIVIDE)},
        {new ButtonDefinition(ButtonAction.OPERATOR_AND), new ButtonDefinition(ButtonAction.OPERATOR_OR), new ButtonDefinition(ButtonAction.OPERATOR_NOT), new ButtonDefinition(ButtonAction.OPERATOR_HEX), new ButtonDefinition(ButtonAction.OPERATOR_PLUS), new ButtonDefinition(ButtonAction.OPERATOR_MINUS)},
        {new ButtonDefinition(ButtonAction.OPERATOR_XOR), new ButtonDefinition(ButtonAction.OPERATOR_SHIFT_LEFT), new ButtonDefinition(ButtonAction.OPERATOR_SHIFT_RIGHT), new ButtonDefinition(ButtonAction.OPERATOR_BIN), new ButtonDefinition(ButtonAction.COMMAND_MOVE_PREV, ButtonAction.COMMAND_MOVE_FIRST, ButtonAction.COMMAND_SELECT_FIRST), new ButtonDefinition(ButtonAction.COMMAND_MOVE_NEXT, ButtonAction.COMMAND_MOVE_LAST, ButtonAction.COMMAND_SELECT_LAST)}});

    /**
     * 7-wide numeric pad in calculator order. It adds square root and pi in the fourth column, and
     * factorial and power in the fifth, next to the digits and parentheses.
     */
    public static final ButtonKeypadDefinition TABLET10_NUMERIC_CALCULATOR_PAD = new ButtonKeypadDefinition("NUMERIC_PAD", new ButtonDefinition[][] {
        {new ButtonDefinition(ButtonAction.NUMERIC_7), new ButtonDefinition(ButtonAction.NUMERIC_8), new ButtonDefinition(ButtonAction.NUMERIC_9), new ButtonDefinition(ButtonAction.OPERATOR_SQRT_ROOT), new ButtonDefinition(ButtonAction.STATEMENT_OPEN_PARENTHESIS), new ButtonDefinition(ButtonAction.COMMAND_BACKSPACE, ButtonAction.COMMAND_CLEAR_ALL, ButtonAction.COMMAND_CLEAR_LINE), new ButtonDefinition(ButtonAction.COMMAND_RETURN)},
        {new ButtonDefinition(ButtonAction.NUMERIC_4), new ButtonDefinition(ButtonAction.NUMERIC_5), new ButtonDefinition(ButtonAction.NUMERIC_6), new ButtonDefinition(ButtonAction.NUMERIC_PI), new ButtonDefinition(ButtonAction.STATEMENT_CLOSE_PARENTHESIS), new ButtonDefinition(ButtonAction.OPERATOR_MULTIPLY), new ButtonDefinition(ButtonAction.OPERATOR_DIVIDE)},
        {new ButtonDefinition(ButtonAction.NUMERIC_1), new ButtonDefinition(ButtonAction.NUMERIC_2), new ButtonDefinition(ButtonAction.NUMERIC_3), new ButtonDefinition(ButtonAction.STATEMENT_REFERENCE_ANSWER), new ButtonDefinition(ButtonAction.OPERATOR_FACTORIAL, ButtonAction.OPERATOR_PERMUTATION, ButtonAction.OPERATOR_COMBINATION), new ButtonDefinition(ButtonAction.OPERATOR_PLUS), new ButtonDefinition(ButtonAction.OPERATOR_MINUS)},
        {new ButtonDefinition(ButtonAction.NUMERIC_0), new ButtonDefinition(ButtonAction.NUMERIC_00), new ButtonDefinition(ButtonAction.DECIMAL_POINT, ButtonAction.COMMA), new ButtonDefinition(ButtonAction.OPERATOR_MOD), new ButtonDefinition(ButtonAction.OPERATOR_POWER, ButtonAction.OPERATOR_SQUARE, ButtonAction.OPERATOR_CUBE), new ButtonDefinition(ButtonAction.COMMAND_MOVE_PREV, ButtonAction.COMMAND_MOVE_FIRST, ButtonAction.COMMAND_SELECT_FIRST), new ButtonDefinition(ButtonAction.COMMAND_MOVE_NEXT, ButtonAction.COMMAND_MOVE_LAST, ButtonAction.COMMAND_SELECT_LAST)}});

    /**
     * The same 7-wide pad with the 1 2 3 and 7 8 9 rows swapped.
     */
    public static final ButtonKeypadDefinition TABLET10_NUMERIC_PHONE_PAD = new ButtonKeypadDefinition("NUMERIC_PAD", new ButtonDefinition[][] {
        {new ButtonDefinition(ButtonAction.NUMERIC_1), new ButtonDefinition(ButtonAction.NUMERIC_2), new ButtonDefinition(ButtonAction.NUMERIC_3), new ButtonDefinition(ButtonAction.OPERATOR_SQRT_ROOT), new ButtonDefinition(ButtonAction.STATEMENT_OPEN_PARENTHESIS), new ButtonDefinition(ButtonAction.COMMAND_BACKSPACE, ButtonAction.COMMAND_CLEAR_ALL, ButtonAction.COMMAND_CLEAR_LINE), new ButtonDefinition(ButtonAction.COMMAND_RETURN)},
        {new ButtonDefinition(ButtonAction.NUMERIC_4), new ButtonDefinition(ButtonAction.NUMERIC_5), new ButtonDefinition(ButtonAction.NUMERIC_6), new ButtonDefinition(ButtonAction.NUMERIC_PI), new ButtonDefinition(ButtonAction.STATEMENT_CLOSE_PARENTHESIS), new ButtonDefinition(ButtonAction.OPERATOR_MULTIPLY), new ButtonDefinition(ButtonAction.OPERATOR_DIVIDE)},
        {new ButtonDefinition(ButtonAction.NUMERIC_7), new ButtonDefinition(ButtonAction.NUMERIC_8), new ButtonDefinition(ButtonAction.NUMERIC_9), new ButtonDefinition(ButtonAction.STATEMENT_REFERENCE_ANSWER), new ButtonDefinition(ButtonAction.OPERATOR_FACTORIAL, ButtonAction.OPERATOR_PERMUTATION, ButtonAction.OPERATOR_COMBINATION), new ButtonDefinition(ButtonAction.OPERATOR_PLUS), new ButtonDefinition(ButtonAction.OPERATOR_MINUS)},
        {new ButtonDefinition(ButtonAction.NUMERIC_0), new ButtonDefinition(ButtonAction.NUMERIC_00), new ButtonDefinition(ButtonAction.DECIMAL_POINT, ButtonAction.COMMA), new ButtonDefinition(ButtonAction.OPERATOR_MOD), new ButtonDefinition(ButtonAction.OPERATOR_POWER, ButtonAction.OPERATOR_SQUARE, ButtonAction.OPERATOR_CUBE), new ButtonDefinition(ButtonAction.COMMAND_MOVE_PREV, ButtonAction.COMMAND_MOVE_FIRST, ButtonAction.COMMAND_SELECT_FIRST), new ButtonDefinition(ButtonAction.COMMAND_MOVE_NEXT, ButtonAction.COMMAND_MOVE_LAST, ButtonAction.COMMAND_SELECT_LAST)}});

    /**
     * 7-wide math pad. Permutation and combination get keys of their own, and square root and cube
     * root sit on separate keys, where the narrower math pads combine them on one key.
     */
    public static final ButtonKeypadDefinition TABLET10_MATH_PAD = new ButtonKeypadDefinition("MATH_PAD", new ButtonDefinition[][] {
        {new ButtonDefinition(ButtonAction.FUNCTION_SIN, ButtonAction.FUNCTION_ASIN, ButtonAction.FUNCTION_SINH), new ButtonDefinition(ButtonAction.FUNCTION_COS, ButtonAction.FUNCTION_ACOS, ButtonAction.FUNCTION_COSH), new ButtonDefinition(ButtonAction.FUNCTION_TAN, ButtonAction.FUNCTION_ATAN, ButtonAction.FUNCTION_TANH), new ButtonDefinition(ButtonAction.OPERATOR_PERMUTATION), new ButtonDefinition(ButtonAction.STATEMENT_OPEN_PARENTHESIS), new ButtonDefinition(ButtonAction.COMMAND_BACKSPACE, ButtonAction.COMMAND_CLEAR_ALL, ButtonAction.COMMAND_CLEAR_LINE), new ButtonDefinition(ButtonAction.COMMAND_RETURN)},
        {new ButtonDefinition(ButtonAction.FUNCTION_LOG10, ButtonAction.FUNCTION_LOG2, ButtonAction.FUNCTION_LN), new ButtonDefinition(ButtonAction.FUNCTION_EXP), new ButtonDefinition(ButtonAction.OPERATOR_MOD), new ButtonDefinition(ButtonAction.OPERATOR_COMBINATION), new ButtonDefinition(ButtonAction.STATEMENT_CLOSE_PARENTHESIS), new ButtonDefinition(ButtonAction.OPERATOR_MULTIPLY), new ButtonDefinition(ButtonAction.OPERATOR_DIVIDE)},
        {new ButtonDefinition(ButtonAction.FUNCTION_ROUND, ButtonAction.FUNCTION_ROUND_HALF_UP), new ButtonDefinition(ButtonAction.FUNCTION_CEIL, ButtonAction.FUNCTION_ROUND_UP), new ButtonDefinition(ButtonAction.FUNCTION_FLOOR, ButtonAction.FUNCTION_ROUND_DOWN), new ButtonDefinition(ButtonAction.STATEMENT_REFERENCE_ANSWER), new ButtonDefinition(ButtonAction.OPERATOR_FACTORIAL), new ButtonDefinition(ButtonAction.OPERATOR_PLUS), new ButtonDefinition(ButtonAction.OPERATOR_MINUS)},
        {new ButtonDefinition(ButtonAction.FUNCTION_ABS), new ButtonDefinition(ButtonAction.OPERATOR_SQRT_ROOT), new ButtonDefinition(ButtonAction.FUNCTION_CBRT), new ButtonDefinition(ButtonAction.NUMERIC_PI), new ButtonDefinition(ButtonAction.OPERATOR_POWER, ButtonAction.OPERATOR_SQUARE, ButtonAction.OPERATOR_CUBE), new ButtonDefinition(ButtonAction.COMMAND_MOVE_PREV, ButtonAction.COMMAND_MOVE_FIRST, ButtonAction.COMMAND_SELECT_FIRST), new ButtonDefinition(ButtonAction.COMMAND_MOVE_NEXT, ButtonAction.COMMAND_MOVE_LAST, ButtonAction.COMMAND_SELECT_LAST)}});

    /**
     * 7-wide hex pad. The digits A to F span the first two rows, and the last row also offers 1, 0
     * and 00 beside the answer reference and BIN.
     */
    public static final ButtonKeypadDefinition TABLET10_HEX_PAD = new ButtonKeypadDefinition("HEX_PAD", new ButtonDefinition[][] {
        {new ButtonDefinition(ButtonAction.NUMERIC_A), new ButtonDefinition(ButtonAction.NUMERIC_B), new ButtonDefinition(ButtonAction.NUMERIC_C), new ButtonDefinition(ButtonAction.NUMERIC_D), new ButtonDefinition(ButtonAction.STATEMENT_OPEN_PARENTHESIS), new ButtonDefinition(ButtonAction.COMMAND_BACKSPACE, ButtonAction.COMMAND_CLEAR_ALL, ButtonAction.COMMAND_CLEAR_LINE), new ButtonDefinition(ButtonAction.COMMAND_RETURN)},
        {new ButtonDefinition(ButtonAction.NUMERIC_E), new ButtonDefinition(ButtonAction.NUMERIC_F), new ButtonDefinition(ButtonAction.OPERATOR_SHIFT_LEFT), new ButtonDefinition(ButtonAction.OPERATOR_SHIFT_RIGHT), new ButtonDefinition(ButtonAction.STATEMENT_CLOSE_PARENTHESIS), new ButtonDefinition(ButtonAction.OPERATOR_MULTIPLY), new ButtonDefinition(ButtonAction.OPERATOR_DIVIDE)},
        {new ButtonDefinition(ButtonAction.OPERATOR_AND), new ButtonDefinition(ButtonAction.OPERATOR_OR), new ButtonDefinition(ButtonAction.OPERATOR_NOT), new ButtonDefinition(ButtonAction.OPERATOR_XOR), new ButtonDefinition(ButtonAction.OPERATOR_HEX), new ButtonDefinition(ButtonAction.OPERATOR_PLUS), new ButtonDefinition(ButtonAction.OPERATOR_MINUS)},
        {new ButtonDefinition(ButtonAction.NUMERIC_1), new ButtonDefinition(ButtonAction.NUMERIC_0), new ButtonDefinition(ButtonAction.NUMERIC_00), new ButtonDefinition(ButtonAction.STATEMENT_REFERENCE_ANSWER), new ButtonDefinition(ButtonAction.OPERATOR_BIN), new ButtonDefinition(ButtonAction.COMMAND_MOVE_PREV, ButtonAction.COMMAND_MOVE_FIRST, ButtonAction.COMMAND_SELECT_FIRST), new ButtonDefinition(ButtonAction.COMMAND_MOVE_NEXT, ButtonAction.COMMAND_MOVE_LAST, ButtonAction.COMMAND_SELECT_LAST)}});
}
