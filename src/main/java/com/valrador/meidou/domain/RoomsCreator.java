/*
 * Rebuilds Rooms from a Parcel through its protected constructor, which is reachable here because
 * both classes share one package.
 */
package com.valrador.meidou.domain;

import android.os.Parcel;
import android.os.Parcelable;

final class RoomsCreator implements Parcelable.Creator<Rooms> {

    @Override
    public Rooms createFromParcel(Parcel in) {
        return new Rooms(in);
    }

    @Override
    public Rooms[] newArray(int size) {
        return new Rooms[size];
    }
}
