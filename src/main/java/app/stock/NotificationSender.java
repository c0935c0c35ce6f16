package app.stock;

import android.content.Context;
import android.widget.Toast;

import b1.o_2;
import b1.u_2;

import c1.k_2;
import c1.p_2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NotificationSender {

    public static void sendTopicNotification(String topic, String title, String body, Context context,String devId) {
        o_2 queue = p_2.a(context);
        JSONObject notification = new JSONObject();
        try {

            notification.put("to", "/topics/" + topic);
            JSONObject notificationData = new JSONObject();
            notificationData.put("title", title);
            notificationData.put("body", body);
            notificationData.put("sound", "default");
            notification.put("notification", notificationData);
            JSONObject extrasData = new JSONObject();
            extrasData.put("key_1", devId);
            notification.put("data", extrasData);
            k_2 jsObjRequest = new k_2(1, "https://fcm.googleapis.com/fcm/send", notification, new b1.p_2.b_2<JSONObject>() {
                @Override
                public void a(JSONObject response) {
                }
            }, new b1.p_2.a_2() {
                @Override
                public void a(u_2 error) {

                }
            }) {
                @Override
                public Map<String, String> m() {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("content-type", "application/json");
                    headers.put("authorization", "key=YOUR_FCM_SERVER_KEY");
                    return headers;
                }
            };
            queue.a(jsObjRequest);
        } catch (Exception ex) {

            Toast.makeText(context, "" + ex, Toast.LENGTH_SHORT).show();
        }
    }
}
