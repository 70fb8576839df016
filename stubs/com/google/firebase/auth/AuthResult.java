// Stand-in for Firebase Authentication's AuthResult (com.google.firebase:firebase-auth): the result
// of a sign-in made by the local FirebaseAuth stand-in. Only the member the app calls.
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
