package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * A dialog in the given theme whose whole content is one view.
 */
public class CommonDialog extends Dialog {

    public CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setCustomView(View view) {
        setContentView(view);
    }
}
