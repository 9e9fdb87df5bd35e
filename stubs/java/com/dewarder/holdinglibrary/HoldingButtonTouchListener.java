// Stand-in for the HoldingButton library (com.dewarder:holdingbutton).
package com.dewarder.holdinglibrary;

/** Asked on every press whether the layout may start holding (expand). */
public interface HoldingButtonTouchListener {

    boolean onHoldingViewTouched();
}
