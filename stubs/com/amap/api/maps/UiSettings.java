// Stand-in for the AMap 3D map SDK's UiSettings: keeps the settings, shows no controls.
package com.amap.api.maps;

public class UiSettings {
    boolean scaleControls, zoomControls, compass, myLocationButton, scrollGestures;
    int logoPosition;

    /**
     * Setters here only store the flag; in the real SDK they show or hide the control.
     */
    public void setScaleControlsEnabled(boolean enabled) {
        scaleControls = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
    }

    public void setLogoPosition(int position) {
        logoPosition = position;
    }
}
