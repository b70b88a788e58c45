/*
 * Holds one app entry's title, image URL, package name, rank and author as public strings, filled
 * either through the argument constructor or field by field after the empty one.
 */
package app.gallery;

public class ListItem {

    public ListItem() {
    }

    public ListItem(String banner,
                    String title,
                    String imageUrl,
                    String packageName,
                    String rank,
                    String author) {

        this.title = title;
        this.imageUrl = imageUrl;
        this.packageName = packageName;
        this.rank = rank;
        this.author = author;
    }

    public String title;
    public String imageUrl;
    public String packageName;
    public String rank;
    public String author;
}
