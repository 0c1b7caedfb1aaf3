/*
 * Sends HTTP GET and POST requests through HttpURLConnection and returns the response body as
 * text, bytes or a stream. QueryBuilder collects URL-encoded query parameters and a header map,
 * and build appends the parameters to a base URL to make an HttpRequest. executeGet and
 * executePost open the connection, set 20-second timeouts and the headers, then wrap it in
 * Response2, whose constructor fails for any status outside 200–399. fetchString and postBytes
 * store the status in the static lastResponseCode, which doGet and doPost read right afterwards,
 * so a request from another thread in between can replace the code they see.
 */
package com.qihoo.antispam.holmes.http;

import android.text.TextUtils;
import android.util.Log;

import com.qihoo.antispam.device2.FileUtils2;
import com.qihoo.antispam.device2.Logger;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class HttpRequest {
    public final URL url;
    /**
     * Holds the header map given to the constructor; applyHeaders sets each entry as a request
     * property, so its keys and values must be Strings.
     */
    public final Map params;
    /**
     * Response code of the most recent request.
     */
    public static int lastResponseCode = 0;

    public static int getLastResponseCode() {
        return lastResponseCode;
    }

    public interface BodyWriter {
        void write(OutputStream outputStream) throws IOException;
    }

    /**
     * Owns one connection from construction until close; the constructor is what sends the
     * request, so a Response2 exists only for a 2xx or 3xx status.
     */
    public static class Response2 implements Closeable {
        private final HttpURLConnection connection;
        private final int responseCode;

        public Response2(HttpURLConnection connection) throws CloudException {
            this.connection = connection;
            try {
                // getResponseCode sends the request and reads the status line, so connection and
                // I/O failures show up here as CloudException.
                this.responseCode = connection.getResponseCode();
                Logger.debug(null,"%s", String.format("Response response code:%s ", responseCode));
                // Accepts 200 through 399: 302 passes, while 404 or 500 throws a CloudException
                // carrying that code.
                if (responseCode < 200 || responseCode >= 400) {
                    throw new CloudException(responseCode);
                }
            } catch (IOException e) {
                throw new CloudException(e);
            }
        }

        public int getResponseCode() {
            return responseCode;
        }

        /**
         * Each read method pulls from the same connection input stream, so the body can be
         * consumed by only one of them.
         */
        public String readString() throws IOException {
            return FileUtils2.readString(connection.getInputStream());
        }

        public InputStream openStream() throws IOException {
            return connection.getInputStream();
        }

        public byte[] readBytes() throws IOException {
            return FileUtils2.readBytes(connection.getInputStream());
        }

        @Override
        public void close() {
            // Closing the input stream can itself throw, for example after an error status; that
            // is swallowed so disconnect still runs.
            try {
                FileUtils2.closeQuietly(new Closeable[]{connection.getInputStream()});
            } catch (Exception ignore) {
            }
            connection.disconnect();
        }

        public static int codeOf(Response2 response2) {
            return response2.responseCode;
        }
    }

    public static class QueryBuilder {
        /**
         * Values are stored already URL-encoded and build appends them unchanged; keys are not
         * encoded, and a repeated key keeps the last value.
         */
        public final Map queryParams = new HashMap();
        public final Map headers = new HashMap();

        public QueryBuilder addParams(Map params) throws UnsupportedEncodingException {
            if (params == null) {
                Logger.debug(null,"%s", "query map null");
                // A null map adds no parameters and still returns this builder.
                return this;
            }
            Iterator iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                Entry entry = (Entry) iterator.next();
                Logger.debug(null,"query key:%s-value:%s", entry.getKey(), entry.getValue());
                // Each value is cast to String, so a non-String value throws ClassCastException
                // and stops the loop.
                queryParams.put(entry.getKey(), URLEncoder.encode((String) entry.getValue(), "UTF-8"));
            }
            return this;
        }

        public HttpRequest build(String url) throws MalformedURLException {
            StringBuilder builder = new StringBuilder(url);
            // Prepare the separator before the query parameters are appended
            if (url.endsWith("/")) {
                builder.deleteCharAt(url.length() - 1);
            }
            if (!url.contains("?")) {
                builder.append("?");
            } else if (!url.endsWith("&")) {
                builder.append("&");
            }

            int i = 0;
            for (Iterator iterator = queryParams.keySet().iterator(); iterator.hasNext(); i++) {
                String key = (String) iterator.next();
                builder.append(key);
                String value = (String) queryParams.get(key);
                builder.append("=");
                if (value != null) {
                    builder.append(value);
                }
                // i counts the pairs written, so "&" goes only between pairs and never after the
                // last one.
                if (i < queryParams.size() - 1) {
                    builder.append("&");
                }
            }
            Logger.debug(null,"build = %s", builder.toString());
            // Only spaces are escaped here; a string that is still not a valid URL makes the URL
            // constructor throw MalformedURLException.
            url = builder.toString().replaceAll(" ", "%20");
            URL finalUrl = new URL(url);
            // The builder's own header map is passed on, so headers added to it later also reach
            // this request.
            return new HttpRequest(finalUrl, headers);

        }

    }

    public HttpRequest(URL url, Map headers) {
        this.url = url;
        this.params = headers;
    }

    /**
     * Runs the GET, records the status in lastResponseCode, reads the whole body, and closes the
     * response in finally even if the read fails.
     */
    public String fetchString() throws CloudException, IOException {
        Response2 http = executeGet();
        Logger.debug(null,"getString code:%d", lastResponseCode = Response2.codeOf(http));

        String string;
        try {
            string = http.readString();
            Logger.debug(null,"getString:%d", lastResponseCode = Response2.codeOf(http));
        } finally {
            FileUtils2.closeQuietly(http);
        }

        return string;
    }

    public Response2 executeGet() throws CloudException {
        HttpURLConnection httpURLConnection = null;
        if (url == null) {
            Logger.debug(null,"get url:%s", url.toString());
            return null;
        }

        try {
            Logger.debug(null,"get url:%s", url.toString());

            // openConnection also sets "Connection: close" on every request.
            httpURLConnection = openConnection(url);
            httpURLConnection.setConnectTimeout(20000);
            httpURLConnection.setReadTimeout(20000);
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setConnectTimeout(0x4e20);
            httpURLConnection.setReadTimeout(0x4e20);
            applyHeaders(httpURLConnection);
            // IOExceptions from the status read are wrapped inside Response2, so this catch
            // handles failures from opening and configuring the connection.
            return new Response2(httpURLConnection);
        } catch (IOException e) {
            // The error body is logged before disconnect, because it can no longer be read
            // afterwards.
            logError(e, httpURLConnection);
            if (httpURLConnection != null)
                httpURLConnection.disconnect();
            throw new CloudException(e);
        }
    }

    public void applyHeaders(HttpURLConnection connection) {
        Iterator iterator = params.keySet().iterator();
        do {
            if (!iterator.hasNext())
                break;
            String s = (String) iterator.next();
            connection.setRequestProperty(s, (String) params.get(s));
        } while (true);
    }

    /**
     * "Connection: close" stops keep-alive, so the socket is not reused for a later request.
     */
    public HttpURLConnection openConnection(URL url) throws IOException {
        HttpURLConnection con = (HttpURLConnection) url.openConnection();
        con.setRequestProperty("Connection", "close");
        return con;
    }

    /**
     * Streams the GET body into the caller's stream, then closes the response whether or not the
     * copy succeeded.
     */
    public void writeTo(OutputStream stream) throws CloudException, IOException {
        Response2 httpResponse = executeGet();
        try {
            FileUtils2.copy(httpResponse.openStream(), stream);
        } finally {
            FileUtils2.closeQuietly(httpResponse);
        }
    }

    /**
     * A null data array gives a null writer, so the POST goes out without a request body and
     * doOutput is never set.
     */
    public String postBytes(final byte[] data) throws CloudException {
        Response2 httpResponse = null;
        String response = "";
        int responseCode = 0;

        BodyWriter writer = null;
        if (data != null) {
            writer = new BodyWriter() {
                @Override
                public void write(OutputStream stream) throws IOException {
                    stream.write(data);
                }
            };
        }
        try {
            httpResponse = executePost(writer);
            lastResponseCode = Response2.codeOf(httpResponse);
            responseCode = Response2.codeOf(httpResponse);
            // Only a 200 body is read; other 2xx and 3xx codes return "". Every line gets "\n"
            // appended, so "ok" comes back as "ok\n", and a read failure throws a CloudException.
            if (responseCode == 200) {
                try {
                    // No charset is given, so the body is decoded with the platform default
                    // charset.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(
                            httpResponse.openStream()));
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        response += line + "\n";
                    }
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    throw new CloudException(e);
                }
            }
        } finally {
            FileUtils2.closeQuietly(httpResponse);
        }
        return response;
    }

    /**
     * Catches Exception rather than IOException, so runtime errors thrown by the writer are also
     * logged, disconnected and wrapped in CloudException.
     */
    public Response2 executePost(BodyWriter writer) throws CloudException {
        HttpURLConnection connection = null;
        try {
            connection = openConnection(url);
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            Logger.debug(null,"POST:%s", url);
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            applyHeaders(connection);
            if (writer != null) {
                // doOutput must be set before getOutputStream, or the connection will not accept a
                // body.
                connection.setDoOutput(true);
                connection.setUseCaches(false);
                OutputStream output = connection.getOutputStream();
                try {
                    writer.write(output);
                    output.flush();
                } finally {
                    output.close();
                    FileUtils2.closeQuietly(output);
                }
            }
            return new Response2(connection);
        } catch (Exception e) {
            logError(e, connection);
            if (connection != null)
                connection.disconnect();
            throw new CloudException(e);
        }
    }

    /**
     * With no connection there is nothing to read; a missing or unreadable error stream is ignored
     * so the original exception still propagates.
     */
    public void logError(Exception e, HttpURLConnection connection) {
        if (connection == null)
            return;
        try {
            String errorStr = FileUtils2.readString(connection.getErrorStream());
            Logger.error(e, "error request url:%s,error:%s", url, errorStr);
        } catch (Exception ignored) {
        }
    }



    public static String doPost(String url, byte[] data) throws CloudException, MalformedURLException{
        if (data == null || url == null || url.equals("")) {
            return null;
        }

        Logger.debug(null, "%s", "doRequest url : " + url);

        HttpRequest.QueryBuilder builder = new HttpRequest.QueryBuilder();
        String strResponse = builder.build(url).postBytes(data);
        // Valid only because postBytes just set this static field in the same call sequence.
        int responseCode = getLastResponseCode();
        if (200 != responseCode){
            Logger.error(null,"doRequest error : %d", responseCode);
        }
        Logger.debug(null,"doRequest code : %d", responseCode);

        Log.e("holmes", "doRequest url :" + url);
        Log.e("holmes","doRequestPost code : " + responseCode);

        return strResponse;
    }

    /**
     * Returns null for an empty url, an empty body or any status other than 200. An exception is
     * printed rather than thrown, and strResponese then stays null.
     */
    public static String doGet(String url, Map params) {
        String strResponese = null;
        if (TextUtils.isEmpty(url)) {
            return strResponese;
        }

        Log.e("holmes", "doRequestGet url=" + url);

        Logger.debug(null, "doRequest url : %s", url);
        QueryBuilder builder = new QueryBuilder();
        int responseCode = 0;
        try {
            strResponese = builder.addParams(params).build(url).fetchString();
            responseCode = getLastResponseCode();
            // An empty body counts as a failure even with status 200.
            if (TextUtils.isEmpty(strResponese) || 200 != responseCode){
                Logger.error(null,"doRequest code : %d",responseCode);
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.debug(null,"doRequest code : %d",responseCode);

        Log.e("holmes","doRequestGet code=" + responseCode);

        return strResponese;
    }
}
