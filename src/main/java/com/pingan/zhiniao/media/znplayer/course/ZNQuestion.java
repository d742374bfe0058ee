/*
 * Builds a quiz result from a JSON string: a pass flag and a list of ZNQuestionTest entries. Each
 * entry has a title, commited and multiple flags, and a list of ZNQuestionTestItem choices holding
 * checked, id, userChoose and value.
 */
package com.pingan.zhiniao.media.znplayer.course;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class ZNQuestion {
    /**
     * The list starts empty, so the no-arg constructor yields no questions and isPass false.
     */
    private List<ZNQuestionTest> list = new ArrayList<>();
    private boolean isPass;

    public ZNQuestion() {
    }

    /**
     * "isPass" is required, since getBoolean throws JSONException when it is absent or not a
     * boolean. The opt calls give false or "" for missing fields, and getJSONObject throws when an
     * array element is not an object; every such exception propagates to the caller.
     */
    public ZNQuestion(String question) throws JSONException {
        JSONObject object = new JSONObject(question);
        isPass = object.getBoolean("isPass");
        JSONArray questionArray = object.optJSONArray("list");
        for (int i = 0; i < questionArray.length(); i++) {
            JSONObject item = questionArray.getJSONObject(i);
            JSONArray array = item.optJSONArray("choice");
            List<ZNQuestionTestItem> choice = new ArrayList<>();
            ZNQuestionTest questionTest = new ZNQuestionTest();
            questionTest.setChoice(choice);
            questionTest.setTitle(item.optString("title"));
            questionTest.setCommited(item.optBoolean("commited"));
            questionTest.setMultiple(item.optBoolean("multiple"));

            for (int j = 0; j < array.length(); j++) {
                JSONObject ietmJson = array.getJSONObject(j);
                ZNQuestionTestItem questionTestItem = new ZNQuestionTestItem();
                questionTestItem.setChecked(ietmJson.optBoolean("checked"));
                questionTestItem.setId(ietmJson.optString("id"));
                questionTestItem.setUserChoose(ietmJson.optBoolean("userChoose"));
                questionTestItem.setValue(ietmJson.optString("value"));
                choice.add(questionTestItem);
            }
            list.add(questionTest);

        }
    }

    public boolean isPass() {
        return isPass;
    }

    public void setPass(boolean pass) {
        isPass = pass;
    }

    public List<ZNQuestionTest> getList() {
        return list;
    }

    public void setList(List<ZNQuestionTest> list) {
        this.list = list;
    }
}
