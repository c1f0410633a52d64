package com.aldelio.notecal.ui.activity;

import org.a.f;
import org.a.k;
import org.a.a.a_2;

class SaveNoteChainCallback implements f<Boolean, Void, Throwable, Void> {
    final CalcNoteActivity activity;
    final a_2 taskRunner;

    SaveNoteChainCallback(CalcNoteActivity activity, a_2 taskRunner) {
        this.activity = activity;
        this.taskRunner = taskRunner;
    }

    /**
     * The Boolean becomes SaveNoteTask.shouldSave, and null would throw when that task unboxes it.
     */
    @Override
    public k<Void, Throwable, Void> a(Boolean arg0) {
        return this.taskRunner.a(new SaveNoteTask(this, arg0));
    }
}
