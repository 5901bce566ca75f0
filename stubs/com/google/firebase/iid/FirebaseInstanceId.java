// Stand-in for the old Firebase Instance ID API (com.google.firebase.iid, with the no-argument getToken()),
// a push service that is not rebuilt: the versions with this API are not on Maven Central, and the real one
// registers with Google's servers. The token is a random id made once per process.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static FirebaseInstanceId sInstance;
    private final String mToken = UUID.randomUUID().toString().replace("-", "");

    FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseInstanceId();
        }
        return sInstance;
    }

    public String getToken() {
        return mToken;
    }
}
