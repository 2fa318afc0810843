// Stand-in for the Rong IM kit's conversation list (io.rong.imkit.fragment.ConversationListFragment):
// a plain ListView of the titles of the conversations that RongIM keeps, refreshed when they change.
package io.rong.imkit.fragment;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.RongIM;

public class ConversationListFragment extends Fragment {
	private final BaseAdapter adapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return RongIM.getInstance().getConversationList().size();
		}

		@Override
		public RongIM.Conversation getItem(int position) {
			return RongIM.getInstance().getConversationList().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView view = (TextView) (convertView != null ? convertView : LayoutInflater.from(parent.getContext())
					.inflate(android.R.layout.simple_list_item_1, parent, false));
			// Each row is a plain one-line item showing only the conversation title, whereas the
			// Rong IM kit's conversation list also shows each conversation's portrait, latest
			// message, time and unread count.
			view.setText(getItem(position).getConversationTitle());
			return view;
		}
	};

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			adapter.notifyDataSetChanged();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView list = new ListView(inflater.getContext());
		list.setAdapter(adapter);
		return list;
	}

	@Override
	public void onStart() {
		super.onStart();
		RongIM.getInstance().registerConversationObserver(observer);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onStop() {
		RongIM.getInstance().unregisterConversationObserver(observer);
		super.onStop();
	}
}
