/*
 * Holds one push message read from JSON and passed between Android components as a Parcel.
 * writeToParcel and the private Parcel constructor must handle the same fields in the same order,
 * because a Parcel is read back purely by position. CREATOR exposes that constructor to the
 * framework.
 */
package com.alsadex.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;

/**
 * A received push: what to show (title, message) and where it leads (module, submodule, target).
 * Handed to GEMainActivity in an Intent, so it is Parcelable.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PushNotification implements Parcelable {

    private String id;
    /**
     * status and pushCode are primitive ints, so they read as 0 when the JSON omits them.
     */
    private int status;
    private int pushCode;
    private Date date;
    private String module;
    private String submodule;
    private String target;
    private String title;
    private String message;

    public PushNotification() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; a new field has to go in at the
     * same position in both methods.
     */
    private PushNotification(Parcel in) {
        id = in.readString();
        status = in.readInt();
        pushCode = in.readInt();
        long time = in.readLong();
        // -1 is the marker writeToParcel writes for a null date, so it turns back into null here.
        date = time == -1 ? null : new Date(time);
        module = in.readString();
        submodule = in.readString();
        target = in.readString();
        title = in.readString();
        message = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(status);
        dest.writeInt(pushCode);
        // The date is written as epoch milliseconds, with -1 standing in for null because a long
        // cannot hold null.
        dest.writeLong(date != null ? date.getTime() : -1);
        dest.writeString(module);
        dest.writeString(submodule);
        dest.writeString(target);
        dest.writeString(title);
        dest.writeString(message);
    }

    @Override
    public int describeContents() {
        // 0 declares that no file descriptors are among the written fields.
        return 0;
    }

    /**
     * Android uses this static field to rebuild instances from a Parcel and to size arrays of
     * them.
     */
    public static final Creator<PushNotification> CREATOR = new Creator<PushNotification>() {
        @Override
        public PushNotification createFromParcel(Parcel source) {
            return new PushNotification(source);
        }

        @Override
        public PushNotification[] newArray(int size) {
            return new PushNotification[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPushCode() {
        return pushCode;
    }

    public void setPushCode(int pushCode) {
        this.pushCode = pushCode;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getSubmodule() {
        return submodule;
    }

    public void setSubmodule(String submodule) {
        this.submodule = submodule;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // Leaves out status, pushCode and date, so two pushes that differ only in those print the
        // same.
        return "PushNotification{id=" + id + ", module=" + module + ", submodule=" + submodule + ", target=" + target
                + ", title=" + title + ", message=" + message + "}";
    }
}
