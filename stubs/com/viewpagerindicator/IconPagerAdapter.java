// Stand-in for ViewPagerIndicator's IconPagerAdapter: a pager adapter whose tabs may carry an icon (0 = none).
package com.viewpagerindicator;

public interface IconPagerAdapter {
    int getIconResId(int index);

    int getCount();
}
