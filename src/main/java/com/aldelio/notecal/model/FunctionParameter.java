/*
 * Immutable pair of a name and a description that can travel through an Android Parcel.
 * writeToParcel writes the name and then the description, and CREATOR reads the two strings back
 * in that same order. If either order changes, the other must change with it, or the name and
 * description come back swapped.
 */
package com.aldelio.notecal.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A named parameter of a function's help, parcelled with the help.
 */
public class FunctionParameter implements Parcelable
{
    public static final Parcelable.Creator<FunctionParameter> CREATOR = new Parcelable.Creator<FunctionParameter>()
    {
        @Override
        public FunctionParameter createFromParcel(Parcel source)
        {
            // Java evaluates arguments from left to right, so the first string read becomes the
            // name, matching the order in writeToParcel.
            return new FunctionParameter(source.readString(), source.readString());
        }

        @Override
        public FunctionParameter[] newArray(int size)
        {
            return new FunctionParameter[size];
        }
    };

    private final String name;
    private final String description;

    public FunctionParameter(String name, String description)
    {
        this.name = name;
        this.description = description;
    }

    public String getName()
    {
        return this.name;
    }

    public String getDescription()
    {
        return this.description;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.name);
        dest.writeString(this.description);
    }
}
