// Stand-in for the Rong IM SDK (not served by any registry): a user's id, name and portrait.
package io.rong.imlib.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.sea_monster.a.b;

public class UserInfo implements Parcelable {
    /**
     * These are final here with no setters, whereas the SDK's UserInfo lets the id, name and
     * portrait be changed after construction.
     */
    private final String userId;
    private final String name;
    private final Uri portraitUri;

    public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator<UserInfo>() {
        public UserInfo createFromParcel(Parcel in) {
            String id = b.a(in);
            String name = b.a(in);
            String portrait = b.a(in);
            return new UserInfo(id, name, portrait == null ? null : Uri.parse(portrait));
        }

        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public Uri getPortraitUri() {
        return portraitUri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        b.a(dest, userId);
        b.a(dest, name);
        b.a(dest, portraitUri == null ? null : portraitUri.toString());
    }
}
