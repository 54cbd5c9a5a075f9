/* Stand-in for the AMap SDK's UiSettings: the stand-in map draws no controls. */
package com.amap.api.maps;

public class UiSettings {

    /**
     * Does nothing here; in the SDK it shows or hides the map's my-location button.
     */
    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
