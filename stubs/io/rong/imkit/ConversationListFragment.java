// Stand-in for RongCloud's conversation list: one row per user that the connected user has messages with
// (latest first, with the unread count); a tap opens the rong:// conversation URI, as RongIM does. Built in code.
package io.rong.imkit;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.RongIMClient.ConversationType;
import io.rong.imlib.RongIMClient.UserInfo;

/**
 * Only private conversations are listed, as plain text rows with no portrait, last message or
 * time, and the list is rebuilt whole on each change.
 */
public class ConversationListFragment extends Fragment implements Runnable {
    private ArrayAdapter<String> adapter;
    private List<String> ids = new ArrayList<String>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Uri uri = Uri.parse("rong://" + getActivity().getPackageName()).buildUpon()
                        .appendPath("conversation").appendPath(ConversationType.PRIVATE.getName())
                        .appendQueryParameter("targetId", ids.get(position))
                        .appendQueryParameter("title", name(ids.get(position))).build();
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        });
        return list;
    }

    private static String name(String userId) {
        UserInfo user = RongIM.userInfoProvider == null ? null : RongIM.userInfoProvider.getUserInfo(userId);
        return user == null ? userId : user.getName();
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIM.watchers.add(this);
        run();
    }

    @Override
    public void onPause() {
        super.onPause();
        RongIM.watchers.remove(this);
    }

    /** Shows the conversations anew. */
    public void run() {
        RongIM im = RongIM.getInstance();
        if (im == null) {
            return;
        }
        ids = im.getConversationTargets();
        adapter.clear();
        for (String id : ids) {
            int unread = im.getUnreadCount(ConversationType.PRIVATE, id);
            adapter.add(name(id) + (unread > 0 ? "  (" + unread + ")" : ""));
        }
    }
}
