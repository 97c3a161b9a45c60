package widget;

import android.content.Context;
import android.view.View;

import dialogs.CommonDialog;

/**
 * The common dialog, with its content set through setDialogView.
 */
public class ContentDialog extends CommonDialog {

    public ContentDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setDialogView(View view) {
        setCustomView(view);
    }
}
