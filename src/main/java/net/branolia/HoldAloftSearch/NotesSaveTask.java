/*
 * Copies the memo's note text into the activity, keeping at most the first 10000 characters. It
 * then refreshes the notes, updates the notes view and marks the notes as modified, in that order.
 */
package net.branolia.HoldAloftSearch;

public final class NotesSaveTask implements Runnable {
    public final HoldAloftSearchActivity.JIMemo memo;

    public NotesSaveTask(HoldAloftSearchActivity.JIMemo memo) {
        this.memo = memo;
    }

    @Override
    public final void run() {
        HoldAloftSearchActivity.JIMemo memo = this.memo;
        // Notes are capped at 10000 characters
        if (memo.txtNotes.length() < 10000) {
            memo.activity.notesText = memo.txtNotes;
        } else {
            HoldAloftSearchActivity appAct = memo.activity;

            // Text of exactly 10000 characters also takes this branch, and substring keeps all of
            // it. With 12000 characters, the first 10000 are kept.
            appAct.notesText = memo.txtNotes.substring(0, 10000);
        }
        HoldAloftSearchActivity appAct = memo.activity;

        appAct.refreshNotes();

        memo.activity.updateNotesView();

        memo.activity.notesModified = true;
    }
}
