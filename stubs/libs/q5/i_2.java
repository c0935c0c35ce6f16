// Stands for com.google.firebase.platforminfo.UserAgentPublisher (leftover FirebaseHeaderInterceptor only; not served), used only as a type.
package q5;

public interface i_2 {
}
