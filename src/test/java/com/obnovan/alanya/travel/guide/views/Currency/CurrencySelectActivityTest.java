/*
 * Drives CurrencySelectActivity under Robolectric. The tests tap rows of its currency list, check
 * which row carries the tick and bold label, and check what code lands in the preferences. They
 * then check whether leaving restarts the main screen: it does after a real change, but not when
 * the pick returns to the opening currency or when the love popup flag is set.
 */
package com.obnovan.alanya.travel.guide.views.Currency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnovan.alanya.travel.guide.R;
import com.obnovan.alanya.travel.guide.utils.Constants;
import com.obnovan.alanya.travel.guide.utils.Utils;
import com.obnovan.alanya.travel.guide.views.NodoAct.NodoAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CurrencySelectActivityTest {

    /**
     * The list is measured and laid out by hand into a 480 by 1600 box so its view holders get
     * bound; for a position that is not laid out, findViewHolderForAdapterPosition returns null
     * and this line would throw.
     */
    private static View row(CurrencySelectActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.rvList);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * A row counts as selected only when the tick is visible and the label is bold.
     */
    private static boolean ticked(View row) {
        return row.findViewById(R.id.imgTick).getVisibility() == View.VISIBLE
                && ((TextView) row.findViewById(R.id.TvItem)).getTypeface().getStyle() == Typeface.BOLD;
    }

    @Test
    public void pickingAnotherCurrencyStoresItAndBackRestartsTheMainScreen() {
        // With no stored currency code, the first row, US Dollar, starts ticked.
        CurrencySelectActivity activity = Robolectric.buildActivity(CurrencySelectActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvList);
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("US Dollar ($ USD)", ((TextView) row(activity, 0).findViewById(R.id.TvItem)).getText().toString());
        assertEquals("Euro (€ EUR)", ((TextView) row(activity, 2).findViewById(R.id.TvItem)).getText().toString());
        assertTrue(ticked(row(activity, 0)));

        row(activity, 2).performClick();
        assertEquals("EUR", Utils.retrivePreferencesStringValues(activity, Constants.SELECTED_CURRENCY_CODE, ""));
        assertTrue(ticked(row(activity, 2)));
        assertEquals(View.GONE, row(activity, 0).findViewById(R.id.imgTick).getVisibility());

        // Toolbar back after a change relaunches NodoAct on top of a cleared stack and finishes
        // this screen.
        activity.findViewById(R.id.ivBack).performClick();
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(NodoAct.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(main.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickingTheOpeningCurrencyAgainJustCloses() {
        Utils.setSharedPreferencesStringValue(RuntimeEnvironment.getApplication(), Constants.SELECTED_CURRENCY_CODE, "GBP");
        CurrencySelectActivity activity = Robolectric.buildActivity(CurrencySelectActivity.class).setup().get();
        // GBP sits in the second row, so the stored code decides the opening tick.
        assertTrue(ticked(row(activity, 1)));
        // The picks go to row 5 and then back to row 1, so the final choice equals the opening one
        // and back starts nothing.
        row(activity, 5).performClick();
        row(activity, 1).performClick();

        activity.onBackPressed();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void systemBackWithTheLovePopupPendingLeavesWithoutRestart() {
        // With the love popup flag set, even a changed currency leaves through system back with no
        // restart.
        Utils.setSharedPreferences(RuntimeEnvironment.getApplication(), Constants.KEY_IS_SHOW_LOVE_POPUP, true);
        CurrencySelectActivity activity = Robolectric.buildActivity(CurrencySelectActivity.class).setup().get();
        row(activity, 3).performClick();

        activity.onBackPressed();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
