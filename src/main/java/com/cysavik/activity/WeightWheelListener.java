/*
 * Ruler-wheel listener for the lower value on the height and weight screen. Each change parses the
 * new wheel value as an integer, stores it in a static field of HeightWeightActivity and shows it
 * in bottomValueView.
 */
package com.cysavik.activity;

import net.open.RulerWheel;

final class WeightWheelListener implements RulerWheel.OnWheelScrollListener
{
    final HeightWeightActivity activity;
    
    WeightWheelListener(final HeightWeightActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onChanged(final RulerWheel rulerWheel, final Object oldValue, final Object newValue) {
        final int value = Integer.parseInt((String)newValue);
        // Page type 0 stores the value as bottomWeight in kg; any other page type stores it as
        // chest in cm, so the unit label follows the page type.
        if (this.activity.pageType == 0) {
            HeightWeightActivity.bottomWeight = value;
            this.activity.bottomValueView.setText(this.activity.buildValueText(value, "kg"));
        }
        else {
            HeightWeightActivity.chest = value;
            this.activity.bottomValueView.setText(this.activity.buildValueText(value, "cm"));
        }
    }
    
    @Override
    public final void onScrollingFinished(final RulerWheel rulerWheel) {
    }
    
    @Override
    public final void onScrollingStarted(final RulerWheel rulerWheel) {
    }
}
