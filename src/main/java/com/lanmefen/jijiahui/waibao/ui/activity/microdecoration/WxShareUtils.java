/*
 * Shares a web page link to WeChat through the WeChat Open SDK. shareWeb builds the page message
 * on the calling thread. It then starts a background thread that downloads the thumbnail with
 * getBmp and sends the request, because getBmp does blocking network I/O. When WeChat is not
 * installed, nothing is sent and showToast shows a centered short message instead.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.widget.Toast;

import com.lanmefen.jijiahui.waibao.utils.FinalStaticUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class WxShareUtils {

    public static void shareWeb(Context context, String url, String title, String description, String image,
                                int session){
        // The third argument true asks the SDK to check the app signature, and the app id comes
        // from FinalStaticUtil.
        final IWXAPI api=WXAPIFactory.createWXAPI(context,FinalStaticUtil.WX_APPID_PRODUCT,true);
        if (api.isWXAppInstalled()){
            final WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            final WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = description;
            // 缩略图需联网下载，放到子线程中
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Blocks on the network, and returns null on any IOException or when the bytes
                    // cannot be decoded.
                    Bitmap thumb=getBmp(image);
                    msg.setThumbImage(thumb);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = "webpage";
                    req.message = msg;
                    // session is copied unchanged into the request scene, which the SDK uses to
                    // choose where the link is posted.
                    req.scene=session;
                    api.sendReq(req);
                }
            }).start();
        }else {
            showToast(context,"您还没有安装微信");
        }
    }
    /**
     * Downloads and decodes synchronously, so it must not run on the Android main thread. It
     * returns null when the URL is malformed, the connection fails or BitmapFactory cannot decode
     * the data.
     */
    public static Bitmap getBmp(String imageUrl) {
        Bitmap bitmap = null;
        try {
            URL url = new URL(imageUrl);
            URLConnection con = url.openConnection();
            con.connect();
            InputStream is = con.getInputStream();
            try {
                bitmap = BitmapFactory.decodeStream(is);
            } finally {
                // Closing in finally releases the stream even if decoding throws. An IOException
                // from close is swallowed by the outer catch, and any bitmap already decoded is
                // still returned.
                is.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    private static void showToast(Context context,String content){
       Toast toast=  Toast.makeText(context,content,Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }
}
