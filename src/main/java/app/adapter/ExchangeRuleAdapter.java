/*
 * Binds a raw List of ExchangeRuleModel items to list rows that show each rule's name, its
 * required value and an exchange button. getView inflates a row only when no recycled view is
 * offered. It keeps the found views in an ExchangeRuleHolder stored as the row's tag, then fills
 * them from the item at that position. Button clicks go to the OnExchangeClickListener with the
 * row position, and the caller maps that position back to its own list.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylalia.mqccy.R;
import com.cylalia.mqccy.model.ExchangeRuleModel;

import java.util.List;

public class ExchangeRuleAdapter extends BaseAdapter {

    public LayoutInflater inflater = null;
    public Context context;
    /**
     * Elements are cast to ExchangeRuleModel in getView, so any other element type fails with
     * ClassCastException when its row is drawn.
     */
    public List rules;
    /**
     * Reassigned on every getView call, so it only holds the holder of the row bound most
     * recently.
     */
    public ExchangeRuleHolder holder;
    public OnExchangeClickListener exchangeClickListener;

    public ExchangeRuleAdapter(Context context, List rules,OnExchangeClickListener exchangeClickListener) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.rules = rules;
        this.exchangeClickListener = exchangeClickListener;
    }

    @Override
    public int getCount() {
        return rules.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ExchangeRuleHolder();
            convertView = inflater.inflate(R.layout.item_exchange_rule, null);
            holder.setNameView(convertView.findViewById(R.id.tv_rule_name));
            holder.setCountView(convertView.findViewById(R.id.tv_zhili_count));
            holder.setExchangeButton(convertView.findViewById(R.id.tv_exchange));
            convertView.setTag(holder);
        } else {
            holder = (ExchangeRuleHolder) convertView.getTag();
        }

        holder.getNameView().setText(((ExchangeRuleModel) rules.get(position)).getName());
        // For a required value of 50 this shows "所需 50 脑力值".
        holder.getCountView().setText("所需 " + ((ExchangeRuleModel) rules.get(position)).getZhilizhi() + " 脑力值");
        // A new listener is set on each bind because a recycled button would otherwise report the
        // position of the row it was first bound to.
        holder.getExchangeButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // exchangeClickListener must be non-null by the time a button is clicked.
                exchangeClickListener.onExchangeClick(position);
            }
        });
        return convertView;
    }

    /**
     * The field is read when a click happens, not when the row is bound, so a listener set here
     * also applies to rows already on screen.
     */
    public void setOnExchangeClickListener(OnExchangeClickListener clickListener) {
        this.exchangeClickListener = clickListener;
    }

    /**
     * Holds one row's name, count and button views so a recycled row is filled without another
     * findViewById; each setter returns the view it stored.
     */
    public class ExchangeRuleHolder {
        public TextView nameView;
        public TextView countView;
        public TextView exchangeButton;

        public TextView getNameView() {
            return nameView;
        }

        public TextView setNameView(TextView nameView) {
            this.nameView = nameView;
            return this.nameView;
        }

        public TextView getCountView() {
            return countView;
        }

        public TextView setCountView(TextView countView) {
            this.countView = countView;
            return this.countView;
        }

        public TextView getExchangeButton() {
            return exchangeButton;
        }

        public TextView setExchangeButton(TextView exchangeButton) {
            this.exchangeButton = exchangeButton;
            return this.exchangeButton;
        }
    }
    public interface OnExchangeClickListener {
        void onExchangeClick(int position);
    }
}
