/*
 * Shows a raw List of SimpleTaskModel items as task rows with a name, a reward, a progress bar, a
 * progress fraction, a state label and a completion time. getView inflates item_task only when no
 * recycled view is offered and keeps its six views in a TaskHolder stored as the row's tag. Each
 * bind sets the bar's maximum to the task's required count. It then picks one of three displays:
 * no completion count yet, finished when the state equals 1, or in progress otherwise. Only the
 * finished display shows the completion time.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.cylalia.mqccy.R;
import com.cylalia.mqccy.model.SimpleTaskModel;

import java.util.List;

public class TaskAdapter extends BaseAdapter {

    public LayoutInflater inflater = null;
    public Context context;
    /**
     * Elements are cast to SimpleTaskModel for every view they fill, so other element types fail
     * when their row is drawn.
     */
    public List tasks;
    public TaskHolder holder;

    public TaskAdapter(Context context, List tasks) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.tasks = tasks;
    }

    @Override
    public int getCount() {
        return tasks.size();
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
            holder = new TaskHolder();
            convertView = inflater.inflate(R.layout.item_task, null);
            holder.setNameView(convertView.findViewById(R.id.tv_task_name));
            holder.setCountView(convertView.findViewById(R.id.tv_task_ans_count));
            holder.setProgressBar(convertView.findViewById(R.id.bar));
            holder.setStateView(convertView.findViewById(R.id.tv_task_state));
            holder.setCompleteTimeView(convertView.findViewById(R.id.tv_task_complate_time));
            holder.setProgressView(convertView.findViewById(R.id.tv_task_progress));
            convertView.setTag(holder);
        } else {
            holder = (TaskHolder) convertView.getTag();
        }
        holder.getNameView().setText(((SimpleTaskModel) tasks.get(position)).getName());
        // A reward of 10 is shown as "+10脑力值".
        holder.getCountView().setText("+" + ((SimpleTaskModel) tasks.get(position)).getJl_zhilizhi() + "脑力值");
        // The maximum comes from getRenwushu, and the fraction text below uses the same value as
        // its denominator.
        holder.getProgressBar().setMax(((SimpleTaskModel) tasks.get(position)).getRenwushu());
        // A missing completion count is shown as no progress: the bar is reset to 0 explicitly so
        // a recycled row does not keep the last row's fill.
        if (((SimpleTaskModel) tasks.get(position)).getTaskCompleteCount() == null) {
            holder.getProgressBar().setProgress(0);
            holder.getProgressView().setText("0/"+((SimpleTaskModel) tasks.get(position)).getRenwushu());
            holder.getStateView().setText("进行中");
            holder.getCompleteTimeView().setVisibility(View.GONE);
        } else {
            // Example: with getRenwushu 5 and a completion count of 3, the bar fills 3 of 5 and
            // the text reads "3/5".
            holder.getProgressBar().setProgress(((SimpleTaskModel) tasks.get(position)).getTaskCompleteCount());
            // The null check comes first, so a missing state falls to the in-progress branch
            // instead of being unboxed.
            if(((SimpleTaskModel) tasks.get(position)).getTaskState() != null && ((SimpleTaskModel) tasks.get(position)).getTaskState() == 1){
                holder.getStateView().setText("已完成");
                holder.getProgressView().setText(((SimpleTaskModel) tasks.get(position)).getTaskCompleteCount()+"/"+((SimpleTaskModel) tasks.get(position)).getRenwushu());
                // Visibility is set in every branch so a recycled row does not keep the previous
                // row's completion time.
                holder.getCompleteTimeView().setVisibility(View.VISIBLE);
                // The time string from getComplete_time is appended after the label without
                // formatting.
                holder.getCompleteTimeView().setText("完成时间："+((SimpleTaskModel) tasks.get(position)).getComplete_time());
            }else{
                // Any state other than 1, including null, keeps the in-progress label while still
                // showing the real count.
                holder.getStateView().setText("进行中");
                holder.getProgressView().setText(((SimpleTaskModel) tasks.get(position)).getTaskCompleteCount()+"/"+((SimpleTaskModel) tasks.get(position)).getRenwushu());
                holder.getCompleteTimeView().setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    public void setOnWeekClickListener(TaskListener clickListener) {
    }

    /**
     * Caches the six views of one task row; each setter returns the view it stored, and getView
     * reads them back through the getters.
     */
    public class TaskHolder {
        public TextView nameView;
        public TextView countView;
        public LinearProgressIndicator progressBar;
        public TextView progressView;
        public TextView stateView;
        public TextView completeTimeView;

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

        public LinearProgressIndicator getProgressBar() {
            return progressBar;
        }

        public LinearProgressIndicator setProgressBar(LinearProgressIndicator progressBar) {
            this.progressBar = progressBar;
            return this.progressBar;
        }

        public TextView getStateView() {
            return stateView;
        }

        public TextView setStateView(TextView stateView) {
            this.stateView = stateView;
            return this.stateView;
        }

        public TextView getCompleteTimeView() {
            return completeTimeView;
        }

        public TextView setCompleteTimeView(TextView completeTimeView) {
            this.completeTimeView = completeTimeView;
            return this.completeTimeView;
        }

        public TextView getProgressView() {
            return progressView;
        }

        public TextView setProgressView(TextView progressView) {
            this.progressView = progressView;
            return this.progressView;
        }
    }
    public interface TaskListener {

    }
}
