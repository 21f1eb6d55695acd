// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator.buildins.commonnavigator.abs): supplies a CommonNavigator's tabs.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {
    public abstract int getCount();

    /** A title view (a View implementing IPagerTitleView) for the tab at index. */
    public abstract IPagerTitleView getTitleView(Context context, int index);

    /** The indicator (a View implementing IPagerIndicator) drawn over the titles. */
    public abstract IPagerIndicator getIndicator(Context context);
}
