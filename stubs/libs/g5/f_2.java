// Stands for com.google.firebase.heartbeatinfo.HeartBeatInfo (leftover FirebaseHeaderInterceptor only; not served), used only as a type.
package g5;

public interface f_2 {
}
