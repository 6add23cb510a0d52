package com.pelmetor.richtext.json;

import org.json.JSONObject;

/**
 * Base for per-type renderers that turn one JSON element object into displayable text.
 */
public abstract class ElementRenderer {
    public abstract CharSequence render(JSONObject obj);
}
