/*
 * Parcelable record of a scanned Bluetooth device, filled in through its setters and passed
 * between Android components as a parcel. Equality and hashing depend only on the address, so sets
 * and maps treat two records with the same address as one device. The scan record is not written
 * to the parcel, so a copy rebuilt from a parcel has a null scanRecord.
 */
package com.melnovio.cherosdk.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

public class ChDevice implements Parcelable {
    public String patchid;
    public byte[] scanRecord;
    public String address;
    public int type;
    public int version;
    public BluetoothDevice device;
    public long addTime;
    public int rssi;

    public ChDevice() {
    }

    /**
     * Reads must match writeToParcel field for field and in the same order: string, string, int,
     * int, parcelable, long, int. Changing one side alone shifts every later value.
     */
    public ChDevice(Parcel in) {
        patchid = in.readString();
        address = in.readString();
        type = in.readInt();
        version = in.readInt();
        device = in.readParcelable(BluetoothDevice.class.getClassLoader());
        addTime = in.readLong();
        rssi = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field to rebuild ChDevice objects and arrays from
     * parcels.
     */
    public static final Creator<ChDevice> CREATOR = new Creator<ChDevice>() {
        @Override
        public ChDevice createFromParcel(Parcel in) {
            return new ChDevice(in);
        }

        @Override
        public ChDevice[] newArray(int size) {
            return new ChDevice[size];
        }
    };

    public void setPatchid(String patchid) {
        this.patchid = patchid;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public void setScanRecord(byte[] scanRecord) {
        this.scanRecord = scanRecord;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    /**
     * Derives the BluetoothDevice from the stored address. If the address is null, any existing
     * device is kept. Android's getRemoteDevice throws IllegalArgumentException for a malformed
     * address.
     */
    public void buildDevice() {
        if (address != null) {
            device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        }
    }

    public long getAddTime() {
        return addTime;
    }

    public String getPatchid() {
        return patchid;
    }
    public String getAddress() {
        return address;
    }

    public int getType() {
        return type;
    }

    public int getVersion() {
        return version;
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public int getRssi() {
        return rssi;
    }

    @Override
    public boolean equals(Object obj) {
        // Two devices are equal only when this address is non-null and matches the other device's
        // address. A device with a null address is equal only to itself.
        if (obj instanceof ChDevice && address != null) {
            ChDevice other = (ChDevice) obj;
            return address.equals(other.getAddress());
        }
        return obj == this;
    }

    @Override
    public int hashCode() {
        // Matches equals: records with equal addresses get the same hash, and every record with a
        // null address hashes to 0.
        return address != null ? address.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(patchid);
        dest.writeString(address);
        dest.writeInt(type);
        dest.writeInt(version);
        // The BluetoothDevice is written as a nested Parcelable with the same flags, and the
        // constructor reads it back with its own class loader.
        dest.writeParcelable(device, flags);
        dest.writeLong(addTime);
        dest.writeInt(rssi);
    }
}
