/*
 * Forwards a tap on the centre button of a three-button dialog to the builder's second-button
 * callback.
 */
package fynn.app;

import android.view.View;

class ThreeButtonCenterClickListener implements View.OnClickListener {

    final PromptDialog dialog;
    final PromptDialogBuilder dialogBuilder;

    ThreeButtonCenterClickListener(PromptDialogBuilder dialogBuilder, PromptDialog dialog) {
        this.dialogBuilder = dialogBuilder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The field is read at tap time and 2 marks the second button; dismissing is left to the
        // callback.
        dialogBuilder.secondButtonListener.onClick(dialog, 2);
    }
}
