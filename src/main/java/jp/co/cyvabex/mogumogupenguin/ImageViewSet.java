package jp.co.cyvabex.mogumogupenguin;

import android.graphics.Bitmap;

import cn.com.cyvabex.GifView;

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
        // The download runs on the task's thread and sets the image when it ends, so the calling
        // thread does not wait; until then, or if nothing arrives, the view keeps its image.
        cdn.execute();

        return gif;
    }
}
