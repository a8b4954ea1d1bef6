package app.work;

/**
 * Abstraction for running tasks now or after a delay.
 */
public interface TaskExecutor {
    /**
     * Executes the given task.
     *
     * @param runnable The task to execute.
     */
    void execute(Runnable runnable);

    /**
     * Executes the {@link Runnable} in the future.
     *
     * @param runnable    The task to execute.
     * @param delayMillis Delay in milliseconds.
     */
    void scheduleDelayed(long delayMillis, Runnable runnable);
}
