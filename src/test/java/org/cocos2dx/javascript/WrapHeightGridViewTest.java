/*
 * Checks that WrapHeightGridView takes the full height of its eight one-line items rather than the
 * height its parent allows, measuring at least eight item heights.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WrapHeightGridViewTest {

    @Test
    public void takesTheHeightOfAllItsRows() {
        GridView grid = new WrapHeightGridView(RuntimeEnvironment.getApplication());
        grid.setAdapter(new ArrayAdapter<>(RuntimeEnvironment.getApplication(), android.R.layout.simple_list_item_1,
                new String[]{"1", "2", "3", "4", "5", "6", "7", "8"}));
        // A plain GridView stays within an AT_MOST bound, so a 50-pixel limit, far under eight
        // rows, shows whether this view lifts it.
        grid.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.AT_MOST));
        View row = grid.getAdapter().getView(0, null, grid);
        row.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        assertTrue(grid.getMeasuredHeight() + " for rows of " + row.getMeasuredHeight(), grid.getMeasuredHeight() >= 8 * row.getMeasuredHeight());
    }
}
