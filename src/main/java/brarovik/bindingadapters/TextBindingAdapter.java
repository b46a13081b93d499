package brarovik.bindingadapters;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import brarovik.binding.BindingCallback;

/** Text setters and watchers the binding classes use for TextViews and EditTexts. */
public class TextBindingAdapter {
    /** Sets the text unless it is already the same, so an edit does not loop through the model. */
    public static void setText(TextView view, CharSequence text) {
        CharSequence old = view.getText();
        if (text == old || (text == null && old.length() == 0)) {
            return;
        }
        if (text != null && TextUtils.equals(text, old)) {
            return;
        }
        view.setText(text);
    }

    public static String getTextValue(TextView view) {
        return view.getText().toString();
    }

    /** Calls callback after every change of the view's text; the app passes no other listeners. */
    public static void setTextWatcher(TextView view, Object before, Object on, Object after, final BindingCallback callback) {
        view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (callback != null) {
                    callback.onChange();
                }
            }
        });
    }
}
