// Stand-in for the outside AMap SDK (not rebuilt), written from the app's callers.
package com.amap.api.maps;

import android.location.Location;

/** A source of the user's location for the map. */
public interface LocationSource {
	void activate(OnLocationChangedListener listener);

	void deactivate();

	interface OnLocationChangedListener {
		void onLocationChanged(Location location);
	}
}
