/*
 * Plain holder for one message record, with public mutable fields for a user id, a record id, an
 * integer type and a string value.
 */
package com.zalvalor.boxapp.Data;

public class MessagesInfo
{
    public MessagesInfo()
    {
        // The default record is all zeros with an empty string value, not null.
        init(0, 0, 0, "");
    }

    public MessagesInfo(long user_id, int id, int msg_type, String value)
    {
        init(user_id, id, msg_type, value);
    }

    private void init(long user_id, int id, int msg_type, String value)
    {
        m_id = id;
        m_user_id = user_id;
        m_message_type = msg_type;
        m_value = value;
    }

    public int m_message_type;
    public String m_value;
    public int m_id;
    public long m_user_id;
}
