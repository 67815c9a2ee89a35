/*
 * Immutable device record of pid, name and MAC address that can move between Android components as
 * a Parcelable. writeToParcel writes the three strings in a fixed order and CREATOR reads them
 * back in that same order, so both sides must change together. Equality and hash are null-tolerant
 * over all three fields.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceEntity implements Parcelable {

    public final String pid;
    public final String name;
    public final String mac;

    public DeviceEntity(String pid, String name, String mac) {
        this.pid = pid;
        this.name = name;
        this.mac = mac;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (dest == null) {
            Intrinsics.checkNotNullParameter(dest, "dest");
            throw null;
        }

        // This order is the parcel format: pid, then name, then mac; reordering here without
        // matching createFromParcel swaps the fields on read.
        dest.writeString(pid);
        dest.writeString(name);
        dest.writeString(mac);
    }

    @SuppressWarnings("unused")
    public static final Creator<DeviceEntity> CREATOR = new Creator<DeviceEntity>() {

        @Override
        public DeviceEntity createFromParcel(Parcel source) {
            if (source == null) {
                Intrinsics.checkNotNullParameter(source, "source");
                throw null;
            }

            String pid = source.readString();
            // Each read string must be non-null; an entity written with any null field makes this
            // throw a NullPointerException instead of rebuilding it.
            if (pid == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.checkExpressionValueIsNotNull(pid, "source.readString()!!");

            String name = source.readString();
            if (name == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.checkExpressionValueIsNotNull(name, "source.readString()!!");

            String mac = source.readString();
            if (mac == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.checkExpressionValueIsNotNull(mac, "source.readString()!!");

            return new DeviceEntity(pid, name, mac);
        }

        @Override
        public DeviceEntity[] newArray(int size) {
            return new DeviceEntity[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DeviceEntity)) return false;

        DeviceEntity that = (DeviceEntity) o;

        if (!Intrinsics.areEqual(pid, that.pid)) return false;
        if (!Intrinsics.areEqual(name, that.name)) return false;
        if (!Intrinsics.areEqual(mac, that.mac)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier combination; a null field contributes 0, in line with the
        // null-tolerant areEqual checks in equals.
        int result = pid != null ? pid.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (mac != null ? mac.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "DeviceEntity(pid=" + pid + ", name=" + name + ", mac=" + mac + ")";
    }
}
