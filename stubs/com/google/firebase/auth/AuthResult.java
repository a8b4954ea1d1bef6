// Stand-in for Firebase Auth's AuthResult, written for this project.
package com.google.firebase.auth;

public interface AuthResult {
    AdditionalUserInfo getAdditionalUserInfo();
}
