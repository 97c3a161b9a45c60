/*
 * Checks under Robolectric that RewardsRecordAdapter fills a row's name, reward and time views
 * from one record, and that a row passed back as convertView is filled again from the record's
 * current state.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.cylalia.mqccy.R;
import com.cylalia.mqccy.model.SimpleRewardsRecordModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class RewardsRecordAdapterTest {
    @Test
    public void rowShowsNameRewardAndTime() {
        SimpleRewardsRecordModel record = new SimpleRewardsRecordModel();
        record.setTask_name("答对1题");
        record.setTask_rewards_count(10);
        record.setAdd_time("2026-12-16 10:00:00");
        RewardsRecordAdapter adapter = new RewardsRecordAdapter(RuntimeEnvironment.getApplication(), Collections.singletonList(record));
        // No view to reuse and no parent are given, yet the row must come back holding all three
        // text views.
        View row = adapter.getView(0, null, null);
        assertEquals("答对1题", ((TextView) row.findViewById(R.id.tv_rule_name)).getText().toString());
        // The count 10 is expected with a leading plus and the unit text after it, not as the bare
        // number.
        assertEquals("+10脑力值", ((TextView) row.findViewById(R.id.tv_zhili_count)).getText().toString());
        assertEquals("2026-12-16 10:00:00", ((TextView) row.findViewById(R.id.tv_reward_time)).getText().toString());
        // A recycled row shows its new record.
        record.setTask_name("答对5题");
        // The same record object was changed in place, so a stale name here would mean the reused
        // view kept its old text.
        assertEquals("答对5题", ((TextView) adapter.getView(0, row, null).findViewById(R.id.tv_rule_name)).getText().toString());
    }
}
