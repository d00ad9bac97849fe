package com.vallavio.babybook.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallavio.babybook.common.impl.TerminalInterfaceImpl;
import com.vallavio.babybook.common.utils.CollectUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A question with its answer (QA terminal): collected, shared and read-recorded as a QA item.
 * Handed to the QA screen as a Parcelable extra.
 */
public class Interlocution extends TerminalInterfaceImpl implements Parcelable {
    private String id;
    private String question;
    private String answer;
    private String wapUrl;
    private String sinaName;
    private String authorFace;
    private String authorName;
    private String hospital;
    private String department;

    public Interlocution() {
    }

    protected Interlocution(Parcel in) {
        id = in.readString();
        question = in.readString();
        answer = in.readString();
        wapUrl = in.readString();
        sinaName = in.readString();
        authorFace = in.readString();
        authorName = in.readString();
        hospital = in.readString();
        department = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(question);
        dest.writeString(answer);
        dest.writeString(wapUrl);
        dest.writeString(sinaName);
        dest.writeString(authorFace);
        dest.writeString(authorName);
        dest.writeString(hospital);
        dest.writeString(department);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The question of one JSON object of a search or list reply; null for null.
     */
    public static Interlocution parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        Interlocution bean = new Interlocution();
        bean.id = json.optString("id");
        bean.question = json.optString("question");
        bean.answer = json.optString("answer");
        bean.wapUrl = json.optString("wapUrl");
        bean.sinaName = json.optString("sinaName");
        bean.authorFace = json.optString("authorFace");
        bean.authorName = json.optString("authorName");
        bean.hospital = json.optString("hospital");
        bean.department = json.optString("department");
        return bean;
    }

    /**
     * The questions of a search reply (its "questions" array); empty when the text holds none.
     */
    public static List<Interlocution> parseResult(String result) {
        List<Interlocution> list = new ArrayList<>();
        try {
            JSONArray array = new JSONObject(result).optJSONArray("questions");
            for (int i = 0; array != null && i < array.length(); i++) {
                Interlocution bean = parse(array.optJSONObject(i));
                if (bean != null) {
                    list.add(bean);
                }
            }
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static final Creator<Interlocution> CREATOR = new Creator<Interlocution>() {
        @Override
        public Interlocution createFromParcel(Parcel in) {
            return new Interlocution(in);
        }

        @Override
        public Interlocution[] newArray(int size) {
            return new Interlocution[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getWapUrl() {
        return wapUrl;
    }

    public void setWapUrl(String wapUrl) {
        this.wapUrl = wapUrl;
    }

    public String getSinaName() {
        return sinaName;
    }

    public void setSinaName(String sinaName) {
        this.sinaName = sinaName;
    }

    public String getAuthorFace() {
        return authorFace;
    }

    public void setAuthorFace(String authorFace) {
        this.authorFace = authorFace;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    @Override
    public CollectUtils.CollectType getCollectType() {
        return CollectUtils.CollectType.QA;
    }

    @Override
    public String getCollectId() {
        return id;
    }

    @Override
    public String getCollectTitle() {
        return question;
    }

    @Override
    public String getTerminalId() {
        return id;
    }

    @Override
    public String getTerminalTitle() {
        return question;
    }

    @Override
    public String getTerminalWapUrl() {
        return wapUrl;
    }
}
