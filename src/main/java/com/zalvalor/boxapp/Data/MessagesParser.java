/*
 * Turns a JSON array string into a list of MessageDetail records, one per array element, copying
 * the summary, title, from, imageLink, bodyLink and subTime keys of each element. Parsing is
 * all-or-nothing: any JSON error makes the method return null instead of a partial list.
 */
package com.zalvalor.boxapp.Data;

import com.zalvalor.common.utils.JSONUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessagesParser
{
    public static List<MessageDetail> parseMessagesValue(String value)
    {
        List<MessageDetail> result = new ArrayList<MessageDetail>();
        JSONArray array_info;

        try
        {
            // An empty array string gives an empty list, not null, while a string that is not a
            // JSON array throws JSONException here.
            array_info = new JSONArray(value);

            int count = array_info.length();
            for (int i = 0; i < count; ++i)
            {
                JSONObject object = array_info.getJSONObject(i);

                MessageDetail msg = new MessageDetail();
                msg.m_content = object.getString("summary");
                msg.m_title = object.getString("title");
                // from is read through JSONUtil with an empty-string default, while the other keys
                // use org.json getters that throw JSONException when absent, which ends the whole
                // parse.
                msg.m_from_place = JSONUtil.getString(object, "from", "");
                msg.m_image_src = object.getString("imageLink");
                msg.m_body_link = object.getString("bodyLink");
                msg.m_time = object.getLong("subTime");
                result.add(msg);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            // Callers must check for null; elements parsed before the error are dropped along with
            // the list.
            result = null;
        }

        return result;
    }

    public static class MessageDetail
    {
        public String m_content;
        public String m_title;
        public String m_from_place;
        public String m_image_src;
        public String m_body_link;
        public long m_time;
    }
}
