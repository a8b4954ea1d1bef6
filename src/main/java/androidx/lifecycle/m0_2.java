package androidx.lifecycle;

import android.view.View;

public class m0_2 {

  // Stores the owner as a tag on the view
  public static void a(View view, LifecycleOwner owner) {
    view.setTag(m1.a_2.a, owner);
  }
}
