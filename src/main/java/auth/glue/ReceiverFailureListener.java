/*
 * Failure callback that passes the exception to the c7.h_2 source through b, then calls
 * AuthRedirectReceiver.unregisterReceiver so startListening can register a new receiver.
 */
package auth.glue;

import android.content.Context;

final class ReceiverFailureListener implements c7.d_2 {

    ReceiverFailureListener(AuthRedirectReceiver receiver, c7.h_2 source, Context context) {
        this.taskSource = source;
        this.context = context;
    }

    private final c7.h_2 taskSource;
    private final Context context;

    @Override
    public final void d(Exception e) {
        taskSource.b(e);
        AuthRedirectReceiver.unregisterReceiver(context);
    }
}
