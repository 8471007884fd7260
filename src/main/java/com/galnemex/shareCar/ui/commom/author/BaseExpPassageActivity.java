/*
 * Abstract BaseActivity subclass that adds no members of its own.
 */
package com.galnemex.shareCar.ui.commom.author;

import com.galnemex.shareCar.uiframe.BaseActivity;

public abstract class BaseExpPassageActivity extends BaseActivity {
}
