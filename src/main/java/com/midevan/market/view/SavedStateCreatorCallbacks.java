/*
 * Creates VerticalViewPager.SavedState objects and arrays through ParcelableCompat's creator
 * callbacks. createFromParcel builds one state from the parcel and the given class loader through
 * the SavedState constructor, and newArray makes an array of the requested size with every slot
 * null. Both delegate to the public helpers, which do the work.
 */
package com.midevan.market.view;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreatorCallbacks implements ParcelableCompatCreatorCallbacks<VerticalViewPager.SavedState> {
    SavedStateCreatorCallbacks() {
    }

    @Override
    public VerticalViewPager.SavedState createFromParcel(Parcel parcel, ClassLoader loader) {
        return this.createSavedState(parcel, loader);
    }

    @Override
    public VerticalViewPager.SavedState[] newArray(int size) {
        return this.newSavedStateArray(size);
    }

    public VerticalViewPager.SavedState createSavedState(Parcel parcel, ClassLoader loader) {
        return new VerticalViewPager.SavedState(parcel, loader);
    }

    public VerticalViewPager.SavedState[] newSavedStateArray(int size) {
        return new VerticalViewPager.SavedState[size];
    }
}
