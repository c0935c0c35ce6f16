// Stands for com.google.firebase.inject.Provider (leftover FirebaseHeaderInterceptor only; Firebase is not served), used only as a type.
package i5;

public interface b_2<T> {
}
