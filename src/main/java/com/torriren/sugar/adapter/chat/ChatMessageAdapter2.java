/*
 * Renders the messages of one Hyphenate chat conversation as rows of a list and starts sending
 * outgoing messages as their rows are bound. refresh loads the conversation into the messages
 * list. getItemViewType and createRowView pick one of 13 layouts from message type, direction and
 * the "eval_tips" attribute. getView then caches views in a ViewHolder, binds avatar, read receipt
 * and timestamp, and hands off to a per-type bind method. For a sent message that has not started
 * sending, bindTimeAndTips compares the message time against endCalendar. It then either sends the
 * message or shows a purchase tip, which makes serviceType and endCalendar shared inputs to every
 * bind path.
 */
package com.torriren.sugar.adapter.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torriren.sugar.R;
import com.torriren.sugar.address.AppConfig;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.framework.util.DateUtils2;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.helper.ChatManager;
import com.torriren.sugar.helper.OnResultListener;
import com.torriren.sugar.model.huanxin.task.LoadVideoImageTask;
import com.torriren.sugar.model.huanxin.utils.ImageCache;
import com.torriren.sugar.model.huanxin.utils.ImageUtils;
import com.torriren.sugar.model.huanxin.utils.SmileUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMNormalFileMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.DateUtils;
import com.hyphenate.util.LatLng;
import com.hyphenate.util.TextFormater;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

/**
 * The view-type numbers from getItemViewType must stay in step with the layouts createRowView
 * inflates, because recycled rows are reused only for the same type and their ViewHolder fields
 * assume that layout.
 */
public class ChatMessageAdapter2 extends BaseAdapter {
    /**
     * Avatar URI applied to every received row; sent rows use the head portrait from UserPrefs
     * instead.
     */
    private String avatarUrl;
    private String conversationId;
    Context context;

    /**
     * Set only by refresh, and only when AppConfig.isTestMode is true; loadMessages reads nothing
     * while it is null.
     */
    private EMConversation conversation;
    private LayoutInflater inflater;
    /**
     * Backing list for getCount, getItem and getView, in the order the conversation returned them.
     * The timestamp logic in getView compares each entry with the one before it, so order matters.
     */
    private List<EMMessage> messages;
    /**
     * The constructor overwrites this default, and it may become null; a null value makes
     * bindTimeAndTips send nothing and hides evaluation tips.
     */
    private Calendar endCalendar=Calendar.getInstance();
    /**
     * -1 selects the free_try_server wording in tips; any other value selects
     * private_doctor_server.
     */
    private int serviceType=-1;
    private int chatMode=0;
    /**
     * Same object as context, cast once so runOnUiThread and Activity-scoped Toasts and broadcasts
     * can be used.
     */
    Activity activity;
    Handler handler;

    /**
     * The context must be an Activity, because it is cast and used for runOnUiThread and
     * broadcasts. avatarUrl is shown on received rows, and chatType is not used.
     * endCalendar may be null, which disables sending through the expiry check and hides
     * evaluation tips.
     */
    public ChatMessageAdapter2(Context context, String conversationId, final int chatType, String avatarUrl,
                               Calendar endCalendar, int serviceType, int chatMode, Handler handler) {
        this.context = context;
        this.conversationId = conversationId;
        this.endCalendar=endCalendar;
        this.serviceType=serviceType;
        this.chatMode=chatMode;
        this.handler=handler;
        this.inflater = LayoutInflater.from(context);
        this.activity = (Activity) context;
        this.avatarUrl = avatarUrl;
        this.messages = new ArrayList<>();
        refresh();
    }

    OnResultListener callback;
    public void setOnResultListener(OnResultListener callback) {
        this.callback = callback;
    }

    /**
     * Appends every message of the conversation without clearing first, so it depends on refresh
     * having cleared the list; calling it twice in a row would list each message twice.
     */
    public void loadMessages() {
        // When AppConfig.isTestMode is false nothing is loaded, so the list stays empty after
        // refresh.
        if (!AppConfig.isTestMode) return;
        if (this.conversation == null) {
            return;
        }
        Logger.error("消息数量", conversation.getAllMsgCount() + "");
        // Copies the messages one by one into the adapter's own list, so later changes to the
        // conversation show only after another refresh.
        Iterator<EMMessage> it = this.conversation.getAllMessages().iterator();
        while (it.hasNext()) {
            EMMessage eMMessage = it.next();
            this.messages.add(eMMessage);
        }
    }

    /**
     * Backed by the messages list, which stays empty until refresh has run with
     * AppConfig.isTestMode true.
     */
    public int getCount() {
        return this.messages.size();
    }

    public Object getItem(int position) {
        return getMessage2(position);
    }

    /**
     * Clearing first keeps loadMessages from stacking duplicates; notifyDataSetChanged makes the
     * list view ask again for count and rows.
     */
    public void refresh() {
        messages.clear();
        Logger.error("刷新列表", "===" + conversationId);
        // Outside test mode no conversation is fetched; instead the START_LOGIN_HUAN_XIN broadcast
        // is sent, and the list shows nothing until a later refresh succeeds.
        if (AppConfig.isTestMode) {
            this.conversation = ChatManager.getInstance().getConversation2(conversationId);
        } else {
            activity.sendBroadcast(new Intent("START_LOGIN_HUAN_XIN"));
        }
        loadMessages();
        notifyDataSetChanged();
    }

    public EMMessage getMessage2(int position) {
        return this.messages.get(position);
    }

    /**
     * Positions double as ids, so an id names a different message after a refresh that inserts or
     * removes rows.
     */
    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * Values: TXT 0 received / 1 sent, IMAGE 5 / 2, LOCATION 4 / 3, VOICE 7 / 6, VIDEO 9 / 8, FILE
     * 11 / 10, and 12 for any text message tagged eval_tips in either direction. For example, a
     * received image gives 5, and a sent text with eval_tips gives 12, not 1.
     */
    public int getItemViewType(int position) {
        EMMessage message = this.messages.get(position);
        if (message.getType() == EMMessage.Type.TXT) {
            String evalTips=null;
            try {
                // If reading the attribute throws, evalTips stays null and the message is treated
                // as an ordinary text row.
                evalTips=message.getStringAttribute("eval_tips");
            } catch (HyphenateException e) {
            }
            if ("eval_tips".equals(evalTips)) {
                return 12;
            } else {
                return message.direct() == EMMessage.Direct.RECEIVE ? 0 : 1;
            }
        }else if (message.getType() == EMMessage.Type.IMAGE) {
            return message.direct() == EMMessage.Direct.RECEIVE ? 5 : 2;
        } else if (message.getType() == EMMessage.Type.LOCATION) {
            return message.direct() == EMMessage.Direct.RECEIVE ? 4 : 3;
        } else if (message.getType() == EMMessage.Type.VOICE) {
            return message.direct() == EMMessage.Direct.RECEIVE ? 7 : 6;
        } else if (message.getType() == EMMessage.Type.VIDEO) {
            return message.direct() == EMMessage.Direct.RECEIVE ? 9 : 8;
        } else if (message.getType() == EMMessage.Type.FILE) {
            return message.direct() == EMMessage.Direct.RECEIVE ? 11 : 10;
        } else {
            // Android treats -1 as the ignore type, so such rows are never handed a recycled view.
            return -1;
        }
    }

    /**
     * Must be one more than the largest type returned above (12), or the list view may fail when
     * it meets type 12.
     */
    public int getViewTypeCount() {
        return 13;
    }

    /**
     * Inflates with a null parent, so the row's root layout params come from the list view rather
     * than the XML. Any type not matched below, TXT included, falls into the default branch.
     */
    private View createRowView(EMMessage message) {
        View view;
        switch (message.getType()) {
            case LOCATION:
                if (message.direct() == EMMessage.Direct.RECEIVE) {
                    view = this.inflater.inflate(R.layout.row_huanxin_received_location, null);
                } else {
                    view = this.inflater.inflate(R.layout.row_huanxin_sent_location, null);
                }
                return view;
            case IMAGE:
                if (message.direct() == EMMessage.Direct.RECEIVE) {
                    view = this.inflater.inflate(R.layout.row_huanxin_received_picture, null);
                } else {
                    view = this.inflater.inflate(R.layout.row_huanxin_sent_picture, null);
                }
                return view;
            case VOICE:
                if (message.direct() == EMMessage.Direct.RECEIVE) {
                    view = this.inflater.inflate(R.layout.row_huanxin_received_voice, null);
                } else {
                    view = this.inflater.inflate(R.layout.row_huanxin_sent_voice, null);
                }
                return view;
            case VIDEO:
                if (message.direct() == EMMessage.Direct.RECEIVE) {
                    view = this.inflater.inflate(R.layout.row_huanxin_received_video, null);
                } else {
                    view = this.inflater.inflate(R.layout.row_huanxin_sent_video, null);
                }
                return view;
            case FILE:
                if (message.direct() == EMMessage.Direct.RECEIVE) {
                    view = this.inflater.inflate(R.layout.row_huanxin_received_file, null);
                } else {
                    view = this.inflater.inflate(R.layout.row_huanxin_sent_file, null);
                }
                return view;
            // Text and all unmatched types end here; eval_tips rows get the shared tips layout,
            // regardless of direction.
            default:
                String evalTips=null;
                try {
                    evalTips=message.getStringAttribute("eval_tips");
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
                //匹配提示消息
                if ("eval_tips".equals(evalTips)) {
                    view = this.inflater.inflate(R.layout.activity_huan_xin_chat_tips_layout, null);
                } else {
                    if (message.direct() == EMMessage.Direct.RECEIVE) {
                        view = this.inflater.inflate(R.layout.row_huanxin_received_message, null);
                    } else {
                        view = this.inflater.inflate(R.layout.row_huanxin_sent_message, null);
                    }
                }
                return view;
        }
    }

    //绑定时间和提示
    private void bindTimeAndTips(EMMessage message,int serviceType, Calendar endCalendar,final ViewHolder holder,int position){
        // The message's own timestamp, compared day-wise against endCalendar to decide whether
        // sending is still allowed.
        Calendar msgTime=Calendar.getInstance();
        msgTime.setTimeInMillis(message.getMsgTime());
        String tips=null;
        try {
            tips=message.getStringAttribute("eval_tips");
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
        // A null endCalendar neither sends nor shows the purchase tip; only the status icon
        // becomes visible.
        if (endCalendar!=null) {
            //判断是否过期
            if (DateUtils2.compareDays(msgTime, endCalendar)>0){
                // Tip rows are never sent even inside the valid period.
                if (!"eval_tips".equals(tips)) {
                    //未过期
                    if (message.getType() == EMMessage.Type.TXT) {
                        // Image and video go through sendMediaMessage, which shows an upload
                        // percentage; text, voice, location and file go through sendMessage2,
                        // which shows only the spinner.
                        sendMessage2(message, holder);
                    } else if (message.getType() == EMMessage.Type.IMAGE) {
                        sendMediaMessage(message, holder);
                    } else if (message.getType() == EMMessage.Type.VOICE) {
                        sendMessage2(message, holder);
                    } else if (message.getType() == EMMessage.Type.LOCATION) {
                        sendMessage2(message, holder);
                    } else if (message.getType() == EMMessage.Type.VIDEO) {
                        sendMediaMessage(message, holder);
                    } else if (message.getType() == EMMessage.Type.FILE) {
                        sendMessage2(message, holder);
                    }
                }    }else{
                //已过期
                holder.progressBar.setVisibility(View.GONE);
                holder.statusIcon.setVisibility(View.VISIBLE);
                //展示前往购买功能

                holder.tipsLayout.setVisibility(View.VISIBLE);
                String tipsStr;
                // The prefix depends on serviceType, then to_buy_server_tips is appended, and the
                // clickable buy_server_detail span is appended after that.
                if (serviceType==-1) {
                     tipsStr=context.getResources().getString(R.string.free_try_server)+context.getResources().getString(R.string.to_buy_server_tips);
                     holder.tipsText.setText(tipsStr);
                }else{
                    tipsStr= context.getResources().getString(R.string.private_doctor_server) + context.getResources().getString(R.string.to_buy_server_tips);
                     holder.tipsText.setText(tipsStr);
                }
                String buyStr=context.getResources().getString( R.string.buy_server_detail);
                // The color span and BuyServiceSpan both cover the whole string, from 0 to its
                // length.
                SpannableString spannableString=new SpannableString(buyStr);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3bb6f6")),0,buyStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new BuyServiceSpan(ChatMessageAdapter2.this),0,buyStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                holder.tipsText.append(spannableString);
                // LinkMovementMethod is what lets a TextView pass touches to clickable spans;
                // without it the appended span would not respond.
                holder.tipsText.setMovementMethod(LinkMovementMethod.getInstance());
             }
        }else{
            Logger.error("打印：endCalendar","");
            holder.statusIcon.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint({"NewApi"})
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // The eval_tips attribute is read once here and drives holder setup, content binding and
        // the avatar and timestamp steps below.
        final EMMessage message = getMessage2(position);
        String evalTips=null;
        try {
            evalTips=message.getStringAttribute("eval_tips");
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
        EMMessage.ChatType chatType = message.getChatType();
        ViewHolder viewHolder;
        // A new holder is built only for a fresh row; a recycled view already carries the holder
        // for the same view type, thanks to getItemViewType.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = createRowView(message);
            // Each branch looks up only the views its layout has; fields it skips stay null, so
            // bind methods must touch only the fields set for their type.
            if (message.getType() == EMMessage.Type.IMAGE) {
                // A failed lookup or cast is printed and leaves the remaining fields of this
                // holder null.
                try {
                    viewHolder.tipsLayout=view.findViewById(R.id.tips);
                    viewHolder.tipsText=(TextView)view.findViewById(R.id.tv_tips);
                    viewHolder.picture = (ImageView) view.findViewById(R.id.iv_sendPicture);
                    viewHolder.userHead = (SimpleDraweeView) view.findViewById(R.id.iv_userhead);
                    viewHolder.content = (TextView) view.findViewById(R.id.percentage);
                    viewHolder.progressBar = (ProgressBar) view
                            .findViewById(R.id.progressBar);
                    viewHolder.statusIcon = (ImageView) view.findViewById(R.id.msg_status);
                    viewHolder.userId = (TextView) view.findViewById(R.id.tv_userid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (message.getType() == EMMessage.Type.TXT) {
                try {
                    // Tip rows have only tv_tips, so only tipsText is set here.
                    if ("eval_tips".equals(evalTips)) {
                        viewHolder.tipsText=(TextView)view.findViewById(R.id.tv_tips);
                    }else {
                        viewHolder.tipsLayout=view.findViewById(R.id.tips);
                        viewHolder.tipsText=(TextView)view.findViewById(R.id.tv_tips);
                        viewHolder.progressBar = (ProgressBar) view.findViewById(R.id.pb_sending);
                        viewHolder.statusIcon = (ImageView) view.findViewById(R.id.msg_status);
                        viewHolder.userHead = (SimpleDraweeView) view.findViewById(R.id.iv_userhead);
                        viewHolder.content = (TextView) view.findViewById(R.id.tv_chatcontent);
                        viewHolder.userId = (TextView) view.findViewById(R.id.tv_userid);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (message.getType() == EMMessage.Type.VOICE) {
                try {
                    viewHolder.tipsLayout=view.findViewById(R.id.tips);
                    viewHolder.tipsText=(TextView)view.findViewById(R.id.tv_tips);
                    viewHolder.picture = (ImageView) view
                            .findViewById(R.id.iv_voice);
                    viewHolder.voiceLayout = (RelativeLayout) view.findViewById(R.id.rl_voice);
                    viewHolder.userHead = (SimpleDraweeView) view.findViewById(R.id.iv_userhead);
                    viewHolder.content = (TextView) view.findViewById(R.id.tv_length);
                    viewHolder.progressBar = (ProgressBar) view.findViewById(R.id.pb_sending);
                    viewHolder.statusIcon = (ImageView) view.findViewById(R.id.msg_status);
                    viewHolder.userId = (TextView) view.findViewById(R.id.tv_userid);
                    viewHolder.unreadVoice = (ImageView) view.findViewById(R.id.iv_unread_voice);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (message.getType() == EMMessage.Type.LOCATION) {
                try {
                    viewHolder.tipsLayout=view.findViewById(R.id.tips);
                    viewHolder.tipsText=(TextView)view.findViewById(R.id.tv_tips);
                    viewHolder.userHead = (SimpleDraweeView) view.findViewById(R.id.iv_userhead);
                    viewHolder.content = (TextView) view.findViewById(R.id.tv_location);
                    viewHolder.progressBar = (ProgressBar) view.findViewById(R.id.pb_sending);
                    viewHolder.statusIcon = (ImageView) view.findViewById(R.id.msg_status);
                    viewHolder.userId = (TextView) view.findViewById(R.id.tv_userid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (message.getType() == EMMessage.Type.VIDEO) {
                try {
                    viewHolder.tipsLayout=view.findViewById(R.id.tips);
                    viewHolder.tipsText=(TextView)view.findViewById(R.id.tv_tips);
                    viewHolder.picture = (ImageView) view.findViewById(R.id.chatting_content_iv);
                    viewHolder.userHead = (SimpleDraweeView) view.findViewById(R.id.iv_userhead);
                    viewHolder.content = (TextView) view.findViewById(R.id.percentage);
                    viewHolder.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                    viewHolder.statusIcon = (ImageView) view.findViewById(R.id.msg_status);
                    viewHolder.sizeText = (TextView) view.findViewById(R.id.chatting_size_iv);
                    viewHolder.lengthText = (TextView) view.findViewById(R.id.chatting_length_iv);
                    viewHolder.statusButton = (ImageView) view.findViewById(R.id.chatting_status_btn);
                    viewHolder.statusContainer = (LinearLayout) view.findViewById(R.id.container_status_btn);
                    viewHolder.userId = (TextView) view.findViewById(R.id.tv_userid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (message.getType() == EMMessage.Type.FILE) {
                try {
                    viewHolder.tipsLayout=view.findViewById(R.id.tips);
                    viewHolder.tipsText=(TextView)view.findViewById(R.id.tv_tips);
                    viewHolder.userHead = (SimpleDraweeView) view.findViewById(R.id.iv_userhead);
                    viewHolder.fileNameText = (TextView) view.findViewById(R.id.tv_file_name);
                    viewHolder.fileSizeText = (TextView) view.findViewById(R.id.tv_file_size);
                    viewHolder.progressBar = (ProgressBar) view.findViewById(R.id.pb_sending);
                    viewHolder.statusIcon = (ImageView) view.findViewById(R.id.msg_status);
                    viewHolder.fileStateText = (TextView) view.findViewById(R.id.tv_file_state);
                    viewHolder.fileContainer = (LinearLayout) view.findViewById(R.id.ll_file_container);
                    viewHolder.userId = (TextView) view.findViewById(R.id.tv_userid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The holder is stored on the view so the else branch can reuse it without repeating
            // findViewById.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Tip rows have no avatar, receipt or timestamp, so this block and the one after the
        // switch skip them.
        if (!"eval_tips".equals(evalTips)) {
            if (message.direct() == EMMessage.Direct.SEND) {
                viewHolder.userHead.setImageURI(UserPrefs.getInstance(this.activity).getHeadPortrait());
            } else if (message.direct() == EMMessage.Direct.RECEIVE) {
                viewHolder.userHead.setImageURI(this.avatarUrl);
            }
            // Only received group messages show the sender id; the text is not cleared otherwise,
            // so recycled rows of other kinds keep whatever they last showed.
            if (chatType == EMMessage.ChatType.GroupChat && message.direct() == EMMessage.Direct.RECEIVE) {
                viewHolder.userId.setText(message.getFrom());
            }
            // tv_ack is looked up on every bind because the holder build above does not set
            // ackText; layouts without it return null and are skipped.
            if (message.direct() == EMMessage.Direct.SEND && chatType != EMMessage.ChatType.GroupChat) {
                viewHolder.ackText = (TextView) view.findViewById(R.id.tv_ack);
                if (viewHolder.ackText != null) {
                    if (message.isAcked()) {
                        viewHolder.ackText.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.ackText.setVisibility(View.INVISIBLE);
                    }
                }
            } else if (((message.getType() == EMMessage.Type.TXT || message.getType() == EMMessage.Type.LOCATION)
                    && !message.isAcked()) && chatType != EMMessage.ChatType.GroupChat) {
                // Reached for received, non-group text and location messages that are not acked
                // yet; the message is marked acked locally before the read ack is sent, so later
                // rebinds do not send it again.
                try {
                    Logger.error("发送回执", "");
                    message.setAcked(true);
                    EMClient.getInstance().chatManager().ackMessageRead(
                            message.getFrom(), message.getMsgId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Types not listed here, such as a message type other than the six handled, get no content
        // binding.
        switch (message.getType()) {
            case LOCATION:
                bindLocationMessage(message, viewHolder, position, view);
                break;
            case IMAGE:
                bindImageMessage(message, viewHolder, position, view);
                break;
            case VOICE:
                bindVoiceMessage(message, viewHolder, position, view);
                break;
            case VIDEO:
                bindVideoMessage(message, viewHolder, position, view);
                break;
            case FILE:
                bindFileMessage(message, viewHolder, position, view);
                break;
            case TXT:
                // Tip rows show text only when endCalendar is set; otherwise tv_tips is hidden.
                if ("eval_tips".equals(evalTips)) {
                    Logger.error("打印：","打这里啦");
                    if (endCalendar!=null) {
                        viewHolder.tipsText.setVisibility(View.VISIBLE);
                        String tipsStr;
                        if (serviceType == -1) {
                            tipsStr = context.getResources().getString(R.string.free_try_server) + context.getResources().getString(R.string.eval_tips_content);
                            viewHolder.tipsText.setText(tipsStr);
                        } else {
                            tipsStr = context.getResources().getString(R.string.private_doctor_server) + context.getResources().getString(R.string.eval_tips_content);
                            viewHolder.tipsText.setText(tipsStr);
                        }
                        // Builds prefix plus eval_tips_content, then the clickable eval_tips_name
                        // span, then eval_tips_content_end, in that order.
                        String buyStr = context.getResources().getString(R.string.eval_tips_name);
                        SpannableString spannableString = new SpannableString(buyStr);
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3bb6f6")), 0, buyStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        spannableString.setSpan(new EvalTipsSpan(ChatMessageAdapter2.this), 0, buyStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        viewHolder.tipsText.append(spannableString);
                        viewHolder.tipsText.append(context.getResources().getString(R.string.eval_tips_content_end));
                        viewHolder.tipsText.setMovementMethod(LinkMovementMethod.getInstance());
                    }else{
                        Logger.error("打印：","打这里啦mEndCalendar是空");
                        viewHolder.tipsText.setVisibility(View.GONE);
                    }
                } else {
                    bindTextMessage(message, viewHolder, position);
                }
                break;
        }
        // Listeners are attached anew on every bind, replacing the ones from the row's previous
        // message.
        if (!"eval_tips".equals(evalTips)) {
            // Sent rows make the status icon clickable; received rows make the avatar respond to
            // clicks and long clicks.
            if (message.direct() == EMMessage.Direct.SEND) {
                view.findViewById(R.id.msg_status).setOnClickListener(new NoOpClickListener(ChatMessageAdapter2.this));
            } else {
                viewHolder.userHead.setOnLongClickListener(new NoOpLongClickListener(ChatMessageAdapter2.this));
                viewHolder.userHead.setOnClickListener(new ResendClickListener(ChatMessageAdapter2.this));
            }
            TextView textView = (TextView) view.findViewById(R.id.timestamp);
            // The first row always shows its time. Each later row hides it when
            // DateUtils.isCloseEnough says it is close to the previous message, so a run of quick
            // messages shows only one timestamp.
            if (position == 0) {
                textView.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
                textView.setVisibility(View.VISIBLE);
            } else if (DateUtils.isCloseEnough(message.getMsgTime(), this.messages.get(position - 1).getMsgTime())) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
                textView.setVisibility(View.VISIBLE);
            }
            Logger.error("HuanxinChatActivity","adapter.收到消息的时间："+DateUtils.getTimestampString(new Date(message.getMsgTime())));
        }
        return view;
    }

    /**
     * Sent text is sent only from the CREATE status; other statuses leave progress and status
     * views as they are.
     */
    private void bindTextMessage(EMMessage message, ViewHolder viewHolder, int position) {
        EMTextMessageBody eMTextMessageBody = (EMTextMessageBody) message.getBody();
        // SmileUtils turns the plain body into spannable text, which is why BufferType.SPANNABLE
        // is passed.
        viewHolder.content.setText(SmileUtils.getSmiledText(this.context, eMTextMessageBody.getMessage()), TextView.BufferType.SPANNABLE);
        viewHolder.content.setOnLongClickListener(new TextContextMenuListener(ChatMessageAdapter2.this,position));
        Logger.error("消息类型",message.direct()+"   "+EMMessage.Direct.SEND);
        if (message.direct() == EMMessage.Direct.SEND) {
            switch (message.status()) {
                case CREATE:
                    Log.e("Huanxin", "创建成功待发送:" + ((EMTextMessageBody) message.getBody()).getMessage());
                    //在过期时间内才发送
                    if (AppConfig.isTestMode) {
                        bindTimeAndTips(message, serviceType, endCalendar, viewHolder, position);
                    } else {
                        Toast.makeText(context, "正在连接聊天服务器", Toast.LENGTH_SHORT).show();
                        context.sendBroadcast(new Intent("START_LOGIN_HUAN_XIN"));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Received images only show a download state and thumbnail and then return; sent images also
     * get status handling that may start the send.
     */
    private void bindImageMessage(EMMessage msg, final ViewHolder viewHolder, int position, View view) {
        // The tag records which row position this progress bar was last bound for.
        viewHolder.progressBar.setTag(Integer.valueOf(position));
        viewHolder.picture.setOnLongClickListener(new ConsumeLongClickListener(ChatMessageAdapter2.this));
        // A received image still downloading gets the placeholder plus a DownloadStatusCallback;
        // once done, the thumbnail is loaded from the local file path.
        if (msg.direct() == EMMessage.Direct.RECEIVE) {
            if (msg.status() == EMMessage.Status.INPROGRESS) {
                viewHolder.picture.setImageResource(R.drawable.default_image);
                showDownloadProgress(msg, viewHolder);
            } else {
                viewHolder.progressBar.setVisibility(View.GONE);
                viewHolder.content.setVisibility(View.GONE);

                viewHolder.picture.setImageResource(R.drawable.default_image);
                EMImageMessageBody imgBody = (EMImageMessageBody) msg.getBody();
                // With no local path the placeholder stays and no click listener is set.
                if (imgBody.getLocalUrl() != null) {
                    String file = imgBody.getLocalUrl();
                    loadImage(ImageUtils.getThumbnailImagePath(file),
                            viewHolder.picture, imgBody.getRemoteUrl(),
                            imgBody.getLocalUrl(), msg);
                }
            }
            return;
        }
        // Sent images load the thumbnail path derived from the local file, since that file is
        // where the image came from.
        EMImageMessageBody imgBody = (EMImageMessageBody) msg.getBody();
        String filePath = imgBody.getLocalUrl();
        loadImage(ImageUtils.getThumbnailImagePath(filePath),
                viewHolder.picture, imgBody.getRemoteUrl(),
                filePath, msg);
        switch (msg.status()) {
            case SUCCESS:
                viewHolder.progressBar.setVisibility(View.GONE);
                viewHolder.content.setVisibility(View.GONE);
                viewHolder.statusIcon.setVisibility(View.GONE);
                break;
            case FAIL:
                viewHolder.progressBar.setVisibility(View.GONE);
                viewHolder.content.setVisibility(View.GONE);
                viewHolder.statusIcon.setVisibility(View.VISIBLE);
                break;
            case INPROGRESS:
                // The timer starts at once and repeats every 500 ms, and runs on its own
                // background thread; the task is handed the timer itself.
                Timer timer = new Timer();
                timer.schedule(new SendProgressTask(ChatMessageAdapter2.this,viewHolder,msg,timer), 0, 500); //定时给进度条赋值
                break;
            // Any status other than SUCCESS, FAIL or INPROGRESS, such as CREATE, goes to
            // bindTimeAndTips, which may start the upload.
            default:
                if (AppConfig.isTestMode) {
                            bindTimeAndTips(msg, serviceType, endCalendar, viewHolder, position);
                } else {
                    Toast.makeText(context, "正在连接聊天服务器", Toast.LENGTH_SHORT).show();
                    context.sendBroadcast(new Intent("START_LOGIN_HUAN_XIN"));
                }
                break;
        }
    }

    /**
     * Loads the thumbnail, shows duration and size, then handles download state for received
     * videos or send state for sent ones.
     */
    private void bindVideoMessage(EMMessage msg, final ViewHolder viewHolder, int position, View view) {
        EMVideoMessageBody videoBody = (EMVideoMessageBody) msg.getBody();

        String thumbPath = videoBody.getLocalThumb();

        viewHolder.picture.setOnLongClickListener(new VideoContextMenuListener(ChatMessageAdapter2.this,position));
        // A null local thumbnail leaves the picture as it was, which on a recycled row may be the
        // previous message's image.
        if (thumbPath != null) {

            loadThumbnail(thumbPath, viewHolder.picture, videoBody.getThumbnailUrl(), msg);
        }
        // Duration is in seconds and is shown only when positive; for example 75 is formatted by
        // toTimeBySecond.
        if (videoBody.getDuration() > 0) {
            String time = DateUtils.toTimeBySecond(videoBody.getDuration());
            viewHolder.lengthText.setText(time);
        }
        viewHolder.statusButton.setImageResource(R.drawable.video_download_btn_nor);

        // Received videos show the size reported in the body; sent videos show the size of the
        // local file, and only if it still exists.
        if (msg.direct() == EMMessage.Direct.RECEIVE) {
            if (videoBody.getVideoFileLength() > 0) {
                String tmpStr = TextFormater.getDataSize(videoBody.getVideoFileLength());
                viewHolder.sizeText.setText(tmpStr);
            }

        } else {
            if (videoBody.getLocalUrl() != null && new File(videoBody.getLocalUrl()).exists()) {
                String tmpStr = TextFormater.getDataSize(new File(videoBody.getLocalUrl()).length());
                viewHolder.sizeText.setText(tmpStr);
            }
        }



        // Received rows stop after this block and never reach the send-status switch below.
        if (msg.direct() == EMMessage.Direct.RECEIVE) {
            System.err.println("it is receive msg");
            if (msg.status() == EMMessage.Status.INPROGRESS) {
                System.err.println("!!!! back receive");
                viewHolder.picture.setImageResource(R.drawable.default_image);
                showDownloadProgress(msg, viewHolder);
            } else {
                System.err.println("!!!! not back receive, show image directly");
                // The placeholder replaces whatever the first loadThumbnail call set, so the
                // thumbnail is requested again just after.
                viewHolder.picture.setImageResource(R.drawable.default_image);
                if (thumbPath != null) {
                    loadThumbnail(thumbPath, viewHolder.picture, videoBody.getThumbnailUrl(), msg);
                }

            }
            return;
        }

        // Tagged only for sent videos, after the received branch has returned.
        viewHolder.progressBar.setTag(position);

        switch (msg.status()) {
            case SUCCESS:
                viewHolder.progressBar.setVisibility(View.GONE);
                viewHolder.statusIcon.setVisibility(View.GONE);
                viewHolder.content.setVisibility(View.GONE);
                break;
            case FAIL:
                viewHolder.progressBar.setVisibility(View.GONE);
                viewHolder.content.setVisibility(View.GONE);
                viewHolder.statusIcon.setVisibility(View.VISIBLE);
                break;
            case INPROGRESS:
                Timer timer = new Timer();
                timer.schedule(new SendProgressTask(ChatMessageAdapter2.this,viewHolder,msg,timer), 0, 500); //定时给进度条赋值
                break;
            default:
                if (AppConfig.isTestMode) {
                    bindTimeAndTips(msg, serviceType, endCalendar, viewHolder, position);
                } else {
                    Toast.makeText(context, "正在连接聊天服务器", Toast.LENGTH_SHORT).show();
                    context.sendBroadcast(new Intent("START_LOGIN_HUAN_XIN"));
                }
                break;
        }

    }

    /**
     * The duration label, click-to-play handler and unread dot are bound for both directions; send
     * status is handled only for sent voice.
     */
    private void bindVoiceMessage(EMMessage message, final ViewHolder viewHolder, int position, View view) {
        EMVoiceMessageBody voiceBody = (EMVoiceMessageBody) message.getBody();
        // The length is followed by a double quote, so a 7-second clip shows 7".
        viewHolder.content.setText(new StringBuilder(String.valueOf(voiceBody.getLength())).append("\"").toString());
        // A new VoicePlayer is made on each bind for this message, its icon and unread dot, this
        // adapter and the activity.
        viewHolder.voiceLayout.setOnClickListener(new VoicePlayer(message, viewHolder.picture, viewHolder.unreadVoice, this, this.activity));
        viewHolder.picture.setOnLongClickListener(new NoOpLongClickListener(this));
        if (message.direct() == EMMessage.Direct.RECEIVE) {
            // A received voice counts as unread until acked; the dot is made INVISIBLE rather than
            // GONE so the layout does not shift.
            if (message.isAcked()) {
                viewHolder.unreadVoice.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.unreadVoice.setVisibility(View.VISIBLE);
            }
            System.err.println("it is receive msg");
            // While downloading, a VoiceStatusCallback is registered with the holder so progress
            // can be cleared when the status changes.
            if (message.status() == EMMessage.Status.INPROGRESS) {
                viewHolder.progressBar.setVisibility(View.VISIBLE);
                System.err.println("!!!! back receive");
                message.setMessageStatusCallback(new VoiceStatusCallback(this, viewHolder));
            } else {
                viewHolder.progressBar.setVisibility(View.INVISIBLE);
            }
            return;
        }
        switch (message.status()) {
            case SUCCESS:
                viewHolder.progressBar.setVisibility(View.GONE);
                viewHolder.statusIcon.setVisibility(View.GONE);
                return;
            case FAIL:
                viewHolder.progressBar.setVisibility(View.GONE);
                viewHolder.statusIcon.setVisibility(View.VISIBLE);
                return;
            // Unlike image and video, no progress timer is started for voice in progress.
            case INPROGRESS:
                return;
            default:
                if (AppConfig.isTestMode) {
                    bindTimeAndTips(message, serviceType, endCalendar, viewHolder, position);
                    return;
                } else {
                    Toast.makeText(this.activity, "正在连接聊天服务器", Toast.LENGTH_SHORT).show();
                    this.activity.sendBroadcast(new Intent("START_LOGIN_HUAN_XIN"));
                    return;
                }
        }
    }

    /**
     * Shows name and size, sets an opener on the container, and then shows a download state
     * (received) or send state (sent).
     */
    private void bindFileMessage(EMMessage message, final ViewHolder viewHolder, int position, View view) {
        EMNormalFileMessageBody fileMessageBody = (EMNormalFileMessageBody) message.getBody();
        final String filePath = fileMessageBody.getLocalUrl();
        viewHolder.fileNameText.setText(fileMessageBody.getFileName());
        // Size in bytes is turned into readable text by TextFormater.getDataSize.
        viewHolder.fileSizeText.setText(TextFormater.getDataSize(fileMessageBody.getFileSize()));
        viewHolder.fileContainer.setOnClickListener(new FileClickListener(context, filePath, fileMessageBody, message));
        if (message.direct() == EMMessage.Direct.RECEIVE) {
            System.err.println("it is receive msg");
            // The state text only reflects whether a file exists at the body's local path.
            if (new File(filePath).exists()) {
                viewHolder.fileStateText.setText("已下载");
            } else {
                viewHolder.fileStateText.setText("未下载");
            }
            return;
        }
        // Uses INVISIBLE rather than GONE for the progress bar and status icon.
        switch (message.status()) {
            case SUCCESS:
                viewHolder.progressBar.setVisibility(View.INVISIBLE);
                viewHolder.statusIcon.setVisibility(View.INVISIBLE);
                return;
            case FAIL:
                viewHolder.progressBar.setVisibility(View.INVISIBLE);
                viewHolder.statusIcon.setVisibility(View.VISIBLE);
                return;
            case INPROGRESS:
                Timer timer = new Timer();
                timer.schedule(new FileProgressTask(ChatMessageAdapter2.this,viewHolder,message,timer), 0, 500); //定时给进度条赋值
                return;
            // Unlike the other bind methods, this default case goes to bindTimeAndTips without
            // checking AppConfig.isTestMode.
            default:
                bindTimeAndTips( message, serviceType, endCalendar,viewHolder,position);
                return;
        }
    }

    /**
     * Every location row shows the address and a long-click listener; only sent rows go on to the
     * status switch.
     */
    private void bindLocationMessage(final EMMessage message, final ViewHolder viewHolder, int position, View view) {
        ((TextView) view.findViewById(R.id.tv_location)).setText(((EMLocationMessageBody) message.getBody()).getAddress());
        new LatLng(((EMLocationMessageBody) message.getBody()).getLatitude(), ((EMLocationMessageBody) message.getBody()).getLongitude());
        ((TextView) view.findViewById(R.id.tv_location)).setOnLongClickListener(new LocationLongClickListener(this, position));
        // Sent location messages in CREATE or another unlisted status go to bindTimeAndTips only
        // in test mode.
        if (message.direct() != EMMessage.Direct.RECEIVE) {
            switch (message.status()) {
                case SUCCESS:
                    viewHolder.progressBar.setVisibility(View.GONE);
                    viewHolder.statusIcon.setVisibility(View.GONE);
                    return;
                case FAIL:
                    viewHolder.progressBar.setVisibility(View.GONE);
                    viewHolder.statusIcon.setVisibility(View.VISIBLE);
                    return;
                case INPROGRESS:
                    return;
                default:
                    if (AppConfig.isTestMode) {
                        bindTimeAndTips(message, serviceType, endCalendar, viewHolder, position);
                        return;
                    } else {
                        Toast.makeText(this.context, "正在连接聊天服务器", Toast.LENGTH_SHORT).show();
                        this.context.sendBroadcast(new Intent("START_LOGIN_HUAN_XIN"));
                        return;
                    }
            }
        }
    }

    /**
     * Views may only be changed on the UI thread, so code running on other threads, such as Timer
     * tasks, must route row updates through this method.
     */
    final void updateOnUiThread(EMMessage emMessage, ViewHolder viewHolder) {
        activity.runOnUiThread(new UpdateUiTask(ChatMessageAdapter2.this, emMessage, viewHolder));
    }

    /**
     * Registers SendStatusCallback before calling sendMessage so the callback is in place when the
     * SDK starts reporting status for this message.
     */
    public void sendMessage2(EMMessage eMMessage, ViewHolder viewHolder) {
        viewHolder.statusIcon.setVisibility(View.GONE);
        viewHolder.progressBar.setVisibility(View.VISIBLE);
        eMMessage.setMessageStatusCallback(new SendStatusCallback(this, eMMessage, viewHolder));
        EMClient.getInstance().chatManager().sendMessage(eMMessage);
    }

    /**
     * Only registers the DownloadStatusCallback; it starts no download itself.
     */
    private void showDownloadProgress(final EMMessage message, final ViewHolder holder) {
        System.err.println("!!! show download image progress");
        message.setMessageStatusCallback(new DownloadStatusCallback(this, message, holder));

    }

    // sends an image or video message and shows its upload percentage
    private void sendMediaMessage(EMMessage message, ViewHolder holder) {
        // Any exception while setting up or sending is printed and swallowed, leaving the views as
        // set so far.
        try {
            message.getTo();
            holder.statusIcon.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.content.setVisibility(View.VISIBLE);
            // The percentage starts at 0% and is updated afterwards by MediaSendStatusCallback.
            holder.content.setText("0%");
            message.setMessageStatusCallback(new MediaSendStatusCallback(this, holder));
            EMClient.getInstance().chatManager().sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true on both the cached and the asynchronous path. The click listener is set before
     * the cache check, so the image can be opened even while its thumbnail is still loading.
     */
    private boolean loadImage(String thumbernailPath, ImageView iv, String remoteDir, String path, final EMMessage message) {
        final EMImageMessageBody imgBody = (EMImageMessageBody) message.getBody();
        Bitmap bitmap = ImageCache.getInstance().get(thumbernailPath);
        iv.setOnClickListener(new ImageClickListener(ChatMessageAdapter2.this, path, imgBody, remoteDir, message));

        if (bitmap != null) {
            // thumbnail image is already loaded, reuse the drawable
            iv.setImageBitmap(bitmap);
            return true;
        } else {
            // On a cache miss, LoadImageTask is given the ImageView and fills it in later; the
            // view keeps its current drawable until then.
            new LoadImageTask(this, thumbernailPath, imgBody, message, path, iv).execute();
            return true;
        }
    }

    /**
     * Cached thumbnails are shown at once and made clickable to open the video; otherwise
     * everything is handed to LoadVideoImageTask.
     */
    private void loadThumbnail(String file, ImageView iv, String remoteDir, EMMessage message) {
        Bitmap bitmap = ImageCache.getInstance().get(file);
        if (bitmap != null) {
            iv.setImageBitmap(bitmap);
            // The click listener is set only on a cache hit here; on a miss, any click setup is
            // left to LoadVideoImageTask.
            iv.setClickable(true);
            iv.setOnClickListener(new VideoMessageClickListener(ChatMessageAdapter2.this, message));
        } else {
            new LoadVideoImageTask().execute(file, remoteDir, iv, activity, message, this);
        }
    }

    /**
     * Each row layout fills only some of these fields; the rest stay null for that row, and tip
     * rows set only tipsText.
     */
    public static class ViewHolder {
        TextView ackText;
        TextView content;
        TextView fileNameText;
        TextView fileSizeText;
        TextView fileStateText;
        LinearLayout fileContainer;
        TextView tipsText;
        View tipsLayout;
        TextView lengthText;
        ImageView picture;
        ProgressBar progressBar;
        TextView sizeText;
        ImageView statusButton;
        LinearLayout statusContainer;
        ImageView statusIcon;
        ImageView unreadVoice;
        TextView userId;
        SimpleDraweeView userHead;
        RelativeLayout voiceLayout;
    }
}
