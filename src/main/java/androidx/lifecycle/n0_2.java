package androidx.lifecycle;

import android.view.View;

public class n0_2 {

  // Stores the owner as a tag on the view
  public static void a(View view, l0_2 owner) {
    view.setTag(n1.e_2.a, owner);
  }
}
