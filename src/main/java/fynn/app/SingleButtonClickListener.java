/*
 * Forwards a tap on the single centred button to the builder's first-button callback.
 */
package fynn.app;

import android.view.View;

class SingleButtonClickListener implements View.OnClickListener {

    final PromptDialog dialog;
    final PromptDialogBuilder dialogBuilder;

    SingleButtonClickListener(PromptDialogBuilder dialogBuilder, PromptDialog dialog) {
        this.dialogBuilder = dialogBuilder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The listener field is read from the builder at tap time; 1 marks the first button, and
        // the dialog is not dismissed here.
        dialogBuilder.firstButtonListener.onClick(dialog, 1);
    }
}
