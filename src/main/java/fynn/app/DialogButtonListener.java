package fynn.app;

import android.app.Dialog;

/**
 * The which value follows setting order, not position: the right button of two reports 2.
 */
public interface DialogButtonListener {

    /**
     * This method will be invoked when a button in the dialog is clicked.
     * @param dialog the dialog that received the click
     * @param which the button that was clicked (1 for the first, 2 for the second, 3 for the third button)
     */
    void onClick(Dialog dialog, int which);
}
