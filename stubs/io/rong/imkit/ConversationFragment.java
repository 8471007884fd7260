// Stand-in for RongCloud's conversation screen: lists the connected user's messages with the rong:// URI's targetId,
// with a text box, a send button and a location button (through the app's LocationProvider). Built in code.
package io.rong.imkit;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.RongIMClient.ConversationType;
import io.rong.imlib.RongIMClient.Message;
import io.rong.imlib.RongIMClient.MessageContent;
import io.rong.imlib.RongIMClient.UserInfo;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;

/**
 * Only text and location messages are shown and sent, and there is no voice, image or emoji input
 * as in RongCloud; on each change the list is rebuilt whole from history.
 */
public class ConversationFragment extends Fragment implements Runnable {
    private String targetId;
    private ArrayAdapter<String> adapter;
    private List<Message> shown = new ArrayList<Message>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context c = getActivity();
        // Only targetId is read: the conversation type in the URI path is ignored, and every
        // conversation is treated as private, unlike RongCloud.
        Uri uri = getActivity().getIntent().getData();
        targetId = uri == null ? null : uri.getQueryParameter("targetId");

        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(c);
        adapter = new ArrayAdapter<String>(c, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (RongIM.behaviorListener != null) {
                    RongIM.behaviorListener.onClickMessage(getActivity(), shown.get(position));
                }
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(-1, 0, 1));

        LinearLayout bar = new LinearLayout(c);
        Button location = new Button(c);
        location.setText("位置");
        location.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (RongIM.locationProvider != null) {
                    RongIM.locationProvider.onStartLocation(getActivity(), new RongIM.LocationProvider.LocationCallback() {
                        public void onSuccess(LocationMessage message) {
                            send(message);
                        }

                        public void onFailure(String msg) {
                        }
                    });
                }
            }
        });
        bar.addView(location);
        final EditText input = new EditText(c);
        bar.addView(input, new LinearLayout.LayoutParams(0, -2, 1));
        Button send = new Button(c);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (text.length() > 0 && send(TextMessage.obtain(text))) {
                    input.setText("");
                }
            }
        });
        bar.addView(send);
        root.addView(bar);
        return root;
    }

    private boolean send(MessageContent content) {
        RongIM im = RongIM.getInstance();
        return targetId != null && im != null && im.sendMessage(ConversationType.PRIVATE, targetId, content) != null;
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

    /** Shows the conversation anew and marks it read. */
    public void run() {
        RongIM im = RongIM.getInstance();
        if (im == null || targetId == null) {
            return;
        }
        im.clearMessagesUnreadStatus(ConversationType.PRIVATE, targetId);
        // The whole history is loaded at once, with no paging of older messages.
        shown = im.getHistoryMessages(ConversationType.PRIVATE, targetId);
        adapter.clear();
        for (Message m : shown) {
            UserInfo user = RongIM.userInfoProvider == null ? null : RongIM.userInfoProvider.getUserInfo(m.getSenderUserId());
            MessageContent content = m.getContent();
            adapter.add((user == null ? m.getSenderUserId() : user.getName()) + ": "
                    + (content instanceof TextMessage ? ((TextMessage) content).getContent()
                    : "[位置] " + ((LocationMessage) content).getPoi()));
        }
    }
}
