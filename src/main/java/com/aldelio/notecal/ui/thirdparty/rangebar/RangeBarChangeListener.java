/*
 * Callback a range bar uses to report tick moves, giving each end of the range as an index and as
 * text.
 */
package com.aldelio.notecal.ui.thirdparty.rangebar;

/**
 * Told when the pin of a RangeBar moves to another tick. Indexes count ticks from 0; the values are
 * the tick values as text.
 */
public interface RangeBarChangeListener {
  void onRangeChanged(RangeBar rangeBar, int startIndex, int endIndex, String startValue, String endValue);
}
