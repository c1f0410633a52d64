/*
 * Holds up to three button actions, a main one and two subsidiary ones, and carries them through
 * JSON and Android Parcels. Both formats store each action by its enum name. toJson omits unset
 * slots and fromJson sets only the keys present. The Parcel form always writes three strings, null
 * for an unset slot, and the Parcel constructor reads them back in the same order.
 */
package com.aldelio.notecal.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ButtonDefinition implements Parcelable, Cloneable
{
    /**
     * Any slot may be null, the main one included; the no-argument constructor leaves all three
     * null and the setters accept null.
     */
    private ButtonAction mainAction;
    private ButtonAction subAction1;
    private ButtonAction subAction2;

    public ButtonDefinition()
    {
    }

    public ButtonDefinition(ButtonAction mainAction)
    {
        this(mainAction, null, null);
    }

    public ButtonDefinition(ButtonAction mainAction, ButtonAction subAction1)
    {
        this(mainAction, subAction1, null);
    }

    public ButtonDefinition(ButtonAction mainAction, ButtonAction subAction1, ButtonAction subAction2)
    {
        this.mainAction = mainAction;
        this.subAction1 = subAction1;
        this.subAction2 = subAction2;
    }

    public ButtonAction getMainAction()
    {
        return this.mainAction;
    }

    public void setMainAction(ButtonAction mainAction)
    {
        this.mainAction = mainAction;
    }

    public ButtonAction getSubAction1()
    {
        return this.subAction1;
    }

    public void setSubAction1(ButtonAction subAction1)
    {
        this.subAction1 = subAction1;
    }

    public ButtonAction getSubAction2()
    {
        return this.subAction2;
    }

    public void setSubAction2(ButtonAction subAction2)
    {
        this.subAction2 = subAction2;
    }

    /**
     * Keys are main, sub1 and sub2, so a definition with only a main action yields an object with
     * the single key main; a JSONException is swallowed, returning whatever keys were added before
     * it.
     */
    public JSONObject toJson()
    {
        JSONObject jsonObj = new JSONObject();
        try {
            if (this.mainAction != null) {
                jsonObj.put("main", this.mainAction.name());
            }
            if (this.subAction1 != null) {
                jsonObj.put("sub1", this.subAction1.name());
            }
            if (this.subAction2 != null) {
                jsonObj.put("sub2", this.subAction2.name());
            }
        } catch (JSONException e) {
            // ignore
        }
        return jsonObj;
    }

    /**
     * Missing keys leave slots null, so an empty object gives an empty definition. A name matching
     * no ButtonAction makes valueOf throw IllegalArgumentException, which is not caught here,
     * while a JSONException stops reading and returns the partly filled instance.
     */
    public static ButtonDefinition fromJson(JSONObject jsonObj)
    {
        ButtonDefinition instance = new ButtonDefinition();
        try {
            if (jsonObj.has("main")) {
                instance.setMainAction(ButtonAction.valueOf(jsonObj.getString("main")));
            }
            if (jsonObj.has("sub1")) {
                instance.setSubAction1(ButtonAction.valueOf(jsonObj.getString("sub1")));
            }
            if (jsonObj.has("sub2")) {
                instance.setSubAction2(ButtonAction.valueOf(jsonObj.getString("sub2")));
            }
        } catch (JSONException e) {
            // ignore
        }
        return instance;
    }

    @Override
    public ButtonDefinition clone()
    {
        try {
            // Object.clone copies the three references field by field; since they point to enum
            // constants, later setter calls on the copy leave the original untouched.
            return (ButtonDefinition)super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.getMessage());
        }
    }

    /**
     * Must read in the order writeToParcel writes: main, sub1, sub2; a null or empty string leaves
     * that slot null.
     */
    protected ButtonDefinition(Parcel in) {
        String mainActionName = in.readString();
        if (!TextUtils.isEmpty(mainActionName)) {
            this.mainAction = ButtonAction.valueOf(mainActionName);
        }

        String subAction1Name = in.readString();
        if (!TextUtils.isEmpty(subAction1Name)) {
            this.subAction1 = ButtonAction.valueOf(subAction1Name);
        }

        String subAction2Name = in.readString();
        if (!TextUtils.isEmpty(subAction2Name)) {
            this.subAction2 = ButtonAction.valueOf(subAction2Name);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null is still written for an unset slot so the reader always finds three strings in
        // fixed positions.
        if (this.mainAction != null) {
            dest.writeString(this.mainAction.name());
        } else {
            dest.writeString(null);
        }

        if (this.subAction1 != null) {
            dest.writeString(this.subAction1.name());
        } else {
            dest.writeString(null);
        }

        if (this.subAction2 != null) {
            dest.writeString(this.subAction2.name());
        } else {
            dest.writeString(null);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ButtonDefinition> CREATOR = new ButtonDefinitionCreator();
}
