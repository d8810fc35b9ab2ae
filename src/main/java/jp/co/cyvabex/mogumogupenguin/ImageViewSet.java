package jp.co.cyvabex.mogumogupenguin;

import android.graphics.Bitmap;

import cn.com.cyvabex.GifView;

import java.util.concurrent.ExecutionException;

/**
 * Gifイメージ設定
 */
public class ImageViewSet {

    private String url = null;         //URL 定義するとき

    /**
     *　コンストラクタ
     *
     *　@param　url　接続http://images/XXX.png
     */
    public ImageViewSet(String url){
        this.url = url;
    }

    /**
     *　イメージ設定
     *
     *　DrawableBitmapインスタンス取得
     *　@param　設定ImageVIew Object
     */
    @SuppressWarnings("null")
    public GifView GifImageViewGet(GifView gif) {

        //【UIスレッド：　ＨＴＴＰ→メインスレッド　接続でExceptionになる】
        HttpInputStream cdn = new HttpInputStream(url,gif);
        //CDNから取得するイメージ　イメージ変更
        try {
            // get() blocks the calling thread until the download ends; the network work still runs
            // on the task's thread.
            if(null == cdn.execute().get()){
                // A null result means no image, so callers get null instead of the view.
                gif = null;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            gif = null;
        } catch (ExecutionException e) {
            e.printStackTrace();
            gif = null;
        }

        return gif;
    }
}
