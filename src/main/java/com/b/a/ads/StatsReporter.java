/*
 * Sends video-view events for a device to a stats server over HTTP, off the calling thread. Each
 * report method picks one identifier, preferring IMEI and falling back to OAID, and posts it as a
 * form field. The endpoint is built from baseUrl plus the shared gameName and channel, and the
 * response body is logged. If both ids are null, nothing is sent. The two methods differ only in
 * the path: app/user_video for reportUserVideo and app/user_play_video for reportPlayVideo.
 */
package com.b.a.ads;

import android.util.Log;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class StatsReporter {
    /**
     * Read once, when the class loads, from the "stats.baseUrl" system property, with a built-in
     * default. Setting the property later has no effect. Paths are appended directly, so the value
     * must end with a slash.
     */
    private static String baseUrl = System.getProperty("stats.baseUrl", "https://reports.example/api/public/");
    /**
     * Read when each request thread runs, not when the report is made, so values set in between
     * still apply. An unset field is concatenated as the text "null".
     */
    public static String gameName;
    public static String channel;

    /**
     * Called when a reward video finishes playing. Example: imei "123", gameName "g" and channel
     * "c" post imei=123 to baseUrl + "app/user_video?game=g&channel=c&os=0".
     */
    public static void reportUserVideo(String imeiNumber, String oaidNumber) {
        Log.d("test", "imei:" + imeiNumber + "--oaid:" + oaidNumber + "--game:" + gameName + "--channel:" + channel);
        try {
            Thread thread;
            // IMEI is used whenever it is present. OAID is sent only when IMEI is null, and the
            // two are never sent together.
            if (imeiNumber != null) {
                final RequestBody body = new FormBody.Builder()
                        .add("imei", imeiNumber)
                        .build();
                thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Each report creates its own client. execute blocks until the response
                        // arrives, which is why the request runs on this separate thread instead
                        // of the caller's.
                        OkHttpClient client = new OkHttpClient();
                        String url = baseUrl + "app/user_video?" + "game=" + gameName + "&channel=" + channel + "&os=" + 0;
                        Request request = new Request.Builder()
                                .url(url)
                                .post(body)
                                .build();
                        try {
                            Response response = client.newCall(request).execute();
                            if (response.body() != null) {
                                Log.d("test", "result:" + response.body().string());
                            }

                        } catch (IOException e) {
                            // Network failures are printed and dropped, with no retry.
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                // With both ids null, the method returns before any request or thread is created.
                if (oaidNumber == null) {
                    return;
                }
                final RequestBody body = new FormBody.Builder()
                        .add("oaid", oaidNumber)
                        .build();
                thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        OkHttpClient client = new OkHttpClient();
                        String url = baseUrl + "app/user_video?" + "game=" + gameName + "&channel=" + channel + "&os=" + 0;
                        Request request = new Request.Builder()
                                .url(url)
                                .post(body)
                                .build();
                        try {
                            Response response = client.newCall(request).execute();
                            if (response.body() != null) {
                                Log.d("test", "result:" + response.body().string());
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            thread.start();
        } catch (NullPointerException e) {
            // Only a NullPointerException thrown on the caller's thread while building the body or
            // thread lands here. Exceptions inside the worker thread are not caught by this block.
            e.printStackTrace();
        }
    }

    /**
     * Same flow as reportUserVideo, but posts to app/user_play_video. It is called when a reward
     * video starts showing.
     */
    public static void reportPlayVideo(String imeiNumber, String oaidNumber) {
        Log.d("test", "imei:" + imeiNumber + "--oaid:" + oaidNumber + "--game:" + gameName + "--channel:" + channel);
        try {
            Thread thread;
            if (imeiNumber != null) {
                final RequestBody body = new FormBody.Builder()
                        .add("imei", imeiNumber)
                        .build();
                thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        OkHttpClient client = new OkHttpClient();
                        String url = baseUrl + "app/user_play_video?" + "game=" + gameName + "&channel=" + channel + "&os=" + 0;
                        Request request = new Request.Builder()
                                .url(url)
                                .post(body)
                                .build();
                        try {
                            Response response = client.newCall(request).execute();
                            if (response.body() != null) {
                                Log.d("test", "result:" + response.body().string());
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                // With both ids null, nothing is posted for this event.
                if (oaidNumber == null) {
                    return;
                }
                final RequestBody body = new FormBody.Builder()
                        .add("oaid", oaidNumber)
                        .build();
                thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        OkHttpClient client = new OkHttpClient();
                        String url = baseUrl + "app/user_play_video?" + "game=" + gameName + "&channel=" + channel + "&os=" + 0;
                        Request request = new Request.Builder()
                                .url(url)
                                .post(body)
                                .build();
                        try {
                            Response response = client.newCall(request).execute();
                            if (response.body() != null) {
                                Log.d("test", "result:" + response.body().string());
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            // The thread is started without being joined, so this method returns before the
            // request completes.
            thread.start();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
