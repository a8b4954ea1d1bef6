/*
 * Rebuilds a ProviderUserInfo from a safe-parcel layout of eight fields, where ids 1 to 6 and 8
 * are strings and id 7 is a boolean. Values are collected by id and then passed in the
 * constructor's own order. Example: id 3 = a and id 5 = b make b the third argument and a the
 * fifth.
 */
package auth.glue;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ProviderInfoCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.u(parcel);
    String field1 = null;
    String field2 = null;
    // Declared out of id order, but each variable is set only by the case of its own id.
    String field5 = null;
    String field4 = null;
    String field3 = null;
    String field6 = null;
    String field8 = null;
    // Ids missing from the parcel leave null strings and false for id 7.
    boolean field7 = false;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.n(parcel);
      switch (SafeParcelReader.i(header)) {
        case 1:
          field1 = SafeParcelReader.d(parcel, header);
          break;
        case 2:
          field2 = SafeParcelReader.d(parcel, header);
          break;
        case 3:
          field3 = SafeParcelReader.d(parcel, header);
          break;
        case 4:
          field4 = SafeParcelReader.d(parcel, header);
          break;
        case 5:
          field5 = SafeParcelReader.d(parcel, header);
          break;
        case 6:
          field6 = SafeParcelReader.d(parcel, header);
          break;
        case 7:
          field7 = SafeParcelReader.j(parcel, header);
          break;
        case 8:
          field8 = SafeParcelReader.d(parcel, header);
          break;
        // Unrecognized ids go to SafeParcelReader.t and change no field.
        default:
          SafeParcelReader.t(parcel, header);
          break;
      }
    }
    SafeParcelReader.h(parcel, end);
    // The constructor takes fields 3 and 5 in swapped order.
    return new ProviderUserInfo(field1, field2, field5, field4, field3, field6, field7, field8);
  }

  @Override
  public final Object[] newArray(int size) {
    return new ProviderUserInfo[size];
  }
}
