// Stands for Firestore's com.google.firebase.firestore.remote.GrpcMetadataProvider (FirebaseHeaderInterceptor only; Firebase is not served), with no members called.
package com.google.firebase.firestore.remote;

public interface GrpcMetadataProvider {
}
