package com.zalvalor.boxapp.Data;

/**
 * Mutable model for a subscription list row holding a title, image source, content, message type
 * and unread count. It also has last-message content and a time field that no constructor sets.
 */
public class SubscriptionListDataStruct
{
    /**
     * Skips init, so every string is null and the ints are 0.
     */
    public SubscriptionListDataStruct()
    {
    }

    /**
     * Title only; image source and content become empty strings, and message type and unread count
     * become 0.
     */
    public SubscriptionListDataStruct(String title)
    {
        init(title, "", "", 0, 0);
    }

    public SubscriptionListDataStruct(String title, String image_src, String content)
    {
        init(title, image_src, content, 0, 0);
    }

    public SubscriptionListDataStruct(String title, String image_src, String content, int msg_type)
    {
        init(title, image_src, content, msg_type, 0);
    }

    public SubscriptionListDataStruct(String title, String image_src, String content, int msg_type, int unread_count)
    {
        init(title, image_src, content, msg_type, unread_count);
    }

    private void init(String title, String image_src, String content, int msg_type, int unread_count)
    {
        m_title = title;
        m_image_src = image_src;
        m_content = content;
        m_msg_type = msg_type;
        m_unread_count = unread_count;
    }

    public String m_title;
    public String m_image_src;
    public String m_content;
    public String m_last_msg_content;
    public long m_time;
    public int m_msg_type;
    public int m_unread_count;
}
