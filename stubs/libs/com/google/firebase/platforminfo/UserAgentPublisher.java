// Stands for com.google.firebase.platforminfo.UserAgentPublisher (FirebaseHeaderInterceptor only; not served), used only as a type.
package com.google.firebase.platforminfo;

public interface UserAgentPublisher {
}
