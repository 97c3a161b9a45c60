/*
 * Shows a titled list of exchange rules in the shared list layout and forwards the user's choices
 * to one listener. A tap on a row's exchange button is turned from a list position into that
 * rule's id, and the close button only calls onClose, so dismissing is up to the listener.
 */
package dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter.ExchangeRuleAdapter;
import com.cylalia.mqccy.R;
import com.cylalia.mqccy.model.ExchangeRuleModel;

import java.util.List;

/**
 * Lists the exchange rules; a row's button reports that rule's id through onExchange.
 */
public class ExchangeCenterDialog extends CommonDialog {
    public String userId;
    public List<ExchangeRuleModel> rules;
    public OnDialogListener onDialogListener;

    public ExchangeCenterDialog(Context context, String title, String userId, final List<ExchangeRuleModel> rules) {
        super(context, R.style.MyDialogStyle);
        this.userId = userId;
        this.rules = rules;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_center_list, null);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        ListView listView = view.findViewById(R.id.lv_list);
        // Positions come from the adapter built on this same rules list, so rules.get(position)
        // finds the tapped rule.
        listView.setAdapter(new ExchangeRuleAdapter(context, rules, new ExchangeRuleAdapter.OnExchangeClickListener() {
            @Override
            public void onExchangeClick(int position) {
                onDialogListener.onExchange(rules.get(position).getId());
            }
        }));
        view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDialogListener.onClose();
            }
        });
        setCustomView(view);
    }

    /**
     * Must be called before the user taps, since both click handlers call the listener without a
     * null check; returns this for chaining.
     */
    public ExchangeCenterDialog setOnDialogListener(OnDialogListener onDialogListener) {
        this.onDialogListener = onDialogListener;
        return this;
    }

    public interface OnDialogListener {
        void onClose();

        void onExchange(int ruleId);
    }
}
