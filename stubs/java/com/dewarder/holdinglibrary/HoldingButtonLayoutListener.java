// Stand-in for the HoldingButton library (com.dewarder:holdingbutton).
package com.dewarder.holdinglibrary;

/** Receives the expand / collapse / drag events of a {@link HoldingButtonLayout}. */
public interface HoldingButtonLayoutListener {

    void onBeforeExpand();

    void onExpand();

    void onBeforeCollapse();

    void onCollapse(boolean isCancel);

    void onOffsetChanged(float offset, boolean isCancel);
}
