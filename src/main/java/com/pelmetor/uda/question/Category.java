/*
 * Model for a category JSON object that exposes only its name.
 */
package com.pelmetor.uda.question;

import com.pelmetor.uda.model.JsonModel;

public class Category extends JsonModel {

    public String getName() {
        return getString("name");
    }

}
