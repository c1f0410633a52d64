/*
 * Carries a popup pad request between Android components as a Parcelable: a name, a function flag,
 * optional function help and a list of parameter strings. The two public constructors differ only
 * in whether functionHelp is set, and it stays null otherwise.
 */
package com.aldelio.notecal.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PopupPadRequest implements Parcelable {

  private final String name;
  private final String[] parameters;
  private final boolean function;
  /**
   * Not written to the Parcel, so a request rebuilt through CREATOR has null functionHelp.
   */
  private FunctionHelp functionHelp;

  public PopupPadRequest(String name, boolean isFunction, String... parameters) {
    this.name = name;
    this.function = isFunction;
    this.parameters = parameters;
  }

  public PopupPadRequest(String name, boolean isFunction, FunctionHelp functionHelp, String... parameters) {
    this.name = name;
    this.function = isFunction;
    this.functionHelp = functionHelp;
    this.parameters = parameters;
  }

  protected PopupPadRequest(Parcel in) {
    name = in.readString();
    function = in.readByte() != 0;
    parameters = in.createStringArray();
  }

  public String getName() {
    return name;
  }

  public String[] getParameters() {
    return parameters;
  }

  public FunctionHelp getFunctionHelp() {
    return functionHelp;
  }


  public boolean isFunction() {
    return function;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Field order here must match the Parcel constructor: name, then function as one byte, then
    // parameters.
    dest.writeString(name);
    dest.writeByte((byte) (function ? 1 : 0));
    dest.writeStringArray(parameters);
  }

  public static final Creator<PopupPadRequest> CREATOR = new Creator<PopupPadRequest>() {
    @Override
    public PopupPadRequest createFromParcel(Parcel in) {
      return new PopupPadRequest(in);
    }

    @Override
    public PopupPadRequest[] newArray(int size) {
      return new PopupPadRequest[size];
    }
  };
}
