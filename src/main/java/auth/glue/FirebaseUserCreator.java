/*
 * Rebuilds a FirebaseUserImpl from a safe-parcel layout, reading each tagged field by its id until
 * the end position and passing all twelve values to the package-private constructor. Ids 1 to 12
 * match the ids FirebaseUserImpl.writeToParcel writes, so the two must change together.
 */
package auth.glue;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.firebase_auth_api.yj;

import java.util.ArrayList;

public final class FirebaseUserCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.u(parcel);
    // Ids missing from the parcel keep these defaults, so the user gets null objects and isNewUser
    // false for them.
    yj proto = null;
    ProviderUserInfo primaryProvider = null;
    String appName = null;
    String className = null;
    ArrayList providers = null;
    ArrayList<String> providerIds = null;
    String version = null;
    // Kept as a Boolean so a missing id 8 stays null, which makes FirebaseUserImpl.G compute the
    // value on first use.
    Boolean anonymousCache = null;
    FirebaseUserMetadata metadata = null;
    com.google.firebase.auth.g0_2 additionalInfo = null;
    MultiFactorInfoList multiFactorInfo = null;
    boolean isNewUser = false;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.n(parcel);
      // If an id appears twice, the later value overwrites the earlier one.
      switch (SafeParcelReader.i(header)) {
        case 1:
          proto = SafeParcelReader.c(parcel, header, yj.CREATOR);
          break;
        case 2:
          primaryProvider = SafeParcelReader.c(parcel, header, ProviderUserInfo.CREATOR);
          break;
        case 3:
          appName = SafeParcelReader.d(parcel, header);
          break;
        case 4:
          className = SafeParcelReader.d(parcel, header);
          break;
        case 5:
          providers = SafeParcelReader.g(parcel, header, ProviderUserInfo.CREATOR);
          break;
        case 6:
          providerIds = SafeParcelReader.e(parcel, header);
          break;
        case 7:
          version = SafeParcelReader.d(parcel, header);
          break;
        case 8:
          anonymousCache = SafeParcelReader.k(parcel, header);
          break;
        case 9:
          metadata = SafeParcelReader.c(parcel, header, FirebaseUserMetadata.CREATOR);
          break;
        case 10:
          isNewUser = SafeParcelReader.j(parcel, header);
          break;
        case 11:
          additionalInfo = SafeParcelReader.c(parcel, header, com.google.firebase.auth.g0_2.CREATOR);
          break;
        case 12:
          multiFactorInfo = SafeParcelReader.c(parcel, header, MultiFactorInfoList.CREATOR);
          break;
        // Ids outside 1 to 12 go to SafeParcelReader.t instead of being assigned to any field.
        default:
          SafeParcelReader.t(parcel, header);
          break;
      }
    }
    SafeParcelReader.h(parcel, end);
    return new FirebaseUserImpl(proto, primaryProvider, appName, className, providers, providerIds, version,
        anonymousCache, metadata, isNewUser, additionalInfo, multiFactorInfo);
  }

  @Override
  public final Object[] newArray(int size) {
    return new FirebaseUserImpl[size];
  }
}
