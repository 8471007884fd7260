// Stand-in for the Baidu map SDK (v2) map event listener.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public interface MKMapViewListener {
    void onMapMoveFinish();

    void onClickMapPoi(MapPoi poi);

    void onGetCurrentMap(Bitmap screenShot);

    void onMapAnimationFinish();

    void onMapLoadFinish();
}
