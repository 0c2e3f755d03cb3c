// Stand-in for JChat's chat screen (chat is not rebuilt): one conversation of the JMessage stand-in, with a box to send text.
package jiguang.chat.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import java.util.ArrayList;

/**
 * 聊天界面：extra targetId 为对方用户名，conv_title 为标题
 */
public class ChatActivity extends Activity {
    private String targetId;
    private String title;
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        targetId = getIntent().getStringExtra("targetId");
        title = getIntent().getStringExtra("conv_title");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(this);
        titleView.setText(TextUtils.isEmpty(title) ? targetId : title);
        titleView.setTextSize(18);
        titleView.setPadding(24, 24, 24, 24);
        root.addView(titleView);

        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputBar = new LinearLayout(this);
        EditText input = new EditText(this);
        input.setHint("输入消息");
        inputBar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (text.isEmpty()) {
                return;
            }
            if (JMessageClient.sendTextMessage(targetId, title, text) == null) {
                Toast.makeText(this, "未登录聊天账号，消息未发送", Toast.LENGTH_SHORT).show();
                return;
            }
            input.setText("");
            showMessages();
        });
        inputBar.addView(send);
        root.addView(inputBar);
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showMessages();
    }

    /**
     * The list is rebuilt only in onResume and after a send, so messages that arrive while the
     * screen is open show up late, unlike JChat, which listens for message events while the chat
     * is shown.
     */
    private void showMessages() {
        UserInfo me = JMessageClient.getMyInfo();
        adapter.clear();
        for (Message message : JMessageClient.getMessages(targetId)) {
            boolean mine = me != null && me.getUserName().equals(message.getFromUser());
            adapter.add((mine ? "我" : message.getTargetName()) + "：" + ((TextContent) message.getContent()).getText());
        }
    }
}
