/*
 * Tests hand work to call, run or settle. Each one queues the work with runLater and blocks for up
 * to 20 seconds for its result, so a test can assert inside the work or after it returns.
 */
package com.zalrolix.easyfxcontrols;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;

/**
 * Starts the JavaFX toolkit once and runs test code on its thread.
 */
public final class OnFx {
    static {
        Platform.startup(() -> {});
        // Keeps the toolkit running after a test hides its last stage, so later tests can still
        // queue work.
        Platform.setImplicitExit(false);
    }

    private OnFx() {}

    public static <T> T call(Callable<T> work) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        Platform.runLater(() -> {
            try {
                result.complete(work.call());
            } catch (Throwable t) {
                result.completeExceptionally(t);
            }
        });
        try {
            return result.get(20, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            // Unwraps the cause, so a failed assertion reaches JUnit as itself rather than as an
            // ExecutionException.
            if (e.getCause() instanceof Exception cause) throw cause;
            if (e.getCause() instanceof Error error) throw error;
            throw e;
        }
    }

    public static void run(Runnable work) throws Exception {
        call(() -> { work.run(); return null; });
    }

    /** Lets the toolkit work off what runLater queued so far. */
    public static void settle() throws Exception {
        run(() -> {});
    }
}
