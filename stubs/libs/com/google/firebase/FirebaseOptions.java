// Stands for com.google.firebase.FirebaseOptions (FirebaseHeaderInterceptor only; not served), used only as a type.
package com.google.firebase;

public final class FirebaseOptions {
}
