// Stand-in for MaterialStyledDialogs, which no registry here serves: the Builder that newhome
// calls, building the dialog with the real material-dialogs. The header colour tints the title.
package com.github.javiersantos.materialstyleddialogs;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;

public class MaterialStyledDialog {

    public static class Builder {
        private final MaterialDialog.Builder dialog;

        public Builder(Context context) {
            dialog = new MaterialDialog.Builder(context);
        }

        public Builder setTitle(CharSequence title) {
            dialog.title(title);
            return this;
        }

        public Builder setIcon(int icon) {
            dialog.iconRes(icon);
            return this;
        }

        public Builder setHeaderDrawable(int color) {
            dialog.titleColorRes(color);
            return this;
        }

        public Builder setDescription(CharSequence description) {
            dialog.content(description);
            return this;
        }

        /**
         * setStyle, setScrollable, withDialogAnimation and withDarkerOverlay ignore their
         * arguments in this stub; the real library uses them for the header layout, a scrolling
         * description, an opening animation and a darker backdrop.
         */
        public Builder setStyle(Style style) {
            return this;
        }

        public Builder setScrollable(boolean scrollable) {
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            dialog.cancelable(cancelable);
            return this;
        }

        public Builder withDialogAnimation(boolean animation) {
            return this;
        }

        public Builder withDarkerOverlay(boolean darker) {
            return this;
        }

        public Builder setPositiveText(CharSequence text) {
            dialog.positiveText(text);
            return this;
        }

        public Builder onPositive(MaterialDialog.SingleButtonCallback callback) {
            dialog.onPositive(callback);
            return this;
        }

        public MaterialDialog show() {
            return dialog.show();
        }
    }
}
