/*
 * Serves as AgreedFriendRequestMessage.CREATOR. It implements the raw Parcelable.Creator, so the
 * interface methods return Object and pass the work on to typed helpers that call the Parcel
 * constructor or allocate an array.
 */
package com.bravavex.shengyijie.activity.common.im;

import android.os.Parcel;
import android.os.Parcelable;

final class AgreedFriendRequestMessageCreator implements Parcelable.Creator {

    public AgreedFriendRequestMessage create(Parcel source) {
        return new AgreedFriendRequestMessage(source);
    }

    public AgreedFriendRequestMessage[] createArray(int size) {
        return new AgreedFriendRequestMessage[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return this.create(source);
    }

    @Override
    public Object[] newArray(int size) {
        return this.createArray(size);
    }
}
