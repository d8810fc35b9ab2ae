/*
 * Downloads an image in the background and shows it in a GifView. A first request reads only six
 * header bytes to tell PNG from GIF. A second request to the same URL then supplies the stream
 * that the finally block decodes. PNG data becomes a Bitmap, which onPostExecute puts on the view
 * on the UI thread, while GIF data is handed straight to the view from the worker thread. The
 * format field carries that choice from the worker to onPostExecute.
 */
package jp.co.cyvabex.mogumogupenguin;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import cn.com.cyvabex.GifView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 *画像ファイル
 */
public class HttpInputStream extends AsyncTask<Void, Void, Bitmap> {

    private String url = null;               //接続URL
    private InputStream input = null;        //インプットストリーム
    private HttpURLConnection connection;
    private GifView gif = null;             //拡張GIFVIEW　設定する場合
    private Bitmap bitmap = null;            //OBJECT：BITMAP
    /**
     * Stays "" unless the header matches a tag, and "" means nothing is decoded or shown.
     */
    private String format = "";              //画像形式　GIF/PNG

    /**
     *　コンストラクタ
     *
     *　@param　url　URL CDNーURL
     *　@param　gif　表示先GIFVIEW
     */
    public HttpInputStream(String url,GifView gif) {
        this.url = url;
        this.gif = gif;
    }

    /**
     *　バックグランドで実行
     *
     *　@param　パラメータ return nullの場合は画像表示なし
     */
    @Override
    protected Bitmap doInBackground(Void... params) {
        try{
            // A null or empty URL skips both requests; format stays "", so the finally block does
            // nothing.
            if(url == null) return null;
            if(url.isEmpty()) return null;

            URL aURL = new URL(url);
            connection = (HttpURLConnection) aURL.openConnection();
            connection.setDoInput(true);
            connection.connect();
            input = connection.getInputStream();

            //ファイルヘッダを取得する
            String headerText = "";
            // Six bytes cover both signatures: a PNG starts with one byte and then "PNG" at
            // offsets 1 to 3, while a GIF starts with "GIF". That is why the PNG test uses
            // contains and the GIF test uses startsWith.
            for (int count = 0; count < 6; count++) {
                headerText += (char) read(input);
            }
            try {
                input.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            connection.disconnect();

            //画像ファイル判別
            if(headerText.contains("PNG")){
                format = "PNG";
            } else if(headerText.startsWith("GIF")) {
                format = "GIF";
            }

            //画像種類によって　読取りメソッドを変更する
            URL url2 = new URL(url);
            // The header read used up the first stream, so a fresh connection is opened to get the
            // file from its first byte.
            connection = (HttpURLConnection) url2.openConnection();
            connection.setDoInput(true);
            connection.connect();
            input = connection.getInputStream();

        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            // A failed request, the second one too, decodes nothing and releases its connection.
            format = "";
            if(connection != null) connection.disconnect();
            return null;
        } finally{
            // This runs even after an exception; a failed request leaves format "", so nothing is
            // decoded.
            if(format.equals("PNG")) {
                bitmap = BitmapFactory.decodeStream(input);
                connection.disconnect();
            }else if(format.equals("GIF")){
                // For GIF the view reads the stream itself; the 60x60 bitmap is only a non-null
                // result, and onPostExecute ignores it.
                gif.setGifImage(input);

                //イメージインスタンス作成
                bitmap = Bitmap.createBitmap(60,60,Bitmap.Config.ARGB_8888);
            }
        }

        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // Only PNG results reach the view here, because the GIF case was already handled in the
        // background.
        if(format.equals("PNG")){
            gif.setImageBitmap(bitmap);
        }
    }

    private int read(InputStream in) {
        int curByte = 0;
        try {
            curByte = in.read();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return curByte;
    }
}
