/*
 * Robolectric tests that register a subscriber object with the HolyManager default instance and
 * post events to it. They check which handler each event reaches, on which thread it runs, and
 * that nothing arrives after unregistering. Handlers are picked by the type of the posted object:
 * a String goes to onMessage and an Integer goes to onNumber.
 */
package com.belnorex.base.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * L3: events posted through HolyManager reach the registered subscribers on the thread they ask for.
 */
@RunWith(RobolectricTestRunner.class)
public class HolyManagerTest {

    public static class Inbox {
        final List<String> messages = new ArrayList<>();
        final List<Thread> threads = new ArrayList<>();
        /**
         * Lets the test wait for the Async handler; asyncThread is volatile because that handler
         * writes it on another thread.
         */
        final CountDownLatch asyncDone = new CountDownLatch(1);
        volatile Thread asyncThread;

        @Subscribe
        public void onMessage(String message) {
            messages.add(message);
            threads.add(Thread.currentThread());
        }

        @Subscribe(threadMode = ThreadMode.Async)
        public void onNumber(Integer number) {
            asyncThread = Thread.currentThread();
            asyncDone.countDown();
        }
    }

    /**
     * Unregistered after every test, so the shared default instance drops it.
     */
    private final Inbox inbox = new Inbox();

    @After
    public void unRegister() {
        HolyManager.getDefault().unRegister(inbox);
    }

    @Test
    public void postedEventReachesRegisteredSubscriberUntilItUnregisters() {
        HolyManager.getDefault().register(inbox);
        HolyManager.getDefault().post("hello");
        // A Long is posted as well, and onMessage must not receive it.
        HolyManager.getDefault().post(3L);
        assertEquals(1, inbox.messages.size());
        assertEquals("hello", inbox.messages.get(0));

        HolyManager.getDefault().unRegister(inbox);
        HolyManager.getDefault().post("again");
        assertEquals(1, inbox.messages.size());
    }

    @Test
    public void mainThreadSubscriberGetsBackgroundPostsOnMainAndAsyncRunsOffMain() throws Exception {
        HolyManager.getDefault().register(inbox);
        Thread poster = new Thread(new Runnable() {
            @Override
            public void run() {
                HolyManager.getDefault().post("from background");
            }
        });
        poster.start();
        poster.join();
        // The poster thread has finished, yet nothing has arrived: delivery to the default handler
        // waits on the main looper until idle() runs it.
        assertTrue(inbox.messages.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("from background", inbox.messages.get(0));
        assertEquals(Looper.getMainLooper().getThread(), inbox.threads.get(0));

        // 7 is boxed to Integer, so it goes to the Async handler; the wait is capped at five
        // seconds.
        HolyManager.getDefault().post(7);
        assertTrue(inbox.asyncDone.await(5, TimeUnit.SECONDS));
        assertNotSame(Looper.getMainLooper().getThread(), inbox.asyncThread);
    }
}
