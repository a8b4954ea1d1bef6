/*
 * Builds a k_2 from a raw token and the claims TokenClaimsParser extracts. When parsing throws
 * zznp, the error is logged and an empty map is used, so FirebaseUserImpl.D then finds no firebase
 * entry and returns null rather than failing.
 */
package auth.glue;

import com.google.android.gms.internal.firebase_auth_api.zznp;

import java.util.HashMap;
import java.util.Map;

public final class TokenResultFactory {
    public static com.google.firebase.auth.k_2 fromToken(String token) {
        Map claims = null;
        try {
            claims = TokenClaimsParser.parseClaims(token);
        } catch (zznp e) {
            logger.b("Error parsing token claims", e);
            // Other exception types are not caught and reach the caller.
            claims = new HashMap();
        }
        return new com.google.firebase.auth.k_2(token, claims);
    }
    private static final i6.a_2 logger = new i6.a_2("GetTokenResultFactory");
}
