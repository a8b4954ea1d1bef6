/*
 * Rebuilds a SignInResult from a three-field safe-parcel layout: id 1 is a FirebaseUserImpl read
 * through its CREATOR, id 2 a CredentialHolder, id 3 a g0_2. Any other id goes to
 * SafeParcelReader.t, and missing ids reach the constructor as null.
 */
package auth.glue;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SignInResultCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.u(parcel);
    FirebaseUserImpl user = null;
    CredentialHolder credentialHolder = null;
    com.google.firebase.auth.g0_2 additionalInfo = null;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.n(parcel);
      int fieldId = SafeParcelReader.i(header);
      // The nested ifs act as a switch on the id; a repeated id overwrites the earlier value.
      if (fieldId != 1) {
        if (fieldId != 2) {
          if (fieldId != 3) {
            SafeParcelReader.t(parcel, header);
          } else {
            additionalInfo = SafeParcelReader.c(parcel, header, com.google.firebase.auth.g0_2.CREATOR);
          }
        } else {
          credentialHolder = SafeParcelReader.c(parcel, header, CredentialHolder.CREATOR);
        }
      } else {
        user = SafeParcelReader.c(parcel, header, FirebaseUserImpl.CREATOR);
      }
    }
    SafeParcelReader.h(parcel, end);
    return new SignInResult(user, credentialHolder, additionalInfo);
  }

  @Override
  public final Object[] newArray(int size) {
    return new SignInResult[size];
  }
}
