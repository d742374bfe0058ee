/*
 * Drives DragTagViewHelper over a RecyclerView with labels of three types, checking selection,
 * order and edit mode through taps, long presses and onItemMove. types() joins each position's
 * view type into one string, so any change in section order or in where a section title sits shows
 * as a different digit sequence. row() lays the list out again before each lookup, so a holder
 * exists for the position after the adapter changes. The finish listener writes the three lists
 * into mFinished when edit mode is turned off.
 */
package com.pingan.zhiniao.ui.labelseletion;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pingan.zhiniao.ui.labelseletion.listener.OnEditFinishListener;
import com.pingan.zhiniao.ui.labelseletion.model.Label;
import com.pingan.zhiniao.ui.labelseletion.model.LabelSelectionItem;
import com.pingan.zhiniao.ui.labelseletion.model.LabelType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DragTagViewHelperTest {
    private RecyclerView mRecyclerView;
    private DragTagViewHelper<Tag> mHelper;
    /**
     * Written only by the finish listener, so it stays null until edit mode ends.
     */
    private String mFinished;

    /**
     * A label whose toString is its name, so lists compare as strings such as [b, c, x].
     */
    static class Tag implements Label {
        final String name;

        Tag(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        mRecyclerView = new RecyclerView(activity);
        activity.setContentView(mRecyclerView);
        mHelper = new DragTagViewHelper<>(activity, mRecyclerView, new OnEditFinishListener<Tag>() {
            @Override
            public void onEditFinish(List<Tag> selected, List<Tag> unselected, List<Tag> always) {
                mFinished = selected + " " + unselected + " " + always;
            }
        }, new AbsLabelSetup<Tag>() {
            @Override
            public int getLayoutRes(LabelType type) {
                // Every type uses the same platform one-line row, since the tests read types from
                // the adapter rather than from views.
                return android.R.layout.simple_list_item_1;
            }

            @Override
            public LabelViewHolder getViewHolder(LabelType type, View view) {
                return new LabelViewHolder(view);
            }
        });
    }

    private void layout() {
        mRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        mRecyclerView.layout(0, 0, 480, 800);
    }

    private View row(int position) {
        // Lays out first so the position has a bound holder after the latest adapter change.
        layout();
        return mRecyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private String types() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mRecyclerView.getAdapter().getItemCount(); i++) {
            sb.append(mRecyclerView.getAdapter().getItemViewType(i));
        }
        return sb.toString();
    }

    @Test
    public void addSelectUnselectAndReorder() {
        mHelper.addLabel(new Tag("b"), LabelType.SELECTED);
        mHelper.addLabel(new Tag("x"), LabelType.UNSELECTED);
        mHelper.addLabel(new Tag("a"), LabelType.ALWAYS);
        mHelper.addLabel(new Tag("c"), LabelType.SELECTED);
        mHelper.notifyDataSetChanged();
        // Labels added as selected b, unselected x, always a and selected c are sorted into
        // sections with titles, giving six positions with types 5, 4, 3, 3, 2, 1.
        assertEquals("sections sorted, titles in place", "543321", types());

        // a tap on an unselected label moves it behind the selected ones
        row(5).performClick();
        assertEquals("[b, c, x]", mHelper.getSelectedItems().toString());
        // With no unselected label left, five positions remain: the 2 and 1 are gone, and the
        // moved label adds a third 3.
        assertEquals("unselected title goes with the last unselected label", "54333", types());

        // reorder by drag
        mHelper.onItemMove(2, 3);
        // Positions 2 and 3 held b and c, so the move swaps them in the selected list.
        assertEquals("[c, b, x]", mHelper.getSelectedItems().toString());

        // long press enters edit mode; a tap then unselects
        row(2).performLongClick();
        // In edit mode, the tap on position 2, now c, unselects it instead of acting as it would
        // outside edit mode.
        row(2).performClick();
        assertEquals("[b, x]", mHelper.getSelectedItems().toString());
        assertEquals("[c]", mHelper.getUnSelectedItems().toString());

        // the always-selected label stays while editing
        row(1).performClick();
        // A tap on the always-selected label at position 1 leaves it in its own list.
        assertEquals("[a]", mHelper.getAlwaysSelectedItems().toString());

        ((LabelEditHelper) mRecyclerView.getAdapter()).changeEditState(false, "");
        // Turning edit state off through the adapter calls the finish listener with the selected,
        // unselected and always lists, in that order.
        assertEquals("[b, x] [c] [a]", mFinished);
    }

    @Test
    public void theLastSelectedLabelCannotBeUnselected() {
        mHelper.addLabel(new Tag("only"), LabelType.SELECTED);
        mHelper.addLabel(new Tag("x"), LabelType.UNSELECTED);
        mHelper.notifyDataSetChanged();

        // With only one selected label, at position 1 after its title, an edit-mode tap on it
        // leaves it selected.
        row(1).performLongClick();
        row(1).performClick();
        assertEquals("[only]", mHelper.getSelectedItems().toString());
    }
}
