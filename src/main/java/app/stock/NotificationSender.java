/*
 * Posts a push notification to every device subscribed to a topic by sending a JSON message to an
 * FCM HTTP endpoint through Volley, without waiting for a result.
 */
package app.stock;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NotificationSender {

    public static void sendTopicNotification(String topic, String title, String body, Context context,String devId) {
        // A new Volley queue, with its own worker threads, is created on every call.
        RequestQueue queue = Volley.newRequestQueue(context);
        JSONObject notification = new JSONObject();
        try {

            // For topic "orders" the target becomes "/topics/orders", so delivery reaches every
            // subscriber of that topic.
            notification.put("to", "/topics/" + topic);
            JSONObject notificationData = new JSONObject();
            notificationData.put("title", title);
            notificationData.put("body", body);
            notificationData.put("sound", "default");
            notification.put("notification", notificationData);
            JSONObject extrasData = new JSONObject();
            // devId goes in the data block, delivered alongside the visible notification rather
            // than shown in it.
            extrasData.put("key_1", devId);
            notification.put("data", extrasData);
            // The endpoint can be overridden with the stock.fcmUrl system property; both listeners
            // ignore the outcome, so callers never learn whether delivery succeeded.
            JsonObjectRequest request = new JsonObjectRequest(com.android.volley.Request.Method.POST, System.getProperty("stock.fcmUrl", "https://fcm.googleapis.com/fcm/send"), notification, new com.android.volley.Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("content-type", "application/json");
                    headers.put("authorization", "key=YOUR_FCM_SERVER_KEY");
                    return headers;
                }
            };
            queue.add(request);
        } catch (Exception ex) {

            // Reached when building the JSON fails, for instance on a non-finite number or a null
            // name; the error text is shown as a toast.
            Toast.makeText(context, "" + ex, Toast.LENGTH_SHORT).show();
        }
    }
}
