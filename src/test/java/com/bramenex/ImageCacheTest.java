/*
 * Checks ImageCache's background loading together with its pause and resume controls. loadAsync
 * fetches on another thread and posts the result to the main looper, so each test waits for that
 * post and then idles the looper to deliver it. The callback records only positions that arrived
 * with a bitmap. Pausing drops a delivery that is already posted, and resuming wakes only the
 * waiting tasks inside the visible range.
 */
package com.bramenex;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {

    private static final String ICON = "http://127.0.0.1:9/icon.png";

    private final List<Integer> loaded = new ArrayList<>();
    private final ImageLoadCallback callback = new ImageLoadCallback() {
        @Override
        public void onLoadFailed(Integer position) {
        }

        @Override
        public void onBitmapLoaded(Integer position, Bitmap bitmap) {
            if (bitmap != null) {
                loaded.add(position);
            }
        }
    };
    /**
     * Icons are stored in an icons folder under the app cache directory, and every test gets a new
     * cache.
     */
    private final ImageCache cache = new ImageCache(RuntimeEnvironment.getApplication(),
            RuntimeEnvironment.getApplication().getCacheDir() + "/icons/");

    /** Waits up to a second for a post to reach the main looper. */
    private static void awaitPost() throws InterruptedException {
        // Stops as soon as the looper has work queued, or after 100 tries 10 ms apart.
        for (int i = 0; i < 100 && shadowOf(getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
    }

    @Test
    public void loadAsyncDeliversBitmapForItsPosition() throws Exception {
        cache.loadAsync(3, ICON, callback);
        awaitPost();
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList(3), loaded);
    }

    @Test
    public void pauseDropsPendingDelivery() throws Exception {
        cache.loadAsync(3, ICON, callback);
        awaitPost();
        // The pause comes after the post is queued but before the looper runs it, and the callback
        // must still not fire.
        cache.pause();
        shadowOf(getMainLooper()).idle();
        assertTrue(loaded.isEmpty());
    }

    @Test
    public void resumeWakesWaitingTasksInsideTheVisibleRange() throws Exception {
        cache.pause();
        // With this range, position 0 counts as visible and position 20 does not, as the final
        // assertion shows.
        cache.setVisibleRange(5, 2);
        cache.loadAsync(0, ICON, callback);
        cache.loadAsync(20, ICON, callback);
        Thread.sleep(50);
        // Calls resume repeatedly in case the task had not yet reached its wait when an earlier
        // resume ran.
        for (int i = 0; i < 100 && loaded.isEmpty(); i++) {
            cache.resume();
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        // The extra wait gives position 20 time to deliver if it woke by mistake, so the list must
        // still hold only 0.
        Thread.sleep(50);
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList(0), loaded);
    }

    @Test
    public void resumeBetweenTheCheckAndTheWaitIsNotMissed() throws Exception {
        cache.pause();
        synchronized (cache.lock) {
            cache.loadAsync(0, ICON, callback);
            // The task has seen that the cache is paused and waits for the lock.
            Thread.sleep(100);
            // This runs while the test still holds the lock, so the task must not wait forever
            // after it gets the lock.
            cache.resume();
        }
        for (int i = 0; i < 100 && loaded.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(Arrays.asList(0), loaded);
    }
}
