/*
 * Lists task rows from TaskShowInfoDetals items, each with a title, a reward text and a claim
 * button whose label and color follow the item's getUS status. getView inflates
 * R.layout.task_adapter when needed, findViews puts a ViewHolder into the shared views field and
 * tags the button with its position, and loadData fills the row and sets its click handler.
 * Clicking a status 2 row calls JBossInterface.getTaskAways, and its callback sets the item to
 * status 3, redraws the list and hands the result to this adapter's own sovle, which keeps it in
 * results. Clicks on status 1 or 3 rows only show a toast.
 */
package com.zalvalor.boxapp.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.zalvalor.boxapp.Data.TaskShowInfoDetals;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.box_utils.OnTaskListener;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.zalvalor.common.global.JBossInterface;
import com.zalvalor.common.global.SimpleToast;

import java.util.List;

public class TsaskAdapter extends BaseAdapter implements OnTaskListener{

	private List<TaskShowInfoDetals> data;

	// 上下文对象
	private Context context;
	/**
	 * User record passed along with every claim call.
	 */
	private PersonDAO.PersonInfo pInfo;
	/**
	 * Status of whichever row loadData bound last, not of any particular row.
	 */
	private int taskStatus;
	private LayoutInflater inflater;
	private ViewHolder views;
	private Button btn ;
	private final View.OnClickListener listener;
	public TsaskAdapter(View.OnClickListener listener, Context context,
			List<TaskShowInfoDetals> data, PersonDAO.PersonInfo pInfo,JBossInterface jboss) {
		this.jboss = jboss;
		this.listener = listener;
		this.context = context;
		this.pInfo = pInfo;
		inflater = LayoutInflater.from(context);
		this.data = data;
	}

    @Override
    public int getCount() {
        return data.size();
    }
    
    @Override
    public Object getItem(int position) {
        return data.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    
	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.task_adapter, null);
		}
		final TaskShowInfoDetals info = (TaskShowInfoDetals) getItem(position);
		Log.i("TaskShowInfoDetalss", info.toString());
		if (info != null) {
			findViews(convertView,position);
			try {
				loadData(info, convertView,position);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return convertView;
	}

	private void loadData(final TaskShowInfoDetals info,View convertView,final int position) throws Exception {
		String award = info.getAward();
		final String n = info.getN();
		taskStatus = info.getUS();
		views.task_title.setText(n);
		views.task_content.setText(award);
		// Status 2 shows a claim-reward label in orange, 3 a reward-claimed label in grey and 1 a
		// not-finished label in grey.
		if (taskStatus == 2) {
			views.bt_linqu.setText("领取奖励");
			views.bt_linqu.setBackgroundColor(Color.parseColor("#FF5520"));
		} else if(taskStatus == 3){
			views.bt_linqu.setText("已领奖");
			views.bt_linqu.setBackgroundColor(Color.parseColor("#888888"));
		}else if(taskStatus == 1){
			views.bt_linqu.setBackgroundColor(Color.parseColor("#888888"));
			views.bt_linqu.setText("未完成");
		}
		// A new listener replaces the old one on each bind and captures this row's info, so a
		// click always acts on its own item.
		views.bt_linqu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final Button btn = (Button) view;
				int tid = info.getTid();
				int actid = info.getActid();
				Log.i("usssss", ""+taskStatus);
				// The branch reads the item's current status rather than taskStatus, which may
				// belong to another row.
				if (info.getUS() == 2) {
					// Sends the claim for this row's actid and tid. Only a successful claim marks
					// the row claimed and redraws it with the claimed look.
					JBossInterface.getTaskAways(context, pInfo, actid, tid,
							btn,new OnTaskListener() {
								@Override
								public void sovle(String result) {
									info.setUS(3);
									notifyDataSetChanged();
									// Passes the result to the adapter's own OnTaskListener
									// method, which only stores and logs it.
									TsaskAdapter.this.sovle(result);
								}
							});
				} else if(info.getUS() ==1){
					SimpleToast.show(context, "任务未完成");
				}else if(info.getUS() ==3){
					SimpleToast.show(context, "该奖励已经领取过");
				}
			}
		});
	}


	/**
	 * Last result handed to sovle; empty until a claim callback has run.
	 */
	private String results = "";
	private JBossInterface jboss;

	private void findViews(View convertView,int position) {
		if (convertView.getTag() == null) {
			views = new ViewHolder();
			views.bt_linqu = (Button) convertView.findViewById(R.id.bt_linqu);
			views.task_content = (TextView) convertView.findViewById(R.id.task_content);
			views.task_title = (TextView) convertView.findViewById(R.id.task_title);
			convertView.setTag(views);
		} else {
			views = (ViewHolder) convertView.getTag();
		}
		// Set on every bind, so a recycled button always carries the position of the row it now
		// shows.
		views.bt_linqu.setTag(position);
		
	}
	

	/**
	 * This nested class hides the package-level ViewHolder inside TsaskAdapter, so views always
	 * has these three fields.
	 */
	class ViewHolder {
		Button bt_linqu;
		TextView task_content;
		TextView task_title;
		
	}


	/**
	 * Called from the claim callback in loadData; it records the result in results and logs it.
	 */
	@Override
	public void sovle(String result) {
		results = result;
		Log.i("jiekou", results);
		
	}

}
