/*
 * Forwards a tap on the left button of a three-button dialog to the builder's first-button
 * callback.
 */
package fynn.app;

import android.view.View;

class ThreeButtonLeftClickListener implements View.OnClickListener {

    final PromptDialog dialog;
    final PromptDialogBuilder dialogBuilder;

    ThreeButtonLeftClickListener(PromptDialogBuilder dialogBuilder, PromptDialog dialog) {
        this.dialogBuilder = dialogBuilder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The field is read at tap time and 1 marks the first button; dismissing is left to the
        // callback.
        dialogBuilder.firstButtonListener.onClick(dialog, 1);
    }
}
