/*
 * Downloads one URL to a local file on a new background thread and reports the outcome to an
 * Android Handler. download starts one thread per call. Inside it, openConnection sends a GET with
 * the caller's headers, and a 200 response is copied byte by byte into the file at path. Exactly
 * one Message then goes to the handler, with arg1 and arg2 echoing index and total so a caller can
 * track a batch, and with what holding the HTTP status, or 403 for any exception.
 */
package com.garrerio.guide.engine.api;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * Download File
 */
public class FileDownloader {

    /**
     * headers must be non-null, and an empty map adds nothing. A URL whose connection is not HTTP
     * makes the cast below throw, and download reports that as 403.
     */
    private static URLConnection openConnection(String url, HashMap<String, String> headers)
            throws Exception {
        URL address = null;
        URLConnection con = null;


        address = new URL(url);
        con = address.openConnection();
        HttpURLConnection connection = (HttpURLConnection) con;
        connection.setRequestMethod("GET");

        if (headers.size() > 0) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                con.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
        // Connecting here makes unreachable hosts fail inside this method, where download's catch
        // turns the failure into a 403 message.
        con.connect();

        return con;
    }


    public static void download(final String url, final String path, final HashMap<String, String> headers, final int index,
                                final int total, final Handler callBackHandler) {
        // A null URL returns before any thread starts, so the handler receives no message for this
        // index.
        if (url == null) {
            return;
        }


        Runnable myRunnable = new Runnable() {

            public void run() {

                // this code will run in another thread
                Message msg = new Message();
                // A single Message is filled by whichever branch runs and sent once, whether the
                // download succeeds or fails.
                int status_code = 0;
                try {
                    HttpURLConnection con = (HttpURLConnection) openConnection(url, headers);
                    status_code = con.getResponseCode();
                    switch (status_code) {
                        case HttpURLConnection.HTTP_OK:
                            File f = new File(path);
                            InputStream in = con.getInputStream();
                            OutputStream out = new FileOutputStream(f);
                            try {
                                int ch;
                                while ((ch = in.read()) != -1) {

                                    out.write(ch);
                                }
                            } catch (IOException err) {
                                // On a read or write failure the partial file is deleted and the
                                // error is rethrown, so the outer catch reports 403 with a null
                                // obj instead of the path.
                                err.printStackTrace();
                                f.delete();
                                throw err;
                            } finally {
                                msg.arg1 = index;
                                msg.arg2 = total;
                                msg.what = status_code;
                                msg.obj = path;

                                // Both streams are flushed and closed on success and on failure.
                                // The fields set just above are overwritten by the outer catch
                                // when an error was rethrown.
                                out.flush();
                                out.close();
                                in.close();
                            }

                            break;
                        // Any status other than 200 is passed through in what, with obj left null
                        // and nothing written to path.
                        default:
                            msg.arg1 = index;
                            msg.arg2 = total;
                            msg.what = status_code;
                            break;
                    }
                    callBackHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.arg1 = index;
                    msg.arg2 = total;
                    // Every exception, from opening the connection to copying the data, is
                    // reported as 403. A real 403 response and a local failure therefore look the
                    // same to the handler.
                    msg.what = 403;
                    msg.obj = null;
                    callBackHandler.sendMessage(msg);
                    return;
                }
            }
        };
        // Each call gets its own thread, and nothing queues or limits downloads that run at the
        // same time.
        Thread myThread = new Thread(myRunnable);
        myThread.start();
    }
}
