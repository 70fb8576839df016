// Stand-in for Firebase Authentication's FirebaseUser (com.google.firebase:firebase-auth): a user
// signed in by the local FirebaseAuth stand-in, known by its id. Only the member the app calls.
package com.google.firebase.auth;

public class FirebaseUser {

    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
