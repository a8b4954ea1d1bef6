/*
 * Converts ak entries into o_2 values: toUserInfo builds a v_2 from an entry's F, D, z and G
 * values only when G is non-empty, returning null otherwise. toUserInfoList drops those nulls and
 * returns a new empty list for null or empty input.
 */
package auth.glue;

import android.text.TextUtils;

import com.google.android.gms.internal.firebase_auth_api.ak;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class UserInfoConverter {
    public static com.google.firebase.auth.o_2 toUserInfo(ak auResponse) {
        if (auResponse == null) {
            return null;
        }
        // A null or empty G yields null; otherwise G passes through f6.q_2.g before reaching the
        // v_2 constructor.
        if (!TextUtils.isEmpty(auResponse.G())) {
            return new com.google.firebase.auth.v_2(auResponse.F(),
                    auResponse.D(),
                    auResponse.z(),
                    f6.q_2.g(auResponse.G()));
        }
        return null;
    }

    public static List toUserInfoList(List auResponseList) {
        if (auResponseList == null || auResponseList.isEmpty()) {
            return new ArrayList();
        }
        List userInfoList = new ArrayList();
        Iterator itr = auResponseList.iterator();
        while (itr.hasNext()) {
            // Every element must be an ak, or the cast throws ClassCastException.
            com.google.firebase.auth.o_2 userInfo = UserInfoConverter.toUserInfo((ak)itr.next());
            if (userInfo != null) {
                userInfoList.add(userInfo);
            }
        }
        return userInfoList;
    }
}
