/*
 * Success callback that casts its result to d_2, passes it to the c7.h_2 source through c, then
 * calls AuthRedirectReceiver.unregisterReceiver so startListening can register again.
 */
package auth.glue;

import android.content.Context;

final class ReceiverSuccessListener implements c7.e_2 {

    ReceiverSuccessListener(AuthRedirectReceiver receiver, c7.h_2 source, Context context) {
        this.taskSource = source;
        this.context = context;
    }

    private final c7.h_2 taskSource;
    private final Context context;

    @Override
    public final void a(Object obj) {
        // A result that is not a d_2 throws ClassCastException here, before unregistering.
        com.google.firebase.auth.d_2 result = (com.google.firebase.auth.d_2) obj;
        taskSource.c(result);
        AuthRedirectReceiver.unregisterReceiver(context);
    }
}
