/*
 * Ruler-wheel listener for the upper value on the height and weight screen. Each change parses the
 * new wheel value as an integer, stores it in a static field of HeightWeightActivity and shows it
 * with a cm unit in topValueView.
 */
package com.cysavik.activity;

import net.open.RulerWheel;

final class HeightWheelListener implements RulerWheel.OnWheelScrollListener
{
    final HeightWeightActivity activity;
    
    HeightWheelListener(final HeightWeightActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onChanged(final RulerWheel rulerWheel, final Object oldValue, final Object newValue) {
        final int value = Integer.parseInt((String)newValue);
        // Page type 0 stores the value as topHeight; any other page type stores it as bust, both
        // in centimetres.
        if (this.activity.pageType == 0) {
            HeightWeightActivity.topHeight = value;
            this.activity.topValueView.setText(this.activity.buildValueText(value, "cm"));
        }
        else {
            HeightWeightActivity.bust = value;
            this.activity.topValueView.setText(this.activity.buildValueText(value, "cm"));
        }
    }
    
    @Override
    public final void onScrollingFinished(final RulerWheel rulerWheel) {
    }
    
    @Override
    public final void onScrollingStarted(final RulerWheel rulerWheel) {
    }
}
