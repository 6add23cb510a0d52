/*
 * Builds a category from JSON, keeping its name in the JSON and turning the books array into Book
 * objects held in a separate list.
 */
package com.pelmetor.uda.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A group of textbooks (an edition) with its books. */
public class BookCategory extends JsonModel {
    private final List<Book> books = new ArrayList<Book>();

    public static BookCategory fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        BookCategory category = new BookCategory();
        category.load(json);
        JSONArray array = json.optJSONArray("books");
        // A missing books array leaves the list empty, and an entry that isn't an object becomes a
        // Book over an empty object.
        for (int i = 0; array != null && i < array.length(); i++) {
            category.books.add(new Book(array.optJSONObject(i)));
        }
        return category;
    }

    public String getName() {
        return getString("name");
    }

    public List<Book> getBooks() {
        return books;
    }
}
