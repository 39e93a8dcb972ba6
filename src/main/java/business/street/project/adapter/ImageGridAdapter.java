/*
 * Shows one folder's pictures in plugin_camera_select_imageview cells and toggles whether each is
 * in a selected list owned by the caller. A picture counts as selected when its path matches, not
 * when it is the same object, so two ImageItem objects with the same path count once. After each
 * change the tick view is updated and the listener's updateButtons is called.
 */
package business.street.project.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.bravavex.shengyijie.activity.AddItemChangedListener;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.TucaoUpload;
import com.bravavex.shengyijie.bean.ImageItem;

import java.util.List;

/**
 * The pictures of one folder (ShowAllPhoto); a tap adds a picture to the chosen ones, up to
 * TucaoUpload.MAX_IMAGE_COUNT, or takes it out again, and tells the listener.
 */
public class ImageGridAdapter extends BaseAdapter {
	private final Context context;
	private final List<ImageItem> photos;
	private final List<ImageItem> selected;
	private AddItemChangedListener listener;

	public ImageGridAdapter(Context context, List<ImageItem> photos, List<ImageItem> selected) {
		this.context = context;
		this.photos = photos;
		this.selected = selected;
	}

	public void setOnItemChangedListener(AddItemChangedListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public Object getItem(int position) {
		return photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Linear search by image path that returns the index in the selected list, or -1 if the path
	 * is absent; e.g. a path held at the second place returns 1.
	 */
	private int indexOfSelected(ImageItem item) {
		for (int i = 0; i < selected.size(); i++) {
			if (selected.get(i).getImagePath().equals(item.getImagePath())) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.plugin_camera_select_imageview, null);
		}
		final ImageItem item = photos.get(position);
		((ImageView) convertView.findViewById(R.id.image_view)).setImageBitmap(item.getBitmap());
		final View choosed = convertView.findViewById(R.id.choosedbt);
		choosed.setVisibility(indexOfSelected(item) >= 0 ? View.VISIBLE : View.GONE);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int at = indexOfSelected(item);
				// Removal is checked before the limit, so a full selection can still drop a
				// picture; only adding is refused once TucaoUpload.MAX_IMAGE_COUNT pictures are
				// chosen.
				if (at >= 0) {
					selected.remove(at);
				} else if (selected.size() >= TucaoUpload.MAX_IMAGE_COUNT) {
					Toast.makeText(context, "最多选择" + TucaoUpload.MAX_IMAGE_COUNT + "张图片", Toast.LENGTH_SHORT).show();
					return;
				} else {
					selected.add(item);
				}
				// at still holds the index from before the change: -1 means the picture was just
				// added, so the tick is shown. A refused add has already returned without touching
				// the tick or the listener.
				choosed.setVisibility(at >= 0 ? View.GONE : View.VISIBLE);
				if (listener != null) {
					listener.updateButtons();
				}
			}
		});
		return convertView;
	}
}
