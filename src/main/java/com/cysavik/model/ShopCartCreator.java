/*
 * Rebuilds ShopCart from a parcel through its protected constructor and allocates typed arrays,
 * reached through ShopCart.CREATOR.
 */
package com.cysavik.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ShopCartCreator implements Parcelable.Creator<ShopCart> {

    @Override
    public final ShopCart createFromParcel(Parcel src) {
        return new ShopCart(src);
    }

    @Override
    public final ShopCart[] newArray(int size) {
        return new ShopCart[size];
    }
}
