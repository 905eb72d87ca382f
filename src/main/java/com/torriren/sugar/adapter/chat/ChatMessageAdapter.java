/*
 * Shows the messages of one chat conversation, which refresh copies from the chat manager into a
 * local list. Each row's layout is chosen by message type and direction, and getItemViewType keys
 * recycling on the same pair, so a recycled view fits its message. getView fills whichever holder
 * fields the layout has and marks received text and location messages as read. For a sent message
 * it calls bindSendStatus, which either starts send or asks for the chat server login. send
 * attaches a status callback before handing the message to the SDK, and updateOnUiThread lets code
 * on any thread redraw the list.
 */
package com.torriren.sugar.adapter.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torriren.sugar.R;
import com.torriren.sugar.address.AppConfig;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.helper.ChatManager;
import com.torriren.sugar.helper.OnResultListener;
import com.torriren.sugar.model.huanxin.utils.SmileUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMNormalFileMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.util.DateUtils;
import com.hyphenate.util.TextFormater;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;

/**
 * List adapter of the one-to-one chat with a sugar friend or a mutual doctor. It has no service
 * period: an outgoing message is sent when its row is first bound, once the chat server login is
 * done. The handler hears of each sent text or video (what 0).
 */
public class ChatMessageAdapter extends BaseAdapter {
    /**
     * Two view types per message type, one for each direction. getItemViewType maps a message to
     * its type ordinal times two, plus 0 if sent or 1 if received, so a received message of
     * ordinal 2 gets 5, which stays below this count.
     */
    private static final int TYPE_COUNT = EMMessage.Type.values().length * 2;

    private final String conversationId;
    private final String avatarUrl;
    private final LayoutInflater inflater;
    /**
     * Copy of the conversation filled by refresh; getCount and getView read only this copy, so new
     * messages appear only after refresh.
     */
    private final List<EMMessage> messages = new ArrayList<EMMessage>();
    private EMConversation conversation;
    final Context context;
    final Activity activity;
    final Handler handler;
    OnResultListener callback;

    /**
     * The context must be the chat activity.
     */
    public ChatMessageAdapter(Context context, String conversationId, String avatarUrl, Handler handler) {
        this.context = context;
        // The cast throws ClassCastException unless the context is an Activity; activity is used
        // for runOnUiThread and for the user prefs.
        this.activity = (Activity) context;
        this.conversationId = conversationId;
        this.avatarUrl = avatarUrl;
        this.handler = handler;
        this.inflater = LayoutInflater.from(context);
        // Loading in the constructor means the list is already full when it is attached to a view.
        refresh();
    }

    public void setOnResultListener(OnResultListener callback) {
        this.callback = callback;
    }

    /**
     * Reloads the conversation's messages and redraws the list.
     */
    public void refresh() {
        messages.clear();
        // The conversation is looked up again on each refresh rather than kept from the
        // constructor, and its messages are copied again.
        conversation = ChatManager.getInstance().getConversation2(conversationId);
        messages.addAll(conversation.getAllMessages());
        notifyDataSetChanged();
    }

    public EMMessage getMessage(int position) {
        return messages.get(position);
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        EMMessage message = getMessage(position);
        // Must agree with createView: the same type-and-direction pair that picks the layout also
        // picks the recycling slot, or a recycled holder would lack the views its message needs.
        return message.getType().ordinal() * 2 + (message.direct() == EMMessage.Direct.SEND ? 0 : 1);
    }

    /**
     * Picks the sent or received layout for each message type; TXT and any type not listed fall
     * through to the plain message layout.
     */
    private View createView(EMMessage message) {
        boolean received = message.direct() == EMMessage.Direct.RECEIVE;
        switch (message.getType()) {
            case IMAGE:
                return inflater.inflate(received ? R.layout.row_huanxin_received_picture : R.layout.row_huanxin_sent_picture, null);
            case VOICE:
                return inflater.inflate(received ? R.layout.row_huanxin_received_voice : R.layout.row_huanxin_sent_voice, null);
            case VIDEO:
                return inflater.inflate(received ? R.layout.row_huanxin_received_video : R.layout.row_huanxin_sent_video, null);
            case LOCATION:
                return inflater.inflate(received ? R.layout.row_huanxin_received_location : R.layout.row_huanxin_sent_location, null);
            case FILE:
                return inflater.inflate(received ? R.layout.row_huanxin_received_file : R.layout.row_huanxin_sent_file, null);
            default:
                return inflater.inflate(received ? R.layout.row_huanxin_received_message : R.layout.row_huanxin_sent_message, null);
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        EMMessage message = getMessage(position);
        MessageViewHolder holder;
        // Only a new row inflates and looks up its views; a recycled row of the same view type
        // reuses its holder.
        if (view == null) {
            view = createView(message);
            holder = new MessageViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (MessageViewHolder) view.getTag();
        }

        // A time header appears above the first message and above any message whose time
        // DateUtils.isCloseEnough does not judge close to the previous one.
        if (position == 0 || !DateUtils.isCloseEnough(message.getMsgTime(), getMessage(position - 1).getMsgTime())) {
            holder.timestamp.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
            holder.timestamp.setVisibility(View.VISIBLE);
        } else {
            holder.timestamp.setVisibility(View.GONE);
        }
        if (message.direct() == EMMessage.Direct.SEND) {
            // Sent rows show the signed-in user's portrait from prefs; received rows use the
            // avatar URL given at construction.
            holder.userHead.setImageURI(UserPrefs.getInstance(activity).getHeadPortrait());
            // INVISIBLE rather than GONE keeps the row's layout the same whether or not the read
            // mark shows.
            holder.ackText.setVisibility(message.isAcked() ? View.VISIBLE : View.INVISIBLE);
            holder.unreadVoice.setOnClickListener(new GroupNoOpClickListener(this));
        } else {
            holder.userHead.setImageURI(avatarUrl);
        }

        switch (message.getType()) {
            case IMAGE:
                EMImageMessageBody image = (EMImageMessageBody) message.getBody();
                // The placeholder is set first, so a recycled row does not keep the previous
                // message's picture when the local path is null.
                holder.picture.setImageResource(R.drawable.default_image);
                if (image.getLocalUrl() != null) {
                    holder.picture.setImageURI(android.net.Uri.fromFile(new java.io.File(image.getLocalUrl())));
                }
                break;
            case VOICE:
                EMVoiceMessageBody voice = (EMVoiceMessageBody) message.getBody();
                // The voice length is followed by a double quote, so 12 shows as 12".
                holder.content.setText(voice.getLength() + "\"");
                holder.voiceLayout.setOnClickListener(new VoicePlayer(message, holder.picture, holder.voiceUnread, this, activity));
                if (message.direct() == EMMessage.Direct.RECEIVE) {
                    // Only received voice rows touch the unread dot, which shows until the message
                    // is acked.
                    holder.voiceUnread.setVisibility(message.isAcked() ? View.INVISIBLE : View.VISIBLE);
                }
                break;
            case LOCATION:
                holder.content.setText(((EMLocationMessageBody) message.getBody()).getAddress());
                holder.content.setOnLongClickListener(new LocationContextMenuListener(this, position));
                break;
            case FILE:
                EMNormalFileMessageBody file = (EMNormalFileMessageBody) message.getBody();
                holder.fileNameText.setText(file.getFileName());
                holder.fileSizeText.setText(TextFormater.getDataSize(file.getFileSize()));
                holder.fileContainer.setOnClickListener(new FileClickListener(context, file.getLocalUrl(), file, message));
                if (message.direct() == EMMessage.Direct.RECEIVE) {
                    // A received file counts as downloaded when a file exists at its local path.
                    holder.fileStateText.setText(new java.io.File(file.getLocalUrl()).exists() ? "已下载" : "未下载");
                }
                break;
            // Video rows get only the shared header, the portrait and, when sent, the send status.
            case VIDEO:
                break;
            default:
                // Text goes through SmileUtils and is set as spannable, so the styled text it
                // returns keeps its spans.
                holder.content.setText(SmileUtils.getSmiledText(context, ((EMTextMessageBody) message.getBody()).getMessage()),
                        TextView.BufferType.SPANNABLE);
                break;
        }

        if (message.direct() == EMMessage.Direct.RECEIVE) {
            // Text and location are read as soon as they are shown; the other types when opened.
            if ((message.getType() == EMMessage.Type.TXT || message.getType() == EMMessage.Type.LOCATION)
                    && !message.isAcked()) {
                // The local flag is set before the remote read ack, so a later bind does not ack
                // again even if that call throws; a failure is only printed.
                message.setAcked(true);
                try {
                    EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Only sent messages have a send status to show.
            bindSendStatus(message, holder);
        }
        return view;
    }

    private void bindSendStatus(EMMessage message, MessageViewHolder holder) {
        // SUCCESS hides the progress and failure marks, FAIL shows the failure mark, INPROGRESS
        // shows progress, and any other status leads to a send attempt or a login request.
        switch (message.status()) {
            case SUCCESS:
                holder.statusButton.setVisibility(View.GONE);
                holder.unreadVoice.setVisibility(View.GONE);
                // statusIcon is null when the row's layout has no percentage view.
                if (holder.statusIcon != null) {
                    holder.statusIcon.setVisibility(View.GONE);
                }
                break;
            case FAIL:
                holder.statusButton.setVisibility(View.GONE);
                holder.unreadVoice.setVisibility(View.VISIBLE);
                break;
            case INPROGRESS:
                holder.statusButton.setVisibility(View.VISIBLE);
                break;
            default:
                // In test mode the message is sent straight from the bind. Otherwise the user is
                // told the chat server is connecting, a START_LOGIN_HUAN_XIN broadcast asks for a
                // login, and the message stays unsent until a later bind.
                if (AppConfig.isTestMode) {
                    send(message, holder);
                } else {
                    Toast.makeText(context, "正在连接聊天服务器", Toast.LENGTH_SHORT).show();
                    context.sendBroadcast(new Intent("START_LOGIN_HUAN_XIN"));
                }
                break;
        }
    }

    /**
     * Shows sending progress, picks a status callback by message type, attaches it, then hands the
     * message to the SDK.
     */
    private void send(EMMessage message, MessageViewHolder holder) {
        holder.unreadVoice.setVisibility(View.GONE);
        holder.statusButton.setVisibility(View.VISIBLE);
        EMCallBack sendCallback;
        switch (message.getType()) {
            case TXT:
                sendCallback = new TextSendCallback(this, message, holder);
                break;
            case IMAGE:
                // Image and video rows show a percentage that starts at 0% before any progress
                // arrives.
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.statusIcon.setText("0%");
                sendCallback = new ImageSendCallback(this, message, holder);
                break;
            case VIDEO:
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.statusIcon.setText("0%");
                sendCallback = new ImageUploadCallback(this, holder, message);
                break;
            case FILE:
                Timer timer = new Timer();
                // For a file, a timer task polls progress every 500 ms, starting at once,
                // alongside the status callback.
                timer.schedule(new FileSendProgressTask(this, holder, message, timer), 0, 500);
                sendCallback = new SendCallback(this, holder);
                break;
            default:
                sendCallback = new SendCallback(this, holder);
                break;
        }
        // The callback is attached before sendMessage so that the status changes of this send
        // reach it.
        message.setMessageStatusCallback(sendCallback);
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * Redraws the list on the UI thread after a send result.
     */
    final void updateOnUiThread(EMMessage message, MessageViewHolder holder) {
        // Posting to the activity lets code on any thread ask for a redraw, which the list must
        // receive on the main thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * The views of one row; a field the row's layout lacks stays null. statusButton is the sending
     * progress, statusIcon the upload percentage and unreadVoice the failure mark of a sent
     * message; voiceUnread is the unread dot of a received voice message.
     */
    public static class MessageViewHolder {
        final TextView timestamp;
        final SimpleDraweeView userHead;
        final TextView content;
        final ImageView picture;
        final View statusButton;
        final TextView statusIcon;
        final ImageView unreadVoice;
        final ImageView voiceUnread;
        final RelativeLayout voiceLayout;
        final TextView fileNameText;
        final TextView fileSizeText;
        final TextView fileStateText;
        final LinearLayout fileContainer;
        final TextView ackText;

        /**
         * A lookup the layout lacks yields null. content falls back from chat text to voice length
         * to location address, picture from sent picture to voice icon to chat image, and
         * statusButton from progressBar to pb_sending, so one holder type serves every layout.
         */
        MessageViewHolder(View view) {
            timestamp = (TextView) view.findViewById(R.id.timestamp);
            userHead = (SimpleDraweeView) view.findViewById(R.id.iv_userhead);
            TextView text = (TextView) view.findViewById(R.id.tv_chatcontent);
            if (text == null) {
                text = (TextView) view.findViewById(R.id.tv_length);
            }
            if (text == null) {
                text = (TextView) view.findViewById(R.id.tv_location);
            }
            content = text;
            ImageView image = (ImageView) view.findViewById(R.id.iv_sendPicture);
            if (image == null) {
                image = (ImageView) view.findViewById(R.id.iv_voice);
            }
            if (image == null) {
                image = (ImageView) view.findViewById(R.id.chatting_content_iv);
            }
            picture = image;
            View progress = view.findViewById(R.id.progressBar);
            statusButton = progress != null ? progress : view.findViewById(R.id.pb_sending);
            statusIcon = (TextView) view.findViewById(R.id.percentage);
            unreadVoice = (ImageView) view.findViewById(R.id.msg_status);
            voiceUnread = (ImageView) view.findViewById(R.id.iv_unread_voice);
            voiceLayout = (RelativeLayout) view.findViewById(R.id.rl_voice);
            fileNameText = (TextView) view.findViewById(R.id.tv_file_name);
            fileSizeText = (TextView) view.findViewById(R.id.tv_file_size);
            fileStateText = (TextView) view.findViewById(R.id.tv_file_state);
            fileContainer = (LinearLayout) view.findViewById(R.id.ll_file_container);
            ackText = (TextView) view.findViewById(R.id.tv_ack);
        }
    }
}
