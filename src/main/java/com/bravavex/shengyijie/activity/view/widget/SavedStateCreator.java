/*
 * Builds VerticalViewPager.SavedState objects from a Parcel through the support library's
 * ParcelableCompat creator callbacks. The two untyped callback methods delegate to the typed ones,
 * so a rebuilt state gets the class loader passed in and arrays come back as SavedState arrays.
 */
package com.bravavex.shengyijie.activity.view.widget;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreator implements ParcelableCompatCreatorCallbacks {
	public VerticalViewPager.SavedState createSavedState(Parcel paramParcel,
			ClassLoader paramClassLoader) {
		return new VerticalViewPager.SavedState(paramParcel, paramClassLoader);
	}

	public VerticalViewPager.SavedState[] newSavedStateArray(int paramInt) {
		return new VerticalViewPager.SavedState[paramInt];
	}

	@Override
	public Object createFromParcel(Parcel paramParcel,
			ClassLoader paramClassLoader) {
		return createSavedState(paramParcel, paramClassLoader);
	}

	@Override
	public Object[] newArray(int paramInt) {
		return newSavedStateArray(paramInt);
	}
}
