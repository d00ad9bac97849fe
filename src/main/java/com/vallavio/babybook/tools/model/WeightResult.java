/*
 * Models one weight-tool server reply: a status code and message, the BMI category, height,
 * pre-pregnancy weight, due date and a list of Data entries that each pair a lemmaId with a
 * weight. parserBean builds it from a JSON string through Gson. Parcelable lets Android pass it
 * between components, with each Data entry parcelled inside the outer list. writeToParcel and the
 * Parcel constructor must handle the fields in the same order, which puts preWeight last.
 */
package com.vallavio.babybook.tools.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.vallavio.babybook.common.utils.JsonTypeUtils;

import java.util.List;

public class WeightResult implements Parcelable {
    private int code;
    private String msg;
    private int BMIType;
    private float height;
    private float preWeight;
    private String dueDate;
    private List<Data> data;

    /**
     * Reads in exactly the order writeToParcel writes: code, msg, BMIType, height, dueDate, data,
     * preWeight. preWeight comes last even though it is declared earlier, so reordering only one
     * side would misread every field after the change.
     */
    public WeightResult(Parcel in) {
        this.code = in.readInt();
        this.msg = in.readString();
        this.BMIType = in.readInt();
        this.height = in.readFloat();
        this.dueDate = in.readString();
        // Data's class loader lets the parcel rebuild the Data entries that writeList stored as
        // Parcelables.
        this.data = in.readArrayList(Data.class.getClassLoader());
        this.preWeight = in.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(code);
        out.writeString(msg);
        out.writeInt(BMIType);
        out.writeFloat(height);
        out.writeString(dueDate);
        out.writeList(data);
        out.writeFloat(preWeight);
    }

    /**
     * Android uses this CREATOR to rebuild instances and arrays from a Parcel, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<WeightResult> CREATOR = new Creator<WeightResult>() {
        @Override
        public WeightResult createFromParcel(Parcel in) {
            return new WeightResult(in);
        }

        @Override
        public WeightResult[] newArray(int size) {
            return new WeightResult[size];
        }
    };

    /**
     * The no-argument constructor gives Gson an ordinary way to create the object before it fills
     * the fields from JSON in parserBean.
     */
    public WeightResult() {
    }

    public WeightResult(int code, String msg, int BMIType, float height, float preWeight, String dueDate, List<Data> data) {
        this.code = code;
        this.msg = msg;
        this.BMIType = BMIType;
        this.height = height;
        this.preWeight = preWeight;
        this.dueDate = dueDate;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getBMIType() {
        return BMIType;
    }

    public void setBMIType(int BMIType) {
        this.BMIType = BMIType;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public float getPreWeight() {

        return preWeight;
    }

    public void setPreWeight(float preWeight) {
        this.preWeight = preWeight;
    }


    @Override
    public String toString() {
        return "WeightResult{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", BMIType=" + BMIType +
                ", height=" + height +
                ", preWeight=" + preWeight +
                ", dueDate='" + dueDate + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * One weight record. Elsewhere a lemmaId is turned into a pregnancy day with
     * StageHelper.calcuteDayByLemmaId. It is parcelled on its own so that it can sit in the outer
     * list.
     */
    public static class Data implements Parcelable {
        private int lemmaId;
        private float weight;

        /**
         * Reads lemmaId and then weight, which mirrors the write order in writeToParcel.
         */
        public Data(Parcel in) {
            this.lemmaId = in.readInt();
            this.weight = in.readFloat();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeInt(lemmaId);
            out.writeFloat(weight);
        }

        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };

        public Data() {
        }

        public Data(int lemmaId, float weight) {
            this.lemmaId = lemmaId;
            this.weight = weight;
        }

        public int getLemmaId() {
            return lemmaId;
        }

        public void setLemmaId(int lemmaId) {
            this.lemmaId = lemmaId;
        }

        public float getWeight() {
            return weight;
        }

        public void setWeight(float weight) {
            this.weight = weight;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "lemmaId=" + lemmaId +
                    ", weight=" + weight +
                    '}';
        }
    }

    /**
     * Returns null for a null or empty string, or when JsonTypeUtils does not accept the text as a
     * JSON object. Otherwise Gson maps keys to fields by name, so a reply such as
     * {"code":0,"BMIType":2,"data":[{"lemmaId":5,"weight":55.5}]} fills code, BMIType and a
     * one-entry data list, and leaves absent fields at their defaults.
     */
    public static WeightResult parserBean(String jsonStr) {
        WeightResult weightResult = null;
        if (!TextUtils.isEmpty(jsonStr) && JsonTypeUtils.isJsonObject(jsonStr)) {
            //有返回数据
            Gson gson = new Gson();
            weightResult = gson.fromJson(jsonStr, WeightResult.class);
        }
        return weightResult;
    }
}
