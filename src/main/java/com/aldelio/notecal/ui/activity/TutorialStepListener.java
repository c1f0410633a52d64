/*
 * Drives sample text during the showcase tutorial: each shown step increments a shared
 * AtomicInteger, and certain counts load example formulas into the formulas field.
 */
package com.aldelio.notecal.ui.activity;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

import java.util.concurrent.atomic.AtomicInteger;

class TutorialStepListener implements MaterialShowcaseSequence.OnSequenceItemShownListener {
    final CalcNoteActivity activity;
    final AtomicInteger counter;

    TutorialStepListener(CalcNoteActivity activity, AtomicInteger counter) {
        this.activity = activity;
        this.counter = counter;
    }

    @Override
    public void onShow(MaterialShowcaseView item, int position) {
        // The counter, not position, picks the text: the first shown item gives 1, counts 1, 3 and
        // 7 grow the sample one line at a time, 12 clears it, and any other count leaves the text
        // as it is.
        switch (this.counter.incrementAndGet()) {
            case 1:
                this.activity.editFormulas.setText("90 + 10");
                break;
            case 3:
                this.activity.editFormulas.setText("This is comment!!\n90 + 10\n20 * 10");
                break;
            case 7:
                this.activity.editFormulas.setText("This is comment!!\n90 + 10\n20 * 10\n$2 - $3");
                break;
            case 12:
                this.activity.editFormulas.setText("");
                break;
            default:
                break;
        }
    }
}
