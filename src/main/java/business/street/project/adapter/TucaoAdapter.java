/*
 * Binds each post into a tucao_item row: head image, name, time and text, a grid of its pictures
 * and a nested list of its comments. getView sends three kinds of taps to the hosting
 * MyTucaoActivity's comment method. It hands over the post's views, its CommentAdapter and the
 * shared list, so the activity can call showComments to redraw that row. PictureAdapter and
 * CommentAdapter read the outer context and image options, and FullListView lets the comment list
 * grow to full height inside the row.
 */
package business.street.project.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.MyTucaoActivity;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.TucaoImagePreview;
import com.bravavex.shengyijie.bean.TucaoBean;
import com.bravavex.shengyijie.bean.TucaoBean.CommentContent;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The posts of 我的交流: writer, time, text, pictures (a tap shows them large in TucaoImagePreview)
 * and the comments under each. Tapping the comment count comments on the post, tapping a comment
 * replies to its writer (MyTucaoActivity's comment input).
 */
public class TucaoAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList<TucaoBean> tucaoList;
	private final Handler handler;
	private final int type;
	private final AdapterView.OnItemClickListener listener;
	/**
	 * Shared by the head image and every PictureAdapter, so loaded pictures are kept in memory and
	 * on disk and reappear without a new download when rows are rebound.
	 */
	private final DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();

	public TucaoAdapter(Context context, ArrayList<TucaoBean> tucaoList, Handler handler, int type,
			AdapterView.OnItemClickListener listener) {
		this.context = context;
		this.tucaoList = tucaoList;
		this.handler = handler;
		this.type = type;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return tucaoList == null ? 0 : tucaoList.size();
	}

	@Override
	public Object getItem(int position) {
		return tucaoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are recycled, so every view below is set again on each bind; anything left
			// unset would still show the previous post's data.
			convertView = View.inflate(context, R.layout.tucao_item, null);
		}
		final TucaoBean tucao = tucaoList.get(position);
		ImageLoader.getInstance().displayImage(tucao.getUser_pic(), (ImageView) convertView.findViewById(R.id.iv_tucao_head), options);
		((TextView) convertView.findViewById(R.id.tv_tucao_name)).setText(tucao.getUser_name());
		((TextView) convertView.findViewById(R.id.tv_tucao_time)).setText(tucao.getCreate_time());
		((TextView) convertView.findViewById(R.id.tv_tucao_content)).setText(tucao.getContent());

		GridView images = (GridView) convertView.findViewById(R.id.gv_tucao_images);
		// The grid is hidden for posts without pictures. It still gets a fresh PictureAdapter on
		// each bind, so a recycled row never shows another post's images.
		images.setVisibility(tucao.getImages().isEmpty() ? View.GONE : View.VISIBLE);
		images.setAdapter(new PictureAdapter(tucao.getImages()));
		images.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> grid, View view, int index, long id) {
				// The preview gets the whole picture list and the tapped index, so it can open at
				// that picture: tapping the third thumbnail sends id 2.
				context.startActivity(new Intent(context, TucaoImagePreview.class)
						.putStringArrayListExtra("bigPiclist", tucao.getImages()).putExtra("id", index));
			}
		});

		final TextView countView = (TextView) convertView.findViewById(R.id.tv_tucao_comment);
		final LinearLayout container = (LinearLayout) convertView.findViewById(R.id.ll_tucao_comments);
		final RelativeLayout commentLayout = (RelativeLayout) convertView.findViewById(R.id.rl_tucao_comment);
		final ListView commentList = (ListView) convertView.findViewById(R.id.lv_tucao_comment);
		final View moreView = convertView.findViewById(R.id.tv_tucao_more);
		final ArrayList<CommentContent> comments = tucao.getComment_content();
		// A new CommentAdapter is made on every bind with its limit back at three, so a post
		// expanded with "more" collapses again once its row is rebound.
		final CommentAdapter commentAdapter = new CommentAdapter(comments);
		showComments(comments, commentLayout, commentList, commentAdapter, tucao, position, countView, container, moreView, tucaoList);

		// Comments on the post itself, passing 0 with the post's writer as the one addressed. The
		// context must be a MyTucaoActivity, or the cast throws.
		countView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MyTucaoActivity) context).comment(tucao, tucao.getTucao_id(), 0, tucao.getUser_id(), tucao.getUser_name(),
						commentAdapter, countView, comments, commentLayout, commentList, position, container, moreView, tucaoList);
			}
		});
		commentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> list, View view, int index, long id) {
				// The tapped index matches the comments list because CommentAdapter shows them in
				// order from the first. 1 is passed, with this comment's writer as the one
				// addressed.
				CommentContent to = comments.get(index);
				((MyTucaoActivity) context).comment(tucao, tucao.getTucao_id(), 1, to.getUser_from(), to.getFrom_name(),
						commentAdapter, countView, comments, commentLayout, commentList, position, container, moreView, tucaoList);
			}
		});
		moreView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Lifting the limit makes getCount return the full size, for example 7 instead of
				// 3. The FullListView then grows to show them all, and the tapped view hides
				// itself.
				commentAdapter.limit = Integer.MAX_VALUE;
				commentAdapter.notifyDataSetChanged();
				v.setVisibility(View.GONE);
			}
		});
		return convertView;
	}

	/**
	 * Shows the post's comments under it (the first three, and "more" when there are others) and
	 * their count; keeps the post at its place in the list.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void showComments(ArrayList<CommentContent> comments, RelativeLayout commentLayout, ListView commentList,
			CommentAdapter commentAdapter, TucaoBean tucao, int position, TextView countView, LinearLayout container,
			View moreView, ArrayList dataList) {
		// Both the container and the inner layout are hidden when the post has no comments, so no
		// empty frame stays under it.
		container.setVisibility(comments.isEmpty() ? View.GONE : View.VISIBLE);
		commentLayout.setVisibility(comments.isEmpty() ? View.GONE : View.VISIBLE);
		commentList.setAdapter(commentAdapter);
		countView.setText("评论(" + comments.size() + ")");
		// With the default limit of 3, five comments show three rows plus the "more" view; three
		// or fewer comments hide it.
		moreView.setVisibility(comments.size() > commentAdapter.limit ? View.VISIBLE : View.GONE);
		// Stores the post object back at its position in the given list, so the list holds the
		// same object the row was drawn from.
		dataList.set(position, tucao);
	}

	/** A post's pictures, small. */
	class PictureAdapter extends BaseAdapter {
		private final List<String> urls;

		PictureAdapter(List<String> urls) {
			this.urls = urls;
		}

		@Override
		public int getCount() {
			return urls.size();
		}

		@Override
		public Object getItem(int position) {
			return urls.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.tucao_image_item, null);
			}
			ImageLoader.getInstance().displayImage(urls.get(position), (ImageView) convertView.findViewById(R.id.iv_tucao_image), options);
			return convertView;
		}
	}

	/** A post's comments: "writer: text", or "writer 回复 other: text" for a reply. */
	public class CommentAdapter extends BaseAdapter {
		private final List<CommentContent> comments;
		int limit = 3;

		public CommentAdapter(List<CommentContent> comments) {
			this.comments = comments;
		}

		@Override
		public int getCount() {
			// Shows at most limit rows: min(10, 3) is 3 until the "more" tap lifts the limit.
			return Math.min(comments.size(), limit);
		}

		@Override
		public Object getItem(int position) {
			return comments.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.tucao_comment_item, null);
			}
			// A reply (is_reply 1) reads "writer 回复 other：text"; any other value gives
			// "writer：text".
			CommentContent c = comments.get(position);
			((TextView) convertView.findViewById(R.id.tv_tucao_comment_text)).setText(c.getFrom_name()
					+ (c.getIs_reply() == 1 ? " 回复 " + c.getTo_name() : "") + "：" + c.getContent());
			return convertView;
		}
	}

	/** A list that is as tall as all its rows (the comments inside a post's row). */
	public static class FullListView extends ListView {
		public FullListView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		protected void onMeasure(int widthSpec, int heightSpec) {
			// Measuring AT_MOST a huge height makes the list lay out every row instead of
			// scrolling inside the post's row. The size is shifted right by two because a measure
			// spec keeps only 30 bits for it.
			super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
		}
	}
}
