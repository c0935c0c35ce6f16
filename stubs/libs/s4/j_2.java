// Stands for com.google.firebase.FirebaseOptions (leftover FirebaseHeaderInterceptor only; not served), used only as a type.
package s4;

public final class j_2 {
}
