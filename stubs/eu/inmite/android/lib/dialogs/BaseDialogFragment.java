// Stand-in for the StyledDialogs library's BaseDialogFragment: a DialogFragment whose subclass fills a Builder
// (title, custom view, two buttons) in build(); the dialog is laid out in code, no library resources.
package eu.inmite.android.lib.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A plain Dialog with no title bar shows the Builder's root view, and no library style or theme is
 * applied, so the title and buttons use platform defaults.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    private TextView titleView;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Builder builder = build(new Builder(getActivity()));
        titleView = builder.title;
        dialog.setContentView(builder.root);
        return dialog;
    }

    protected Builder build(Builder builder) {
        return builder;
    }

    /** Changes the title of the dialog on show. */
    protected void setTitle(CharSequence title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public static class Builder {
        private final Context context;
        final LinearLayout root;
        final TextView title;
        private final LinearLayout buttons;

        public Builder(Context context) {
            this.context = context;
            root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            title = new TextView(context);
            title.setTextSize(18);
            title.setPadding(24, 24, 24, 24);
            title.setVisibility(View.GONE);
            root.addView(title);
            buttons = new LinearLayout(context);
            root.addView(buttons);
        }

        public Builder setTitle(CharSequence text) {
            title.setText(text);
            title.setVisibility(View.VISIBLE);
            return this;
        }

        public Builder setView(View view) {
            root.addView(view, root.getChildCount() - 1);
            return this;
        }

        public Builder setNegativeButton(CharSequence text, View.OnClickListener listener) {
            return addButton(text, listener, 0);
        }

        public Builder setPositiveButton(CharSequence text, View.OnClickListener listener) {
            return addButton(text, listener, buttons.getChildCount());
        }

        private Builder addButton(CharSequence text, View.OnClickListener listener, int index) {
            Button button = new Button(context);
            button.setText(text);
            button.setOnClickListener(listener);
            buttons.addView(button, index, new LinearLayout.LayoutParams(0, -2, 1));
            return this;
        }
    }
}
