/*
 * Plays the game screen end to end against the local GameServer. start() logs in, presses play on
 * the home screen and builds PlayActivity from the intent that started it. answerRight clicks the
 * choice at the question's res_index and waits for the next level and a dialog; claim then presses
 * one reward control on that dialog and waits for the intelligence count to rise. Tests cover the
 * hidden character, wrong answers, a refusal when power is zero, plain, doubled and video claims,
 * the exchange and treasure centres, and the banner.
 */
package com.cylalia.mqccy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.adapter.TaskAdapter;
import com.cylalia.mqccy.model.SimpleTaskModel;
import dialogs.ExchangeCenterDialog;
import dialogs.TreasureCenterDialog;

@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest extends ServerTestBase {
    /**
     * Set by start(); every test calls it before touching the screen.
     */
    private PlayActivity play;

    /** Logs in and opens the game from the home screen, as the app does. */
    private void start() throws Exception {
        shadowOf(login("oaid-play")).getNextStartedActivity();
        final MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.tv_play).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // The started intent carries the home data, so PlayActivity is built from it rather than
        // with setupActivity.
        play = Robolectric.buildActivity(PlayActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private String text(int id) {
        return ((TextView) play.findViewById(id)).getText().toString();
    }

    private TextView answer(int index) {
        // Index 0 to 3 maps to the four answer views, in the order res_index counts.
        return new TextView[]{play.tvAnswer1, play.tvAnswer2, play.tvAnswer3, play.tvAnswer4}[index];
    }

    /** Answers right and waits for the result dialog and the next level. */
    private Dialog answerRight() throws Exception {
        // Captured before the click, so the wait can tell when the next level has loaded.
        final String level = text(R.id.tv_play_title);
        answer(play.currentQuestion.getRes_index()).performClick();
        // Waits until the title has changed and some dialog exists; the latest dialog is then
        // taken as the result.
        waitFor(() -> !level.equals(text(R.id.tv_play_title)) && ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    private int intelligence() {
        // The view must hold a bare integer, or parseInt throws.
        return Integer.parseInt(text(R.id.tv_intelligence));
    }

    @Test
    public void levelShowsTheIdiomWithOneCharacterHiddenAndARightChoiceMovesOn() throws Exception {
        start();
        assertEquals("第 1 关", text(R.id.tv_play_title));
        assertEquals(String.valueOf(server.startPower), text(R.id.tv_power_count));
        String keys = text(R.id.tv_play_question_key_1) + text(R.id.tv_play_question_key_2)
                + text(R.id.tv_play_question_key_3) + text(R.id.tv_play_question_key_4);
        // The four key views together spell the idiom with '?' at key_index; key_index 2 puts it
        // third.
        assertEquals('?', keys.charAt(play.currentQuestion.getKey_index()));
        // alternatives is the four choices joined by commas, in answer-view order.
        assertEquals(play.currentQuestion.getAlternatives(), text(R.id.tv_answer_1) + "," + text(R.id.tv_answer_2)
                + "," + text(R.id.tv_answer_3) + "," + text(R.id.tv_answer_4));

        Dialog result = answerRight();
        // A right answer shows a gain of 5 in the dialog and costs one power.
        assertTrue(texts(result.getWindow().getDecorView()).contains("获得脑力值 5"));
        assertEquals("第 2 关", text(R.id.tv_play_title));
        assertEquals(String.valueOf(server.startPower - 1), text(R.id.tv_power_count));
    }

    @Test
    public void wrongChoiceShowsTheMessageAndMarksIt() throws Exception {
        start();
        // The next index modulo 4 always differs from the right one; res_index 3 gives 0.
        final int wrong = (play.currentQuestion.getRes_index() + 1) % 4;
        answer(wrong).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The wrong choice gets the error background while the right one keeps the plain one.
        assertEquals(R.drawable.bg_play_question_answer_error, shadowOf(answer(wrong).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.box_shape_no_showp, shadowOf(answer(play.currentQuestion.getRes_index()).getBackground()).getCreatedFromResId());
    }

    @Test
    public void otherRefusalShowsItsMessage() throws Exception {
        // With no power the answer is refused: the level stays at 1 and the clicked choice is not
        // marked wrong.
        server.startPower = 0;
        start();
        answer(0).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("第 1 关", text(R.id.tv_play_title));
        assertEquals(R.drawable.box_shape_no_showp, shadowOf(answer(0).getBackground()).getCreatedFromResId());
    }

    /**
     * control is one claim button on the result dialog; expectedGain is what it must add to
     * intelligence and show as "+gain" in the next dialog.
     */
    private void claim(int control, int expectedGain) throws Exception {
        Dialog result = answerRight();
        // Read before the click, so waiting for before plus the gain detects the claim itself.
        final int before = intelligence();
        assertEquals(View.VISIBLE, result.findViewById(control).getVisibility());
        result.findViewById(control).performClick();
        waitFor(() -> intelligence() == before + expectedGain);
        // The latest dialog is now the one after the claim, and it must show the gain with a plus
        // sign.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("+" + expectedGain));
    }

    @Test
    public void plainClaimAddsTheReward() throws Exception {
        start();
        claim(R.id.tv_linqu, 5);
    }

    @Test
    public void doubleClaimWithoutAdAddsTwice() throws Exception {
        // With video ads off, the double button without an ad gives 10, twice the plain 5.
        server.settings.put("is_open_video_ad", 0);
        start();
        claim(R.id.ll_dobule_qu_no_ad, 10);
    }

    @Test
    public void videoClaimAddsTwiceThenWaitsForTheCooldown() throws Exception {
        start();
        // The video button doubles the reward to 10.
        claim(R.id.ll_dobule_qu, 10);
        Dialog result = answerRight();
        result.findViewById(R.id.ll_dobule_qu).performClick();
        // Using it again right after is refused with a wait toast, and the result dialog stays
        // open.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请等待"));
        assertTrue(result.isShowing());
    }

    @Test
    public void exchangeCentreListsRulesAndExchanges() throws Exception {
        start();
        play.findViewById(R.id.ll_exchange_center).performClick();
        ExchangeCenterDialog dialog = (ExchangeCenterDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.lv_list);
        // Row 0 is built outside the list with no view to reuse, so its button can be clicked
        // directly.
        View row = list.getAdapter().getView(0, null, list);
        // The row shows the first rule's cost in intelligence between fixed words.
        assertEquals("所需 " + dialog.rules.get(0).getZhilizhi() + " 脑力值", ((TextView) row.findViewById(R.id.tv_zhili_count)).getText().toString());

        row.findViewById(R.id.tv_exchange).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // Before any claim the toast must be something other than the success message.
        assertFalse("兑换成功".equals(ShadowToast.getTextOfLatestToast()));

        answerRight().findViewById(R.id.tv_linqu).performClick();
        // One plain claim must bring intelligence up to at least the first rule's cost, or waitFor
        // times out.
        waitFor(() -> intelligence() >= dialog.rules.get(0).getZhilizhi());
        final int power = Integer.parseInt(text(R.id.tv_power_count));
        final int before = intelligence();
        row.findViewById(R.id.tv_exchange).performClick();
        waitFor(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        // Exchange adds the rule's power and takes its cost: power 9 with rule power 2 becomes 11.
        assertEquals(power + dialog.rules.get(0).getPower(), Integer.parseInt(text(R.id.tv_power_count)));
        assertEquals(before - dialog.rules.get(0).getZhilizhi(), intelligence());
    }

    @Test
    public void treasureCentreShowsTaskProgress() throws Exception {
        start();
        // Dismissing the result dialog leaves the treasure centre as the latest dialog.
        answerRight().dismiss();
        play.findViewById(R.id.ll_treasure_center).performClick();
        TreasureCenterDialog dialog = (TreasureCenterDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.lv_list);
        List<String> done = texts(list.getAdapter().getView(0, null, list));
        // Row 0 must be a finished task whose last text is its completion time; the last row a
        // task in progress.
        assertTrue(done.toString(), done.contains("已完成") && done.get(done.size() - 1).startsWith("完成时间："));
        List<String> going = texts(list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list));
        assertTrue(going.toString(), going.contains("进行中"));

        TaskAdapter adapter = (TaskAdapter) list.getAdapter();
        ((SimpleTaskModel) adapter.tasks.get(1)).setTaskCompleteCount(null);
        List<String> recycled = texts(adapter.getView(1, adapter.getView(0, null, list), list));
        // The null count shows as 0 against the total, and the status reads in progress.
        assertEquals("0/3", recycled.get(recycled.size() - 2));
        assertEquals("进行中", recycled.get(recycled.size() - 1));
    }

    @Test
    public void bannerIsShownInItsContainer() throws Exception {
        start();
        // The banner view must be the first child of its container.
        assertEquals(play.bannerView, play.bannerAdContainer.getChildAt(0));
    }
}
