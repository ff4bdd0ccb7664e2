/*
 * Shows a document inside a frame that X5's TbsReaderView fills completely. openByUrl is the entry
 * point. http and https URLs are fetched on a new thread into the cache folder, then handed back
 * to the main thread through mainHandler. Any other path is resolved by the module context and
 * opened at once. open takes the file type from the caller or from the file name, asks the reader
 * whether it supports that type, and then either answers the script's error path or opens the file
 * and answers success. stop passes the host's stop on to the reader.
 */
package com.dorrobex.module;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.dorrobex.acmpush.Utils.MouleUtil;
import com.tencent.smtt.sdk.TbsReaderView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * A document preview: X5's TbsReaderView filling this frame. Remote documents are fetched into the
 * app's cache folder first.
 */
public class YFOfficePreview extends FrameLayout implements TbsReaderView.ReaderCallback {
    private final TbsReaderView readerView;
    /**
     * Bound to the main looper, so work that finishes on the download thread comes back to the
     * thread that owns the views.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public YFOfficePreview(Context context) {
        super(context);
        readerView = new TbsReaderView(context, this);
        addView(readerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void openByUrl(final String url, final String fileType, final UZModuleContext moduleContext) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final File file = download(url);
                        // Opening happens back on the main thread, because open touches the reader
                        // view and answers the script.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                open(file, fileType, moduleContext);
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                MouleUtil.error(moduleContext, "download failed: " + url);
                            }
                        });
                    }
                }
            }).start();
        } else {
            open(new File(moduleContext.makeRealPath(url)), fileType, moduleContext);
        }
    }

    private File download(String url) throws IOException {
        String name = Uri.parse(url).getLastPathSegment();
        // The cached file takes the URL's last path segment as its name, so /report.docx becomes
        // cacheDir/report.docx. A URL with no path falls back to the name document, and a later
        // fetch with the same name overwrites the earlier file.
        File file = new File(getContext().getCacheDir(), TextUtils.isEmpty(name) ? "document" : name);
        InputStream in = new URL(url).openStream();
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                // Copies until read returns -1 at the end of the stream. The nested finally blocks
                // close the output and then the input, even when a write fails.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        return file;
    }

    private void open(File file, String fileType, UZModuleContext moduleContext) {
        // With no type given, the extension is used instead. For report.docx, lastIndexOf gives 6
        // and substring(7) gives docx. For a name without a dot, lastIndexOf gives -1, so the
        // whole name becomes the type.
        if (TextUtils.isEmpty(fileType)) {
            String name = file.getName();
            fileType = name.substring(name.lastIndexOf('.') + 1);
        }
        // When preOpen refuses the type, nothing is opened and the error message names the type.
        if (!readerView.preOpen(fileType, false)) {
            MouleUtil.error(moduleContext, "the reader can't open file type " + fileType);
            return;
        }
        File tempPath = new File(getContext().getCacheDir(), "TbsReaderTemp");
        // The reader needs a scratch folder. mkdirs creates it on first use and does nothing when
        // it already exists.
        tempPath.mkdirs();
        Bundle bundle = new Bundle();
        bundle.putString("filePath", file.getPath());
        bundle.putString("tempPath", tempPath.getPath());
        readerView.openFile(bundle);
        // Success is answered as soon as openFile returns, without waiting for any reader
        // callback.
        MouleUtil.succes(moduleContext);
    }

    public void stop() {
        readerView.onStop();
    }

    /**
     * Reader actions arrive here and are ignored.
     */
    @Override
    public void onCallBackAction(Integer action, Object args, Object result) {
    }
}
