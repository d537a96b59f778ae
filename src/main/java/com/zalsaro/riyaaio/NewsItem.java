/*
 * Holds one news entry as five strings. The constructor sets them, and NewsAdapter reads them
 * through the getters.
 */
package com.zalsaro.riyaaio;

public class NewsItem {

    String author,date,description,imageUrl,title;

    /**
     * All five parameters are Strings, so passing them in the wrong order still compiles and fills
     * the wrong fields.
     */
    public NewsItem(String author, String date, String description,String imageUrl,String title ) {
        this.author = author;
        this.date = date;
        this.description = description;
        this.imageUrl = imageUrl;
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }
}
