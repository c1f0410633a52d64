/*
 * Pipe step in a save chain: when the earlier promise resolves with a Boolean, it starts a
 * SaveNoteTask on the shared deferred manager and returns that task's promise, so later callbacks
 * wait for the save.
 */
package com.aldelio.notecal.ui.activity;

import org.jdeferred.DonePipe;
import org.jdeferred.Promise;
import org.jdeferred.android.AndroidDeferredManager;

class SaveNoteChainCallback implements DonePipe<Boolean, Void, Throwable, Void> {
    final CalcNoteActivity activity;
    final AndroidDeferredManager taskRunner;

    SaveNoteChainCallback(CalcNoteActivity activity, AndroidDeferredManager taskRunner) {
        this.activity = activity;
        this.taskRunner = taskRunner;
    }

    @Override
    public Promise<Void, Throwable, Void> pipeDone(Boolean shouldSave) {
        return this.taskRunner.when(new SaveNoteTask(this, shouldSave));
    }
}
