package app.work;

/**
 * An asynchronous result from an update to the {@link WorkManager}.
 *
 */

public interface Operation {

    /**
     * Shared {@link State.SuccessState} instance.
     */
    State.SuccessState SUCCESS = new State.SuccessState();

    /**
     * Shared {@link State.InProgressState} instance.
     */
    State.InProgressState IN_PROGRESS = new State.InProgressState();

    /**
     * The result of an update done on {@link WorkManager}.
     */
    abstract class State {
        /**
         * This constructor is package-private, so only the nested states and types in this package
         * can extend State.
         */
        State() {
        }

        /**
         * The {@link State} for a successful {@link Operation}.
         */
        public static final class SuccessState extends State {
            /**
             * The constructor is private, so the only instance is Operation.SUCCESS and identity
             * comparison with it holds.
             */
            private SuccessState() {
            }

            @Override
            public String toString() {
                return "SUCCESS";
            }
        }

        /**
         * The {@link State} for an {@link Operation} in progress.
         */
        public static final class InProgressState extends State {
            /**
             * The constructor is private, so the only instance is Operation.IN_PROGRESS.
             */
            private InProgressState() {
            }

            @Override
            public String toString() {
                return "IN_PROGRESS";
            }
        }

        /**
         * The {@link State} for a failed {@link Operation}.
         */
        public static final class FailureState extends State {
            private final Throwable mThrowable;

            /**
             * Unlike the other two states, a failure is created per error and carries its cause.
             */
            public FailureState(Throwable throwable) {
                mThrowable = throwable;
            }

            /**
             * @return The cause for failure represented by a {@link Throwable}.
             */
            public Throwable getThrowable() {
                return mThrowable;
            }

            @Override
            public String toString() {
                // throwable must not be null here. A cause with no message prints as "FAILURE
                // (null)".
                return "FAILURE (" + mThrowable.getMessage() + ")";
            }
        }
    }

}
