/*
 * Shows a raw List of SimpleRewardsRecordModel items as rows with the task name, the rewarded
 * amount and the time the reward was added. getView inflates item_rewards_record only when no
 * recycled view is given. It keeps the row's three text views in a RewardsRecordHolder set as the
 * row's tag. All three texts are rebound on every call, so a reused row shows only the current
 * record.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylalia.mqccy.R;
import com.cylalia.mqccy.model.SimpleRewardsRecordModel;

import java.util.List;

public class RewardsRecordAdapter extends BaseAdapter {

    public LayoutInflater inflater = null;
    public Context context;
    /**
     * Each element is cast to SimpleRewardsRecordModel when its row is drawn, and the list size
     * drives getCount.
     */
    public List records;
    /**
     * Holder of the row bound last; replaced on each getView call.
     */
    public RewardsRecordHolder holder;

    public RewardsRecordAdapter(Context context, List records) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.records = records;
    }

    @Override
    public int getCount() {
        return records.size();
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
            holder = new RewardsRecordHolder();
            convertView = inflater.inflate(R.layout.item_rewards_record, null);
            holder.setNameView(convertView.findViewById(R.id.tv_rule_name));
            holder.setCountView(convertView.findViewById(R.id.tv_zhili_count));
            holder.setTimeView(convertView.findViewById(R.id.tv_reward_time));
            convertView.setTag(holder);
        } else {
            holder = (RewardsRecordHolder) convertView.getTag();
        }
        holder.getNameView().setText(((SimpleRewardsRecordModel) records.get(position)).getTask_name());
        // A rewards count of 20 is shown as "+20脑力值", with no space before the unit.
        holder.getCountView().setText("+" + ((SimpleRewardsRecordModel) records.get(position)).getTask_rewards_count() + "脑力值");
        // The add time string is displayed as the record supplies it, with no formatting here.
        holder.getTimeView().setText(((SimpleRewardsRecordModel) records.get(position)).getAdd_time());
        return convertView;
    }

    public void setOnWeekClickListener(WeekClickListener clickListener) {
    }

    /**
     * Caches the name, count and time views of one row; each setter returns the view it stored.
     */
    public class RewardsRecordHolder {
        public TextView nameView;
        public TextView countView;
        public TextView timeView;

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
        public TextView getTimeView() {
            return timeView;
        }

        public TextView setTimeView(TextView timeView) {
            this.timeView = timeView;
            return this.timeView;
        }
    }
    public interface WeekClickListener {

    }
}
