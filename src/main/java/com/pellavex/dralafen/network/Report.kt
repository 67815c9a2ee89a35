/*
 * Holds five nullable report strings and flattens them into an Android Parcel, so that a Report
 * can be passed through Intents or Bundles.
 */
package com.pellavex.dralafen.network

import android.os.Parcel
import android.os.Parcelable

data class Report(
    val dataTimestamp: String?,
    val version: String?,
    val key: String?,
    val reportTimestamp: String?,
    val reportNo: String?
)
    : Parcelable {
    /**
     * Reads the strings in the same order that writeToParcel writes them; changing only one of the
     * two orders would silently swap field values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dataTimestamp)
        parcel.writeString(version)
        parcel.writeString(key)
        parcel.writeString(reportTimestamp)
        parcel.writeString(reportNo)
    }

    /**
     * Zero declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Report> = object : Parcelable.Creator<Report> {
            override fun createFromParcel(parcel: Parcel): Report {
                return Report(parcel)
            }

            override fun newArray(size: Int): Array<Report?> {
                return arrayOfNulls(size)
            }
        }
    }
}
