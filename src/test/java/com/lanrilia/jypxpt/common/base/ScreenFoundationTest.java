/*
 * Exercises three shared building blocks: a BaseActivity subclass whose title bar is filled from
 * initView, RxRegTool's simple mobile-number check, and PinEntryEditText's entered callback. Each
 * test builds its own objects, with no server and no shared state.
 */
package com.lanrilia.jypxpt.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.utils.RxRegTool;
import com.lanrilia.jypxpt.widgets.PinEntryEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreenFoundationTest {

    /**
     * A minimal BaseActivity. It borrows an existing layout that contains the title bar ids looked
     * up below, and its three overrides are the hooks BaseActivity asks subclasses to fill.
     */
    public static class TitledActivity extends BaseActivity {
        @Override
        protected int getContentView() {
            return R.layout.activity_my_coupon_list;
        }

        @Override
        protected void initView() {
            setBarTitle("标题");
        }

        @Override
        protected void initListeners() {
        }
    }

    @Test
    public void baseScreenSetsItsTitleAndItsBackButtonClosesIt() {
        TitledActivity activity = Robolectric.buildActivity(TitledActivity.class).setup().get();
        assertEquals("标题", ((TextView) activity.findViewById(R.id.title_bar_title)).getText().toString());
        activity.findViewById(R.id.title_bar_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mobileCheckTakesElevenDigitsStartingWithOne() {
        // The cases are a valid number, a wrong first digit, ten digits only, and a letter in the
        // last place.
        assertTrue(RxRegTool.isMobileSimple("13800138000"));
        assertFalse(RxRegTool.isMobileSimple("23800138000"));
        assertFalse(RxRegTool.isMobileSimple("1380013800"));
        assertFalse(RxRegTool.isMobileSimple("1380013800a"));
    }

    @Test
    public void pinEntryReportsOnceWhenAllSixDigitsAreIn() {
        // Null attributes mean the view is built in code with its default length, which this test
        // shows is six.
        PinEntryEditText pin = new PinEntryEditText(RuntimeEnvironment.getApplication(), null);
        final List<String> entered = new ArrayList<>();
        pin.setOnPinEnteredListener(str -> entered.add(str.toString()));
        // Five digits leave the entry one short, so the listener must stay silent. The sixth
        // append then fires it exactly once with the whole string.
        pin.append("12345");
        assertTrue(entered.isEmpty());
        pin.append("6");
        assertEquals("[123456]", entered.toString());
    }
}
