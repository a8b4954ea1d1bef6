package ae.soldavik.quraan;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Delivers a ResultReceiver's result on the receiver's Handler, as Android does. Robolectric's own shadow
 * runs onReceiveResult on the sending thread, so a download thread's result touched the index's views and
 * threw at random (registered for every test in robolectric.properties).
 */
@Implements(ResultReceiver.class)
public class HandlerResultReceiverShadow {
    @RealObject private ResultReceiver receiver;

    @Implementation
    protected void send(int resultCode, Bundle resultData) {
        // onReceiveResult is protected, so it is called through reflection.
        Runnable deliver = () -> ReflectionHelpers.callInstanceMethod(receiver, "onReceiveResult",
                ClassParameter.from(int.class, resultCode), ClassParameter.from(Bundle.class, resultData));
        // The private field ResultReceiver keeps its Handler in. A null Handler means Android too
        // runs the result on the sending thread, so running it directly matches.
        Handler handler = ReflectionHelpers.getField(receiver, "mHandler");
        if (handler == null) deliver.run(); else handler.post(deliver);
    }
}
