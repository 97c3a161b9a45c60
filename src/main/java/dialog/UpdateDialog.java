package dialog;

import android.content.Context;

import widget.ContentDialog;

/**
 * The dialog UpdateChecker shows a new version in.
 */
public class UpdateDialog extends ContentDialog {

    public UpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
