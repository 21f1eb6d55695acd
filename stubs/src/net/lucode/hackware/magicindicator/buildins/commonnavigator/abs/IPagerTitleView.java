// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator.buildins.commonnavigator.abs): one tab title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** Implemented by a View. Percent runs from 0 to 1 while the pager moves onto or off this tab. */
public interface IPagerTitleView {
    void onSelected();

    void onDeselected();

    void onEnter(float enterPercent);

    void onLeave(float leavePercent);
}
