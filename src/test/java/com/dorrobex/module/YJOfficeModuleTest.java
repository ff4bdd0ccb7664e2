/*
 * Drives YJOfficeModule's open, hide and show against a JDK HttpServer on a free loopback port
 * that serves a small text as /report.docx. setUp starts the server and builds a fresh activity,
 * web view and module, and tearDown stops the server. open waits for the single answer of a call.
 * preview takes the last child of the window's content frame, which the tests treat as the preview
 * the module added.
 */
package com.dorrobex.module;

import android.app.Activity;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sun.net.httpserver.HttpServer;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The document preview module on the engine's web view, fetching from a local server. */
@RunWith(RobolectricTestRunner.class)
public class YJOfficeModuleTest {
    private static final byte[] DOCUMENT = "quarterly report\n".getBytes();
    private HttpServer server;
    private String base;
    private Activity activity;
    private UZWebView webView;
    private YJOfficeModule module;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only this path has a context, so any other path gets the server's 404.
        server.createContext("/report.docx", exchange -> {
            exchange.sendResponseHeaders(200, DOCUMENT.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(DOCUMENT);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new UZWebView(activity, activity.getFilesDir());
        module = new YJOfficeModule(webView);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Opens, then waits a few seconds at most for the answer. */
    private JSONObject[] open(String params) throws Exception {
        UZModuleContext context = new UZModuleContext(webView, new JSONObject(params));
        module.jsmethod_open(context);
        // At most 250 rounds of 20 ms, about five seconds. Each round drains the main looper so an
        // answer posted after a download can arrive.
        for (int i = 0; i < 250 && context.answers.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, context.answers.size());
        return context.answers.get(0);
    }

    private View preview() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void openPutsThePreviewAtRectAndFetchesTheDocument() throws Exception {
        JSONObject[] answer = open("{url: '" + base + "/report.docx', rect: {x: 10, y: 20, w: 300, h: 400}}");
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) preview().getLayoutParams();
        assertEquals(YFOfficePreview.class, preview().getClass());
        assertEquals(10, params.leftMargin);
        assertEquals(20, params.topMargin);
        assertEquals(300, params.width);
        assertEquals(400, params.height);
        // The fetched copy is named after the URL's last segment and stored in the cache folder.
        assertArrayEquals(DOCUMENT, Files.readAllBytes(new File(activity.getCacheDir(), "report.docx").toPath()));
        // X5's reader core is not here, so the reader refuses the type taken from the file name.
        assertEquals(false, answer[0].getBoolean("status"));
        assertEquals("the reader can't open file type docx", answer[1].getString("msg"));
    }

    @Test
    public void openWithoutRectFillsTheDisplayAndTakesALocalFile() throws Exception {
        Files.write(new File(activity.getFilesDir(), "notes.txt").toPath(), DOCUMENT);
        JSONObject[] answer = open("{url: 'widget://notes.txt', fileType: 'pdf'}");
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) preview().getLayoutParams();
        // Without rect, x defaults to 0 and the size to the display's pixels.
        assertEquals(0, params.leftMargin);
        assertEquals(metrics.widthPixels, params.width);
        assertEquals(metrics.heightPixels, params.height);
        assertEquals("the reader can't open file type pdf", answer[1].getString("msg"));
    }

    @Test
    public void hideAndShowTogglePreview() throws Exception {
        open("{url: '" + base + "/report.docx'}");
        // hide and show read no parameters, so their contexts get null.
        module.jsmethod_hide(new UZModuleContext(webView, null));
        assertEquals(View.GONE, preview().getVisibility());
        module.jsmethod_show(new UZModuleContext(webView, null));
        assertEquals(View.VISIBLE, preview().getVisibility());
        module.onClean();
    }

    @Test
    public void aUrlThatCannotBeFetchedAnswersTheErrorPath() throws Exception {
        // No context serves this path, so the fetch fails and the answer names the URL.
        JSONObject[] answer = open("{url: '" + base + "/missing.doc'}");
        assertEquals("download failed: " + base + "/missing.doc", answer[1].getString("msg"));
    }
}
