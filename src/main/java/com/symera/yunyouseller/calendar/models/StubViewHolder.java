/*
 * Satisfies AbstractViewHolder with empty animation and finish callbacks, so calls have no effect.
 */
package com.symera.yunyouseller.calendar.models;

public class StubViewHolder extends AbstractViewHolder {

    @Override protected void onAnimate(float value) {
        // Do nothing
    }

    @Override public void onFinish(boolean animated) {
        // Do nothing
    }

}
