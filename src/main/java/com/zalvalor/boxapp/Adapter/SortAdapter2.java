/*
 * Drives a swipeable friend list for ChatFriendActivity that is grouped by sort letter, and
 * handles deleting a friend through the IM service. Each row shows a letter header only if it is
 * the first item of its letter, as decided by getSectionForPosition and getPositionForSection.
 * Pressing a row's delete button saves its position in the "messageRspBean" preferences; after
 * confirmation, a delete packet is built and sent on the handler's thread. The row is removed only
 * later, when the receiver created by registerReceiverSlipUpdated calls dealMessage with flag "0",
 * which reads back the saved position.
 */
package com.zalvalor.boxapp.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zalvalor.boxapp.Data.LbsMessageRspBean;
import com.zalvalor.boxapp.Data.MessageTypeRsp;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.activity.ChatFriendActivity;
import com.zalvalor.boxapp.box_utils.CallbackReceiver;
import com.zalvalor.boxapp.db.MessageDB;
import com.zalvalor.boxapp.db.RecentDB;
import com.zalvalor.boxapp.db.UserDB;
import com.zalvalor.boxapp.im.Imloadbalancesrv_common;
import com.zalvalor.boxapp.im.InputThread;
import com.zalvalor.boxapp.im.MyReceiver;
import com.zalvalor.boxapp.im.OutputThread;
import com.zalvalor.boxapp.imutil.SortModel;
import com.zalvalor.boxapp.service.ImService;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.zalvalor.boxapp.swipelistview.SwipeListView;
import com.zalvalor.common.global.SimpleToast;
import com.zalvalor.common.ui.RoundImageView3;
import com.zalvalor.common.utils.ImageViewLoadUtils;

import java.util.LinkedList;

public class SortAdapter2 extends BaseAdapter implements SectionIndexer, CallbackReceiver {


    private LinkedList<SortModel> list = null;
    private ChatFriendActivity mContext;
    private SwipeListView listview;
    private UserDB mUserDB;
    private InputThread inputThread = null;
    private OutputThread outputThread = null;
    private PersonDAO dao;
    private PersonDAO.PersonInfo info;
    private LayoutInflater mInflater;
    private SwipeListView mListView;
    private String myuserid;
    private MessageDB mMessageDB;
    private RecentDB mRecentDB;
    private SharedPreferences mSharedPreferences;
    private Handler handler;
    private AlertDialog alertDialog;


    /**
     * Public and static, so the most recently registered receiver stays reachable from other
     * classes and outlives this adapter instance.
     */
    public static MyReceiver myReceiver;

    /**
     * construction functions
     *
     * @param mContext
     * @param list
     */
    public SortAdapter2(ChatFriendActivity mContext, LinkedList<SortModel> list, SwipeListView listview, String myuserid) {
        this.mContext = mContext;
        this.list = list;
        this.listview = listview;
        mUserDB = new UserDB(mContext);
        mInflater = LayoutInflater.from(mContext);
        this.mListView = listview;
        this.myuserid = myuserid;

        dao = new PersonDAO(mContext);
        // The master account info is read once here and reused for every delete packet built
        // later.
        info = dao.getMaster();


        // These preferences hold the pending delete position, plus the message id and check number
        // read when building a delete packet.
        mSharedPreferences = mContext.getSharedPreferences("messageRspBean",
                Context.MODE_PRIVATE);
        if (mMessageDB == null)
            mMessageDB = new MessageDB(mContext);
        if (mRecentDB == null)
            mRecentDB = new RecentDB(mContext);

        // The Handler binds to the Looper of the thread that constructs the adapter; delFriend
        // posts its sends to that thread.
        handler = new Handler();

    }


    /**
     * Update data according to the new data
     *
     * @param list
     */
    public void updateListView(LinkedList<SortModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Positions at or past the end are ignored. A negative position still reaches
     * LinkedList.remove and throws.
     */
    public void remove(int position) {
        if (position < list.size()) {
            list.remove(position);
            notifyDataSetChanged();
        }
    }


    /**
     * delete item from list and refresh
     *
     * @param item
     */
    public void remove(SortModel item) {
        // contains and remove both match by equals, so only the first equal item is removed.
        if (list.contains(item)) {
            list.remove(item);
            notifyDataSetChanged();
        }
    }

    /**
     * moves the item to the front of the list
     *
     * @param item
     */
    public void addFirst(SortModel item) {
        // Moves an existing equal item to the head rather than duplicating it; a new item is
        // simply inserted first.
        if (list.contains(item)) {
            list.remove(item);
        }
        list.addFirst(item);
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }


    public View getView(final int position, View view, ViewGroup arg2) {

        final SortModel user = list.get(position);
        final ViewHolder viewHolder;

        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.itemim, null);

            viewHolder.name = (TextView) view.findViewById(R.id.name);
            viewHolder.catalog = (TextView) view.findViewById(R.id.catalog);
            viewHolder.tv_status = (TextView) view.findViewById(R.id.tv_status);
            viewHolder.deleteBtn = (Button) view.findViewById(R.id.recent_del_btn);
            viewHolder.imageview_head = (RoundImageView3) view.findViewById(R.id.imageview_head);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Shows the header only on the first row of a section. With sort letters A, A, B: row 1
        // has section 'A', whose first row is 0, so its header is hidden. Row 2 starts 'B' and
        // shows its header.
        int section = getSectionForPosition(position);

        if (position == getPositionForSection(section)) {
            viewHolder.catalog.setVisibility(View.VISIBLE);
            viewHolder.catalog.setText(user.getSortLetters());
        } else {
            viewHolder.catalog.setVisibility(View.GONE);
        }
        String status = user.getStatus();
        Log.i("user.getByte_image()", user.getByte_image());
        ImageViewLoadUtils.imageChatShow2(user.getByte_image(), viewHolder.imageview_head, status);
        viewHolder.name.setText(user.getName());

        viewHolder.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor edit = mSharedPreferences.edit();
                // The tapped position is saved so that dealMessage, called when the server
                // answers, knows which row to remove. commit writes it synchronously before the
                // dialog appears.
                edit.putInt("position", position);
                edit.commit();
                AlertDialog.Builder di = new AlertDialog.Builder(mContext)
                        .setMessage("确认删除吗？")
                        .setPositiveButton(R.string.confirm,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Both counters default to 0 when nothing has stored them
                                        // yet.
                                        int dwBeginSendMsgID = mSharedPreferences.getInt("dwBeginSendMsgID", 0);
                                        int dwSrvCheckNum = mSharedPreferences.getInt("dwSrvCheckNum", 0);

                                        SortModel delfind = (SortModel) getItem(position);
                                        Log.i("removep", position + "");
                                        Log.i("delfind", delfind.toString());
                                        // The packet combines the master account info with the
                                        // friend's id, IM address and group, plus the two stored
                                        // counters.
                                        byte[] delbyter = Imloadbalancesrv_common.friendInfo(info,
                                                delfind.getNameId(), delfind.getNameImIp(),
                                                delfind.getUserNameGroup(),
                                                dwBeginSendMsgID, dwSrvCheckNum);
                                        // Only the send happens here; the list stays unchanged
                                        // until dealMessage gets the answer.
                                        delFriend(delbyter);
                                        dialog.dismiss();
                                    }
                                })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                SimpleToast.show(mContext, "取消删除");
                            }
                        });

                di.show();
            }
        });

        return view;
    }

    private void delFriend(final byte[] buf) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A return of 0 is treated as success. Any other value is only logged; nothing is
                // retried or shown to the user.
                int flag = ImService.imServiceSendData(buf, buf.length);
                if (flag == 0) {
                    Log.i("socketrunalbe", "deleteFriend sendData succes!");
                } else {
                    Log.i("socketrunalbe", "deleteFriend sendData erro!");
                }
            }
        });
    }


    final static class ViewHolder {
        TextView name;
        Button deleteBtn;
        RoundImageView3 imageview_head;
        TextView tv_status;
        TextView catalog;
    }

    /**
     * Returns the first sort letter of the item at the position as its section
     */
    public int getSectionForPosition(int position) {
        // The section is the char code of the first sort letter, so "B" gives 66. An empty sort
        // string throws.
        return list.get(position).getSortLetters().charAt(0);
    }

    /**
     * Returns the position of the first item whose upper-cased sort letter matches the section, or -1
     */
    public int getPositionForSection(int section) {

        // A linear scan, so each call costs up to getCount() steps, and getView calls it once per
        // row. Only the candidate is upper-cased, so a lowercase section value such as 'b' (98)
        // never matches and yields -1.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public Object[] getSections() {
        // Returns null, so no section array is available for an index overlay.
        return null;
    }

    /**
     * Registers on the application context, so the receiver is not tied to the activity and stays
     * registered until unregisterReceiver is called with it.
     */
    public void registerReceiverSlipUpdated() {
        myReceiver = new MyReceiver(this);
        IntentFilter itFilter = new IntentFilter();
        itFilter.addAction("android.intent.action.MY_BROADCAST");

        mContext.getApplicationContext().registerReceiver(myReceiver, itFilter);

    }


    @Override
    public void dealMessage(String AcceptFlag) {

        // Defaults to row 0 when no position has been saved.
        int  position = mSharedPreferences.getInt("position", 0);

        // Any flag other than "0" leaves the list unchanged. The bounds check skips removal when
        // the saved position is now past the end, but the refresh still runs.
        if ("0".equals(AcceptFlag)) {
            Log.i("sadas111","2333");
            if (position < list.size()) {
                list.remove(position);
            }
            notifyDataSetChanged();
            // Closes any swiped-open row after the removal.
            if (mListView != null)
                mListView.closeOpenedItems();
        }

    }

    @Override
    public void dealMessage2(LbsMessageRspBean lbsMessageRspBean) {

        // Friend status changes and delete requests only redraw from the current list; other
        // response types are ignored.
        if(lbsMessageRspBean.getRspType()== MessageTypeRsp.friendstatus){
             notifyDataSetChanged();
        }else   if(lbsMessageRspBean.getRspType()== MessageTypeRsp.requestdel){
            notifyDataSetChanged();
        }
    }



}
