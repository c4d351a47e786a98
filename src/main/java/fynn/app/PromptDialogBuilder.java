/*
 * Collects dialog settings through chained setters and turns them into a PromptDialog in create().
 * create() picks one of four layouts from the style number and fills or hides the title, message
 * and custom view. It then sums the three button flags to decide how many buttons appear and which
 * on-screen button each configured button uses. Click handlers hold this builder and read its
 * listener fields only when tapped. Text, colours and style must therefore be set before create(),
 * while a listener change made afterwards is seen at the next click.
 */
package fynn.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.ixdevia.iwan2.R;

@SuppressLint({"NewApi", "InflateParams"})
public class PromptDialogBuilder {

    /*General properties*/
    private Context context;
    // Stays null unless assigned; create() passes a non-null value to PromptDialog, and null
    // selects PromptDialog's default style.
    private Integer themeResId;
    private CharSequence title;
    private CharSequence message;
    // Cancelable defaults to true and canceledOnTouchOutside to false; create() copies both onto
    // the dialog.
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside;
    // Style number: 2, 3 and 4 choose special layouts in create(), and any other value, including
    // the default 0, uses the normal layout.
    private int layoutStyle;
    // When non-null, replaces the contents of the layout_addview container.
    private View customView;

    /*First button properties*/
    private CharSequence firstButtonText;
    // Package-private so the click listener classes can read it at the moment a button is tapped.
    DialogButtonListener firstButtonListener;
    // Added into the sum that create() uses to choose the button arrangement; setFirstButton sets
    // it to 1.
    private int firstButtonFlag;
    private int firstButtonTextColor;
    private float firstButtonTextSize;
    // When non-null, this wins over firstButtonTextColor because create() applies it after the
    // plain colour.
    private ColorStateList firstButtonTextColorList;

    /*Second button properties*/
    private CharSequence secondButtonText;
    // Read by the two-button right handler and the three-button centre handler at click time.
    DialogButtonListener secondButtonListener;
    // Added into the same button sum as firstButtonFlag.
    private int secondButtonFlag;
    private int secondButtonTextColor;
    private float secondButtonTextSize;
    private ColorStateList secondButtonTextColorList;

    /*Third button properties*/
    private CharSequence thirdButtonText;
    // Read by the three-button right handler at click time.
    DialogButtonListener thirdButtonListener;
    private int thirdButtonFlag;
    private int thirdButtonTextColor;
    private float thirdButtonTextSize;
    private ColorStateList thirdButtonTextColorList;

    /*Title properties*/
    private int titleColor;
    // A Gravity constant applied to the title bar, which setStyle may overwrite.
    private int titleGravity;
    private float titleTextSize;
    // Placed at the left of the title with setCompoundDrawables, which uses the drawable's
    // existing bounds, so bounds must be set before create().
    private Drawable titleDrawable;
    private ColorStateList titleTextColorList;

    /*Message properties*/
    private int messageColor;
    private float messageTextSize;
    private ColorStateList messageTextColorList;

    /**
     * Constructor of Builder
     * @param context Context
     */
    public PromptDialogBuilder(Context context){
        this.context = context;
        // Defaults are applied at construction, so any setter called afterwards overrides them.
        initDefaults();
    }

    /**
     * Initialize the default properties of Builder
     */
    private void initDefaults() {
        // Colours are parsed from hex strings, and the sizes below go to
        // TextView.setTextSize(float), which reads them as sp.
        firstButtonTextColor = Color.parseColor("#808080");
        secondButtonTextColor = Color.parseColor("#808080");
        thirdButtonTextColor = Color.parseColor("#808080");
        messageColor = Color.parseColor("#696969");
        titleColor = Color.BLACK;
        firstButtonTextSize = 16;
        secondButtonTextSize = 16;
        thirdButtonTextSize = 16;
        messageTextSize = 15;
        titleTextSize = 18;
        titleGravity = Gravity.CENTER;
    }

    public PromptDialogBuilder setTitle(int resId) {
        // The string is resolved right away through the context, so an unknown id throws here
        // rather than in create().
        this.title = context.getResources().getString(resId);
        return this;
    }

    public PromptDialogBuilder setMessage(int resId) {
        message = context.getResources().getString(resId);
        return this;
    }

    /**
     * Set the text and the click listener of the first button of the dialog.
     * @param btnTextResId the string resource id of the button text
     * @param listener the listener of click event
     * @return return the builder
     */
    public PromptDialogBuilder setFirstButton(int btnTextResId, DialogButtonListener listener) {
        // Only the resolved text is stored, so a later locale change does not alter it.
        firstButtonText = context.getResources().getString(btnTextResId);
        firstButtonListener = listener;
        // With no other flag set, this makes the button sum 1, and create() shows this button
        // alone in the centre.
        firstButtonFlag = 1;
        return this;
    }

    public PromptDialogBuilder setFirstButtonColor(int color) {
        firstButtonTextColor = color;
        return this;
    }

    public PromptDialogBuilder setStyle(int layoutStyle) {
        this.layoutStyle = layoutStyle;

        // setStyle(3) overwrites titleColor with white, so a title colour wanted with that style
        // must be set after this call. Values other than 2, 3 and 4 change neither gravity nor
        // colour.
        switch (layoutStyle) {
            case 2:  //title bar
                titleGravity = Gravity.LEFT;
                break;
            case 3:  //sky blue title bar
                titleColor = Color.WHITE;
                titleGravity = Gravity.LEFT;
                break;
            case 4:  //yellow bottom
                titleGravity = Gravity.CENTER;
                break;
        }

        return this;
    }

    public PromptDialog create() {
        final PromptDialog dialog;
        // A null theme uses the one-argument constructor, which applies PromptDialogStyle.
        if (themeResId == null) {
            dialog = new PromptDialog(context);
        } else {
            dialog = new PromptDialog(context, themeResId);
        }

        View view;
        switch (layoutStyle) {
            case 2:
                // Layouts are inflated without a parent; setContentView at the end attaches the
                // view to the dialog window.
                view = LayoutInflater.from(context).inflate(R.layout.fynn_prompt_dialog_titlebar, null);
                break;
            case 3:
                view = LayoutInflater.from(context).inflate(R.layout.fynn_prompt_dialog_titlebar_skyblue, null);
                break;
            case 4:
                view = LayoutInflater.from(context).inflate(R.layout.fynn_prompt_dialog_buttom_yellow, null);
                break;
            default:
                view = LayoutInflater.from(context).inflate(R.layout.fynn_prompt_dialog_normal, null);
        }

        /*Common control*/
        LinearLayout titlebar = (LinearLayout) view.findViewById(R.id.titlebar);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView msg = (TextView) view.findViewById(R.id.message);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout_addview);
        TextView btnLeft = (TextView) view.findViewById(R.id.button_left);
        TextView btnCenter = (TextView) view.findViewById(R.id.button_center);
        TextView btnRight = (TextView) view.findViewById(R.id.button_right);
        View btnDividerLeft = view.findViewById(R.id.btn_divider1);
        View btnDividerRight = view.findViewById(R.id.btn_divider2);
        View dividerMsgAndButton = view.findViewById(R.id.msg_btn_divider);
        LinearLayout btnGroup = (LinearLayout) view.findViewById(R.id.btn_view);

        /*Set the title*/
        if (this.title == null && titleDrawable == null) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            title.setText(this.title);
            title.setTextSize(titleTextSize);
            title.setTextColor(titleColor);
            if (this.titleTextColorList != null) {
                // Called after the plain colour, so the state list takes effect when both are
                // present.
                title.setTextColor(titleTextColorList);
            }
            title.setCompoundDrawables(titleDrawable, null, null, null);
            titlebar.setGravity(titleGravity);
        }

        /*Set the message*/
        if (this.message != null) {
            msg.setVisibility(View.VISIBLE);
            msg.setText(this.message);
            msg.setTextSize(messageTextSize);
            msg.setTextColor(messageColor);
            if (this.messageTextColorList != null) {
                msg.setTextColor(messageTextColorList);
            }
        } else {
            // Hidden rather than left empty so no blank space stays above the buttons.
            msg.setVisibility(View.GONE);
        }

        /*Set the custom view*/
        if (this.customView != null) {
            // Existing children are removed so the custom view replaces the placeholder content
            // instead of being added beside it.
            layout.removeAllViews();
            layout.addView(this.customView);
            layout.setGravity(Gravity.CENTER);
        }

        // With only setFirstButton called, the sum is 0+1+0 = 1 and one centred button appears.
        // With no button set it is 0, and the button row and its divider are hidden.
        int btnFlag = this.firstButtonFlag + this.secondButtonFlag + this.thirdButtonFlag;

        // Sums 1 and 5 share the single-button layout, 3 gives two buttons and 7 gives three; any
        // other sum falls to the default and hides all buttons.
        switch (btnFlag) {
            case 1:  //single button in the center
            case 5:
                btnCenter.setVisibility(View.VISIBLE);
                btnLeft.setVisibility(View.GONE);
                btnRight.setVisibility(View.GONE);
                btnCenter.setBackgroundResource(R.drawable.fynn_prompt_dialog_btn_single_selector);
                // Only the first button's settings are used for the single button. Without text,
                // the layout's own text stays and no click handler is attached.
                if (this.firstButtonText != null) {
                    btnCenter.setText(this.firstButtonText);
                    btnCenter.setTextSize(firstButtonTextSize);
                    btnCenter.setTextColor(firstButtonTextColor);
                    if (this.firstButtonTextColorList != null) {
                        btnCenter.setTextColor(this.firstButtonTextColorList);
                    }
                    if (this.firstButtonListener != null) {
                        // Attached only when a listener exists, so a button without one does
                        // nothing when tapped; the handler passes the dialog and the value 1.
                        btnCenter.setOnClickListener(new SingleButtonClickListener(this, dialog));
                    }
                }
                break;
            case 3:  //left and right buttons
                btnLeft.setVisibility(View.VISIBLE);
                btnRight.setVisibility(View.VISIBLE);
                btnCenter.setVisibility(View.GONE);
                btnDividerLeft.setVisibility(View.VISIBLE);
                // With two buttons only the divider between left and right is shown.
                btnDividerRight.setVisibility(View.GONE);
                if (this.firstButtonText != null) {
                    btnLeft.setText(this.firstButtonText);
                    btnLeft.setTextSize(firstButtonTextSize);
                    btnLeft.setTextColor(firstButtonTextColor);
                    if (this.firstButtonTextColorList != null) {
                        btnLeft.setTextColor(this.firstButtonTextColorList);
                    }
                    if (this.firstButtonListener != null) {
                        // Left reports 1 and right reports 2 to their callbacks.
                        btnLeft.setOnClickListener(new TwoButtonLeftClickListener(this, dialog));
                    }
                }
                if (this.secondButtonText != null) {
                    btnRight.setText(this.secondButtonText);
                    btnRight.setTextSize(secondButtonTextSize);
                    btnRight.setTextColor(secondButtonTextColor);
                    if (this.secondButtonTextColorList != null) {
                        btnRight.setTextColor(this.secondButtonTextColorList);
                    }
                    if (this.secondButtonListener != null) {
                        btnRight.setOnClickListener(new TwoButtonRightClickListener(this, dialog));
                    }
                }
                break;
            case 7:  //left, center and right buttons
                btnLeft.setVisibility(View.VISIBLE);
                btnCenter.setVisibility(View.VISIBLE);
                btnRight.setVisibility(View.VISIBLE);
                btnDividerLeft.setVisibility(View.VISIBLE);
                btnDividerRight.setVisibility(View.VISIBLE);
                if (this.firstButtonText != null) {
                    btnLeft.setText(this.firstButtonText);
                    btnLeft.setTextSize(firstButtonTextSize);
                    btnLeft.setTextColor(firstButtonTextColor);
                    if (this.firstButtonTextColorList != null) {
                        btnLeft.setTextColor(this.firstButtonTextColorList);
                    }
                    if (this.firstButtonListener != null) {
                        // In the three-button layout the first, second and third buttons map to
                        // left, centre and right and report 1, 2 and 3.
                        btnLeft.setOnClickListener(new ThreeButtonLeftClickListener(this, dialog));
                    }
                }
                if (this.secondButtonText != null) {
                    btnCenter.setText(this.secondButtonText);
                    btnCenter.setText(this.secondButtonText);
                    btnCenter.setTextSize(secondButtonTextSize);
                    btnCenter.setTextColor(secondButtonTextColor);
                    if (this.secondButtonTextColorList != null) {
                        btnCenter.setTextColor(this.secondButtonTextColorList);
                    }
                    if (this.secondButtonListener != null) {
                        btnCenter.setOnClickListener(new ThreeButtonCenterClickListener(this, dialog));
                    }
                }
                if (this.thirdButtonText != null) {
                    btnRight.setText(this.thirdButtonText);
                    btnRight.setTextSize(thirdButtonTextSize);
                    btnRight.setTextColor(thirdButtonTextColor);
                    if (this.thirdButtonTextColorList != null) {
                        btnRight.setTextColor(this.thirdButtonTextColorList);
                    }
                    if (this.thirdButtonListener != null) {
                        btnRight.setOnClickListener(new ThreeButtonRightClickListener(this, dialog));
                    }
                }
                break;
            default:  //no button
                // Both the button row and the divider above it are hidden, so no empty bar remains
                // under the message.
                btnGroup.setVisibility(View.GONE);
                dividerMsgAndButton.setVisibility(View.GONE);
                break;
        }

        // The dialog is configured and returned without being shown; the caller must call show().
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setContentView(view);

        return dialog;
    }
}
