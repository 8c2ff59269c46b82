/*
 * Downloads an image from a URL string on a background thread, then sets it on an ImageView on the
 * main thread, following the usual AsyncTask split between doInBackground and onPostExecute.
 * DrawerAdapter uses it for the signed-in user's photo. A failure is logged and yields a null
 * bitmap, which clears the image.
 */
package nl.renvara.libraries;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {

	final DrawerAdapter adapter;
	
    ImageView imageView;

    public ImageLoadTask(DrawerAdapter adapter, ImageView imageView) {
        this.imageView = imageView;
		this.adapter = adapter;
    }

    /**
     * Only the first argument is read. decodeStream returns null for data that is not an image,
     * and any exception, such as a malformed URL or a network failure, also ends with null.
     */
    protected Bitmap downloadBitmap(String... url) {
        Bitmap loadedImage=null;
        try {
            String imageUrl = url[0];
            InputStream inputStream=new URL(imageUrl).openStream();
            loadedImage= BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        }
        catch (Exception e) {
            Log.e("Error", String.valueOf(e.getMessage()));
            e.printStackTrace();
        }
        return loadedImage;
    }

    protected void showBitmap(Bitmap bitmap) {
    	imageView.setImageBitmap(bitmap);
    }

    @Override
    protected Bitmap doInBackground(String... urlArguments) {
        return downloadBitmap(urlArguments);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        showBitmap(bitmap);
    }
    
}
