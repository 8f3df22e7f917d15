package com.fenmerel.fenmerel.view.widget;

/**
 * Delivers the LoopView's selection to its listener, reading getSelectedItem when it runs rather
 * than when it is created.
 */
final class OnItemSelectedRunnable implements Runnable {
    final LoopView loopView;

    OnItemSelectedRunnable(LoopView loopView) {
        this.loopView = loopView;
    }

    @Override
    public final void run() {
        loopView.onItemSelectedListener.onItemSelected(loopView.getSelectedItem());
    }
}
