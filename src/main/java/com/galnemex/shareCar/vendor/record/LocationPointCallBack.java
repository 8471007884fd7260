/*
 * Receives each accepted fix with a source tag such as "AS" or "GD".
 */
package com.galnemex.shareCar.vendor.record;

import com.galnemex.frame.model.Locations;

public interface LocationPointCallBack {

    void locted(String is, Locations records);

}
