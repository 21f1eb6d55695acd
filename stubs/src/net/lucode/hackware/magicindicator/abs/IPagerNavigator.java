// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator.abs): what a MagicIndicator shows and drives.
package net.lucode.hackware.magicindicator.abs;

/** Implemented by a View; MagicIndicator adds it as its child and passes on the pager's moves. */
public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);
}
