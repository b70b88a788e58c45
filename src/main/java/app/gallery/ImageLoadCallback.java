package app.gallery;

public class ImageLoadCallback implements b.d.a.l {

    /**
     * Both callbacks do nothing, and the adapter argument is not kept.
     */
    public ImageLoadCallback(ItemListAdapter adapter) {}

    public void a(){}
    public void b(){}
}
