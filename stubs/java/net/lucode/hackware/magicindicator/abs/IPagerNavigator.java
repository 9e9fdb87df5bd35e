// Stand-in for the MagicIndicator library (com.github.hackware1993:MagicIndicator).
package net.lucode.hackware.magicindicator.abs;

/** Draws a pager's position inside a MagicIndicator and receives the pager's events. */
public interface IPagerNavigator {

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void notifyDataSetChanged();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
