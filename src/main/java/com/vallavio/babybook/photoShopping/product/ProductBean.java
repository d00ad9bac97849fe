package com.vallavio.babybook.photoShopping.product;

import java.util.List;

/**
 * A photo-shopping recognition answer (Gson): the picture's key, whether nothing was recognised, the recognised products with their review scores, and similar products.
 */
public class ProductBean {
    private String imagePathMd5;
    private int isEmpty;
    private List<Products> products;
    private List<RecognizeProductList> recognizeProductList;

    public String getImagePathMd5() {
        return imagePathMd5;
    }

    public int getIsEmpty() {
        return isEmpty;
    }

    public List<Products> getProducts() {
        return products;
    }

    public List<RecognizeProductList> getRecognizeProductList() {
        return recognizeProductList;
    }

    public static class Products {
        private String name;
        private String picUrl;
        private String price;
        private String url;

        public String getName() {
            return name;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getPrice() {
            return price;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class RecognizeProductList {
        private int productId;
        private String short_name;
        private String productPic;
        private String price;
        private String productScoure;
        private String sell_mark;
        private String jdMUrl;

        public int getProductId() {
            return productId;
        }

        public String getShort_name() {
            return short_name;
        }

        public String getProductPic() {
            return productPic;
        }

        public String getPrice() {
            return price;
        }

        public String getProductScoure() {
            return productScoure;
        }

        public String getSell_mark() {
            return sell_mark;
        }

        public String getJdMUrl() {
            return jdMUrl;
        }
    }
}
