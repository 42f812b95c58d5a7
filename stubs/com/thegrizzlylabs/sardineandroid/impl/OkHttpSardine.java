/*
 * Stand-in for sardine-android (com.thegrizzlylabs.sardineandroid), a WebDAV client served only on
 * JitPack. Not the real library: only the members the app calls, speaking WebDAV over OkHttp
 * (HEAD, MKCOL, PUT, GET, and PROPFIND with Depth 1 whose multistatus answer is read with XmlPull).
 */
package com.thegrizzlylabs.sardineandroid.impl;

import com.thegrizzlylabs.sardineandroid.DavResource;
import com.thegrizzlylabs.sardineandroid.model.Allprop;
import com.thegrizzlylabs.sardineandroid.model.Propfind;

import org.simpleframework.xml.core.Persister;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Credentials;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpSardine {
    private OkHttpClient client;

    public OkHttpSardine() {
        this.client = new OkHttpClient.Builder().build();
    }

    /** Answers the server's 401 challenge with these credentials (Basic). */
    public void setCredentials(String username, String password) {
        String credential = Credentials.basic(username, password);
        client = client.newBuilder().authenticator((route, response) ->
                response.request().header("Authorization") != null ? null
                        : response.request().newBuilder().header("Authorization", credential).build()).build();
    }

    /** True when the resource is there (2xx), false on 404; other answers throw. */
    public boolean exists(String url) throws IOException {
        try (Response response = client.newCall(new Request.Builder().url(url).head().build()).execute()) {
            if (response.isSuccessful()) {
                return true;
            }
            if (response.code() == 404) {
                return false;
            }
            throw new IOException("Unexpected response (" + response.code() + " " + response.message() + ")");
        }
    }

    public void createDirectory(String url) throws IOException {
        execute(new Request.Builder().url(url).method("MKCOL", null).build());
    }

    public void put(File localFile, String url) throws IOException {
        RequestBody body = RequestBody.create(localFile, MediaType.parse("application/octet-stream"));
        execute(new Request.Builder().url(url).put(body).build());
    }

    /** The caller closes the stream. */
    public InputStream get(String url) throws IOException {
        Response response = client.newCall(new Request.Builder().url(url).get().build()).execute();
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("Unexpected response (" + response.code() + " " + response.message() + ")");
        }
        return response.body().byteStream();
    }

    /** The resource and its direct children, all properties asked for. */
    public List<DavResource> list(String url) throws IOException {
        Propfind propfind = new Propfind();
        propfind.setAllprop(new Allprop());
        StringWriter writer = new StringWriter();
        try {
            new Persister().write(propfind, writer);
        } catch (Exception e) {
            throw new IOException(e.getMessage(), e);
        }
        RequestBody body = RequestBody.create(writer.toString(), MediaType.parse("text/xml"));
        Request request = new Request.Builder().url(url).header("Depth", "1").method("PROPFIND", body).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("Unexpected response (" + response.code() + " " + response.message() + ")");
            }
            List<DavResource> resources = new ArrayList<>();
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(response.body().charStream());
            // Each <D:response> carries one <D:href>.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // Only the href of each response is kept, and every property that the allprop
                // request brings back is dropped. The real library fills each DavResource's size,
                // dates and type from its propstat.
                if (event == XmlPullParser.START_TAG && "DAV:".equals(parser.getNamespace()) && "href".equals(parser.getName())) {
                    resources.add(new DavResource(parser.nextText().trim()));
                }
            }
            return resources;
        } catch (org.xmlpull.v1.XmlPullParserException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    private void execute(Request request) throws IOException {
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("Unexpected response (" + response.code() + " " + response.message() + ")");
            }
        }
    }
}
