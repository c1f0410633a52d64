/*
 * Parcelable creator for CalculationNote, delegating to its protected Parcel constructor and
 * allocating typed arrays of the requested size.
 */
package com.aldelio.notecal.model;

import android.os.Parcel;
import android.os.Parcelable;

final class CalculationNoteCreator implements Parcelable.Creator<CalculationNote>
{
    @Override
    public CalculationNote createFromParcel(Parcel source)
    {
        return new CalculationNote(source);
    }

    @Override
    public CalculationNote[] newArray(int size)
    {
        return new CalculationNote[size];
    }
}
