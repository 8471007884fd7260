package com.galnemex.shareCar.ui.commom.dialog;

import android.support.v4.app.DialogFragment;

/**
 * 长途线路列表的发布线路弹出框（列表只持有引用，尚未弹出）
 */
public class PublicRouteDialog extends DialogFragment {
}
