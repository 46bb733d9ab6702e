/*
 * Keeps a list of saved user names, each with a master flag, in an XML file under the external
 * storage directory. The list is loaded lazily into a static cache the first time any public
 * method runs. Each change is written back by rewriting the whole file. Reading goes parse,
 * readFeed, readPerson, then readName or readMaster, with skip discarding unknown elements.
 * Writing serializes the cache as a persons element holding person elements with name and master
 * children.
 */
package com.zalvalor.common.global;

import android.os.Environment;
import android.util.Log;
import android.util.Xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class UserInfoXmlManager{
	private static final String ns = null; 
	/**
	 * Null until first loaded; after loading it is never null, even when reading the file fails.
	 */
	private static List<UserInfo1> user_info_list = null;
	private static final String TAG = "UserInfo1XmlManager";
    private static final String user_info_dir = "QfAppData";
	private static final String user_info_file = "UserInfo1.xml";

	/**
	 * One saved account: the name is fixed once built, while master can be flipped in place by
	 * switchMaster.
	 */
	public static class UserInfo1{
		public final String user_name;
		public boolean master;
		public UserInfo1(String user_name){
			this.user_name = user_name;
			master = false;
		}
		public UserInfo1(String user_name, boolean master){
			this.user_name = user_name;
			this.master = master;
		}
	}

	/**
	 * The empty list is assigned before parsing, so a file that cannot be read or parsed leaves an
	 * empty cache rather than null.
	 */
	private static void initUserInfo1List(){
		if(user_info_list == null){
			File file = getUserInfo1XmlFile();
			user_info_list = new ArrayList<UserInfoXmlManager.UserInfo1>();
			if(file != null){
				try {
					user_info_list = parse(new FileInputStream(file));
				} catch (IOException e) {
					Log.d(TAG,"IOException!");
					e.printStackTrace();
				} catch (XmlPullParserException e) {
					Log.d(TAG,"XmlPullParserException!" + e.toString());
					e.printStackTrace();
				}
			}
		}
	}

	public final static List<UserInfo1> getUserInfo1List(){
		if(user_info_list == null){
			initUserInfo1List();
		}
		return user_info_list;
	}

	/**
	 * Prefers the first entry flagged master. If none is flagged, it falls back to the first
	 * entry, and it returns null only when the list is empty.
	 */
	public final static UserInfo1 getMaster(){
		if(user_info_list == null){
			initUserInfo1List();
		}
		for(UserInfo1 info : user_info_list){
			if(info.master){
				return info;
			}
		}
		if(user_info_list.isEmpty()){
			return null;
		}
		return user_info_list.get(0);
	}

	/**
	 * Names are compared exactly, so Bob and bob count as different users; a duplicate returns
	 * false without writing.
	 */
	public static boolean addUser(UserInfo1 user_info){
		if(user_info_list == null){
			initUserInfo1List();
		}
		Log.d(TAG,"user_info_list"+String.valueOf(user_info_list.size()));
		boolean exist = false;
		for(UserInfo1 info : user_info_list){
			Log.d(TAG,"user_name:"+info.user_name);
			if(info.user_name.equals(user_info.user_name)){
				exist = true;
				break;
			}
		}
		if(!exist){
			Log.d(TAG,"new user:"+user_info.user_name);
			user_info_list.add(user_info);
			// If the file cannot be rewritten, the new entry is removed again so the cache matches
			// what was last saved.
			if(!writeFixedNumbersToXmlFile()){
				user_info_list.remove(user_info);
				return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * Positions at or beyond the size are rejected with false. Removing the master hands the role
	 * to the new first entry; if the list became empty, switchMaster(0) does nothing. Returns true
	 * once the entry is removed, whatever the write returns.
	 */
	public static boolean deleteUser(int position){
		if(user_info_list == null){
			initUserInfo1List();
		}
		Log.d(TAG,"user_info_list"+String.valueOf(user_info_list.size()));
        if(position < user_info_list.size()){
        	boolean master  = user_info_list.get(position).master;
        	user_info_list.remove(position);
        	if(master){
        		switchMaster(0);
        	}
        	writeFixedNumbersToXmlFile();
        	return true;
        }
        return false;
	}

	/**
	 * Clears every flag before setting one, so after a successful call exactly one entry is
	 * master. For example, with three users and position 2, entries 0 and 1 end false and entry 2
	 * ends true.
	 */
	public static boolean switchMaster(int position){
		if(user_info_list == null){
			initUserInfo1List();
		}
        if(position < user_info_list.size()){
        	for(UserInfo1 user_info : user_info_list){
        		user_info.master = false;
        	}
        	user_info_list.get(position).master = true;
        	writeFixedNumbersToXmlFile();
        	return true;
        }
        return false;
	}

	/**
	 * Closes the stream in all cases, including when parsing throws. nextTag moves to the root
	 * element that readFeed requires.
	 */
	public static List<UserInfo1> parse(FileInputStream in) throws XmlPullParserException, IOException {
	        try {
	            XmlPullParser parser = Xml.newPullParser();
	            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
	            parser.setInput(in, "UTF-8");
	            parser.nextTag();
	            return readFeed(parser);
	        } finally {
	            in.close();
	        }
	 }

	 /**
	  * Throws unless the root is persons. The loop stops at the first END_TAG seen at this level,
	  * which is the closing persons tag, because readPerson and skip each consume their element up
	  * to its own end tag.
	  */
	 private static List<UserInfo1> readFeed(XmlPullParser parser) throws XmlPullParserException, IOException {
		    List<UserInfo1> user_info1_list = new ArrayList<UserInfoXmlManager.UserInfo1>();
	        parser.require(XmlPullParser.START_TAG, ns, "persons");
	        while (parser.next() != XmlPullParser.END_TAG) {
	            if (parser.getEventType() != XmlPullParser.START_TAG) {
	                continue;
	            }
	            String name = parser.getName();
	            if (name.equals("person")) {
	            	user_info1_list.add(readPerson(parser));
	            } else {
	                skip(parser);
	            }
	        }  
	        return user_info1_list;
	    }

	 /**
	  * A missing name element leaves user_name null, and a missing master element leaves the flag
	  * false; other children are skipped.
	  */
	 private static UserInfo1 readPerson(XmlPullParser parser) throws XmlPullParserException, IOException {
		    parser.require(XmlPullParser.START_TAG, ns, "person");
		    String user_name = null;
		    boolean master_flag = false;
	        while (parser.next() != XmlPullParser.END_TAG) {
	            if (parser.getEventType() != XmlPullParser.START_TAG) {
	                continue;
	            }
	            String name = parser.getName();
	            if (name.equals("name")) {
	            	user_name = readName(parser);
	            } else if(name.equals("master")){
	            	master_flag = readMaster(parser);
	            }else {
	                skip(parser);
	            }
	        }  
	        return new UserInfo1(user_name,master_flag);
	    }

		private static String readTitle(XmlPullParser parser) throws IOException, XmlPullParserException {
			String title = "";
			parser.require(XmlPullParser.START_TAG, ns, "title");
			title = readText(parser);
			parser.require(XmlPullParser.END_TAG, ns, "title");
			return title;
		}

		private static String readName(XmlPullParser parser) throws IOException, XmlPullParserException {
			String name = "";
			parser.require(XmlPullParser.START_TAG, ns, "name");
			name = readText(parser);
			parser.require(XmlPullParser.END_TAG, ns, "name");
			return name;
		}

		/**
		 * Boolean.valueOf is true only for the text true in any letter case; anything else,
		 * including empty text, gives false.
		 */
		private static boolean readMaster(XmlPullParser parser) throws IOException, XmlPullParserException {
			String master = "";
			parser.require(XmlPullParser.START_TAG, ns, "master");
			master = readText(parser);
			parser.require(XmlPullParser.END_TAG, ns, "master");
			return Boolean.valueOf(master);
		}

		private static String readLink(XmlPullParser parser) throws IOException, XmlPullParserException {
			String link = "";
			parser.require(XmlPullParser.START_TAG, ns, "link");
			String tag = parser.getName();
			String relType = parser.getAttributeValue(null, "rel");  
			if (tag.equals("link")) {
				if (relType.equals("alternate")){
					link = parser.getAttributeValue(null, "href");
					parser.nextTag();
				} 
			}
			parser.require(XmlPullParser.END_TAG, ns, "link");
		return link;
		}

		private static String readSummary(XmlPullParser parser) throws IOException, XmlPullParserException {
			String summary = "";
			parser.require(XmlPullParser.START_TAG, ns, "summary");
			summary = readText(parser);
			parser.require(XmlPullParser.END_TAG, ns, "summary");
			return summary;
		}

		/**
		 * For an element with text, nextTag leaves the parser on its end tag. For an empty
		 * element, the first next already lands on the end tag and the result is the empty string,
		 * so the callers' END_TAG check holds either way.
		 */
		private static String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
			String result = "";
			if (parser.next() == XmlPullParser.TEXT) {
				result = parser.getText();
				parser.nextTag();
			}
			return result;
		}

		/**
		 * Depth counting: for an element a holding an empty element b, starting on a, depth goes
		 * 1, then 2 at b, 1 at b's end and 0 at a's end, leaving the parser on the skipped
		 * element's end tag.
		 */
		private static void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				throw new IllegalStateException();
			}
			int depth = 1;
			while (depth != 0) {
				switch (parser.next()) {
				case XmlPullParser.END_TAG:
					depth--;
					break;
				case XmlPullParser.START_TAG:
					depth++;
					break;
				}
			}
		}
		
		/**
		 * Deletes and recreates the file, then writes the entire cache in the same shape readFeed
		 * expects. Returns false if the file cannot be created or opened, or if serialization
		 * throws.
		 */
		private static boolean writeFixedNumbersToXmlFile(){  
			File file = createNewUserInfo1XmlFile(user_info_file);
			if(file == null){
				return false;
			}
            FileOutputStream fos;  
            try {  
                fos = new FileOutputStream(file);  
            } catch (FileNotFoundException e) {  
                e.printStackTrace();  
                return false;  
            }  
            XmlSerializer serializer = Xml.newSerializer();  
            try {  
                serializer.setOutput(fos, "UTF-8");   
                serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output",true); 
                serializer.startDocument("UTF-8", true);  
                //<persons>
                serializer.startTag(null, "persons");          
                for(UserInfo1 person:user_info_list){  
                	//<person>  
                    serializer.startTag(null, "person");  
                    //<name>
                    serializer.startTag(null, "name");  
                    serializer.text(person.user_name);  
                    serializer.endTag(null, "name");  
                    
                    serializer.startTag(null, "master");  
                    serializer.text(String.valueOf(person.master));  
                    serializer.endTag(null, "master");  
                  
                    serializer.endTag(null, "person");
                }  
                serializer.endTag(null, "persons");          
                serializer.endDocument();  
                fos.flush();  
                fos.close();  
            } catch (IOException e) {  
                e.printStackTrace(); 
                Log.d(TAG, "IOException write xml file failed!");  
                return false;   
            }catch (Exception e) {  
                e.printStackTrace(); 
                Log.d(TAG, "Exception write xml file failed!");  
                return false;   
            }finally {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }  
            return true;  
        }  

        /**
         * Creates only the last directory level and the file, if they are missing. The File object
         * is returned even when creation throws, so callers may get a path that does not exist.
         */
        private static File getUserInfo1XmlFile(){
            File directory = new File(Environment.getExternalStorageDirectory(), user_info_dir);
            if(!directory.exists()){
            	directory.mkdir();
            }
            File file = null;
            try {  
            	file = new File(directory,user_info_file);
				if(!file.createNewFile()){
					Log.d(TAG, "file already exist!");  
				}  
			} catch (IOException e) {
				 e.printStackTrace(); 
				 Log.d(TAG, "create xml file failed!"); 
			}
	        Log.d(TAG, file.getAbsolutePath());
            return file;
        }

        /**
         * The delete comes first so the write always starts from an empty file; null is returned
         * only when createNewFile reports failure.
         */
        private static File createNewUserInfo1XmlFile(String file_name){
        	File file = getUserInfo1XmlFile();
            try {  
				file.delete();
				if(!file.createNewFile()){
					Log.d(TAG, "Create file failed!");  
					return null;
				}  
			} catch (IOException e) {
				 e.printStackTrace(); 
				 Log.d(TAG, "create xml file failed!"); 
			}
	        Log.d(TAG, file.getAbsolutePath());
            return file;
        }
}
