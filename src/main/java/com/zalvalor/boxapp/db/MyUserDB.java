package com.zalvalor.boxapp.db;

import android.content.Context;

import com.zalvalor.boxapp.person.MyUser;
import com.zalvalor.boxapp.sqlite.PersonDAO;

/**
 * The signed-in user's own record for the chat screens: its head image, which the chat shows
 * beside the messages it sends. The accounts and their head image URLs live in the person table
 * (sqlite.PersonDAO, filled by the user-info reply), so this reads them from there.
 */
public class MyUserDB {

	private PersonDAO dao;

	public MyUserDB(Context context) {
		dao = new PersonDAO(context);
	}

	/**
	 * Never null: an account that is not stored (or an id that is not a number) gets an empty
	 * image.
	 */
	public MyUser getaddUser(String myUserId) {
		String img = "";
		try {
			PersonDAO.PersonInfo p = dao.getUserInfo1(Long.parseLong(myUserId.trim()));
			if (p != null && p.m_image_url != null) {
				img = p.m_image_url;
			}
		} catch (NumberFormatException e) {
			// not an account id
		}
		return new MyUser(myUserId, img);
	}
}
