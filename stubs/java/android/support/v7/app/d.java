// Stand-in for the support library's alert dialog (obfuscated name d): hands on to android.app.AlertDialog.
package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class d extends AlertDialog {

    d(Context context) {
        super(context);
    }

    /** The dialog's builder. */
    public static class a_2 {
        private final d dialog;

        public a_2(Context context) {
            // Made once per builder, so repeated c() calls return one dialog, unlike the support
            // library's builder, which creates a new dialog each show.
            dialog = new d(context);
        }

        /** Title. */
        public a_2 b(CharSequence title) {
            dialog.setTitle(title);
            return this;
        }

        /** Message. */
        public a_2 a(CharSequence message) {
            dialog.setMessage(message);
            return this;
        }

        /** Positive button. */
        public a_2 c(CharSequence text, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_POSITIVE, text, listener);
            return this;
        }

        /** Negative button. */
        public a_2 b(CharSequence text, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_NEGATIVE, text, listener);
            return this;
        }

        /** Neutral button. */
        public a_2 a(CharSequence text, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_NEUTRAL, text, listener);
            return this;
        }

        /** Shows the dialog. */
        public d c() {
            dialog.show();
            return dialog;
        }
    }
}
