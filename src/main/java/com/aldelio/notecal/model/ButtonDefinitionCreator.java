/*
 * Parcelable creator for ButtonDefinition: createFromParcel delegates to the protected Parcel
 * constructor in the same package, and newArray allocates an empty typed array of the given size.
 */
package com.aldelio.notecal.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ButtonDefinitionCreator implements Parcelable.Creator<ButtonDefinition>
{
    @Override
    public ButtonDefinition createFromParcel(Parcel source)
    {
        return new ButtonDefinition(source);
    }

    @Override
    public ButtonDefinition[] newArray(int size)
    {
        return new ButtonDefinition[size];
    }
}
