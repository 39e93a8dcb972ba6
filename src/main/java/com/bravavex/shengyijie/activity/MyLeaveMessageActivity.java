/*
 * Lists the projects the user has left messages on, read from the local database, and opens a
 * project's detail screen when a row is tapped. The list is reloaded in onResume, so it reflects
 * changes made on other screens. An empty or failed query swaps the list for an empty-state
 * layout.
 */
package com.bravavex.shengyijie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import business.street.project.adapter.LeaveMessageAdapter;

import com.bravavex.shengyijie.application.MyApplication;
import com.bravavex.shengyijie.bean.ProjectType;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的留言    
 */
public class MyLeaveMessageActivity extends BaseActivity implements View.OnClickListener {
    
	private ListView listView;
	private LeaveMessageAdapter adapter;
    /**
     * Replaced on every resume. The click handler indexes it by row position, which lines up
     * because the adapter is built from this same list.
     */
    List<ProjectType> projects;
    private LinearLayout emptyLayout;
    private TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leave_message_layout);
        initViews();
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    	com.d.a.f.b("留言项目");
    }
    
    
    /**
     * 初始化控件
     */
    public void initViews(){
    	findViewById(R.id.bt_back).setOnClickListener(this);
    	emptyLayout = (LinearLayout) findViewById(R.id.leave_null);
    	emptyText = (TextView) findViewById(R.id.tv_none_text);
    	emptyText.setText("您还没有留言过任何生意街项目");
    	listView = (ListView) findViewById(R.id.leave_message_listview);
    	listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(MyLeaveMessageActivity.this, BusinessPlaceDetail.class);
            	intent.putExtra("leave", true);
				// Passes the tapped row's project id with the "leave" flag set to true.
				intent.putExtra("project_id", projects.get(position).getProject_id());
				startActivity(intent);
			}
		});
    }
    
    @Override
    protected void onResume() {
      // A failed query is logged and treated as no projects, so the empty layout is shown instead
      // of the list.
      try {
			projects = MyApplication.instance.database.queryLeaveMessageProjects();
		} catch (Exception e) {
			e.printStackTrace();
			projects = new ArrayList<ProjectType>();
		}
      // A null result also counts as empty. The adapter is rebuilt only when there is data;
      // otherwise the old adapter stays attached while the list view is hidden.
      if (projects != null && projects.size() > 0) {
    	  emptyLayout.setVisibility(View.GONE);
    	  listView.setVisibility(View.VISIBLE);
    	  adapter = new LeaveMessageAdapter(MyLeaveMessageActivity.this, projects);
    	  listView.setAdapter(adapter);
	  } else {
		  emptyLayout.setVisibility(View.VISIBLE);
    	  listView.setVisibility(View.GONE);
	  }
      com.d.a.f.a("留言项目");
      super.onResume();
    }
    
    
    
    @Override
    public void onClick(View arg0) {
      switch (arg0.getId()) {
	      case R.id.bt_back:
		     finish();
		     break;
      }
    }
    
}
