/*
 * Wraps the two data sources the question screen needs. submitQuestion checks its text arguments
 * and the login session, then posts a form with a session cookie to the ask endpoint and reports
 * through the given callback. getQuestionTypes reads a bundled config file and turns each entry of
 * its "sections" array into a QuestionType, giving back whatever it managed to parse.
 */
package com.vallavio.babybook.qa;

import android.content.Context;

import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.exception.PcgroupLoginException;
import com.vallavio.babybook.common.exception.PcgroupParameterException;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.GsonParser;
import com.vallavio.babybook.common.utils.InternalConfigUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class QAHelper {
    /**
     * 提交问题
     */
    public static void submitQuestion(final Context context,
                                      final String title,
                                      String question,
                                      final String kind,
                                      String question_type,
                                      AsyncHttpRequest.AsyncHttpResponse response) throws PcgroupLoginException, PcgroupParameterException {

        // 判断提交参数
        if ("".equals(title.trim())
                || "".equals(question.trim())
                || "".equals(kind.trim())) {
            // The checks trim each value, so whitespace-only text also counts as missing.
            throw new PcgroupParameterException();
        }

        // 添加头信息
        Map<String, String> headers = new HashMap<String, String>();
        // A blank session id means nobody is logged in; the exception is thrown before any request
        // is built.
        String session = AccountUtils.getLoginAccount(context).getSessionId();
        if (session.trim().equals("")) {
            throw new PcgroupLoginException();
        }
        // The session is sent as a Cookie header built by InterfaceManager, not as a form field.
        headers.put("Cookie", InterfaceManager.getLoginCookie(session));

        // 设置请求参数
        Map<String, String> params = new HashMap<>();
        params.put("req_enc", "utf-8");
        params.put("resp_enc", "utf-8");
        // Title and body are put in the form as received, so the caller is responsible for any
        // encoding.
        params.put("title", title);
        params.put("des", question);
        params.put("typeid", kind);
        // question_type is sent as specialistid; AskFragment passes null here.
        params.put("specialistid", question_type);
        params.put("agent", "1");
        LogUtils.d("qadev", "提问 request params is " + params.toString());
        // The call returns at once; the result arrives later through the response callback.
        AsyncHttpRequest.post(InterfaceManager.getUrl("QUESTION_ANSWERS_ASK"), headers, params, response);
    }


    /**
     * 问题类型列表
     */
    public static List<QuestionType> getQuestionTypes(Context context) {
        // Created before the try so the method never returns null; a missing file or a file with
        // no sections gives an empty list.
        List<QuestionType> qs = new ArrayList<>();
        try {
            JSONObject json = InternalConfigUtils.getJsonObjectByFile(context, "question_category.config");
            if(json != null){
                JSONArray sections = json.optJSONArray("sections");
                if (sections != null && sections.length() > 0) {
                    for (int i = 0; i < sections.length(); i++) {
                        // Each section is read back as a JSON string and mapped by Gson, so
                        // entries parsed before an error stay in the list.
                        qs.add(GsonParser.getParser().fromJson(sections.getString(i), QuestionType.class));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            // Returning from finally also drops any exception still pending, so errors inside the
            // loop show up only as a shorter list.
            return qs;
        }
    }
}
