// Stand-in for AwesomeDialog's error dialog, which no registry here serves, built with the real
// material-dialogs: the circle colour tints the title and the button colour its text.
package com.awesomedialog.blennersilva.awesomedialoglibrary;

import android.content.Context;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;

public class AwesomeErrorDialog {
    private final MaterialDialog.Builder dialog;

    public AwesomeErrorDialog(Context context) {
        dialog = new MaterialDialog.Builder(context);
    }

    public AwesomeErrorDialog setTitle(CharSequence title) {
        dialog.title(title);
        return this;
    }

    public AwesomeErrorDialog setMessage(CharSequence message) {
        dialog.content(message);
        return this;
    }

    public AwesomeErrorDialog setColoredCircle(int color) {
        dialog.titleColorRes(color);
        return this;
    }

    /**
     * The colour argument is ignored here, whereas the real AwesomeDialog uses it to tint the
     * icon.
     */
    public AwesomeErrorDialog setDialogIconAndColor(int icon, int color) {
        dialog.iconRes(icon);
        return this;
    }

    public AwesomeErrorDialog setCancelable(boolean cancelable) {
        dialog.cancelable(cancelable);
        return this;
    }

    public AwesomeErrorDialog setButtonText(String text) {
        dialog.positiveText(text);
        return this;
    }

    public AwesomeErrorDialog setButtonBackgroundColor(int color) {
        dialog.positiveColorRes(color);
        return this;
    }

    public AwesomeErrorDialog setErrorButtonClick(final Closure closure) {
        dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                closure.exec();
            }
        });
        return this;
    }

    public MaterialDialog show() {
        return dialog.show();
    }
}
