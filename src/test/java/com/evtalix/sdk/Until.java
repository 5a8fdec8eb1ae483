/*
 * Polls a condition until it holds or twenty seconds of wall time pass. Each turn advances the
 * main looper's clock by 20 ms and sleeps 20 ms, so delayed main-thread work and replies from
 * background threads both get to run.
 */
package com.evtalix.sdk;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the main looper, its clock keeping pace, until a condition holds: the program's server calls answer on other
 * threads.
 */
public final class Until {
    public static void holds(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            // The limit is wall time, not looper time, so roughly 20 seconds of looper time can
            // pass before the wait fails.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }
}
