package androidx.lifecycle;

import android.os.Handler;

/**
 * Dispatches lifecycle events for an owner through a Handler on the creating thread, which must
 * have a Looper.
 */
public class f0_2 {

  private a_2 c;
  private final LifecycleRegistry a;
  private final Handler b;

  public f0_2(LifecycleOwner provider) {
    a = new LifecycleRegistry(provider);
    b = new Handler();
  }

  // Runs the previous event if still pending, then posts the new one to the front of the queue
  private void f(Lifecycle.Event event) {
    a_2 last = this.c;
    if (last != null) {
      last.run();
    }
    a_2 next = this.c = new a_2(a, event);
    b.postAtFrontOfQueue(next);
  }

  public Lifecycle a() {
    return a;
  }

  public void b() {
    f(Lifecycle.Event.ON_START);
  }

  public void c() {
    f(Lifecycle.Event.ON_CREATE);
  }

  public void d() {
    // Stop is sent before destroy; the second call flushes the first immediately.
    f(Lifecycle.Event.ON_STOP);
    f(Lifecycle.Event.ON_DESTROY);
  }

  public void e() {
    f(Lifecycle.Event.ON_START);
  }

  // Dispatches its event to the registry at most once
  static class a_2 implements Runnable {
    private boolean r = false;
    private final LifecycleRegistry c;
    final Lifecycle.Event q;

    a_2(LifecycleRegistry c, Lifecycle.Event q) {
      this.c = c;
      this.q = q;
    }

    @Override
    public void run() {
      if (!r) {
        c.handleLifecycleEvent(q);
        r = true;
      }
    }
  }
}
