/*
 * An announcement list with pull-to-refresh; tapping an item that has a link opens that page in a
 * dialog. initView must be called after construction. It inflates the layout and gives the
 * pull-to-refresh control a listener that fetches each page and builds each row. Rows reuse their
 * views through a holder stored in the view tag. The detail dialog is held in a field so the
 * header's click listener can close it.
 */
package com.ixradex.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuPullToRefresh;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.ExiuWebView;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.model.announcement.AnnouncementViewModel;
import com.ixradex.model.announcement.QueryAnnouncementRequest;
import com.ixradex.model.enums.EnumAnnouncementType;
import com.ixradex.model.enums.TerminalSource;
import com.ixradex.net.ExiuNetWorkFactory;

import java.sql.Date;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;

public class ExiuSystemMessageView extends LinearLayout {

	private QueryAnnouncementRequest queryAnnouncementRequest;
	private Dialog dialog;

	public ExiuSystemMessageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExiuSystemMessageView(Context context) {
		super(context);
	}

	public void initView() {
		View view = LayoutInflater.from(this.getContext()).inflate(R.layout.exiu_personmessage_listview, this);
		final ExiuPullToRefresh exiuPullToRefresh = (ExiuPullToRefresh) view.findViewById(R.id.personmessage);

		exiuPullToRefresh.initView(new ExiuPullToRefresh.IExiuPullToRefreshListener() {

			@Override
			public void getData(Page page, ExiuCallBack callback) {
				// A new request is built for every page fetch. Its type follows the running app;
				// for any other terminal source no type is set before the query is sent with the
				// page and callback.
				queryAnnouncementRequest = new QueryAnnouncementRequest();
				if (Const.getAPP() == TerminalSource.Android_AcrStore) {
					queryAnnouncementRequest.setType(EnumAnnouncementType.AcrStore);
				} else if (Const.getAPP() == TerminalSource.Android_Store) {
					queryAnnouncementRequest.setType(EnumAnnouncementType.Store);
				}
				ExiuNetWorkFactory.getInstance().queryAnnouncement(page, queryAnnouncementRequest, callback);
			}

			@Override
			public View getItemView(int position, View convertView, ViewGroup parent, Object object) {
				return getSystemMessageItem(convertView, object);
			}
		});
		exiuPullToRefresh.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				// The clicked position is reduced by one before indexing the loaded items, so
				// position 3 reads item 2 of getItems().
				AnnouncementViewModel announcementViewModel = (AnnouncementViewModel) exiuPullToRefresh
						.getItems().get(position - 1);
				// Items with a null or empty link are ignored and open no dialog.
				if (announcementViewModel.getLink() != null&&!announcementViewModel.getLink().equals("")) {
					dialog(announcementViewModel.getLink(),announcementViewModel.getTitle());
				}
			}
		});

	}

	/**
	 * 显示详情页的内容
	 */
	private void dialog(String url,String title) {
		// Each call creates a new dialog and overwrites the field, so clickListener dismisses the
		// dialog shown last.
		dialog = new Dialog(getContext(), R.style.Transparent);
		LayoutInflater inflaters = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflaters.inflate(R.layout.exiu_sysytem_msg_detail, null);
		ExiuViewHeader1 tmpheader = (ExiuViewHeader1) layout
				.findViewById(R.id.msgheader);
		// The header shows the announcement title, and any click on it closes the dialog through
		// clickListener. The web view then loads the link.
		tmpheader.initView(title, 0, clickListener, BaseActivity.getMainColor());
		ExiuWebView webview = (ExiuWebView) layout.findViewById(R.id.webview);
		webview.loadUrl(url);
		dialog.setContentView(layout);
		dialog.show();
	}

	View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// dialog is always set by the time this runs, because the header with this listener
			// exists only inside the dialog that dialog() shows.
			dialog.dismiss();
		}
	};

	/**
	 * 时间戳转时间格式
	 * 
	 * @param tt
	 * @return
	 */
	@SuppressLint("SimpleDateFormat") 
	private String timestampToDate(Timestamp tt) {
		// The timestamp's milliseconds are rewrapped and formatted in the device's default time
		// zone. Hours, minutes and seconds still appear despite the java.sql.Date type.
		Date date = new Date(tt.getTime());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String datatime = sdf.format(date);
		return datatime;
	}

	/**
	 * 自定义listview item
	 * 
	 * @param convertView
	 * @param object
	 * @return
	 */
	private View getSystemMessageItem(View convertView, Object object) {
		AnnouncementViewModel announcementViewModel = ((AnnouncementViewModel) object);
		ViewHodler hodler;
		// On first use a row inflates its layout and caches its two text views in a holder set as
		// the view's tag. A recycled row takes the holder back from the tag and skips the lookups.
		if (convertView == null) {
			hodler = new ViewHodler();
			convertView = LayoutInflater.from(this.getContext()).inflate(
					R.layout.exiu_system_message_item, null);
			hodler.titleTextView = (TextView) convertView
					.findViewById(R.id.title);
			hodler.timeTextView = (TextView) convertView
					.findViewById(R.id.txTime);
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHodler) convertView.getTag();
		}
		hodler.titleTextView.setText(announcementViewModel.getTitle());
		hodler.timeTextView.setText(timestampToDate(announcementViewModel.getCreateDate()));
		return convertView;
	}

	static class ViewHodler {
		public TextView titleTextView;
		public TextView timeTextView;

	}

}
