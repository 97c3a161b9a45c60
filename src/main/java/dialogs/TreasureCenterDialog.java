/*
 * Shows a titled, read-only list of tasks in the same list layout as the exchange dialog; the only
 * action is the close button, which calls onClose and leaves dismissing to the listener.
 */
package dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter.TaskAdapter;
import com.cylalia.mqccy.R;
import com.cylalia.mqccy.model.SimpleTaskModel;

import java.util.List;

/**
 * Lists the tasks with their progress.
 */
public class TreasureCenterDialog extends CommonDialog {
    public String userId;
    public OnDialogListener onDialogListener;

    public TreasureCenterDialog(Context context, String title, String userId, List<SimpleTaskModel> tasks) {
        super(context, R.style.MyDialogStyle);
        this.userId = userId;
        // The layout must hold tv_title, lv_list and tv_close, as both center dialogs look them
        // up.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_center_list, null);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        ((ListView) view.findViewById(R.id.lv_list)).setAdapter(new TaskAdapter(context, tasks));
        view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDialogListener.onClose();
            }
        });
        setCustomView(view);
    }

    /**
     * Set this before the dialog is shown: the close handler calls the listener with no null
     * check. Returns this for chaining.
     */
    public TreasureCenterDialog setOnDialogListener(OnDialogListener onDialogListener) {
        this.onDialogListener = onDialogListener;
        return this;
    }

    public interface OnDialogListener {
        void onClose();
    }
}
