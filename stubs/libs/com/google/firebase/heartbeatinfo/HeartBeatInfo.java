// Stands for com.google.firebase.heartbeatinfo.HeartBeatInfo (FirebaseHeaderInterceptor only; not served), used only as a type.
package com.google.firebase.heartbeatinfo;

public interface HeartBeatInfo {
}
