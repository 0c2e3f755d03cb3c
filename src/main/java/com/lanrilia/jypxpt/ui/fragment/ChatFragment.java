package com.lanrilia.jypxpt.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import com.nostra13.universalimageloader.utils.L;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.adapter.ChatAdapter;
import com.lanrilia.jypxpt.common.base.BaseFragment;
import com.lanrilia.jypxpt.ui.activity.ConversationActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import jiguang.chat.activity.ChatActivity;

public class ChatFragment extends BaseFragment {
    public static ChatFragment newInstance() {
        return new ChatFragment();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_chat;
    }

    @Override
    protected void initListeners() {

    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    private ChatAdapter chatAdapter;
    ConversationActivity conversationActivity;

    @Override
    protected void initView() {
        // The host Activity must be a ConversationActivity, otherwise this cast throws.
        conversationActivity = (ConversationActivity) getActivity();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        chatAdapter = new ChatAdapter(R.layout.item_chat, new ArrayList<>());
        chatAdapter.setContext(getActivity());
        chatAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            Conversation conversation = (Conversation) baseQuickAdapter.getData().get(i);

            Message message = conversation.getLatestMessage();
            Intent in = new Intent();
            in.putExtra("targetId", conversation.getTargetId());
            in.putExtra("targetAppKey", "YOUR_JPUSH_APP_KEY");
            in.putExtra("conv_title", message.getTargetName());
            in.setClass(getActivity(), ChatActivity.class);
            startActivity(in);
        });
        recyclerView.setAdapter(chatAdapter);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // The spinner is dismissed at once. The load continues in the background, and
            // finishRefresh is called again when data or an error arrives.
            smartRefreshLayout.finishRefresh();
            // emits the conversation list first, then whether any message is unread
            Observable.create(emitter -> {
                List<Conversation> conversationList = JMessageClient.getConversationList();
                L.e("conversationList", conversationList);
                int allUnReadMsgCount = JMessageClient.getAllUnReadMsgCount();
                emitter.onNext(conversationList);
                emitter.onNext(allUnReadMsgCount > 0);
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> {
                        // Both emissions share one stream and are told apart by type. A Boolean is
                        // the unread flag, and anything else is taken as the conversation list.
                        if (o instanceof Boolean) {
                            conversationActivity.chatUnRead((Boolean) o);
                        } else {
                            List<Conversation> list = (List<Conversation>) o;
                            chatAdapter.setNewData(list);
                            smartRefreshLayout.finishRefresh();
                        }
                    }, throwable -> smartRefreshLayout.finishRefresh());
        });
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads conversations and the unread flag each time the fragment resumes. At first start
        // this follows the autoRefresh in initView.
        smartRefreshLayout.autoRefresh();
    }


}
