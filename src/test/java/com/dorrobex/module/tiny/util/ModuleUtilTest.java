package com.dorrobex.module.tiny.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Base64;

import com.dorrobex.module.tiny.bean.VideoInfoModel;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.File;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ModuleUtilTest {

    @Test
    public void dataBecomesVideoModelsFlaggedByList() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // The second entry has only a url, so it exercises the fallbacks: an empty title and uid,
        // and a screenScale of zero.
        UZModuleContext context = new UZModuleContext(new UZWebView(activity, new File("/widget")), new JSONObject(
                "{data: [{vid: '12', title: 'a', url: 'widget://v/1.mp4', screenScale: 2, index: '1'}, {url: 'http://h/2.mp4'}]}"));
        List<VideoInfoModel> fixd = ModuleUtil.getfixdList(context);
        List<VideoInfoModel> fixz = ModuleUtil.getfixzList(context);
        for (List<VideoInfoModel> list : List.of(fixd, fixz)) {
            assertEquals(2, list.size());
            assertEquals("/widget/v/1.mp4", list.get(0).url);
            assertEquals("12", list.get(0).vid);
            assertEquals(2, list.get(0).screenScale);
            assertEquals("http://h/2.mp4", list.get(1).url);
            assertEquals("", list.get(1).title);
            assertEquals("", list.get(1).uid);
            assertEquals(0, list.get(1).screenScale);
        }
        // The two lists are told apart by vertical: the fixd entry is false and the fixz entry is
        // true.
        assertFalse(fixd.get(0).vertical);
        assertTrue(fixz.get(1).vertical);
        // With no data key, both methods give an empty list rather than null.
        UZModuleContext noData = new UZModuleContext(new UZWebView(activity, new File("/widget")), new JSONObject());
        assertTrue(ModuleUtil.getfixdList(noData).isEmpty());
        assertTrue(ModuleUtil.getfixzList(noData).isEmpty());
    }

    @Test
    public void base64StringIsJpegText() throws Exception {
        String text = ModuleUtil.base64String(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        byte[] jpeg = Base64.decode(text, Base64.DEFAULT);
        // JPEG data starts with the marker bytes FF D8, so matching them shows the text decodes to
        // a JPEG.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
    }
}
