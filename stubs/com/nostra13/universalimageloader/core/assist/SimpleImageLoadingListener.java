// Stand-in for UIL <= 1.9.1's core.assist.SimpleImageLoadingListener, mapped onto 1.9.5's core.listener one.
package com.nostra13.universalimageloader.core.assist;

public class SimpleImageLoadingListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
        implements ImageLoadingListener {
}
