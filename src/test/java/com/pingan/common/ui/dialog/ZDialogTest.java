/*
 * Builds ZDialog through its static builder factories, shows it, and reads its views by id. build
 * gives the standard and orange styles the same title, content, button labels and callbacks, and
 * each callback appends its name to calls. text returns a TextView's text only while it is VISIBLE
 * and null otherwise, so a hidden view compares equal to null. The two styles are checked under
 * their own view ids, and the loading style is built directly without build.
 */
package com.pingan.common.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.pingan.common.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * ZDialog built through its holders: the layout each style inflates, the text it shows, and the
 * button callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class ZDialogTest {

    private Activity activity;
    /**
     * Names of the button callbacks that fired, in order.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private ZDialog build(ZDialog.Builder builder) {
        ZDialog dialog = builder.title("提示").content("确定退出吗？")
                .positiveText("确定").negativeText("取消")
                .onPositive(new ZDialog.Callback() {
                    @Override
                    public void onClick() {
                        calls.add("positive");
                    }
                })
                .onNegative(new ZDialog.Callback() {
                    @Override
                    public void onClick() {
                        calls.add("negative");
                    }
                }).build();
        // Shown before returning, so findViewById finds the inflated views and isShowing starts
        // out true.
        dialog.show();
        return dialog;
    }

    private static String text(ZDialog dialog, int id) {
        TextView view = dialog.findViewById(id);
        // Null for both GONE and INVISIBLE views, so the test cannot tell those two apart.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    @Test
    public void standardDialogShowsTitleAndContentAndCallsBackThePositiveButton() {
        ZDialog dialog = build(ZDialog.newStandardBuilder(activity));
        assertEquals("提示", text(dialog, R.id.tv_title));
        assertEquals("确定退出吗？", text(dialog, R.id.tv_content));

        // A click on the positive button runs its callback and also dismisses the dialog, as the
        // isShowing check shows.
        dialog.findViewById(R.id.tv_positive).performClick();
        assertEquals("[positive]", calls.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void orangeDialogPutsTheNegativeButtonOnTheLeft() {
        ZDialog dialog = build(ZDialog.newOrangeStandardBuilder(activity));
        assertEquals("提示", text(dialog, R.id.title_tv));
        // In the orange style, the left button carries the negative label.
        assertEquals("取消", text(dialog, R.id.left_btn));

        dialog.findViewById(R.id.left_btn).performClick();
        assertEquals("[negative]", calls.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void loadingDialogShowsTheDefaultTextAndHidesAnEmptyOne() {
        // With no loadingText set, the label shows the R.string.loading resource.
        ZDialog dialog = ZDialog.newLoadingBuilder(activity).build();
        assertEquals(activity.getString(R.string.loading), text(dialog, R.id.tv_loading));

        // An empty loadingText hides the label, while the progress bar is still in the layout.
        ZDialog silent = ZDialog.newLoadingBuilder(activity).loadingText("").build();
        assertTrue(silent.findViewById(R.id.progress_bar_loading) != null);
        assertEquals(null, text(silent, R.id.tv_loading));
    }
}
