/*
 * Lists picture folders as plugin_camera_select_folder rows, each showing the first picture as a
 * cover, the folder name and the picture count. Tapping a row replaces the contents of the static
 * ShowAllPhoto.selectedPhotos list with that folder's pictures. It then starts ShowAllPhoto with
 * the folder name under "folderName", so the list already holds the folder's pictures when that
 * activity starts.
 */
package business.street.project.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.ShowAllPhoto;
import com.bravavex.shengyijie.bean.ImageBucket;

import java.util.List;

/**
 * The picture folders of ImageFile: first picture, name and count; a tap shows the folder's
 * pictures in ShowAllPhoto.
 */
public class ImageBucketAdapter extends BaseAdapter {
	private final Activity activity;
	private final List<ImageBucket> buckets;

	public ImageBucketAdapter(Activity activity, List<ImageBucket> buckets) {
		this.activity = activity;
		this.buckets = buckets;
	}

	@Override
	public int getCount() {
		// A null folder list counts as empty, so the list shows no rows instead of failing.
		return buckets == null ? 0 : buckets.size();
	}

	@Override
	public Object getItem(int position) {
		return buckets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.plugin_camera_select_folder, null);
		}
		final ImageBucket bucket = buckets.get(position);
		ImageView cover = (ImageView) convertView.findViewById(R.id.file_image);
		// An empty folder sets a null bitmap, which also clears any cover left on a recycled row.
		cover.setImageBitmap(bucket.imageList.isEmpty() ? null : bucket.imageList.get(0).getBitmap());
		((TextView) convertView.findViewById(R.id.name)).setText(bucket.bucketName);
		((TextView) convertView.findViewById(R.id.filenum)).setText(String.valueOf(bucket.count));
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowAllPhoto.selectedPhotos.clear();
				ShowAllPhoto.selectedPhotos.addAll(bucket.imageList);
				activity.startActivity(new Intent(activity, ShowAllPhoto.class).putExtra("folderName", bucket.bucketName));
			}
		});
		return convertView;
	}
}
