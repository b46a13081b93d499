/*
 * Builds an AlertDialog from values that chained setters store in fields until show() reads them.
 * show() appends any items to the message as bullet lines and wires the positive, cancel and
 * dismiss callbacks. It adds a negative button when one is needed and colours the positive button
 * once the dialog is up. Setters called after show() do not change the dialog already shown, and
 * dismiss() acts only on the dialog from the last show().
 */
package brarovik.dialogs;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import java.util.List;

/**
 * The app's message dialog: a message, an optional title, and a positive button; a negative
 * button as well when a Listener is set or a negative text is given. Set up in a chain and shown
 * with show().
 */
public class MessageDialog {

    /** Callbacks of a two-button dialog. */
    public interface Listener {
        default void onButtonPositiveClicked() {
        }

        default void onButtonNegativeClicked() {
        }

        default void onDialogCanceled() {
        }
    }

    /** Called once the dialog has closed, whichever way. */
    public interface OnCloseListener {
        void onClose();
    }

    private final Context context;
    private int titleRes;
    private CharSequence message;
    private List<String> items;
    /**
     * Defaults to the platform OK text, so a dialog shows a positive button even when no positive
     * text is set.
     */
    private int positiveTextRes = android.R.string.ok;
    /**
     * 0 means no negative text was given.
     */
    private int negativeTextRes;
    private boolean cancelable = true;
    private ButtonStyle buttonStyle = ButtonStyle.PRIMARY;
    private Listener listener;
    private Runnable onPositiveClick;
    private Runnable onCancel;
    private OnCloseListener onCloseListener;
    private AlertDialog dialog;

    private MessageDialog(Context context) {
        this.context = context;
    }

    public static MessageDialog with(Context context) {
        return new MessageDialog(context);
    }

    public MessageDialog setTitle(int titleRes) {
        this.titleRes = titleRes;
        return this;
    }

    public MessageDialog setMessage(int messageRes) {
        // Resolves the resource right away with getText, which keeps any styling in the string.
        return setMessage(context.getText(messageRes));
    }

    public MessageDialog setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    /** Lines listed under the message, e.g. the conditions a rejected input must meet. */
    public MessageDialog setItems(List<String> items) {
        this.items = items;
        return this;
    }

    public MessageDialog setPositiveText(int textRes) {
        this.positiveTextRes = textRes;
        return this;
    }

    public MessageDialog setNegativeText(int textRes) {
        this.negativeTextRes = textRes;
        return this;
    }

    public MessageDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public MessageDialog setButtonStyle(ButtonStyle buttonStyle) {
        this.buttonStyle = buttonStyle;
        return this;
    }

    public MessageDialog setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public MessageDialog setOnPositiveClick(Runnable onPositiveClick) {
        this.onPositiveClick = onPositiveClick;
        return this;
    }

    public MessageDialog setOnCancel(Runnable onCancel) {
        this.onCancel = onCancel;
        return this;
    }

    public MessageDialog setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
        return this;
    }

    public MessageDialog show() {
        // A message must be set before show(): a null message makes this StringBuilder constructor
        // throw a NullPointerException.
        StringBuilder text = new StringBuilder(message);
        if (items != null) {
            for (String item : items) {
                // For example, items "8 characters" and "a digit" append "\n• 8 characters\n• a
                // digit" after the message.
                text.append("\n\u2022 ").append(item);
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(text)
                .setCancelable(cancelable)
                .setPositiveButton(positiveTextRes, (d, which) -> {
                    // When both a Listener and a Runnable are set, both run, with the Listener
                    // first.
                    if (listener != null) listener.onButtonPositiveClicked();
                    if (onPositiveClick != null) onPositiveClick.run();
                })
                .setOnCancelListener(d -> {
                    if (listener != null) listener.onDialogCanceled();
                    // Cancel covers closing by back press or outside touch, which only happens
                    // while cancelable is true; as with the positive button, both callbacks run.
                    if (onCancel != null) onCancel.run();
                })
                .setOnDismissListener(d -> {
                    // Dismiss follows every way of closing, button clicks included, so onClose is
                    // the one callback that always fires.
                    if (onCloseListener != null) onCloseListener.onClose();
                });
        if (titleRes != 0) {
            builder.setTitle(titleRes);
        }
        // A Listener with no negative text still gets a button labelled with the platform Cancel
        // text; its click reaches only the Listener.
        if (listener != null || negativeTextRes != 0) {
            builder.setNegativeButton(negativeTextRes != 0 ? negativeTextRes : android.R.string.cancel, (d, which) -> {
                if (listener != null) listener.onButtonNegativeClicked();
            });
        }
        dialog = builder.show();
        // getButton returns the button only once the dialog is shown, which is why the colour is
        // applied after builder.show().
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, buttonStyle.colorRes));
        return this;
    }

    public void dismiss() {
        // Null until show() has been called, in which case there is nothing to dismiss.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
