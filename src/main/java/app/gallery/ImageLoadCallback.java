/*
 * Picasso load callback whose success and error handlers do nothing.
 */
package app.gallery;

import com.squareup.picasso.Callback;

public class ImageLoadCallback implements Callback {

    public ImageLoadCallback(ItemListAdapter adapter) {}

    public void onSuccess(){}
    public void onError(){}
}
