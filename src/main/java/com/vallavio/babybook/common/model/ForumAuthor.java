package com.vallavio.babybook.common.model;

import org.json.JSONObject;

/**
 * The author block of a forum entry.
 */
public class ForumAuthor {

    /**
     * The author of its JSON; null for null.
     */
    public static ForumAuthor parse(JSONObject jsonObject) {
        return jsonObject == null ? null : new ForumAuthor();
    }
}
