/*
 * Turns module call arguments into VideoInfoModel lists and encodes bitmaps as Base64 text. The
 * two list builders read the same data array and the same fields, and differ only in the boolean
 * each model receives: false in getfixdList, true in getfixzList. base64String compresses a bitmap
 * to JPEG and copies the bytes through a ByteArrayInputStream before encoding them.
 */
package com.dorrobex.module.tiny.util;

import android.graphics.Bitmap;
import android.util.Base64;

import com.dorrobex.module.tiny.bean.VideoInfoModel;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ModuleUtil {

    // data: [{
    //        "vid": "12",
    //        "title": "啦啦",
    //        "thumb": "widget://local_res/fixed.png"
    //    }]
    public static List<VideoInfoModel> getfixdList(UZModuleContext uzContext) {
        List<VideoInfoModel> vbs = new ArrayList<VideoInfoModel>();
        JSONArray list = uzContext.optJSONArray("data");
        // A missing data array gives an empty list rather than null.
        if (list == null) {
            list = new JSONArray();
        }
        for(int i = 0; i < list.length(); i++) {
            JSONObject v = list.optJSONObject(i);
            String vid = v.optString("vid", "");
            String uid = v.optString("uid", "");
            String title = v.optString("title","");
            String thumb = v.optString("thumb","");
            String url = v.optString("url", "");
            // Widget-scheme URLs are resolved to real paths by the context; any other URL,
            // including an empty one, is kept as given.
            if (url.startsWith("widget")) {
                url=uzContext.makeRealPath(url);
            }
            // A missing screenScale defaults to 0 and missing string keys to empty strings.
            int screenScale = v.optInt("screenScale", 0);
            String index = v.optString("index", "");
            // Constructor order is title, thumb, url, flag, screenScale, index, vid, uid, which
            // differs from the order the fields are read above.
            vbs.add(new VideoInfoModel(title, thumb, url, false, screenScale, index,vid,uid));
        }
        return vbs;
    }
//data: [{
//        "vid": "12",
//        "title": "测试",
//        "thumb": "widget://local_res/vertical.png"
//    }]
    public static List<VideoInfoModel> getfixzList(UZModuleContext uzContext) {
        List<VideoInfoModel> vbs = new ArrayList<VideoInfoModel>();
        JSONArray list = uzContext.optJSONArray("data");
        if (list == null) {
            list = new JSONArray();
        }
        for(int i = 0; i < list.length(); i++) {
            JSONObject v = list.optJSONObject(i);
            String vid = v.optString("vid", "");
            String uid = v.optString("uid", "");
            String title = v.optString("title","");
            String thumb = v.optString("thumb","");
            String url = v.optString("url", "");
            if (url.startsWith("widget")) {
                url=uzContext.makeRealPath(url);
            }
            int screenScale = v.optInt("screenScale", 0);
            String index = v.optString("index", "");
            // Identical to getfixdList except that true is passed as the flag.
            vbs.add(new VideoInfoModel(title, thumb, url, true, screenScale, index,vid,uid));
        }
        return vbs;
    }


    public static String base64String(Bitmap bitmap) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG at quality 90; any alpha channel is dropped because JPEG has none.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
        InputStream inputStream = null;
        try {
            inputStream = byte2Input(baos.toByteArray());
            // data is a second copy of the same bytes, so a full read overwrites it with identical
            // content; a short read makes the method return null instead of partial text.
            byte[] data = baos.toByteArray();
            // 读取图片字节数组
            int len = inputStream.read(data, 0, data.length);
            if (data.length != len)
                return null;
            // Base64.DEFAULT breaks the output into lines of 76 characters and ends it with a
            // newline.
            return Base64.encodeToString(data, Base64.DEFAULT);
        }finally{
            inputStream.close();
        }
    }

    /**
     * Wraps the array without copying it, so the stream reads directly from buf.
     */
    public static InputStream byte2Input(byte[] buf) {
        return new ByteArrayInputStream(buf);
    }

}
