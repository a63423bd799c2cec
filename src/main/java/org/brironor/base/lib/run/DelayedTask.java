/*
 * Wraps a Runnable so it runs after an optional sleep and passes any thrown error to an optional
 * handler. The task is configured with the chained setters and then run; the state byte tracks
 * idle, running and done, and reset returns it to idle for reuse.
 */
package org.brironor.base.lib.run;

public class DelayedTask implements Runnable {

    final byte idleState = -1;
    final byte runningState = 1;
    final byte doneState = 0;

    long delay = 0;

    Runnable task;

    byte state = idleState;

    ErrorHandler errorHandler;

    public DelayedTask() {
    }

    public interface ErrorHandler {
        void onError(Throwable t);
    }

    public boolean isDone() {
        return state == doneState;
    }

    public boolean isIdle() {
        return state == idleState;
    }

    public boolean isRunning() {
        return state == runningState;
    }

    public void reset() {
        state = idleState;
    }

    public DelayedTask(Runnable task) {
        super();
        this.task = task;
    }

    public DelayedTask setDelay(long delay) {
        this.delay = delay;
        return this;
    }

    public DelayedTask setErrorHandler(ErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
        return this;
    }

    public DelayedTask setTask(Runnable task) {
        this.task = task;
        return this;
    }

    @Override
    public void run() {
        // Marked running before the sleep, so a task still waiting out its delay already reports
        // isRunning.
        state = runningState;
        try {
            if (delay > 0) {
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and skips the task; the finally block still
                    // marks it done.
                    Thread.currentThread().interrupt();
                    return;
                }
            }
            // A null task throws here and reaches the error handler like any other failure.
            task.run();
        } catch (Throwable t) {
            if (errorHandler != null) {
                try {
                    errorHandler.onError(t);
                } catch (Throwable t2) {
                    // A failure inside the handler is printed, not rethrown, so run never throws.
                    t2.printStackTrace();
                }
            }
        } finally {
            // Set after success, failure and interruption alike, so isDone does not mean the task
            // succeeded.
            state = doneState;
        }
    }
}
