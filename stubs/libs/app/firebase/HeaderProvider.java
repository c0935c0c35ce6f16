// Stands for Firestore's GrpcMetadataProvider (leftover FirebaseHeaderInterceptor only; Firebase is not served), with no members called.
package app.firebase;

public interface HeaderProvider {
}
