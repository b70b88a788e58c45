package app.gallery;

public class ColorItem {
    /*
    Class used to hold information of a single item for the ColorGridAdapter class.
     */
    public int red, green, blue;
    /**
     * New items start checked. Components go to Color.rgb and are expected in 0..255.
     */
    public boolean checked = true;

    public ColorItem(){

    }

    public ColorItem(int red, int green, int blue, boolean checked){
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.checked = checked;
    }
}
