/*
 * Builds and shows a dialog fixed to the bottom of the screen, with a grid of share targets and a
 * cancel button. GridAdapter draws each GridBean as an icon and a label, and ShareViewHolder tags
 * let it reuse views. ItemClickListener reports the chosen position and closes the dialog, while
 * DismissClickListener closes it from the cancel button. The three-argument overload passes no
 * cancel listener to the four-argument one, which does the work and returns the dialog that is
 * already showing.
 */
package com.bravavex.shengyijie.activity.share;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.R;

import data.GridBean;

import java.util.List;

public final class ShareDialog {
	public interface OnShareSelectedListener {
		void onItemSelected(int which);
	}

	static class ShareViewHolder {
		ImageView icon;
		TextView label;
		
	}
	
	public static Dialog showShareDialog(Context context, List<GridBean> prefs, OnShareSelectedListener selectedListener) {
		return showShareDialog(context, prefs, selectedListener, null);
	}
	
	/**
	 * Item ids are always 0, and position 0 is disabled only while firstItemDisabled is true.
	 */
	static class GridAdapter extends BaseAdapter{

		public GridAdapter(Context context, List<GridBean> prefs) {
			this.prefs = prefs;
			this.context = context;
		}
		private List<GridBean> prefs;
		private Context context;
		private boolean firstItemDisabled = false;

		@Override
		public int getCount() {
			return prefs.size();
		}

		@Override
		public Object getItem(int position) {
			return prefs.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GridBean pref = prefs.get(position);
			ShareViewHolder holder = null;
			// A new row is inflated only when no recycled view is given, and its holder is kept in
			// the tag so later calls skip findViewById.
			if (convertView == null) {
				holder = new ShareViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.grid_item, null);
				holder.label = (TextView) convertView.findViewById(R.id.text);
				holder.icon = (ImageView) convertView.findViewById(R.id.image);
				convertView.setTag(holder);
			} else {
				holder = (ShareViewHolder) convertView.getTag();
			}
			holder.label.setText(pref.getText());
			holder.icon.setImageResource(pref.getImage());
			return convertView;
		}
		@Override
		public boolean isEnabled(int position) {
			if (position == 0 && firstItemDisabled) {
				return false;
			}

			return super.isEnabled(position);
		}
	}
	
	public static Dialog showShareDialog(Context context, List<GridBean> prefs, OnShareSelectedListener selectedListener, DialogInterface.OnCancelListener cancelListener) {
		Resources res=context.getResources();
		String cancel = res.getString(R.string.app_cancel);
		
		final Dialog dialog = new Dialog(context, R.style.MMTheme_DataSheet);
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout content = (LinearLayout) inflater.inflate(R.layout.share_layout, null);
		
		// A minimum width far above any screen width makes the content take the full width the
		// window allows.
		content.setMinimumWidth(10000);
		
		GridView gridView=(GridView) content.findViewById(R.id.content_grid);
		Button cancelBtn=(Button) content.findViewById(R.id.cancel_btn);
		gridView.setAdapter(new GridAdapter(context, prefs));
		
		cancelBtn.setOnClickListener(new DismissClickListener(dialog));
		
		gridView.setOnItemClickListener(new ItemClickListener(selectedListener,
				dialog, gridView));
		
		
		WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();

        wl.x = 0;
        wl.y = -1000;
        // Bottom gravity puts the dialog at the bottom edge, and x of 0 keeps it from shifting
        // sideways.
        wl.gravity = Gravity.BOTTOM;
        // 设置显示位置
        dialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);
		
		// With no listener, cancelling by back press or an outside touch only closes the dialog.
		if(cancelListener!=null){
			dialog.setOnCancelListener(cancelListener);
		}

		dialog.setContentView(content);
		dialog.show();
		
		return dialog;
	}
	
}
