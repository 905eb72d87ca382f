// Stand-in for the Hyphenate (Easemob IM 3.x) SDK, which no registry serves: only the members the app calls.
package com.hyphenate.chat;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The content of a message; one subclass per message type. Bodies travel in intents.
 */
public abstract class EMMessageBody implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
