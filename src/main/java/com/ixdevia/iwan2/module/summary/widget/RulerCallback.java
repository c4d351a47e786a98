/*
 * Animates PlotGradientColorBarRuler: each handled message raises animatedValue by one toward
 * progress, redraws, and reposts itself on refreshHandler after 10 ms, so the chain stops once
 * they are equal.
 */
package com.ixdevia.iwan2.module.summary.widget;

import android.os.Handler;
import android.os.Message;

class RulerCallback implements Handler.Callback {
    final PlotGradientColorBarRuler ruler;


    RulerCallback(PlotGradientColorBarRuler ruler) {
        this.ruler = ruler;
    }

    @Override
    public boolean handleMessage(Message msg) {

        if (ruler.animatedValue < ruler.progress) {
            ++ruler.animatedValue;

            ruler.invalidate();
            ruler.refreshHandler.sendEmptyMessageDelayed(0, 10);
        }
        return false;
    }
}
