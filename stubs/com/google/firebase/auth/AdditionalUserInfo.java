// Stand-in for Firebase Auth's AdditionalUserInfo, written for this project.
package com.google.firebase.auth;

import java.util.Map;

public interface AdditionalUserInfo {
    String getUsername();

    Map<String, Object> getProfile();
}
