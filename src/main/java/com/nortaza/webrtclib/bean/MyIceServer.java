/*
 * Holds one ICE server entry, a URI with an optional username and password, and lets it travel
 * between Android components inside a Parcel. The three fields are final and set once by a
 * constructor. writeToParcel and the Parcel constructor must write and read the three strings in
 * the same order, or the values land in the wrong fields.
 */
package com.nortaza.webrtclib.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MyIceServer implements Parcelable {

    public final String uri;
    public final String username;
    public final String password;

    public MyIceServer(String uri) {
        // Without credentials, username and password become empty strings rather than null.
        this(uri, "", "");
    }

    public MyIceServer(String uri, String username, String password) {
        this.uri = uri;
        this.username = username;
        this.password = password;
    }

    protected MyIceServer(Parcel in) {
        // The read order must stay uri, username, password, matching writeToParcel.
        uri = in.readString();
        username = in.readString();
        password = in.readString();
    }

    public static final Creator<MyIceServer> CREATOR = new Creator<MyIceServer>() {
        @Override
        public MyIceServer createFromParcel(Parcel in) {
            return new MyIceServer(in);
        }

        @Override
        public MyIceServer[] newArray(int size) {
            return new MyIceServer[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(uri);
        parcel.writeString(username);
        parcel.writeString(password);
    }

}
