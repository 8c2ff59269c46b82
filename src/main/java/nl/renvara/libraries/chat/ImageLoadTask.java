package nl.renvara.libraries.chat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Downloads one image off the main thread and sets it on the given ImageView when done.
 */
class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {
    final Fragmentchat fragment;
    ImageView imageView;

    public ImageLoadTask(Fragmentchat fragment, ImageView imageView) {
        this.fragment = fragment;
        this.imageView = imageView;
    }

    // This method is run on a background thread, take care not to access the UI from here
    protected Bitmap decodeBitmap(String... strings) {
        Bitmap bitmap = null;
        try {
            // Only the first string is used as the URL.
            String link = strings[0];
            InputStream stream = new URL(link).openStream();
            bitmap = BitmapFactory.decodeStream(stream);
            stream.close();
        } catch (Exception e) {
            // On any failure the error is logged and null is returned, so the ImageView is then
            // set to no image.
            Log.e("Error", String.valueOf(e.getMessage()));
            e.printStackTrace();
        }
        return bitmap;
    }
    // This is run on the main thread so it can affect the UI if needed. A row bound again since
    // this download started keeps its new message's picture.
    protected void showBitmap(Bitmap bitmap) {
        if (imageView.getTag() == this) {
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    protected Bitmap doInBackground(String... strings) {
        return decodeBitmap(strings);
    }

    @Override
    protected void onPostExecute(Bitmap picture) {
        showBitmap(picture);
    }
}
