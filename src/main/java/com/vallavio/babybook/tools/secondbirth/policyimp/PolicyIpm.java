package com.vallavio.babybook.tools.secondbirth.policyimp;

import java.io.Serializable;

/**
 * An article of a policy's list (read by Gson): its title, its kind (1 notice, 2 recommended,
 * 3 hot topic) and its link.
 */
public class PolicyIpm implements Serializable {
    private String title;
    private int type;
    private String uri;

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUri() {
        return uri;
    }
}
