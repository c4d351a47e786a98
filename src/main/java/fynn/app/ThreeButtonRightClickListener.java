/*
 * Forwards a tap on the right button of a three-button dialog to the builder's third-button
 * callback.
 */
package fynn.app;

import android.view.View;

class ThreeButtonRightClickListener implements View.OnClickListener {

    final PromptDialog dialog;
    final PromptDialogBuilder dialogBuilder;

    ThreeButtonRightClickListener(PromptDialogBuilder dialogBuilder, PromptDialog dialog) {
        this.dialogBuilder = dialogBuilder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The field is read at tap time and 3 marks the third button; dismissing is left to the
        // callback.
        dialogBuilder.thirdButtonListener.onClick(dialog, 3);
    }
}
