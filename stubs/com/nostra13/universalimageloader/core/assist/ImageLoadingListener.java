// Stand-in for UIL <= 1.9.1's core.assist.ImageLoadingListener, mapped onto 1.9.5's core.listener one.
package com.nostra13.universalimageloader.core.assist;

public interface ImageLoadingListener extends com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
}
