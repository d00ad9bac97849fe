/*
 * Builds a URL from a base address, query parameters and an optional anchor. The ParamsBuilder
 * constructor splits any existing query string into a key/value map, param and paramStr add or
 * overwrite entries, and build passes the base and the map to HttpManager and then appends
 * "#anchor".
 */
package com.vallavio.babybook.reactnative.utils;

import cn.com.pc.framwork.module.http.HttpManager;

import java.util.Map;
import java.util.TreeMap;

public class UrlBuilder {

    /**
     * 通过url给参数Builder初始化，拼接参数.
     */
    public static ParamsBuilder url(String url){
        return new ParamsBuilder(url);
    }

    public static class ParamsBuilder{
        /**
         * TreeMap keeps the keys sorted, so parameters come out in key order rather than insertion
         * order, and a repeated key keeps only its last value.
         */
        private Map<String, String> params = new TreeMap<>();
        private String anchor;
        private String url;

        public ParamsBuilder(String url){
            int qsI = url.indexOf('?');
            //需要做拆分
            if(qsI != -1){
                String qs = url.substring(qsI+1, url.length());
                paramStr(qs);
                this.url = url.substring(0, qsI);
            }else{
                this.url = url;
            }
        }
        /**
         * 在url后拼接锚点.
         */
        public ParamsBuilder anchor(String val){
            this.anchor = val;
            return this;
        }

        /**
         * 追加参数键值对.
         */
        public ParamsBuilder param(String key, Object value){
            // A null value is stored as an empty string, so the key still appears in the URL.
            params.put(key, value!=null?value.toString():"");
            return this;
        }
        /**
         * 追加参数键值对（整个字符串拼接,格式key1=value1&key2=value2）.
         */
        public ParamsBuilder paramStr(String paramStr){
            String[] aArray = paramStr.split("&");
            for(String aStr : aArray){
                String[] kvArray = aStr.split("=");
                // "a=" splits to just ["a"] because split drops trailing empty strings, so the
                // else branch stores a with an empty value. "=x" has an empty key and is skipped
                // by both branches.
                if(kvArray.length == 2 && !"".equals(kvArray[0])){
                    params.put(kvArray[0], kvArray[1]);
                }else if(!kvArray[0].equals("")){
                    params.put(kvArray[0], "");
                }
            }
            return this;
        }

        /**
         * 构建最终URL.
         */
        public String build(){
            HttpManager.getInstance();
            String urlStr = HttpManager.attachHttpGetParams(url, params);
            // An anchor that is blank or only whitespace adds no "#".
            if(anchor != null && !"".equals(anchor.trim())){
                urlStr += "#"+anchor;
            }
            return urlStr;
        }
    }
}
