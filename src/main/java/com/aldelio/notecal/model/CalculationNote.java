/*
 * Models one calculation note: an id, a kind (draft, saved file or snippet), a title, entered
 * formulas, their results, a total, and creation and modification times in epoch milliseconds.
 * Instances are built empty or from a type and texts, then filled through setters. They move as
 * Gson JSON or through a Parcel whose constructor reads the fields in the order writeToParcel
 * writes them. The nested enum gives each kind a fixed integer id for lookup.
 */
package com.aldelio.notecal.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import co.qapps.calc.notecal.R;

import com.aldelio.notecal.CalcNoteApplication;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CalculationNote implements Parcelable {

    /**
     * Boxed so it can be null; writeSerializable and readSerializable carry that null through a
     * Parcel.
     */
    private Long id;

    /** DRAFT, SAVED_FILE or SNIPPET */
    private CalculationNoteType type;

    private String title;

    /**
     * These text fields are stored as given; nothing here parses them or checks them against each
     * other.
     */
    private String formulas;
    private String results;
    private String total;
    /**
     * Milliseconds since the epoch, as getDraftTitle hands modificationTime to new Date; both stay
     * null until set.
     */
    private Long creationTime;
    private Long modificationTime;

    public CalculationNote() {
    }

    public CalculationNote(CalculationNoteType type, String formulas, String results, String total) {
        this.type = type;
        this.formulas = formulas;
        this.results = results;
        this.total = total;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public CalculationNoteType getType() {
        return type;
    }

    public void setType(CalculationNoteType type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Appends a space and a 15-character stamp (year, month, day, a hyphen, then 24-hour hours,
     * minutes and seconds, in the default time zone) to the draft label. A null modificationTime
     * fails with NullPointerException when unboxed.
     */
    public String getDraftTitle() {
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd-HHmmss");
        return CalcNoteApplication.getStringResource(R.string.common_draft) + " " + dateFormat.format(new Date(getModificationTime()));
    }

    public String getFormulas() {
        return formulas;
    }

    public void setFormulas(String formulas) {
        this.formulas = formulas;
    }

    public String getResults() {
        return results;
    }

    public void setResults(String results) {
        this.results = results;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public Long getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(Long creationTime) {
        this.creationTime = creationTime;
    }

    public Long getModificationTime() {
        return modificationTime;
    }

    public void setModificationTime(Long modificationTime) {
        this.modificationTime = modificationTime;
    }

    /**
     * TextUtils.equals compares character contents, so a StringBuilder holding 1+2 against
     * formulas 1+2 returns false; both null counts as unchanged, null against empty text as
     * changed.
     */
    public boolean isChanged(CharSequence inputText) {
        return !TextUtils.equals(this.formulas, inputText);
    }

    /**
     * Gson writes the fields by reflection, the type enum by its name, and by default leaves out
     * null fields; fromJson reverses this, so absent fields come back null.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

    public static CalculationNote fromJson(String json) {
        return new Gson().fromJson(json, CalculationNote.class);
    }

    public static CalculationNote fromJson(JsonElement json) {
        return new Gson().fromJson(json, CalculationNote.class);
    }

    protected CalculationNote(Parcel in) {
        this.id = (Long)in.readSerializable();
        this.type = (CalculationNoteType)in.readSerializable();
        this.title = in.readString();
        this.formulas = in.readString();
        this.results = in.readString();
        this.total = in.readString();
        this.creationTime = (Long)in.readSerializable();
        this.modificationTime = (Long)in.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this.id);
        dest.writeSerializable(this.type);
        dest.writeString(this.title);
        dest.writeString(this.formulas);
        dest.writeString(this.results);
        dest.writeString(this.total);
        dest.writeSerializable(this.creationTime);
        dest.writeSerializable(this.modificationTime);
    }

    public static final Creator<CalculationNote> CREATOR = new CalculationNoteCreator();

    /**
     * Each kind carries an explicit id independent of declaration order, so the numbers do not
     * shift if constants are reordered.
     */
    public enum CalculationNoteType {
        DRAFT(0),
        SAVED_FILE(1),
        SNIPPET(2),
        ;

        private final int id;

        CalculationNoteType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        /**
         * Linear search over the kinds; an id with no match, such as 3, returns null rather than
         * throwing.
         */
        public static CalculationNoteType fromID(int id) {
            for (CalculationNoteType type : CalculationNoteType.values()) {
                if (type.getId() == id) {
                    return type;
                }
            }
            return null;
        }
    }
}
