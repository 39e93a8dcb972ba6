/*
 * Binds video beans to business_school_item rows and sets up two launches on each row. Tapping the
 * comment count starts BusinessSchoolCommentActivity with the video id under "video_id". Tapping
 * the play view starts MyMediaPlayer with the URL under "video_url". Both activities are started
 * from the context given to the constructor.
 */
package business.street.project.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.BusinessSchoolCommentActivity;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.view.activity.MyMediaPlayer;
import com.bravavex.shengyijie.bean.BusinessSchoolListBean;

import java.util.List;

/**
 * Rows of 生意学院's videos: title, plays and comments; 播放 plays the video (MyMediaPlayer,
 * "video_url"), the comment count opens its comments (BusinessSchoolCommentActivity, "video_id").
 */
public class BusinessSchoolAdapter extends BaseAdapter {
	private final Context context;
	private final List<BusinessSchoolListBean> videos;

	public BusinessSchoolAdapter(Context context, List<BusinessSchoolListBean> videos) {
		this.context = context;
		this.videos = videos;
	}

	@Override
	public int getCount() {
		return videos.size();
	}

	@Override
	public Object getItem(int position) {
		return videos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.business_school_item, parent, false);
		}
		// Final so both click listeners capture this position's bean; because the listeners are
		// set again on every bind, a recycled row opens the video it now shows, not the one it
		// first held.
		final BusinessSchoolListBean video = videos.get(position);
		((TextView) convertView.findViewById(R.id.school_item_title)).setText(video.getTitle());
		((TextView) convertView.findViewById(R.id.school_item_play_count)).setText("播放 " + video.getPlay_number());
		// The counts are shown as a label followed by the value, e.g. a comment number of 12
		// becomes "评论 12".
		TextView comments = (TextView) convertView.findViewById(R.id.school_item_comment);
		comments.setText("评论 " + video.getComment_number());
		comments.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context, BusinessSchoolCommentActivity.class).putExtra("video_id", video.getVideo_id()));
			}
		});
		convertView.findViewById(R.id.school_item_play).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context, MyMediaPlayer.class).putExtra("video_url", video.getVideo_url()));
			}
		});
		return convertView;
	}
}
