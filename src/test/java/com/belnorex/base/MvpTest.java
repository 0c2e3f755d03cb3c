/*
 * Robolectric tests that drive the MVP base classes through an activity, a frame layout and a
 * fragment, all sharing one counter presenter type. Each screen's clicks reach its presenter
 * through injected click handlers, and the presenter pushes the new count back through the view
 * interface into an injected text view. The tests then remove or destroy each screen and check
 * that its presenter's view reference is cleared. A final test checks that a fragment restored
 * from the back stack can still reach a presenter.
 */
package com.belnorex.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belnorex.base.abstractionism.AbstractFragment;
import com.belnorex.base.ioc.HolyInject;
import com.belnorex.base.ioc.annotation.ContentView;
import com.belnorex.base.ioc.annotation.OnClick;
import com.belnorex.base.ioc.annotation.ViewInject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * L1 and L2: presenters bound and released with their screens, and HolyInject's layout, view and click injection.
 */
@RunWith(RobolectricTestRunner.class)
public class MvpTest {

    public interface CounterView extends BaseView {
        void showCount(int count);
    }

    /**
     * Holds a running count and pushes each new value to its bound view. getView() must return the
     * view when increment runs, which holds here because increment is only called from click
     * handlers of a live screen.
     */
    public static class CounterPresenter extends BasePresenter<CounterView> {
        private int count;

        void increment() {
            // Pre-increment, so the first click shows 1 and the second shows 2.
            getView().showCount(++count);
        }
    }

    /** The README's example, on the library's own error layout. */
    @ContentView(R.layout.default_view_error)
    public static class CounterActivity extends BaseActivity<CounterView, CounterPresenter> implements CounterView {
        @ViewInject(R.id.defaultError_tv_error)
        TextView tvCount;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Unlike RetryFragment, the activity injects itself after super.onCreate, passing
            // CounterActivity as the class whose annotated fields and methods are read.
            HolyInject.inject(this, getClass());
        }

        @OnClick(R.id.defaultError_btn_refresh)
        public void add(View view) {
            getPresenter().increment();
        }

        @Override
        public void showCount(int count) {
            tvCount.setText(String.valueOf(count));
        }
    }

    /**
     * Has no layout or clicks of its own; the test only watches its presenter bind on attach and
     * unbind on detach.
     */
    public static class CounterLayout extends BaseFrameLayout<CounterView, CounterPresenter> implements CounterView {
        public CounterLayout(Context context) {
            super(context);
        }

        @Override
        public void showCount(int count) {
        }
    }

    @ContentView(R.layout.default_view_error)
    public static class RetryFragment extends AbstractFragment<CounterView, CounterPresenter> implements CounterView {
        @ViewInject(R.id.defaultError_tv_error)
        TextView message;

        @Override
        public void showCount(int count) {
            message.setText("retry " + count);
        }

        @OnClick(R.id.defaultError_btn_refresh)
        public void retry(View button) {
            getPresenter().increment();
        }
    }

    @Test
    public void activityAndLayoutBindTheirPresenterAndReleaseIt() {
        // setup() runs create, start and resume, so the layout and the injected views exist before
        // the clicks.
        ActivityController<CounterActivity> controller = Robolectric.buildActivity(CounterActivity.class).setup();
        CounterActivity activity = controller.get();
        activity.findViewById(R.id.defaultError_btn_refresh).performClick();
        activity.findViewById(R.id.defaultError_btn_refresh).performClick();
        assertEquals("2", activity.tvCount.getText().toString());
        // Kept so the unbinding can still be checked after the activity is destroyed.
        CounterPresenter presenter = activity.getPresenter();

        CounterLayout layout = new CounterLayout(activity);
        FrameLayout content = activity.findViewById(android.R.id.content);
        content.addView(layout);
        assertSame(layout, layout.getPresenter().getView());
        content.removeView(layout);
        assertNull(layout.getPresenter().getView());

        controller.destroy();
        assertNull(presenter.getView());
    }

    @Test
    public void fragmentGetsItsLayoutViewsAndClicksInjected() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RetryFragment fragment = new RetryFragment();
        // commitNow runs the add at once, so the fragment's view already exists on the next lines.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        fragment.getView().findViewById(R.id.defaultError_btn_refresh).performClick();
        fragment.getView().findViewById(R.id.defaultError_btn_refresh).performClick();
        assertEquals("retry 2", fragment.message.getText().toString());

        CounterPresenter presenter = fragment.getPresenter();
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        assertNull(presenter.getView());
    }

    @Test
    public void fragmentBackFromTheBackStackStillHasItsPresenter() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RetryFragment fragment = new RetryFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The replacement goes on the back stack. commit is only queued, so
        // executePendingTransactions runs it before the pop restores the first fragment.
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new RetryFragment())
                .addToBackStack(null).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        activity.getSupportFragmentManager().popBackStackImmediate();

        fragment.getView().findViewById(R.id.defaultError_btn_refresh).performClick();
        // The first fragment was never clicked before, so its first click after the pop shows 1.
        assertEquals("retry 1", fragment.message.getText().toString());
    }
}
