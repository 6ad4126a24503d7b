/*
 * Writes and reads nullable Date and enum values in a Parcel; reads must follow the same order as
 * the writes. A Date is stored as epoch milliseconds, with -1 standing for null. An enum is stored
 * as its name string, with a null string standing for null.
 */
package app.util3;

import android.os.Parcel;

import androidx.annotation.Nullable;

import java.util.Date;

public final class ParcelUtils {
    @Nullable
    public static Date readDate(Parcel parcel) {
        long time = parcel.readLong();
        return time != -1 ? new Date(time) : null;

    }

    public static void writeDate(Parcel parcel, Date date) {

        parcel.writeLong(date != null ? date.getTime() : -1l);
    }

    public static <T extends Enum<T>> T readEnum(Parcel parcel, Class<T> cls) {
        String name = parcel.readString();
        // Enum.valueOf throws IllegalArgumentException if the stored name is not a constant of
        // cls.
        return name != null ? Enum.valueOf(cls, name) : null;
    }

    public static <T extends Enum> void writeEnum(Parcel parcel, @Nullable T value) {
        parcel.writeString(value != null ? value.name() : null);
    }
}
