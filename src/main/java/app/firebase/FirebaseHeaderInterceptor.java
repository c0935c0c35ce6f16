package app.firebase;

import g5.f_2;

import q5.i_2;

import s4.j_2;

public class FirebaseHeaderInterceptor implements HeaderProvider {
    private final i5.b_2<i_2> platformInfoProvider;
    private final i5.b_2<f_2> heartbeatInfoProvider;

    static {
        m7.a_2.d_2<String> currentHeader = m7.a_2.a;
        m7.a_2.e_2.b("x-firebase-client-log-type", currentHeader);
        m7.a_2.e_2.b("x-firebase-client", currentHeader);
        m7.a_2.e_2.b("x-firebase-gmpid", currentHeader);
    }

    public FirebaseHeaderInterceptor(i5.b_2<i_2> platformInfoProvider, i5.b_2<f_2> heartbeatInfoProvider, j_2 config) {
        this.platformInfoProvider = platformInfoProvider;
        this.heartbeatInfoProvider = heartbeatInfoProvider;
    }

}
