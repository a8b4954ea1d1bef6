/*
 * Holds user state, namely a yj proto, the primary ProviderUserInfo, all provider entries and the
 * ids of those not tagged firebase, metadata, additional info and multi-factor entries, and
 * implements the i_2 accessors over it. O rebuilds the provider lists and picks the primary entry;
 * G derives and caches whether the user counts as anonymous; D reads the tenant claim from the
 * proto's token through TokenResultFactory. writeToParcel and FirebaseUserCreator share field ids
 * 1 to 12. The public constructor fixes the DefaultFirebaseUser class name and version 2, then
 * fills providers through O.
 */
package auth.glue;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth_api.yj;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class FirebaseUserImpl extends com.google.firebase.auth.i_2 {
    /**
     * Returns the stored list itself; O replaces the field with a new list rather than clearing
     * it, so a list returned earlier keeps its old entries.
     */
    @Override
    public final List<? extends com.google.firebase.auth.y_2> C() {
        return providers;
    }

    /**
     * Returns the tenant entry of the map under firebase in the token claims, or null when proto,
     * proto.F() or that map is null. Example: claims {firebase: {tenant: t1}} yield t1.
     */
    @Override
    public final String D() {
        yj proto = this.proto;
        // Assigned inside the condition so the claim lookup runs only after proto and its token
        // are known non-null.
        Map claimsMap;
        if (proto == null
                || proto.F() == null
                || (claimsMap = (Map) TokenResultFactory.fromToken(proto.F()).a().get("firebase"))
                == null
        ) {
            return null;
        } else {
            return (String) claimsMap.get("tenant");
        }
    }

    @Override
    public final String F() {
        return primaryProvider.z();
    }

    /**
     * Counts the user as anonymous only with at most one provider and a token b() value other than
     * custom; with proto null only the provider count decides. A stored false is returned as is,
     * while null or true is recomputed each call, so markNotAnonymous makes false stick. Example:
     * one provider with b() equal to custom gives false.
     */
    @Override
    public final boolean G() {
        if (anonymousCache == null || anonymousCache) {
            String signInProvider = proto != null ? TokenResultFactory.fromToken(proto.F()).b() : "";
            anonymousCache = Boolean.valueOf(
                    providers.size() <= 1 && (signInProvider == null || !signInProvider.equals("custom"))
            );
        }
        return anonymousCache;
    }

    @Override
    public final com.google.firebase.e_2 L() {
        return com.google.firebase.e_2.m(appName);
    }

    /**
     * Sets the anonymous cache to false and returns this, so later G calls return false.
     */
    @Override
    public final com.google.firebase.auth.i_2 M() {
        markNotAnonymous();
        return this;
    }

    /**
     * Puts every entry in providers and only entries whose r() is not firebase in providerIds; the
     * last firebase entry becomes primaryProvider. If none matches and no primary was already set,
     * the first entry is used, and an empty list then throws from get(0). Example: entries
     * firebase and phone give providerIds [phone]. Entries must be ProviderUserInfo, and
     * synchronized only serializes calls to O itself.
     */
    @Override
    public final synchronized com.google.firebase.auth.i_2 O(java.util.List list) {
        f6.q_2.m(list);
        providers = new ArrayList(list.size());
        providerIds = new ArrayList(list.size());
        for (int i = 0; i < list.size(); i++) {
            com.google.firebase.auth.y_2 userInfo = (com.google.firebase.auth.y_2) list.get(i);
            if (userInfo.r().equals("firebase")) {
                primaryProvider = (ProviderUserInfo) userInfo;
            } else {
                providerIds.add(userInfo.r());
            }
            providers.add((ProviderUserInfo) userInfo);
        }
        if (primaryProvider == null) {
            primaryProvider = (ProviderUserInfo) providers.get(0);
        }
        return this;
    }

    @Override
    public final yj Q() {
        return proto;
    }

    /**
     * Requires proto to be set; this is the same token D and G pass to TokenResultFactory.
     */
    @Override
    public final String S() {
        return proto.F();
    }

    @Override
    public final String T() {
        return proto.J();
    }

    @Override
    public final List U() {
        return providerIds;
    }

    /**
     * Passes the value through f6.q_2.m before storing; D, G, S and T read the new proto
     * afterwards.
     */
    @Override
    public final void b0(yj yjVar) {
        proto = f6.q_2.m(yjVar);
    }

    /**
     * Keeps only v_2 entries and wraps them in a MultiFactorInfoList; a null or empty list sets
     * the field to null, while a list with no v_2 entries stores an empty wrapper.
     */
    @Override
    public final void c0(List list) {
        Parcelable.Creator<MultiFactorInfoList> creator = MultiFactorInfoList.CREATOR;
        MultiFactorInfoList multiFactorInfo = null;
        if (list != null && !list.isEmpty()) {
            List factorInfos = new ArrayList();
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                com.google.firebase.auth.o_2 info = (com.google.firebase.auth.o_2) iterator.next();
                if (info instanceof com.google.firebase.auth.v_2) {
                    factorInfos.add((com.google.firebase.auth.v_2) info);
                }
            }
            multiFactorInfo = new MultiFactorInfoList(factorInfos);
        }
        this.multiFactorInfo = multiFactorInfo;
    }

    /**
     * Fills providers through O on a new object, so providers must be non-empty or get(0) throws.
     */
    public FirebaseUserImpl(com.google.firebase.e_2 app, List providers) {
        f6.q_2.m(app);
        this.appName = app.n();
        this.className = "com.google.firebase.auth.internal.DefaultFirebaseUser";
        this.version = "2";
        O(providers);
    }

    /**
     * Used by FirebaseUserCreator; stores every value as given with no checks, including a null
     * anonymousCache that G computes later.
     */
    FirebaseUserImpl(yj proto,
                     ProviderUserInfo primaryProvider,
                     String appName,
                     String className,
                     List providers,
                     List providerIds,
                     String version,
                     Boolean anonymousCache,
                     FirebaseUserMetadata metadata,
                     boolean isNewUser,
                     com.google.firebase.auth.g0_2 additionalInfo,
                     MultiFactorInfoList multiFactorInfo) {
        this.proto = proto;
        this.primaryProvider = primaryProvider;
        this.appName = appName;
        this.className = className;
        this.providers = providers;
        this.providerIds = providerIds;
        this.version = version;
        this.anonymousCache = anonymousCache;
        this.metadata = metadata;
        this.isNewUser = isNewUser;
        this.additionalInfo = additionalInfo;
        this.multiFactorInfo = multiFactorInfo;
    }

    private yj proto;
    private ProviderUserInfo primaryProvider;
    private final String appName;
    private String className;
    private List providers;
    private List providerIds;
    private String version;
    private Boolean anonymousCache;
    private FirebaseUserMetadata metadata;
    private boolean isNewUser;
    private com.google.firebase.auth.g0_2 additionalInfo;
    private MultiFactorInfoList multiFactorInfo;

    public final com.google.firebase.auth.j_2 getMetadata() {
        return metadata;
    }

    public final com.google.firebase.auth.g0_2 getAdditionalUserInfo() {
        return additionalInfo;
    }

    /**
     * Overwrites the value written at id 7 and returns this for chaining.
     */
    public final FirebaseUserImpl withVersion(String version) {
        this.version = version;
        return this;
    }

    public final FirebaseUserImpl markNotAnonymous() {
        anonymousCache = false;
        return this;
    }

    /**
     * Never returns null: with no wrapper stored it returns a new empty list.
     */
    public final List getMultiFactorInfoList() {
        return multiFactorInfo != null ? multiFactorInfo.getList() : new ArrayList();
    }

    public final List getProviders() {
        return providers;
    }

    public final void setAdditionalUserInfo(com.google.firebase.auth.g0_2 additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public final void setNewUser(boolean isNewUser) {
        this.isNewUser = isNewUser;
    }

    public final void setMetadata(FirebaseUserMetadata metadata) {
        this.metadata = metadata;
    }

    /**
     * Reports the primary entry's r(), which is firebase whenever O found such an entry.
     */
    @Override
    public final String r() {
        return primaryProvider.r();
    }


    /**
     * Each call wraps this user in a new UserInfoDelegate.
     */
    @Override
    public final com.google.firebase.auth.n_2 z() {
        return new UserInfoDelegate(this);
    }

    public final boolean isNewUserFlag() {
        return isNewUser;
    }

    /**
     * Id 8 is written from G() rather than the raw field, so a null or true cache is computed and
     * stored before writing.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int a = g6.b_2.a(parcel);
        g6.b_2.m(parcel, 1, this.proto, i, false);
        g6.b_2.m(parcel, 2, this.primaryProvider, i, false);
        g6.b_2.n(parcel, 3, this.appName, false);
        g6.b_2.n(parcel, 4, this.className, false);
        g6.b_2.q(parcel, 5, this.providers, false);
        g6.b_2.o(parcel, 6, this.providerIds, false);
        g6.b_2.n(parcel, 7, this.version, false);
        g6.b_2.d(parcel, 8, Boolean.valueOf(G()), false);
        g6.b_2.m(parcel, 9, this.metadata, i, false);
        g6.b_2.c(parcel, 10, this.isNewUser);
        g6.b_2.m(parcel, 11, this.additionalInfo, i, false);
        g6.b_2.m(parcel, 12, this.multiFactorInfo, i, false);
        g6.b_2.b(parcel, a);
    }

    /**
     * Creator that rebuilds instances; SignInResultCreator reads its nested user through it.
     */
    public static final Parcelable.Creator<FirebaseUserImpl> CREATOR = new FirebaseUserCreator();
}
