/*
 * Groups a product, with title and content, and a question, with a title, as nested Serializable
 * parts.
 */
package com.vallavio.babybook.happybaby.live.bean;

import java.io.Serializable;

public class AnsweringInfoBean implements Serializable {

    public LivingProduct product;
    public LivingQuestion question;

    public static class LivingProduct implements Serializable {

        public String title;
        public String content;
    }

    public static class LivingQuestion implements Serializable {

        public String title;
    }
}
