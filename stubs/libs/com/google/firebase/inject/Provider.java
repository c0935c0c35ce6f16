// Stands for com.google.firebase.inject.Provider (FirebaseHeaderInterceptor only; Firebase is not served), used only as a type.
package com.google.firebase.inject;

public interface Provider<T> {
}
