/*
 * Parcelable creator for FunctionHelp, delegating to its protected Parcel constructor and
 * allocating typed arrays.
 */
package com.aldelio.notecal.model;

import android.os.Parcel;
import android.os.Parcelable;

final class FunctionHelpCreator implements Parcelable.Creator<FunctionHelp>
{
    @Override
    public FunctionHelp createFromParcel(Parcel source)
    {
        return new FunctionHelp(source);
    }

    @Override
    public FunctionHelp[] newArray(int size)
    {
        return new FunctionHelp[size];
    }
}
