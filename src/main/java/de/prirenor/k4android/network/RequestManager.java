package de.prirenor.k4android.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

/**
 * The one request queue and image loader of the app, and the server addresses and credentials
 * taken from the stored settings.
 */
public class RequestManager {
    private static RequestManager instance;

    private final RequestQueue requestQueue;
    private final ImageLoader imageLoader;

    private RequestManager(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
            private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);

            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    public static synchronized RequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager(context);
        }
        return instance;
    }

    /**
     * Cancels what is queued and drops the instance, so that the next getInstance makes a new one.
     * The queue keeps running: a screen may still hold its image loader.
     */
    public static synchronized void clearInstance() {
        if (instance != null) {
            instance.requestQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
            instance = null;
        }
    }

    public void addToRequestQueue(Request request) {
        requestQueue.add(request);
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    /**
     * The stored URL ends with "/", so path has none in front.
     */
    public static String buildApiUrl(String path, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_url", "")
                + path;
    }

    public static String getMediaUrl(Context context) {
        return buildApiUrl("media/", context);
    }

    /**
     * HTTP Basic credentials from the stored username and password, in a map that callers may add
     * to.
     */
    public static Map<String, String> getAuthHeaders(Context context) {
        android.content.SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(context);
        String credentials = prefs.getString("pref_username", "") + ":"
                + prefs.getString("pref_password", "");
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization",
                "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP));
        return headers;
    }
}
