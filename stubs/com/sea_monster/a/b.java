// Stand-in for the Rong IM SDK (not served by any registry): com.sea_monster.a.b is the obfuscated
// ParcelUtils. Each value is written as a presence flag (1 or 0) followed by the value when present.
package com.sea_monster.a;

import android.os.Parcel;
import android.os.Parcelable;

public class b {

    public static void a(Parcel out, String value) {
        out.writeInt(value != null ? 1 : 0);
        if (value != null) {
            out.writeString(value);
        }
    }

    public static void a(Parcel out, Parcelable value) {
        out.writeInt(value != null ? 1 : 0);
        if (value != null) {
            out.writeParcelable(value, 0);
        }
    }

    public static String a(Parcel in) {
        return in.readInt() == 1 ? in.readString() : null;
    }

    public static <T extends Parcelable> T a(Parcel in, Class<T> type) {
        return in.readInt() == 1 ? in.<T>readParcelable(type.getClassLoader()) : null;
    }
}
